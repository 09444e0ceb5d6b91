/*
 * Lists the road tips of one trip and lets the user add more. onCreateView binds the views, stores
 * this instance in the static mainAct slot and reads the "tripid" and "roadtips" arguments.
 * onActivityCreated then calls callRoadTipApi and empties the text box, and the submit button
 * calls it again with the typed text. Each response fills the top list with the trip's tips and,
 * unless FrgAddTips hides them, fills the bottom list with similar tips; both lists are then
 * resized. The progress wheel and the join and approval flags belong to ActivityEditTrip.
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
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.ListUtils;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripRoadTips;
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

public class FrgRoadTips extends Fragment implements View.OnClickListener {
    @BindView(R.id.btnSubmitTips)
    TextView btnSubmitTips;
    private Context mContext;
    @BindView(R.id.edt_add_thingstodo)
    EditText edt_add_thingstodo;
    @BindView(R.id.topListview)
    ListView topListview;
    @BindView(R.id.bottamListview)
    ListView bottamListview;
    @BindView(R.id.progressWheelThingsToDo)
    ProgressWheel progressWheelThingsToDo;
    /**
     * Starts as "" and is replaced by the "tripid" argument when arguments exist. Bundle.getString
     * returns null if that key is absent.
     */
    private String tripId = "";
    List<Tip> tipList;
    List<PublishTripRoadTips> publishTripRoadTips = new ArrayList<>();
    TipsListAdapter tipsListAdapter;
    SuggestedTipsListAdapter suggestedTipsListAdapter;
    /**
     * Returned by getInstance. It is null until the first onCreateView runs, and each later
     * onCreateView overwrites it.
     */
    private static FrgRoadTips mainAct;
    List<SimilarTip> similarTipList;
    @BindView(R.id.btnCancelTips)
    TextView btnCancelTips;
    @BindView(R.id.txtSimilarTips)
    TextView txtSimilarTips;
    @BindView(R.id.view1)
    View view1;

    public static FrgRoadTips getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_things_to_do, container, false);
        ButterKnife.bind(this, view);

        mainAct = this;
        if (getArguments() != null) {
            tripId = getArguments().getString("tripid");
            publishTripRoadTips = getArguments().getParcelableArrayList("roadtips");
        }

        edt_add_thingstodo.setHint("Type here...");
        btnCancelTips.setOnClickListener(this);
        btnSubmitTips.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When offline, only a toast is shown and neither list is loaded.
        if (Utilities.isNetworkAvailable(getActivity())) {
            callRoadTipApi();
            edt_add_thingstodo.setText("");
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }

    /**
     * Sends the current text of the box as a tip, together with tripId and the stored "userid",
     * and fills both lists from the response. onActivityCreated uses the same call for the first
     * load. The "Tip Added." toast appears only when the sent text was not empty.
     */
    public void callRoadTipApi() {
        try {
            // The null check and the catch let this fragment work when ActivityEditTrip has no
            // instance; in that case no wheel is shown.
            if (ActivityEditTrip.getInstance() != null) {
                ActivityEditTrip.getInstance().progressWheel.setVisibility(View.VISIBLE);
                ActivityEditTrip.getInstance().progressWheel.spin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The text is read into a final variable before enqueueing because both callers clear the
        // box right after this method returns, and the callback still needs to know whether a tip
        // was sent.
        final String tipText = edt_add_thingstodo.getText().toString();
        Call<TipsDetails> tipsDetails = loginInterface.addRoadTips(tripId, SharedPrefsManager.getString("userid", ""), tipText);
        tipsDetails.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (ActivityEditTrip.getInstance() != null) {
                        ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TipsDetails bean = (TipsDetails) response.body();
                int statusCode = response.code();
                // As elsewhere, success needs a successful flag, a non-null body and a code of
                // exactly 200. Any other result goes to the error branch.
                if (response.isSuccessful() && null != response.body() && statusCode == 200) {

                    if (!TextUtils.isEmpty(tipText)) {
                        Utilities.showToast(getActivity(), "Tip Added.");
                    }
                    tipList = bean.getTips();
                    similarTipList = bean.getSimilarTips();
                    Log.i("test", "tipList in road tips " + tipList.size());
                    Log.i("test", "similarTipList " + similarTipList.size());
                    tipsListAdapter = new TipsListAdapter(getActivity(), tipList, tripId, false);
                    topListview.setAdapter(tipsListAdapter);
                    // Similar tips are hidden when there are none or when the hide flag of
                    // FrgAddTips is set. FrgAddTips.getInstance must return an instance here,
                    // because it is dereferenced without a check.
                    if (similarTipList.size() == 0 || FrgAddTips.getInstance().hide) {

                        txtSimilarTips.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    }
                    // The bottom adapter is replaced only when the flag is clear. When it is set,
                    // the bottom list keeps whatever adapter it already had.
                    if (!FrgAddTips.getInstance().hide) {

                        suggestedTipsListAdapter = new SuggestedTipsListAdapter(getActivity(), similarTipList, tripId, false);
                        bottamListview.setAdapter(suggestedTipsListAdapter);
                    }

                    // Both lists are resized through ListUtils after the adapters change,
                    // including the bottom list when its adapter was not replaced.
                    ListUtils.setDynamicHeight(topListview);
                    ListUtils.setDynamicHeight(bottamListview);
                } else {
                    try {
                        // The parsed error is discarded, so a failed response changes no list and
                        // shows no message.
                        ErrorUtils.parseError(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                try {
                    if (ActivityEditTrip.getInstance() != null) {
                        ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("test", "error in tips : " + t.getMessage());
            }
        });
    }

    /**
     * Replaces the top list with the given tips without making a request. The bottom list is left
     * unchanged.
     */
    public void setAdapter(List<Tip> tipList) {
        tipsListAdapter = new TipsListAdapter(getActivity(), tipList, tripId, false);
        topListview.setAdapter(tipsListAdapter);
        ListUtils.setDynamicHeight(topListview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmitTips:
                // Submitting requires ActivityEditTrip.getInstance to return an instance. An
                // approved user with non-empty text and a network connection triggers
                // callRoadTipApi, while an empty box does nothing. Otherwise, a user who has
                // joined but is not yet approved sees the pending-request alert, and anyone else
                // is asked to join the trip.
                if (ActivityEditTrip.getInstance().isApproved) {
                    if (!TextUtils.isEmpty(edt_add_thingstodo.getText().toString())) {
                        if (Utilities.isNetworkAvailable(getActivity())) {
                            callRoadTipApi();
                            edt_add_thingstodo.setText("");
                            // After a submit the hint changes from "Type here..." to "Add Road
                            // Tips here..." and stays that way for the life of this view.
                            edt_add_thingstodo.setHint("Add Road Tips here...");
                        } else {
                            Utilities.showToast(getActivity(), "Please check your network connection");
                        }
                    }
                } else {
                    if (ActivityEditTrip.getInstance().isTripJoined) {
                        Utilities.alert(getActivity(), "Your join trip request is not accepted by the owner.");
                    } else {
                        Utilities.alert(getActivity(), "Please Join the Trip");
                    }
                }
                break;
            case R.id.btnCancelTips:
                // Cancel only empties the box; the lists and the server data stay as they are.
                edt_add_thingstodo.setText("");
                break;
        }
    }
}
