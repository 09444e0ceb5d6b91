/*
 * Shows a list screen. onCreate configures the views and, when a network is available, calls a
 * backend list endpoint through Retrofit, showing a progress wheel during the request. The
 * returned items are shown in gridMyMahindra through AdapterMyMahindra; error bodies are turned
 * into a toast when they carry a message. A static field exposes the most recently created
 * instance, and a logout broadcast finishes the screen.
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
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.AdapterMyMahindra;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.model.MyMahindraList;
import com.torvirel.lylf.model.Mymahindra;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMyMahindra extends BaseActivity {
    @BindView(R.id.toolbarMyMahindra)
    Toolbar toolbar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    BroadcastReceiver broadcastReceiver;
    @BindView(R.id.progressWheelMyMahindra)
    ProgressWheel progressWheelMyTrip;
    @BindView(R.id.gridMyMahindra)
    GridView gridMyMahindra;
    /**
     * Set in onCreate to the most recently created instance; getInstance returns it, or null
     * before any onCreate has run.
     */
    private static ActivityMyMahindra mainAct;
    ArrayList<Mymahindra> mymahindraArrayList = new ArrayList<>();
    AdapterMyMahindra adapterMyMahindra;
    int[] images = new int[]{};

    public static ActivityMyMahindra getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_layout_my_mahindra);
        ButterKnife.bind(this);
        // Assigned after binding and before the request starts, so getInstance already returns an
        // instance with views bound.
        mainAct = this;
        setUPActioBar();

        // The RecyclerView gets a layout manager and an animator, but no adapter is set on it
        // here; results go to the grid.
        recyclerview.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Without a network the request is never made and the progress wheel stays in its
        // layout-defined state.
        if (Utilities.isNetworkAvailable(this)) {
            callMyMahindraApi();
        } else {
            Utilities.showToast(this, "Please check your network connection");
        }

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

    private void startSocialMedia() {
    }

    /**
     * Creates the Retrofit service for API.BASE_URL, requests the list for the platform value
     * "android", starts the spinner and enqueues the call; Retrofit on Android delivers the
     * callbacks on the main thread, so they can touch views directly.
     */
    private void callMyMahindraApi() {
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<MyMahindraList> myMahindraListCall = loginInterface.getMyMahindraList("android");
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        myMahindraListCall.enqueue(new Callback<MyMahindraList>() {
            @Override
            public void onResponse(Call<MyMahindraList> call, Response<MyMahindraList> response) {
                progressWheelMyTrip.setVisibility(View.GONE);
                int statusCode = response.code();
                // Only an exact 200 with a body counts as success; for example a 204, which
                // isSuccessful accepts, falls to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    MyMahindraList myMahindraList = response.body();
                    mymahindraArrayList = myMahindraList.getMymahindra();
                    // An empty list leaves the grid without an adapter, so nothing is shown and no
                    // message appears.
                    if (mymahindraArrayList.size() > 0) {
                        adapterMyMahindra = new AdapterMyMahindra(ActivityMyMahindra.this, mymahindraArrayList);
                        gridMyMahindra.setAdapter(adapterMyMahindra);
                    }
                } else {
                    // Any error while parsing the error body is caught and printed, and a toast
                    // appears only when the parsed message is non-empty.
                    try {
                        APIError aPIError = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(aPIError.message())) {
                            Utilities.showToast(ActivityMyMahindra.this, aPIError.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyMahindraList> call, Throwable t) {
                // A transport failure only hides the spinner; the user gets no message.
                progressWheelMyTrip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The try keeps a failed unregister, for example for a receiver that is not registered,
        // from throwing out of onDestroy.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        // The title also gets an explicit white text colour below.
        getSupportActionBar().setTitle("MY  BRAND".toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like back; every item is reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

}
