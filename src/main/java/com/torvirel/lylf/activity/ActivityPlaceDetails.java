/*
 * Shows the places passed in the launching intent as swipeable pages, starting at the tapped
 * marker's position, and lets those pages add a place to the current trip through a server call.
 * onCreate reads the intent extras into fields before setupViewPager builds the adapter from them,
 * so that order must hold. The activity stores itself in a static field so other code can reach
 * addPlaces and the progress wheel through getInstance. A logout broadcast is registered in
 * onCreate and released in onDestroy, and it finishes the screen.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.AdapterPlaceDetailsViewPager;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.AddPlaces;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityPlaceDetails extends BaseActivity {

    String placeAddinfoWindow = "";
    String placeNameinfoWindow = "";
    public boolean add_place = false;
    /**
     * Stays "restaurant" unless the intent carries marker_type; it goes to the pager adapter along
     * with isNearBy.
     */
    public String selectedType = "restaurant";
    /**
     * Both stay 0.0 unless currentLatitude is sent.
     */
    public double currentLat = 0.0;
    public double currentlng = 0.0;
    public String type = "";
    AdapterPlaceDetailsViewPager detailsViewPager;
    Intent intent;
    @BindView(R.id.progress)
    public ProgressWheel progress;
    BroadcastReceiver broadcastReceiver;
    boolean isNearBy;
    @BindView(R.id.viewpagerPlaceDetails)
    ViewPager viewPager;
    /**
     * Replaced by the intent's places list; the adapter receives whatever this holds when
     * setupViewPager runs.
     */
    private ArrayList<Place> placeListComman = new ArrayList<>();
    /**
     * -1 means no marker_pos extra was sent.
     */
    int posMarker = -1;

    /**
     * Points at the most recently created instance; nothing in this class resets it.
     */
    public static ActivityPlaceDetails mainAct;

    public static ActivityPlaceDetails getInstance() {
        return mainAct;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so this screen slides in from the right as it opens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_place_details);
        // Binding must follow setContentView, because it looks up viewPager and progress in the
        // inflated layout.
        ButterKnife.bind(this);
        mainAct = this;
        if (getIntent().getExtras() != null) {
            intent = getIntent();
            posMarker = intent.getIntExtra("marker_pos", -1);
            Log.d("test", "pos in place Details : " + posMarker);
            // getParcelableArrayListExtra returns null when the key is absent, and that null
            // replaces the empty default list.
            placeListComman = intent.getParcelableArrayListExtra("places");
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("add_place")) {
                add_place = getIntent().getExtras().getBoolean("add_place");

            }
            if (getIntent().hasExtra("marker_type")) {
                selectedType = getIntent().getExtras().getString("marker_type");

            }

            if (getIntent().getExtras().containsKey("currentLatitude")) {

                // The coordinates arrive as string extras, so Double.valueOf parses them; for
                // example "12.5" becomes 12.5.
                currentLat = Double.valueOf(getIntent().getExtras().getString("currentLatitude"));
                currentlng = Double.valueOf(getIntent().getExtras().getString("currentLongitude"));
                Log.i("test", "currentLat : " + currentLat + " " + currentlng);
            }
            if (getIntent().hasExtra("isNearBy")) {
                isNearBy =  getIntent().getExtras().getBoolean("isNearBy");

            }

            if (getIntent().hasExtra("type")) {
                type =  getIntent().getExtras().getString("type");
            }

        }


        // The null check keeps setupViewPager from running when the layout has no pager.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }

        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action finishes the screen.
        filter.addAction("com.package.ACTION_LOGOUT");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();

            }
        };

        // Registered for the whole life of the activity; onDestroy must unregister this same
        // receiver object.
        registerReceiver(broadcastReceiver, filter);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);

    }

    private void setupViewPager(ViewPager viewPager) {

        //Set view's pager adapter here.


        detailsViewPager = new AdapterPlaceDetailsViewPager(this, placeListComman, selectedType,isNearBy);

        viewPager.setAdapter(detailsViewPager);
        // Runs after setAdapter because ViewPager clamps the index to the adapter's page count; a
        // missing marker_pos gives -1, which lands on the first page.
        viewPager.setCurrentItem(posMarker);

    }


    /**
     * Sends placeId and placeType with ActivityAddData.tripid and the stored "userid", showing the progress
     * wheel until a reply arrives. The callback gets true only for response code "success" in any
     * case, and false for any other non-empty code. It is never called on an empty code, an HTTP
     * error or a network failure.
     */
    public void addPlaces(String placeId, String placeType,final Callback callback) {

        // A new service is built against API.BASE_URL on every call.
        LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);


        // placeType is capitalized before both the request and the log lines use it.
        placeType = Utilities.capitalize(placeType);


        // The wheel is shown before the request is queued, and it is hidden again in each response
        // branch and in onFailure.
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        Log.i("android", "place id is  is " + placeId + " " + placeType);

        // The trip id comes from the static ActivityAddData.tripid, and the user id comes from
        // shared preferences, with an empty string as the default.
        Call<AddPlaces> call1 = apiService.addPlaces(ActivityAddData.tripid, SharedPrefsManager.getString("userid", ""), placeId, placeType);

        Log.i("android", "place id is  is " +ActivityAddData.tripid+" "+ SharedPrefsManager.getString("userid", "") + " " + placeId + " " + placeType);

        // enqueue runs the request in the background; on Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch views.
        call1.enqueue(new retrofit2.Callback<AddPlaces>() {
            @Override
            public void onResponse(Call<AddPlaces> call, Response<AddPlaces> response) {
                int statusCode = response.code();
                // Only HTTP 200 with a parsed body goes down this path; any other 2xx code, such
                // as 201, goes to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    try {
                        progress.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // This try logs and swallows any exception, including one thrown from inside
                    // the caller's callback.
                    try {

                        AddPlaces addPlaces = response.body();



                        if (!TextUtils.isEmpty(addPlaces.getResponseCode())) {

                            if (addPlaces.getResponseCode().equalsIgnoreCase("success")) {

                              // On success the callback runs before the toast.
                              callback.onSuccess(true);
                                if (!TextUtils.isEmpty(addPlaces.getResponseMsg())) {

                                    Utilities.showToast(ActivityPlaceDetails.this, addPlaces.getResponseMsg());

                                }


                            } else {

                                if (!TextUtils.isEmpty(addPlaces.getResponseMsg())) {

                                    Utilities.showToast(ActivityPlaceDetails.this, addPlaces.getResponseMsg());

                                }

                                // On a non-success code the toast comes first, then the callback
                                // with false.
                                callback.onSuccess(false);

                            }


                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    progress.setVisibility(View.GONE);

                    try {
                        // ErrorUtils turns the error response into an APIError; its message is
                        // shown only when it is non-empty, and a parsing failure is only logged.
                        APIError error = ErrorUtils.parseError(response);

                        //Show a message here
                        if(!TextUtils.isEmpty(error.message())){
                            Utilities.showToast(ActivityPlaceDetails.this,error.message());
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddPlaces> call, Throwable t) {
                try {
                    // A network failure only hides the wheel, with no toast and no callback.
                    progress.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's home button acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Every item counts as handled, including items other than home.
        return true;
    }

}
