/*
 * Shows a trip's tips and similar tips in two lists and lets the user add a new tip. The trip id
 * comes from the "tripid" argument. onActivityCreated calls callThingsToDoApi once when the
 * network is available, and submit calls it again with the edit text's contents. That single
 * request both saves the entered text and returns the current lists, which get fresh adapters.
 * Submitting reads the isApproved and isTripJoined flags of ActivityEditTrip.getInstance(), and
 * the response reads FrgAddTips.getInstance().hide, so both instances must exist on those paths.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.adapter.SuggestedTipsListAdapter;
import com.torvirel.lylf.adapter.TipsListAdapter;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.ListUtils;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripThingsToDo;
import com.torvirel.lylf.model.SimilarTip;
import com.torvirel.lylf.model.Tip;
import com.torvirel.lylf.model.TipsDetails;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgThingsToDo extends Fragment implements View.OnClickListener {
    /**
     * Static reference to the most recently created view of this fragment, returned by
     * getInstance; null until onCreateView finishes.
     */
    private static FrgThingsToDo mainAct;
    @BindView(R.id.btnSubmitTips)
    TextView btnSubmitTips;
    @BindView(R.id.btnCancelTips)
    TextView btnCancelTips;
    @BindView(R.id.topListview)
    ListView topListview;
    @BindView(R.id.bottamListview)
    ListView bottamListview;
    @BindView(R.id.txtSimilarTips)
    TextView txtSimilarTips;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.progressWheelThingsToDo)
    ProgressWheel progressWheelThingsToDo;


    TipsListAdapter tipsListAdapter;
    SuggestedTipsListAdapter suggestedTipsListAdapter;
    List<Tip> tipList;
    List<SimilarTip> similarTipList;
    /**
     * Holds "" until the "tripid" argument is read; sent as the trip id with every request.
     */
    private String tripId = "";


    @BindView(R.id.edt_add_thingstodo)
    EditText edt_add_thingstodo;
    private Context mContext;
    /**
     * Parcelable list taken from the "thingstodo" argument.
     */
    List<PublishTripThingsToDo> publishTripThingsToDo = new ArrayList<>();

    public FrgThingsToDo() {
    }

    public static FrgThingsToDo getInstance() {
        return mainAct;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so callThingsToDoApi can clear them before any response has arrived.
        tipList = new ArrayList<>();
        similarTipList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_things_to_do, container, false);
        ButterKnife.bind(this, view);
        Log.d("test", "u r in frg Things to Do..........");

        if (getArguments() != null) {
            tripId = getArguments().getString("tripid");
            publishTripThingsToDo = getArguments().getParcelableArrayList("thingstodo");
        }
        setUpRecyclerView();
        // mainAct is set only after the views are bound, so callers of getInstance get a fragment
        // whose views exist.
        mainAct = this;
        return view;
    }

    /**
     * Registers this fragment as the click listener of both buttons; onClick tells them apart by
     * view id.
     */
    private void setUpRecyclerView() {
        btnCancelTips.setOnClickListener(this);
        btnSubmitTips.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With an empty edit text the same request only fetches the lists, and the "Tip Added."
        // toast is skipped.
        if (Utilities.isNetworkAvailable(getActivity())) {
            callThingsToDoApi();
        } else
            Utilities.showToast(getActivity(), "Please check your network connection");
    }


    public void callThingsToDoApi() {
        // The wheel shown here belongs to ActivityEditTrip, not this fragment's
        // progressWheelThingsToDo; any exception while showing it is only printed.
        try {
            if (ActivityEditTrip.getInstance() != null) {
                ActivityEditTrip.getInstance().progressWheel.setVisibility(View.VISIBLE);
                ActivityEditTrip.getInstance().progressWheel.spin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lists are emptied now and replaced by the response's lists on success.
        tipList.clear();
        similarTipList.clear();

        // Saves the entered tip (if any) and returns the trip's tips
        final Call<TipsDetails> tipsDetailsCall;
        LoginInterface apiService =
                ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The text is captured before sending because submit clears the field right after this
        // call; the callback decides the toast from the captured text.
        final String tipText = edt_add_thingstodo.getText().toString();
        tipsDetailsCall = apiService.getAndSaveTips(tripId, SharedPrefsManager.getString("userid", ""),
                tipText);
        tipsDetailsCall.enqueue(new Callback<TipsDetails>() {
            @Override
            public void onResponse(Call<TipsDetails> call, Response<TipsDetails> response) {

                TipsDetails tipsDetails = response.body();
                try {
                    if (ActivityEditTrip.getInstance() != null) {
                        ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {

                    if (!TextUtils.isEmpty(tipText)) {
                        Utilities.showToast(getActivity(), "Tip Added.");
                    }
                    tipList = tipsDetails.getTips();
                    similarTipList = tipsDetails.getSimilarTips();

                    Log.i("test", "test tipList " + tipList.size());
                    Log.i("test", "test similarTipList " + similarTipList.size());

                    tipsListAdapter = new TipsListAdapter(getActivity(), tipList, tripId, true);
                    topListview.setAdapter(tipsListAdapter);
                    // The similar-tips heading and divider are hidden when there are no similar
                    // tips or FrgAddTips marks them hidden.
                    if (similarTipList.size() == 0 || FrgAddTips.getInstance().hide) {
                        txtSimilarTips.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    }

                    // When hidden, the bottom list keeps whatever adapter it already had.
                    if (!FrgAddTips.getInstance().hide) {
                        suggestedTipsListAdapter = new SuggestedTipsListAdapter(getActivity(), similarTipList, tripId, true);
                        bottamListview.setAdapter(suggestedTipsListAdapter);
                    }

                    // Both list heights are recomputed by ListUtils.setDynamicHeight after their
                    // adapters change.
                    ListUtils.setDynamicHeight(topListview);
                    ListUtils.setDynamicHeight(bottamListview);


                }
            }

            @Override
            public void onFailure(Call<TipsDetails> call, Throwable t) {
                try {
                    if (ActivityEditTrip.getInstance() != null) {
                        ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancelTips:
                // Cancel only clears the typed text; nothing is sent.
                edt_add_thingstodo.setText("");
                break;
            case R.id.btnSubmitTips:
                // Only approved users can submit, and empty text does nothing. Other users get an
                // alert chosen by isTripJoined: a pending join request or not joined yet.
                if (ActivityEditTrip.getInstance().isApproved) {
                    if (!TextUtils.isEmpty(edt_add_thingstodo.getText().toString())) {
                        if (Utilities.isNetworkAvailable(getActivity())) {
                            callThingsToDoApi();
                            // Clearing the field right after the call is safe for the request
                            // because callThingsToDoApi has already read the text.
                            edt_add_thingstodo.setText("");
                            edt_add_thingstodo.setHint("Add Things to do here...");
                            Utilities.hideSoftKeyboard(edt_add_thingstodo);


                        } else
                            Utilities.showToast(getActivity(), "Please check your network connection");

                    }
                } else {
                    if (ActivityEditTrip.getInstance().isTripJoined)
                        Utilities.alert(getActivity(), "Your join trip request is not accepted by the owner.");
                    else
                        Utilities.alert(getActivity(), "Please Join the Trip");
                }
                break;
        }
    }

}
