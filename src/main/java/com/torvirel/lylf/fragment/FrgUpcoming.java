/*
 * Shows the signed-in user's upcoming trips fetched from the server, or a prompt panel when no
 * user id is stored. onCreateView binds the views and sets up the list and the button. onStart,
 * and setUserVisibleHint once the view exists, check the network and the stored "userid", then
 * either call getAllCreatedTrips or switch to the login prompt. getAllCreatedTrips runs an
 * asynchronous Retrofit call whose callback swaps the spinner for either the trip list or the "No
 * Trips Found" panel. The most recently created instance is kept in a static field and returned by
 * getInstance.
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
import com.torvirel.lylf.adapter.UpcomingTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.ListOfUpcomingTrips;
import com.torvirel.lylf.model.UpcomingTrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FrgUpcoming class are handling the all the trip Which are created or coming.
 * All Upcoming Trips
 */
public class FrgUpcoming extends Fragment {

    @BindView(R.id.recycler_view_start_trips)
    RecyclerView recyclerView;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    @BindView(R.id.txtNodata)
    TextView txtNodata;

    View view;
    /**
     * Holds the trips last fetched; getAllCreatedTrips and its callback replace the reference
     * rather than changing the list, so an adapter keeps the list it was given.
     */
    List<UpcomingTrip> upComingTrips;
    @BindView(R.id.progressWheelStartTrip)
    ProgressWheel progressWheelStartTrip;

    /**
     * Set to this in each onCreate, so it points to the most recently created instance and is null
     * until the first one.
     */
    private static FrgUpcoming mainAct;

    public FrgUpcoming() {
        upComingTrips = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainAct = this;
        // Gives each creation a fresh empty list, after the constructor has already set one.
        upComingTrips = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view != null check skips calls that arrive before onCreateView, while the bound
        // views would still be null.
        if (isVisibleToUser && view != null) {
            if (Utilities.isNetworkAvailable(getActivity())) {
                // A stored "userid" starts the trip fetch; without one, the list is hidden and the
                // top panel shows a Login button.
                if (SharedPrefsManager.checkString("userid")) {
                    getAllCreatedTrips();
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
                // Offline, only a toast is shown and the views keep their current state.
                Utilities.showToast(getActivity(), "Please check your network connection");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_start_trip_layout, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Upcoming Trips");

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The button starts hidden; the branches in onStart and setUserVisibleHint decide when it
        // appears.
        bthLogin.setVisibility(View.GONE);

        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First broadcasts a logout action and a "CLOSE_ALL" intent, then clears every
                // stored preference through clerAllData, and only then opens the login screen. Any
                // exception is printed and the remaining steps are skipped.
                try {
                    Intent logout = new Intent();
                    logout.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(logout);

                    Intent intent_close_all = new Intent("CLOSE_ALL");
                    getActivity().sendBroadcast(intent_close_all);

                    SharedPrefsManager.clerAllData();

                    Intent intent = new Intent(getActivity(), ActivityUserLogin.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Repeats the branch in setUserVisibleHint without the view check, since the view exists
        // by onStart. Each of the two that runs with a stored user id starts its own fetch.
        if (Utilities.isNetworkAvailable(getActivity())) {
            if (SharedPrefsManager.checkString("userid")) {
                getAllCreatedTrips();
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void getAllCreatedTrips() {
        // The spinner is shown before the request and hidden again on every callback path.
        progressWheelStartTrip.setVisibility(View.VISIBLE);
        progressWheelStartTrip.spin();

        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        // With no stored id the request is still sent, using an empty string.
        Call<ListOfUpcomingTrips> call = loginInterface.getUpcomingTrips(SharedPrefsManager.getString("userid", ""));

        // A new empty list replaces the current one right away. The callback then replaces the
        // reference with the response's list instead of filling this one.
        upComingTrips = new ArrayList<>();
        // enqueue returns at once, and the callbacks run later, after this method has returned.
        call.enqueue(new Callback<ListOfUpcomingTrips>() {
            @Override
            public void onResponse(Call<ListOfUpcomingTrips> call, Response<ListOfUpcomingTrips> response) {
                int statusCode = response.code();
                // Success needs all three conditions: a 2xx response, a non-null body and exactly
                // status 200. Any other 2xx code, such as 201, goes to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    try {
                        progressWheelStartTrip.setVisibility(View.GONE);
                        ListOfUpcomingTrips listOfUpcomingTrips = response.body();
                        // If getUpcomingTrips returns null, size() throws and the catch only
                        // prints it. The spinner is already hidden and the other views keep their
                        // state.
                        upComingTrips = listOfUpcomingTrips.getUpcomingTrips();

                        if (upComingTrips.size() > 0) {
                            // A new adapter is created on each successful response and wraps the
                            // response's own list.
                            UpcomingTripsRecyclerAdapter personalizedTripsRecyclerAdapter = new UpcomingTripsRecyclerAdapter(getActivity(), upComingTrips, true);
                            recyclerView.setAdapter(personalizedTripsRecyclerAdapter);
                            rlTop.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            rlTop.setVisibility(View.VISIBLE);
                            // With an empty list the panel shows "No Trips Found" and the button
                            // stays hidden, though its text is set to "Plan Trip".
                            bthLogin.setVisibility(View.GONE);
                            bthLogin.setText("Plan Trip");
                            txtNodata.setText("No Trips Found");
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The spinner and list are hidden and the panel is shown, and a toast appears
                    // only when the parsed error message is non-empty.
                    try {
                        progressWheelStartTrip.setVisibility(View.GONE);
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.GONE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        recyclerView.setVisibility(View.GONE);

                        // parseError reads the response's error body into an APIError. An
                        // exception from it or from message() lands in the catch after the views
                        // are already updated.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failure is logged, the spinner is hidden and a toast is shown; other views keep
            // their current state.
            @Override
            public void onFailure(Call<ListOfUpcomingTrips> call, Throwable t) {
                Log.d("test", "Upcoming trips response Error............. " + t.getMessage());
                try {
                    progressWheelStartTrip.setVisibility(View.GONE);
                    Utilities.showToast(getActivity(), "Please check your network connection");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Returns the instance from the latest onCreate, or null if none has run; this class never
     * resets the field.
     */
    public static FrgUpcoming getInstance() {
        return mainAct;
    }

}
