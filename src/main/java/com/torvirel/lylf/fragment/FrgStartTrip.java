/*
 * Lists the signed-in user's upcoming trips, fetched over Retrofit, and offers delete, close,
 * invite, share and start-navigation actions as public methods. A stored "userid" preference
 * decides the path. With it, getAllCreatedTrips loads the list. Without it, or without network, a
 * panel (rlTop) shows a message and one button whose current text decides what a click does.
 * onCreateView records the instance for getInstance; onStart sets isStart and runs checkNetwork,
 * and becoming visible later repeats that check. Most calls show progressWheelStartTrip while
 * pending.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.content.res.Resources;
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
import com.torvirel.lylf.activity.ActivityStartTripNavigation;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.UpcomingTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.DeleteTrip;
import com.torvirel.lylf.model.ListOfUpcomingTrips;
import com.torvirel.lylf.model.UpcomingTrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class FrgStartTrip extends Fragment {


    @BindView(R.id.recycler_view_start_trips)
    RecyclerView recyclerView;

    @BindView(R.id.progressWheelStartTrip)
    ProgressWheel progressWheelStartTrip;

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.bthLogin)
    Button bthLogin;

    @BindView(R.id.rlMainlayout)
    RelativeLayout rlMainlayout;

    @BindView(R.id.txtNodata)
    TextView txtNodata;

    View view;

    /**
     * Points at the list from the latest successful getAllCreatedTrips response, which is also the
     * list handed to that response's adapter.
     */
    List<UpcomingTrip> upComingTrips = new ArrayList<>();

    /**
     * Becomes true in onStart and is never reset in this class. setUserVisibleHint refreshes only
     * once it is true, since visibility hints can arrive before the views are bound.
     */
    boolean isStart = false;

    /**
     * Holds the fragment whose onCreateView ran most recently. getInstance returns null until
     * then, and this class never resets the field.
     */
    private static FrgStartTrip mainAct;

    public static FrgStartTrip getInstance() {
        return mainAct;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_start_trip_layout, container, false);
        ButterKnife.bind(this, view);

        AppController.getInstance().trackScreenView("Start Trip");

        mainAct = this;

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Tablets get a different background drawable; phones keep the layout's own.
        if (Utilities.isTablet(getActivity())) {
            rlMainlayout.setBackgroundResource(R.drawable.map_nodata2);
        }

        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the button's mode. "retry", compared ignoring case, re-runs
                // checkNetwork, so the R.string.retry text must match it. Any other label with a
                // stored userid switches the parent FrgTabHome to pager position 0. Otherwise the
                // user is logged out.
                String btn = ((Button) v).getText().toString();

                if (btn.equalsIgnoreCase("retry")) {
                    checkNetwork();
                } else if (SharedPrefsManager.checkString("userid")) {
                    ((FrgTabHome) getParentFragment()).setViewPagerCount(0);
                } else {
                    // The logout broadcast goes out, matched by its action string alone, before
                    // stored preferences are wiped and the login screen is opened.
                    Intent intent = new Intent();
                    intent.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(intent);

                    SharedPrefsManager.clerAllData();
                    Intent loginIntent = new Intent(getActivity(), ActivityUserLogin.class);
                    // The Intent argument resolves to Fragment.startActivity(Intent), not to this
                    // class's startActivity(String) overload.
                    startActivity(loginIntent);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isStart is set before the check so that a later setUserVisibleHint(true) may also
        // refresh.
        isStart = true;
        checkNetwork();
    }

    /**
     * Chooses among three states. Online with a stored userid loads trips and hides the panel.
     * Online without one shows the panel with a Login button. Offline shows the panel with the
     * retry text and no-internet message.
     */
    private void checkNetwork() {
        if (Utilities.isNetworkAvailable(getActivity())) {
            if (SharedPrefsManager.checkString("userid")) {
                getAllCreatedTrips();
                bthLogin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.GONE);
            } else {
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                bthLogin.setText("Login");
                txtNodata.setText("Login To The App");
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            bthLogin.setVisibility(View.VISIBLE);
            bthLogin.setText(getResources().getString(R.string.retry));
            txtNodata.setText(getResources().getString(R.string.nointernet));
            recyclerView.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Repeats checkNetwork's three branches, but only when the fragment becomes visible
            // after its first onStart. The outer catch covers only a missing string resource.
            if (isVisibleToUser) {
                if (isStart) {
                    if (Utilities.isNetworkAvailable(getActivity())) {
                        if (SharedPrefsManager.checkString("userid")) {
                            getAllCreatedTrips();
                            bthLogin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            rlTop.setVisibility(View.GONE);
                        } else {
                            try {
                                rlTop.setVisibility(View.VISIBLE);
                                bthLogin.setVisibility(View.VISIBLE);
                                bthLogin.setText("Login");
                                txtNodata.setText("Login To The App");
                                recyclerView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText(getResources().getString(R.string.retry));
                        txtNodata.setText(getResources().getString(R.string.nointernet));
                        recyclerView.setVisibility(View.GONE);
                        rlTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Deletes one trip for the stored userid and reports through callbackDelete. It reports true
     * after a 200 response with a body, and false after any other response or a transport failure.
     * The spinner is hidden on all three paths.
     */
    public void deleteTrip(String tripID, final Callback callbackDelete) {
        progressWheelStartTrip.setVisibility(View.VISIBLE);
        progressWheelStartTrip.spin();

        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<DeleteTrip> deleteTripCall = service.deleteTrip(tripID, SharedPrefsManager.getString("userid", ""));

        deleteTripCall.enqueue(new retrofit2.Callback<DeleteTrip>() {
            @Override
            public void onResponse(Call<DeleteTrip> call, Response<DeleteTrip> response) {
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheelStartTrip.setVisibility(View.GONE);
                    DeleteTrip body = response.body();
                    try {
                        // The callback runs before the toast, so if the callback throws, the catch
                        // skips the server message.
                        callbackDelete.onSuccess(true);
                        Utilities.showToast(getActivity(), body.getResponseMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    progressWheelStartTrip.setVisibility(View.GONE);
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        callbackDelete.onSuccess(false);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteTrip> call, Throwable t) {
                progressWheelStartTrip.setVisibility(View.GONE);
                callbackDelete.onSuccess(false);
            }
        });
    }

    /**
     * Sends a new tripStatus for a trip along with the stored userid. callbackClose hears true
     * only for a 200 response with a body. No spinner is shown for this call.
     */
    public void closeTrip(String tripStatus, String tripID, final Callback callbackClose) {
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<CloseTrip> closeTripCall = service.closeTrip(tripID, SharedPrefsManager.getString("userid", ""), tripStatus);

        closeTripCall.enqueue(new retrofit2.Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    callbackClose.onSuccess(true);
                } else {
                    // false is reported before the error body is parsed, so a parse failure still
                    // leaves the caller informed.
                    callbackClose.onSuccess(false);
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
            public void onFailure(Call<CloseTrip> call, Throwable t) {

            }
        });
    }

    /**
     * Requests invite text for a trip and hands it to the system share chooser. Without network it
     * only shows a toast and sends nothing.
     */
    public void inviteTrip(String tripID) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }

        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<CloseTrip> closeTripCall = service.inviteTrip(tripID, SharedPrefsManager.getString("userid", ""));

        progressWheelStartTrip.setVisibility(View.VISIBLE);
        progressWheelStartTrip.spin();

        closeTripCall.enqueue(new retrofit2.Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                // The response can arrive after the fragment has left its activity. Returning here
                // avoids getResources and startActivity on a detached fragment, which would throw.
                if (getActivity() == null) {
                    return;
                }
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheelStartTrip.setVisibility(View.GONE);
                    CloseTrip body = response.body();

                    // The message is the copy, one space, then the URL; for example, copy "Join"
                    // and URL "x/y" give "Join x/y".
                    String msg = body.getCopy() + " " + body.getUrl();

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                    startActivity(Intent.createChooser(sharingIntent, "Invite using"));
                } else {
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        progressWheelStartTrip.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                progressWheelStartTrip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same request-and-share flow as inviteTrip, but through ShareTrip and with the
     * title "Share using". It also needs a stored userid; without one, only a login toast appears.
     */
    public void shareTrip(String tripID, final Callback callbackSHare) {

        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }

        if (SharedPrefsManager.checkString("userid")) {

            progressWheelStartTrip.setVisibility(View.VISIBLE);
            progressWheelStartTrip.spin();

            LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            Call<CloseTrip> shareTrip = service.ShareTrip(tripID, SharedPrefsManager.getString("userid", ""));

            shareTrip.enqueue(new retrofit2.Callback<CloseTrip>() {
                @Override
                public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                    // Hiding the spinner first means every response path clears it, whatever the
                    // status.
                    progressWheelStartTrip.setVisibility(View.GONE);
                    int statusCode = response.code();
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        CloseTrip body = response.body();

                        String msg = body.getCopy() + " " + body.getUrl();

                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    } else {
                        try {
                            ErrorUtils.parseError(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CloseTrip> call, Throwable t) {
                    progressWheelStartTrip.setVisibility(View.GONE);
                }
            });
        } else {
            Utilities.showToast(getActivity(), "Please Login to the App");
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Loads trips for the stored userid. A non-empty list gets a fresh
     * UpcomingTripsRecyclerAdapter on each call. An empty list or an error response shows the
     * panel with "No Trips Found" and a "Plan Trip" button, whose click switches the parent pager
     * because a userid is stored. A transport failure only hides the spinner and leaves the views
     * as they were.
     */
    public void getAllCreatedTrips() {
        progressWheelStartTrip.setVisibility(View.VISIBLE);
        progressWheelStartTrip.spin();

        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<ListOfUpcomingTrips> listOfUpcomingTripsCall = service.getUpcomingTrips(SharedPrefsManager.getString("userid", ""));

        Log.d("test", "getAllCreatedTrips " + SharedPrefsManager.getString("userid", ""));
        // A new empty list replaces the field before the request is sent; the adapter keeps the
        // list it shows while the call is pending.
        upComingTrips = new ArrayList<>();

        listOfUpcomingTripsCall.enqueue(new retrofit2.Callback<ListOfUpcomingTrips>() {
            @Override
            public void onResponse(Call<ListOfUpcomingTrips> call, Response<ListOfUpcomingTrips> response) {
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    try {
                        progressWheelStartTrip.setVisibility(View.GONE);

                        ListOfUpcomingTrips upcomingTrips = response.body();

                        // clear acts on whichever list the field holds at this moment; the field
                        // is then repointed at the response's list.
                        upComingTrips.clear();
                        upComingTrips = upcomingTrips.getUpcomingTrips();

                        // A null list from the body throws here, and the catch only logs it, after
                        // the spinner is already hidden.
                        if (upComingTrips.size() > 0) {
                            UpcomingTripsRecyclerAdapter adater = new UpcomingTripsRecyclerAdapter(getActivity(), upComingTrips, false);
                            recyclerView.setAdapter(adater);
                            rlTop.setVisibility(View.GONE);
                            bthLogin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            rlTop.setVisibility(View.VISIBLE);
                            bthLogin.setVisibility(View.VISIBLE);
                            bthLogin.setText("Plan Trip");
                            txtNodata.setText("No Trips Found");
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        progressWheelStartTrip.setVisibility(View.GONE);
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        recyclerView.setVisibility(View.GONE);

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
            public void onFailure(Call<ListOfUpcomingTrips> call, Throwable t) {
                Log.d("test", "Upcoming trips response Error............. " + t.getMessage());
                progressWheelStartTrip.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Overloads Fragment.startActivity by parameter type. It opens the navigation screen with the
     * trip id under "tripid" and waits for a result with request code 1.
     */
    public void startActivity(String tripID) {
        Intent intent = new Intent(getActivity(), ActivityStartTripNavigation.class);
        intent.putExtra("tripid", tripID);
        startActivityForResult(intent, 1);
    }

    /**
     * The void return type makes this an ordinary private method with an empty body, not a
     * constructor; the class keeps its default constructor.
     */
    private void FrgStartTrip() {}
}
