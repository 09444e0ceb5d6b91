/*
 * Hosts the four trip-list tabs in a ViewPager and provides the trip actions (like, share, invite,
 * delete, close, start) that the tab adapters reach through getInstance(). The static mainAct is
 * set in onCreate and cleared in onDestroy, so getInstance returns either the open screen or a
 * detached action object bound to the home screen. Each network action builds a Retrofit call from
 * the stored "userid" and enqueues it. Most actions spin progressWheel and hide it on any answer
 * or failure. Non-200 answers go through showError, which toasts the parsed server message.
 */
package com.torvirel.lylf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.fragment.FrgCompletedTrips;
import com.torvirel.lylf.fragment.FrgFavouriteTrips;
import com.torvirel.lylf.fragment.FrgPublishedTrips;
import com.torvirel.lylf.fragment.FrgUpcoming;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.PagerSlidingTabStrip;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.DeleteTrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * My trips: upcoming, completed, published and favourite tabs ("pagerNumber" picks the first one
 * shown), plus the trip actions their adapters call. The actions work as in FrgStartTrip.
 */
public class ActivityMyTripsSection extends BaseActivity {
    /**
     * Spinner for network actions: this screen's wheel after onCreate, or the home screen's
     * published-trip wheel in a detached instance.
     */
    ProgressWheel progressWheel;
    BroadcastReceiver broadcastReceiver;
    /**
     * Shared Retrofit service used by inviteTrip, deleteTrip and closeTrip; the static helpers
     * build their own service per call.
     */
    LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    /**
     * Cleared in onDestroy only while it still points at that instance, so destroying an older
     * screen never unsets a newer open one.
     */
    private static ActivityMyTripsSection mainAct;
    /** Shows the progress, toasts and chooser of the trip actions: this screen, or the home screen for its Share Trips list. */
    private Activity host = this;

    /**
     * My trips while it is open; otherwise its trip actions on the home screen, whose Share Trips
     * list uses the published-trips adapter too.
     */
    public static ActivityMyTripsSection getInstance() {
        if (mainAct != null) return mainAct;
        ActivityMyTripsSection actions = new ActivityMyTripsSection();
        actions.host = ActivityHomeScreen.getInstance();
        actions.progressWheel = actions.host.findViewById(R.id.progressWheelPublishedTrip);
        return actions;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_my_trips_section);
        AppController.getInstance().trackScreenView("My Trips");
        // Publishing the instance here makes getInstance return this screen, so adapter actions
        // use its wheel and window instead of the home screen's.
        mainAct = this;
        progressWheel = findViewById(R.id.progressWheel);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarMyTrips));
        getSupportActionBar().setTitle("MY TRIPS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        ActivityPublishTripDetails.PublishTripAdapter adapter = new ActivityPublishTripDetails.PublishTripAdapter(getSupportFragmentManager());
        adapter.addFragment(new FrgUpcoming(), "Upcoming");
        adapter.addFragment(new FrgCompletedTrips(), "Completed");
        adapter.addFragment(new FrgPublishedTrips(), "Published");
        adapter.addFragment(new FrgFavouriteTrips(), "Favourite");
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // pagerNumber indexes the tabs in the order added: 0 Upcoming, 1 Completed, 2 Published, 3
        // Favourite; without the extra the first tab shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("pagerNumber", 0));
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
        tabs.setShouldExpand(true);
        tabs.setTextColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.white));

        // The receiver is kept so onDestroy can unregister the one registered here.
        broadcastReceiver = finishOnLogout(this);
    }

    /**
     * Registers a receiver that finishes the activity on the logout and "CLOSE_ALL" broadcasts the
     * tabs send before opening the login screen.
     */
    static BroadcastReceiver finishOnLogout(final Activity activity) {
        IntentFilter intentFilter = new IntentFilter("com.package.ACTION_LOGOUT");
        intentFilter.addAction("CLOSE_ALL");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Either action finishes the activity; nothing in the intent is read.
                activity.finish();
            }
        };
        activity.registerReceiver(receiver, intentFilter);
        return receiver;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainAct == this) mainAct = null;
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so the superclass handling never runs.
        return true;
    }

    /**
     * Like ("Y") or unlike ("N"); the callback gets whether the server answered "success".
     */
    public void sendLike(String tripId, String isLike, Callback callback) {
        sendLike(host, progressWheel, tripId, isLike, callback);
    }

    /**
     * Static so another screen can run it with its own activity and wheel; without network it
     * toasts and returns before the wheel is shown or any request is made.
     */
    static void sendLike(final Activity activity, final ProgressWheel wheel, String tripId, String isLike, final Callback callback) {
        if (!Utilities.isNetworkAvailable(activity)) {
            Utilities.showToast(activity, "Please check your network connection");
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).LikeTrip(tripId, SharedPrefsManager.getString("userid", ""), isLike)
                .enqueue(new retrofit2.Callback<CloseTrip>() {
                    @Override
                    public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                        wheel.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                            // The body's response code is compared ignoring case, so "SUCCESS"
                            // gives true and any other text gives false.
                            callback.onSuccess(response.body().getResponseCode().equalsIgnoreCase("success"));
                        } else {
                            showError(activity, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CloseTrip> call, Throwable t) {
                        // On a network failure only the wheel is hidden; the callback is not
                        // called and no toast is shown.
                        wheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Needs network and a stored user id; opens a chooser with the server's share text.
     */
    public void shareTrip(String tripId, Callback callback) {
        shareTrip(host, progressWheel, tripId);
    }

    static void shareTrip(Activity activity, ProgressWheel wheel, String tripId) {
        if (!Utilities.isNetworkAvailable(activity)) {
            Utilities.showToast(activity, "Please check your network connection");
        } else if (SharedPrefsManager.checkString("userid")) {
            sendTripText(activity, wheel, ServiceGenerator.createService(LoginInterface.class, API.BASE_URL)
                    .ShareTrip(tripId, SharedPrefsManager.getString("userid", "")), "Share using");
        } else {
            Utilities.showToast(activity, "Please Login to the App");
        }
    }

    public void inviteTrip(String tripId) {
        if (!Utilities.isNetworkAvailable(host)) {
            Utilities.showToast(host, "Please check your network connection");
            return;
        }
        // Unlike shareTrip, no stored user id is checked; getString is read with an empty default.
        sendTripText(host, progressWheel, service.inviteTrip(tripId, SharedPrefsManager.getString("userid", "")), "Invite using");
    }

    /**
     * Sends "copy url" from a share or invite answer through the system chooser.
     */
    private static void sendTripText(final Activity activity, final ProgressWheel wheel, Call<CloseTrip> call, final String chooserTitle) {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        call.enqueue(new retrofit2.Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                wheel.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                    // The shared text is the copy and url fields joined by one space, e.g. copy
                    // "Join my trip" and url "u" give "Join my trip u".
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, response.body().getCopy() + " " + response.body().getUrl());
                    // The chooser starts from the passed activity, which for a detached instance
                    // is the home screen.
                    activity.startActivity(Intent.createChooser(sharingIntent, chooserTitle));
                } else {
                    showError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                wheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The callback gets true only for a 200 answer with a body, and is not called on a network
     * failure.
     */
    public void deleteTrip(String tripId, final Callback callback) {
        // Unlike like, share and invite, no connectivity check runs before the request.
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        service.deleteTrip(tripId, SharedPrefsManager.getString("userid", "")).enqueue(new retrofit2.Callback<DeleteTrip>() {
            @Override
            public void onResponse(Call<DeleteTrip> call, Response<DeleteTrip> response) {
                progressWheel.setVisibility(View.GONE);
                boolean deleted = response.isSuccessful() && response.body() != null && response.code() == 200;
                // The callback runs before any toast and for failed answers too, so the caller
                // learns the outcome either way.
                callback.onSuccess(deleted);
                if (deleted) {
                    Utilities.showToast(host, response.body().getResponseMsg());
                } else {
                    showError(host, response);
                }
            }

            @Override
            public void onFailure(Call<DeleteTrip> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Closes the trip with the given flag; the callback gets false for any answer but a 200.
     */
    public void closeTrip(String tripStatus, String tripId, final Callback callback) {
        // No wheel and no network check here; tripStatus goes to the server unchanged.
        service.closeTrip(tripId, SharedPrefsManager.getString("userid", ""), tripStatus).enqueue(new retrofit2.Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                boolean closed = response.isSuccessful() && response.body() != null && response.code() == 200;
                callback.onSuccess(closed);
                if (!closed) {
                    showError(host, response);
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
            }
        });
    }

    /**
     * Opens the on-the-road screen for the trip, with request code 1 as FrgStartTrip does.
     */
    public void startAct(String tripId) {
        // Starts from this activity itself rather than host, so the result returns to this
        // screen's onActivityResult.
        startActivityForResult(new Intent(this, ActivityStartTripNavigation.class).putExtra("tripid", tripId), 1);
    }

    /**
     * Parses the error body; a blank message shows nothing, and any exception while parsing is
     * printed and swallowed so a bad error body does not crash the response callback.
     */
    static void showError(Context context, Response<?> response) {
        try {
            APIError error = ErrorUtils.parseError(response);
            if (!TextUtils.isEmpty(error.message())) {
                Utilities.showToast(context, error.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
