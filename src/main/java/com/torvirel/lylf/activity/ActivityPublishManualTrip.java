package com.torvirel.lylf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgAddPublishTips;
import com.torvirel.lylf.fragment.FrgGalleryPublishManualTrip;
import com.torvirel.lylf.fragment.FrgPublishTripPlacesList;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.Halt;
import com.torvirel.lylf.model.ListOfPublishTripDetails;
import com.torvirel.lylf.model.PublishTripDetails;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a completed trip ("tripid"): its route on the map, the halts timeline with photos,
 * its places and its tips, and the publish button.
 */
public class ActivityPublishManualTrip extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.main_contentPublishTrip)
    CoordinatorLayout main_contentPublishTrip;
    @BindView(R.id.viewpagerPublishTrip)
    ViewPager viewpagerPublishTrip;
    @BindView(R.id.toolbarPublishTrip)
    Toolbar toolbarPublishTrip;
    @BindView(R.id.tabsPublishTrip)
    TabLayout tabsPublishTrip;
    @BindView(R.id.collapsing_toolbarPublishTrip)
    CollapsingToolbarLayout collapsing_toolbarPublishTrip;
    @BindView(R.id.appbarPublishTrip)
    AppBarLayout appbarPublishTrip;
    @BindView(R.id.txt_edit_trip_distance_PublishTrip)
    TextView txt_edit_trip_distance_PublishTrip;
    @BindView(R.id.txt_edit_trip_travel_time_PublishTrip)
    TextView txt_edit_trip_travel_time_PublishTrip;
    @BindView(R.id.txt_date_PublishTrip)
    TextView txt_date_PublishTrip;
    @BindView(R.id.txtHalt)
    TextView txtHalt;
    @BindView(R.id.btnPublish)
    Button btnPublish;
    @BindView(R.id.rlBottam)
    RelativeLayout rlBottam;
    @BindView(R.id.imgcoachmark)
    ImageView imgcoachmark;
    @BindView(R.id.fab_gallery_publish_manual_Trips)
    FloatingActionButton fab_gallery_publish_manual_Trips;
    @BindView(R.id.progressWheelPublishManualTrip)
    ProgressWheel progressWheelPublishManualTrip;

    /**
     * True when the halts were recorded on the road (prefs "haltDataArrayList"); a trip ended from
     * the list (mflag "Y") builds them from its planned route instead.
     */
    public static boolean isAutomatic;
    public GoogleMap googleMap;
    private static ActivityPublishManualTrip mainAct;
    private static final int RC_ADD_HALT = 10;
    private static final int RC_INTENT_GALLERY = 11;
    private static final int RC_INTENT_CAMERA = 12;
    String tripId = "";
    PublishTripDetails tripDetails;

    public static ActivityPublishManualTrip getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_manual_trip);
        ButterKnife.bind(this);
        mainAct = this;
        tripId = getIntent().getStringExtra("tripid");
        isAutomatic = !"Y".equalsIgnoreCase(getIntent().getStringExtra("mFlag"));

        setSupportActionBar(toolbarPublishTrip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapPublishManualTrip)).getMapAsync(this);

        // A new halt is picked as a destination and handed to the timeline's result code 10.
        fab_gallery_publish_manual_Trips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrgGalleryPublishManualTrip.getInstance().startActivityForResult(new Intent(ActivityPublishManualTrip.this,
                        ActivityPlacePicker.class).putExtra("type", "Destination"), RC_ADD_HALT);
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishTrip();
            }
        });

        if (Utilities.isNetworkAvailable(this)) {
            getTripDetails();
        } else {
            Utilities.showToast(this, "Please check your network connection");
        }
    }

    private void getTripDetails() {
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        progressWheelPublishManualTrip.setVisibility(View.VISIBLE);
        progressWheelPublishManualTrip.spin();
        service.getPublishTripDetails(tripId, SharedPrefsManager.getString("userid", "")).enqueue(new Callback<ListOfPublishTripDetails>() {
            @Override
            public void onResponse(Call<ListOfPublishTripDetails> call, Response<ListOfPublishTripDetails> response) {
                progressWheelPublishManualTrip.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                    tripDetails = response.body().getTripDetails();
                    setData();
                    setupViewPager();
                    drawRoute();
                } else {
                    ActivityMyTripsSection.showError(ActivityPublishManualTrip.this, response);
                }
            }

            @Override
            public void onFailure(Call<ListOfPublishTripDetails> call, Throwable t) {
                progressWheelPublishManualTrip.setVisibility(View.GONE);
                Utilities.showToast(ActivityPublishManualTrip.this, "Could not load trip details, please try again");
            }
        });
    }

    /**
     * Title, distance, travel time (the actual ones when both were recorded) and date.
     */
    private void setData() {
        collapsing_toolbarPublishTrip.setTitle(TextUtils.isEmpty(tripDetails.getTitle()) ? "No Title" : tripDetails.getTitle().toUpperCase());
        String distance = tripDetails.getEdistance();
        String time = tripDetails.getEtime();
        if (!TextUtils.isEmpty(tripDetails.getAdistance()) && !TextUtils.isEmpty(tripDetails.getAtime())) {
            distance = tripDetails.getAdistance();
            time = tripDetails.getAtime();
        }
        try {
            txt_edit_trip_distance_PublishTrip.setText(new DecimalFormat("##.##").format(Double.valueOf(distance)) + " km");
            txt_edit_trip_travel_time_PublishTrip.setText(Utilities.timeConversion(Long.valueOf(time)).toLowerCase());
            // "yyyy-MM-dd" is shown as e.g. "3rd Mar 2026".
            String[] date = tripDetails.getDate().split("-");
            int day = Integer.valueOf(date[2]);
            txt_date_PublishTrip.setText(day + Utilities.getDateData(day) + " " + Utilities.getMonth(Integer.valueOf(date[1])) + " " + date[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header counts the halts the gallery tab lists.
     */
    public void showHaltCount(int halts) {
        txtHalt.setText(halts + " Halts");
    }

    /**
     * Tabs Gallery (halts from source, via and destination), Places and Tips.
     */
    private void setupViewPager() {
        ActivityPublishTripDetails.PublishTripAdapter adapter = new ActivityPublishTripDetails.PublishTripAdapter(getSupportFragmentManager());
        LatLng src = ActivityEditTrip.latLng(tripDetails.getSourceLatLong());
        LatLng dest = ActivityEditTrip.latLng(tripDetails.getDestinationLatLong());
        FrgGalleryPublishManualTrip frgGallery = new FrgGalleryPublishManualTrip();
        Bundle halts = new Bundle();
        halts.putDouble("latitudeSrc", src.latitude);
        halts.putDouble("longitudeSrc", src.longitude);
        halts.putDouble("latitudeDest", dest.latitude);
        halts.putDouble("longitudeDest", dest.longitude);
        halts.putParcelableArrayList("via", (ArrayList<? extends Parcelable>) tripDetails.getVia());
        frgGallery.setArguments(halts);
        adapter.addFragment(frgGallery, "Gallery");

        FrgPublishTripPlacesList frgPlaces = new FrgPublishTripPlacesList();
        Bundle places = new Bundle();
        places.putString("tripid", tripId);
        frgPlaces.setArguments(places);
        adapter.addFragment(frgPlaces, "Places");

        FrgAddPublishTips frgTips = new FrgAddPublishTips();
        Bundle tips = new Bundle();
        tips.putParcelableArrayList("thingstodo", (ArrayList<? extends Parcelable>) tripDetails.getThingstodotips());
        tips.putParcelableArrayList("roadtips", (ArrayList<? extends Parcelable>) tripDetails.getRoadsidetips());
        frgTips.setArguments(tips);
        adapter.addFragment(frgTips, "Tips");

        viewpagerPublishTrip.setAdapter(adapter);
        viewpagerPublishTrip.setOffscreenPageLimit(3);
        tabsPublishTrip.setupWithViewPager(viewpagerPublishTrip);
        // Recorded halts are kept as they were; planned ones can be added to.
        fab_gallery_publish_manual_Trips.setVisibility(isAutomatic ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(false);
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap = map;
                drawRoute();
            }
        });
    }

    /**
     * Runs once both the map has loaded and the trip has arrived, whichever comes last.
     */
    private void drawRoute() {
        if (googleMap == null || tripDetails == null) {
            return;
        }
        LatLng src = ActivityEditTrip.latLng(tripDetails.getSourceLatLong());
        LatLng dest = ActivityEditTrip.latLng(tripDetails.getDestinationLatLong());
        googleMap.addMarker(new MarkerOptions().position(src).title(tripDetails.getSource()));
        googleMap.addMarker(new MarkerOptions().position(dest).title(tripDetails.getDestination()));
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(src).include(dest);
        if (!TextUtils.isEmpty(tripDetails.getPolyline_path())) {
            List<LatLng> route = PolyUtil.decode(tripDetails.getPolyline_path());
            googleMap.addPolyline(new PolylineOptions().addAll(route).width(8).color(getResources().getColor(R.color.polylinecolor)));
            for (LatLng point : route) {
                bounds.include(point);
            }
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    /**
     * Sends the halts as the gallery tab holds them, each with its name, position, distance and
     * photos (parts halt_name_i, halt_lat_i, halt_lng_i, halt_distance_i, halt_photo_i_j). On
     * success the published tab of My trips is shown, now listing this trip.
     */
    private void publishTrip() {
        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        if (tripDetails == null || FrgGalleryPublishManualTrip.getInstance() == null) {
            Utilities.showToast(this, "Trip details are not loaded yet");
            return;
        }
        progressWheelPublishManualTrip.setVisibility(View.VISIBLE);
        progressWheelPublishManualTrip.spin();
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> halts = new LinkedHashMap<>();
        List<Halt> listed = FrgGalleryPublishManualTrip.getInstance().halts;
        int i = 0;
        for (Halt halt : listed) {
            if (halt == null) {
                continue;
            }
            halts.put("halt_name_" + i, RequestBody.create(text, halt.getAddress() == null ? "" : halt.getAddress()));
            halts.put("halt_lat_" + i, RequestBody.create(text, String.valueOf(halt.getLatitudeSrc())));
            halts.put("halt_lng_" + i, RequestBody.create(text, String.valueOf(halt.getLongitudeSrc())));
            halts.put("halt_distance_" + i, RequestBody.create(text, String.valueOf(halt.getDistance())));
            int j = 0;
            for (String path : halt.getPhotos() == null ? new ArrayList<String>() : halt.getPhotos()) {
                halts.put("halt_photo_" + i + "_" + j++, RequestBody.create(MediaType.parse("image/jpeg"), new File(path)));
            }
            i++;
        }
        ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).publishTrip(RequestBody.create(text, tripId),
                RequestBody.create(text, SharedPrefsManager.getString("userid", "")), halts)
                .enqueue(new Callback<CloseTrip>() {
                    @Override
                    public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                        progressWheelPublishManualTrip.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                            Utilities.showToast(ActivityPublishManualTrip.this, response.body().getResponseMsg());
                            startActivity(new Intent(ActivityPublishManualTrip.this, ActivityMyTripsSection.class)
                                    .putExtra("pagerNumber", 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else {
                            ActivityMyTripsSection.showError(ActivityPublishManualTrip.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CloseTrip> call, Throwable t) {
                        progressWheelPublishManualTrip.setVisibility(View.GONE);
                        Utilities.showToast(ActivityPublishManualTrip.this, "Could not publish the trip, please try again");
                    }
                });
    }

    /**
     * HaltListRecyclerAdapter starts the gallery (11) and the camera (12) on this activity; their
     * photos go back to the timeline that asked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == RC_INTENT_GALLERY || requestCode == RC_INTENT_CAMERA) && resultCode == RESULT_OK) {
            FrgGalleryPublishManualTrip.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
