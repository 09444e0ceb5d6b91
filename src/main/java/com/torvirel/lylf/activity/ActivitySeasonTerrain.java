/*
 * Fetches season, distance, terrain and region data for the logged-in user and passes it to a
 * FrgSeason fragment in this screen's container. onCreate reads the "type" extra to choose between
 * a plain pick mode and a filter mode, which also receives the caller's earlier choices in four
 * public lists. It then sets the toolbar title from that mode and starts the request if the
 * network is up. The Retrofit callback fills the list fields, packs them into a Bundle and adds
 * the fragment. A receiver registered in onCreate and released in onDestroy finishes the screen on
 * the logout broadcast.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgSeason;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Region;
import com.torvirel.lylf.model.Seasons;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySeasonTerrain extends BaseActivity {
    /**
     * The four arrUser lists hold the choices passed in through the Intent when "type" is not
     * "false". They are public, so other code can read them through getInstance().
     */
    public ArrayList<String> arrUserSessionData = new ArrayList<>();
    public ArrayList<String> arrUserDistanceData = new ArrayList<>();
    public ArrayList<String> arrUserTerrainData = new ArrayList<>();
    public ArrayList<String> arrUserDirectionsData = new ArrayList<>();
    /**
     * True only in filter mode. setUPActioBar reads it, so it must be settled before that call in
     * onCreate.
     */
    public boolean isShow = false;
    @BindView(R.id.progressWheelSeasonsTerrains)
    public ProgressWheel progressWheelSeasonsTerrains;
    @BindView(R.id.containerSeassons)
    FrameLayout containerSeassons;
    @BindView(R.id.toolbarSeasons)
    Toolbar toolbar;
    FragmentManager fragmentManager;
    ArrayList<String> arrays = new ArrayList<>();
    ArrayList<String> seasonsList = new ArrayList<>();
    ArrayList<String> terrainsList = new ArrayList<>();
    Region regionList;
    ArrayList<String> distanceList = new ArrayList<>();
    ArrayList<String> distanceKm = new ArrayList<>();
    /*
    * Closes this screen on logout
    * */
    BroadcastReceiver broadcastReceiver;
    /**
     * Set in onCreate to the newest instance and not cleared in this class, so getInstance returns
     * null until the first onCreate has run.
     */
    private static ActivitySeasonTerrain mainAct;

    public static ActivitySeasonTerrain getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_seasons_terrain);
        ButterKnife.bind(this);
        mainAct = ActivitySeasonTerrain.this;
        // A missing "type" key leaves isShow false, the same as "false". For example, "false"
        // gives the title "TAP YOUR INTEREST", while "true" or any other value reads the four
        // lists and gives "FILTER".
        if (getIntent().getExtras().containsKey("type")) {
            if (getIntent().getExtras().getString("type").equalsIgnoreCase("false")) {
                isShow = false;
            } else {
                try {
                    arrUserSessionData = getIntent().getStringArrayListExtra("arrUserSessionData");
                    arrUserDistanceData = getIntent().getStringArrayListExtra("arrUserDistanceData");
                    arrUserTerrainData = getIntent().getStringArrayListExtra("arrUserTerrainData");
                    arrUserDirectionsData = getIntent().getStringArrayListExtra("arrUserDirectionsData");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("test", "data Activity " + arrUserSessionData.toString() + "\n " + arrUserDistanceData.toString() + "\n " + arrUserTerrainData.toString() + "\n " + arrUserDirectionsData.toString() + "\n ");
                isShow = true;
            }
        }
        // Runs after the mode is decided because the title depends on isShow.
        setUPActioBar();

        // Without a network no request is made, so the spinner never appears and no fragment is
        // added.
        if (Utilities.isNetworkAvailable(ActivitySeasonTerrain.this)) {
            callSeasonsAPI();
        } else {
            Utilities.showToast(ActivitySeasonTerrain.this, "Please check your network connection");
        }
        // Uses the same action string that ActivitySelectContact broadcasts on logout, so this
        // screen closes along with it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Requests the data for the stored "userid", or for an empty string if none is stored. enqueue
     * runs the request asynchronously, and Retrofit on Android delivers the callbacks on the main
     * thread, so they can touch views directly.
     */
    private void callSeasonsAPI() {
        Call<Seasons> seasonsCall = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).getSeasonsAndTerrains(SharedPrefsManager.getString("userid", ""));
        // The wheel is hidden again on success, on an error response and in onFailure.
        progressWheelSeasonsTerrains.setVisibility(View.VISIBLE);
        progressWheelSeasonsTerrains.spin();
        seasonsCall.enqueue(new Callback<Seasons>() {
            @Override
            public void onResponse(Call<Seasons> call, Response<Seasons> response) {
                int statusCode = response.code();
                // All three checks must pass. A 2xx other than 200, such as 204, takes the error
                // branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheelSeasonsTerrains.setVisibility(View.GONE);
                    // The container is only revealed once data has arrived.
                    containerSeassons.setVisibility(View.VISIBLE);
                    Seasons seasons = response.body();
                    seasonsList = seasons.getSeason();
                    distanceList = seasons.getKm();
                    distanceKm = seasons.getKmvalue();
                    terrainsList = seasons.getTerrain();
                    regionList = seasons.getRegion();
                    Bundle bundle = new Bundle();
                    FrgSeason frgSeason = new FrgSeason();

                    // These keys are what FrgSeason finds in its arguments, so both sides must use
                    // the same strings.
                    bundle.putStringArrayList("FRG_SEASONS", seasonsList);
                    bundle.putStringArrayList("FRG_DISTANCE", distanceList);
                    bundle.putStringArrayList("FRG_DISTANCE_VALUE", distanceKm);
                    bundle.putStringArrayList("FRG_TERRAINS", terrainsList);
                    bundle.putParcelable("FRG_REGION", regionList);
                    frgSeason.setArguments(bundle);
                    // The tag "FRG_SEASONS" allows the fragment to be looked up later with
                    // findFragmentByTag.
                    replaceFragmentSeason(frgSeason, "FRG_SEASONS");
                } else {
                    progressWheelSeasonsTerrains.setVisibility(View.GONE);
                    try {
                        // Any exception while parsing the error body is caught. A toast appears
                        // only when the parsed message is non-empty.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivitySeasonTerrain.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Seasons> call, Throwable t) {
                // A network failure only hides the spinner and shows the user no message.
                progressWheelSeasonsTerrains.setVisibility(View.GONE);
            }
        });

    }

    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        if (!isShow) {
            getSupportActionBar().setTitle("TAP YOUR INTEREST".toUpperCase());
        } else {
            getSupportActionBar().setTitle("FILTER".toUpperCase());
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the Back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:

        }
        // Returns true for every item, handled or not.
        return true;
    }


    /*
    *
    * Add the Seasons Fragment to the container.
    * */
    public void replaceFragmentSeason(Fragment fragment, String tag) {
        try {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            // Uses add rather than replace, so each successful response places another fragment on
            // top of any already in the container.
            fragmentTransaction.add(R.id.containerSeassons, fragment, tag);
            // commitAllowingStateLoss lets the commit go ahead even if the response arrives after
            // onSaveInstanceState. The trade-off is that the transaction may be missing after a
            // state restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
