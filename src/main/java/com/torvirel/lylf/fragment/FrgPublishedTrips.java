/*
 * Shows the signed-in user's published trips in a vertical list loaded from the server with
 * Retrofit. The load starts from onActivityCreated, and again from setUserVisibleHint each time
 * the fragment becomes visible once its view exists. Both paths first check the network and a
 * stored "userid". Without a user id, the list is hidden and a login prompt is shown instead. The
 * asynchronous callback in getPublishedTrips switches between the list, the rlTop empty-state
 * panel and the progress wheel depending on the result. The button's listener logs the user out
 * and opens the login screen.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.PublishedTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.ListOfPublishedTrips;
import com.torvirel.lylf.model.Publishedtrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgPublishedTrips extends Fragment {

    @BindView(R.id.recycler_view_published_trips)
    RecyclerView recyclerView;
    @BindView(R.id.progressWheelPublishedTrip)
    ProgressWheel progressWheelMyTrip;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    @BindView(R.id.txtNodata)
    TextView txtNodata;
    /**
     * Starts as an empty list in onCreate and is replaced by the server's list on each successful
     * response before it is handed to a new adapter.
     */
    List<Publishedtrip> publishedtrips;
    /**
     * The inflated root, null until onCreateView runs; setUserVisibleHint uses it to tell whether
     * the bound views exist yet.
     */
    View view;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null ) {
            if (Utilities.isNetworkAvailable(getActivity())) {
                // A stored "userid" is what marks the user as signed in here; the same id is sent
                // with the trips request.
                if (SharedPrefsManager.checkString("userid")) {
                    getPublishedTrips();
                    bthLogin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.VISIBLE);
                    bthLogin.setText("Login");
                    txtNodata.setText("Login To The App");
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                Utilities.showToast(getActivity(), "Please check your network connection");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the field is never null before the first response replaces it.
        publishedtrips = new ArrayList<Publishedtrip>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frg_published_trips, container, false);
        // Must come before the RecyclerView setup below, which would otherwise hit a null field.
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Published Trips");

        // Tells the RecyclerView its own size does not change with adapter content, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same check as in setUserVisibleHint, so the first load happens here even when no
        // visibility change arrives after the view exists.
        if (Utilities.isNetworkAvailable(getActivity())) {
            if (SharedPrefsManager.checkString("userid")) {
                getPublishedTrips();
                bthLogin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {

                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                bthLogin.setText("Login");
                txtNodata.setText("Login To The App");
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }


        // Log out everywhere, clear stored data and open the login screen
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent1 = new Intent();
                    // Both broadcasts go out before the stored data is cleared, and the login
                    // activity is started last.
                    intent1.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(intent1);
                    Intent intent = new Intent("CLOSE_ALL");
                    getActivity().sendBroadcast(intent);
                    SharedPrefsManager.clerAllData();
                    Intent intentActivity = new Intent(getActivity(), ActivityUserLogin.class);
                    startActivity(intentActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the service on each call and sends the stored user id, or "" when none is stored. It
     * shows the spinner before the request is enqueued. Retrofit on Android runs these callbacks
     * on the main thread, which is why they can change views directly.
     */
    private void getPublishedTrips() {
        LoginInterface loginService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        final Call<ListOfPublishedTrips> publishedTrips = loginService.getPublishedTrips(SharedPrefsManager.getString("userid", ""));
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        // The Callback is raw, so the body must be cast to ListOfPublishedTrips below.
        publishedTrips.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                // Needs a successful response, a non-null body and exactly status 200; for
                // example, a 204 with no body falls to the else branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheelMyTrip.setVisibility(View.GONE);
                    ListOfPublishedTrips listOfPublishedTrips = (ListOfPublishedTrips) response.body();
                    publishedtrips = listOfPublishedTrips.getPublishedtrips();
                    if (publishedtrips.size() > 0) {
                        // A new adapter is made on every successful load rather than updating the
                        // existing one.
                        PublishedTripsRecyclerAdapter adapter = new PublishedTripsRecyclerAdapter(getActivity(), publishedtrips);
                        recyclerView.setAdapter(adapter);
                        rlTop.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // The button is made visible and relabelled, then hidden again, so this
                        // state ends with only "No Trips Found" showing.
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        bthLogin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {

                    // Shows the same empty state as an empty list, and also stops the spinner,
                    // which the success branch stopped earlier.
                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.VISIBLE);
                    bthLogin.setText("Plan Trip");
                    txtNodata.setText("No Trips Found");
                    bthLogin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    progressWheelMyTrip.setVisibility(View.GONE);
                    // parseError can throw on a body it cannot read; the catch keeps the empty
                    // state already set above.
                    try {
                        APIError errorBody = ErrorUtils.parseError(response);
                        // A toast appears only when the server sent a non-empty message.
                        if (!TextUtils.isEmpty(errorBody.message())) {
                            Utilities.showToast(getActivity(), errorBody.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Reached on network or conversion failure rather than on an HTTP error status.
                progressWheelMyTrip.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.GONE);
                txtNodata.setText("No Trips Found");
                recyclerView.setVisibility(View.GONE);
                // getActivity() is null once the fragment is detached, so the toast is skipped in
                // that case.
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Unable to load trips. Please try again");
                }
                Log.d("test", "Pulished trips response Error............. " + t.getMessage());
            }
        });

    }

}
