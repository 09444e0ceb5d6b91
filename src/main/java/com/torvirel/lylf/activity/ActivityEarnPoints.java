/*
 * Fetches the ways to earn more points from the server with Retrofit and lists them in a
 * RecyclerView. onCreate binds the views, sets up the toolbar and the list, then starts the
 * request only when a network is available. A progress wheel is shown from the request until
 * either callback hides it. A logout broadcast closes the screen, and its receiver is unregistered
 * in onDestroy.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.EarnPointsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.model.EarnPoints;
import com.torvirel.lylf.model.EarnPointsList;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used to display Earn more point list.
 */
public class ActivityEarnPoints extends BaseActivity {

    /**
     * Null until ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.toolbarEarnPoints)
    Toolbar toolbar;

    @BindView(R.id.progressWheelEarnPoints)
    ProgressWheel progressWheelMyTrip;

    @BindView(R.id.recycler_view_earn_points)
    RecyclerView recyclerView;

    BroadcastReceiver broadcastReceiver;

    ArrayList<String> names = new ArrayList<>();
    ArrayList<Integer> points = new ArrayList<>();
    EarnPointsRecyclerAdapter earnPointsRecyclerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_earn_points);
        ButterKnife.bind(this);

        // Also sets up the RecyclerView's layout manager, which has to be in place before the
        // response callback sets an adapter.
        setUPActioBar();

        // Without a network the request is skipped and nothing retries it later, so the list stays
        // empty until the screen is opened again.
        if (Utilities.isNetworkAvailable(this)) {
            callEarnpointsApi();
        } else {
            Utilities.showToast(this, "Please check your network connection");
        }
        // Any "com.package.ACTION_LOGOUT" broadcast closes this screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * This method is used to call api to get earn point list.
     */
    private void callEarnpointsApi() {

        // The request runs asynchronously through enqueue; on Android, Retrofit delivers both
        // callbacks on the main thread, so they may touch views directly.
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<EarnPointsList> call = loginInterface.getEarnPoints();
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        call.enqueue(new Callback<EarnPointsList>() {

            @Override
            public void onResponse(Call<EarnPointsList> call, Response<EarnPointsList> response) {

                progressWheelMyTrip.setVisibility(View.GONE);
                int responseCode = response.code();

                // A 2xx response other than 200, such as 204, passes isSuccessful but still falls
                // through to the error branch below.
                if (response.isSuccessful() && response.body() != null && responseCode == 200) {
                    EarnPointsList earnPointsList = response.body();
                    // An empty list leaves the recycler without an adapter.
                    ArrayList<EarnPoints> earnMorePointsList = earnPointsList.getEarnmorepoints();
                    if (earnMorePointsList.size() > 0) {
                        earnPointsRecyclerAdapter = new EarnPointsRecyclerAdapter(ActivityEarnPoints.this, earnMorePointsList);
                        recyclerView.setAdapter(earnPointsRecyclerAdapter);
                    }
                } else {
                    try {
                        // The server's error body is parsed for a message; an empty message shows
                        // nothing, and a parse exception is caught and only logged.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivityEarnPoints.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<EarnPointsList> call, Throwable t) {
                // A network failure only hides the wheel; no message is shown.
                progressWheelMyTrip.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Inside a try so that a failed unregistration cannot throw out of onDestroy.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to setup action bar.
     */
    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle("EARN MORE POINTS".toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The list's layout manager and animator are set here, alongside the toolbar setup.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so only the up arrow appears.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

}
