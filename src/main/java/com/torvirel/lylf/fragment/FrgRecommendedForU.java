/*
 * Shows the recommended trips for the logged-in user in a vertical list. onCreateView binds the
 * views, sets up the RecyclerView and checks the stored "userid". Without it the screen shows a
 * login prompt; with it getRecomended fetches trips through Retrofit, and the callback either
 * installs an ExpertTripRecyclerAdapter or shows a "No Trips Found" message. The login button
 * sends a logout broadcast, clears the stored data and opens ActivityUserLogin.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.torvirel.lylf.adapter.ExpertTripRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PlanSection;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgRecommendedForU extends Fragment {
    @BindView(R.id.progressWheelStartTrip)
    ProgressWheel progressWheelStartTrip;
    @BindView(R.id.recycler_view_start_trips)
    RecyclerView recyclerView;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.txtNodata)
    TextView txtNodata;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    /**
     * Holds the last fetched trips. getRecomended clears it, and the callback then replaces the
     * reference with the list from the response, so the adapter is always built on that new list.
     */
    public ArrayList<TripDetail> tripRecomended = new ArrayList<>();
    ExpertTripRecyclerAdapter expertTripRecyclerAdapter;
    /**
     * One Retrofit service per fragment instance, created when the field is initialised against
     * API.BASE_URL and reused by every getRecomended call.
     */
    LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_experts_pick, container, false);
        // Binding has to come before any use of the annotated fields below, because they stay null
        // until this call.
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Recommeded for You");
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // A missing "userid" preference counts as logged out: the list is hidden, rlTop shows the
        // login prompt, and no request is made.
        if (!SharedPrefsManager.checkString("userid")) {
            bthLogin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bthLogin.setText("Login");
            txtNodata.setText("Login To The App");
            rlTop.setVisibility(View.VISIBLE);
        } else {
            bthLogin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getRecomended();
        }
        // The listener is set in both states, but every other path leaves the button GONE, so it
        // can only be pressed from the logged-out prompt.
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces the logout with this action string to any registered receiver, then
                // clears the data held by SharedPrefsManager before starting the login activity.
                Intent broadcast = new Intent();
                broadcast.setAction("com.package.ACTION_LOGOUT");
                getActivity().sendBroadcast(broadcast);

                SharedPrefsManager.clerAllData();
                Intent i = new Intent(getActivity(), ActivityUserLogin.class);
                startActivity(i);

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("test", "in Recommended Pick....");
    }

    /**
     * Fetches recommendations for the stored user id. With no network it only shows a toast and
     * leaves the current list and adapter as they are. The "userid" check is repeated here so that
     * no request is sent with the empty default.
     */
    private void getRecomended() {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        tripRecomended.clear();
        if (SharedPrefsManager.checkString("userid")) {
            loginInterface.getRecommended(SharedPrefsManager.getString("userid", ""))
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            int statusCode = response.code();
                            // Success needs all three conditions: a successful flag, a non-null
                            // body and a code of exactly 200. For example, a 204 with no body
                            // falls into the error branch.
                            if (response.isSuccessful() && null != response.body() && statusCode == 200) {
                                PlanSection latestData = (PlanSection) response.body();
                                tripRecomended = latestData.getTripDetails();
                                // An empty trip list swaps the RecyclerView for rlTop with the "No
                                // Trips Found" text. The button ends up hidden, because its last
                                // visibility call in this branch is GONE.
                                if (tripRecomended.size() > 0) {
                                    expertTripRecyclerAdapter = new ExpertTripRecyclerAdapter(getActivity(), tripRecomended, "recommended",false);
                                    recyclerView.setAdapter(expertTripRecyclerAdapter);
                                } else {
                                    rlTop.setVisibility(View.VISIBLE);
                                    bthLogin.setVisibility(View.VISIBLE);
                                    bthLogin.setText("Plan Trip");
                                    txtNodata.setText("No Trips Found");
                                    bthLogin.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }

                            } else {
                                // Any exception from parsing the error body or reading its message
                                // is only printed, so a malformed error body shows nothing to the
                                // user.
                                try {
                                    APIError error = ErrorUtils.parseError(response);
                                    if (!TextUtils.isEmpty(error.message())) {
                                        Utilities.showToast(getActivity(), error.message());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            t.printStackTrace();
                            // onFailure can arrive after the fragment has been detached, when
                            // getActivity returns null; the toast is skipped in that case.
                            if (getActivity() != null) {
                                Utilities.showToast(getActivity(), "Unable to load recommended trips. Please try again");
                            }
                        }
                    });
        }
    }
}
