package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgAddTips;
import com.torvirel.lylf.fragment.FrgDosDontsList;
import com.torvirel.lylf.fragment.FrgNotesList;
import com.torvirel.lylf.fragment.FrgPlacesList;
import com.torvirel.lylf.fragment.HeaderViewEditTrip;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.EditTripResponse;
import com.torvirel.lylf.model.EditTripVia;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.model.PublishTripDetails;
import com.torvirel.lylf.model.ViaTripDetails;
import com.torvirel.lylf.utility.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Editor of one trip ("tripid" extra): header with title and date (tap to rename), route map (tap
 * to enlarge), distance and time (tap to change stops and date in ActivityEditVia), and tabs of
 * places, tips, notes and do's and don'ts. The add button opens ActivityAddData for the open tab.
 */
public class ActivityEditTrip extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private static final int REQUEST_EDIT_VIA = 10;
    private static final int TAB_PLACES = 0, TAB_TIPS = 1;

    @BindView(R.id.fabAddPlaces)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.detail_tabs)
    TabLayout tabLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar_header_view)
    HeaderViewEditTrip toolbarHeaderView;
    @BindView(R.id.float_header_view)
    HeaderViewEditTrip floatHeaderView;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.imgTripCoverPic)
    ImageView imgTripCover;
    @BindView(R.id.imgcoachmark)
    ImageView imgcoachmark;
    @BindView(R.id.main_content)
    CoordinatorLayout main_content;
    @BindView(R.id.relLayMapViewTint)
    RelativeLayout relLayMapViewTint;
    @BindView(R.id.txt_edit_trip_distance)
    TextView txt_edit_trip_distance;
    @BindView(R.id.txt_edit_trip_travel_time)
    TextView txt_edit_trip_travel_time;
    @BindView(R.id.progressWheelUpdateTrip)
    public ProgressWheel progressWheel;

    public static String tripid;
    private static ActivityEditTrip mainAct;
    /** Owner or approved member: may change the trip. */
    public boolean isApproved;
    /** Owner or member, approved or still waiting for the owner. */
    public boolean isTripJoined;
    /** The trip's saved places; FrgPlacesList lists a copy. */
    public ArrayList<Place> combinedList = new ArrayList<>();
    private PublishTripDetails trip;
    private String notes = "";
    private GoogleMap googleMap;
    private int page = TAB_PLACES;
    private BroadcastReceiver broadcastReceiver;

    public static ActivityEditTrip getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_edit_trip);
        ButterKnife.bind(this);
        mainAct = this;
        tripid = getIntent().getStringExtra("tripid");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        collapsingToolbarLayout.setTitleEnabled(false);
        // The small header in the toolbar replaces the big one once the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int offset) {
                boolean collapsed = -offset >= appBar.getTotalScrollRange();
                toolbarHeaderView.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                floatHeaderView.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page = position;
                // Tips are added inside their own tab.
                fab.setVisibility(position == TAB_TIPS ? View.GONE : View.VISIBLE);
            }
        });
        fab.setOnClickListener(this);
        relLayMapViewTint.setOnClickListener(this);
        txt_edit_trip_distance.setOnClickListener(this);
        txt_edit_trip_travel_time.setOnClickListener(this);
        toolbarHeaderView.setOnClickListener(this);
        floatHeaderView.setOnClickListener(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapViewEditTrip)).getMapAsync(this);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(broadcastReceiver, new IntentFilter("com.package.ACTION_LOGOUT"));

        if ("yes".equals(getIntent().getStringExtra("alert"))) {
            Utilities.alert(this, "Your trip is created. Add places, tips, notes and do's and don'ts to it.");
        }
        loadTrip(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (mainAct == this) {
            mainAct = null;
        }
    }

    /**
     * Fetches the trip and shows it; withTabs rebuilds the tabs too, on the tab in page.
     */
    private void loadTrip(final boolean withTabs) {
        if (!online()) {
            return;
        }
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        service().getEditTripDetails(tripid).enqueue(new Callback<EditTripResponse>() {
            @Override
            public void onResponse(Call<EditTripResponse> call, Response<EditTripResponse> response) {
                progressWheel.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                    EditTripResponse body = response.body();
                    trip = body.getTripDetails();
                    combinedList = body.getPlaces();
                    notes = body.getNote() == null ? "" : body.getNote();
                    // FrgNotesList shows this stored text.
                    SharedPrefsManager.putString("usernotes", notes);
                    String userid = SharedPrefsManager.getString("userid", "");
                    String status = body.getMembers().get(userid);
                    boolean owner = userid.equals(trip.getUserDetails().get(0).getUserid());
                    isTripJoined = owner || status != null;
                    isApproved = owner || "Approved".equalsIgnoreCase(status);
                    showTrip();
                    if (withTabs) {
                        setupViewPager();
                    }
                    drawMap();
                } else {
                    ActivityMyTripsSection.showError(ActivityEditTrip.this, response);
                }
            }

            @Override
            public void onFailure(Call<EditTripResponse> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
                Utilities.showToast(ActivityEditTrip.this, "Could not load the trip, please try again");
            }
        });
    }

    private void showTrip() {
        String title = TextUtils.isEmpty(trip.getTitle()) ? "No Title" : trip.getTitle();
        String date = "";
        if (!TextUtils.isEmpty(trip.getDate())) {
            String[] parts = trip.getDate().split("-");
            int day = Integer.parseInt(parts[2]);
            date = day + Utilities.getDateData(day) + " " + Utilities.getMonth(Integer.parseInt(parts[1])) + " " + parts[0];
        }
        toolbarHeaderView.bindTo(title, date);
        floatHeaderView.bindTo(title, date);
        try {
            txt_edit_trip_distance.setText(new DecimalFormat("##.##").format(Double.valueOf(trip.getEdistance())) + " km");
            txt_edit_trip_travel_time.setText(Utilities.timeConversion(Long.valueOf(trip.getEtime())).toLowerCase());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(trip.getBanner())) {
            Picasso.with(this).load(trip.getBanner()).placeholder(R.drawable.placeholder_big).into(imgTripCover);
        }
    }

    private void setupViewPager() {
        Bundle args = new Bundle();
        args.putString("tripid", tripid);
        Bundle notesArgs = new Bundle();
        notesArgs.putString("notes", notes);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.add(new FrgPlacesList(), "PLACES", null);
        adapter.add(new FrgAddTips(), "TIPS", args);
        adapter.add(new FrgNotesList(), "NOTES", notesArgs);
        adapter.add(new FrgDosDontsList(), "DO'S & DON'TS", args);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(page);
        fab.setVisibility(page == TAB_TIPS ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(false);
        // The camera can be fitted to the route only once the map has its size.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap = map;
                drawMap();
            }
        });
    }

    /**
     * Redraws the trip on the map. FrgPlacesList calls it after removing a place, so the trip is
     * fetched again first to drop that place here too.
     */
    public void drawPolyline() {
        loadTrip(false);
    }

    /**
     * Route, start, destination, stops and saved places; the camera fits them all.
     */
    private void drawMap() {
        if (googleMap == null || trip == null) {
            return;
        }
        googleMap.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        addPin(bounds, trip.getSourceLatLong(), trip.getSource());
        addPin(bounds, trip.getDestinationLatLong(), trip.getDestination());
        for (ViaTripDetails via : trip.getVia()) {
            addPin(bounds, via.getLatlong(), via.getPlace());
        }
        for (Place place : combinedList) {
            LatLng at = latLng(place.getPlaceLatLong());
            bounds.include(at);
            googleMap.addMarker(new MarkerOptions().position(at).title(place.getPlaceName()).snippet(place.getPlaceVicinity())
                    .icon("user_data".equals(place.getMarkerType()) ? Utilities.getUserType(place.getPlaceType()) : Utilities.getSaveType(place.getPlaceType())));
        }
        if (!TextUtils.isEmpty(trip.getPolyline_path())) {
            List<LatLng> route = PolyUtil.decode(trip.getPolyline_path());
            for (LatLng point : route) {
                bounds.include(point);
            }
            googleMap.addPolyline(new PolylineOptions().addAll(route).width(getResources().getInteger(R.integer.polyLineWidth))
                    .color(getResources().getColor(R.color.polylinecolor)));
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    private void addPin(LatLngBounds.Builder bounds, String latLong, String title) {
        LatLng at = latLng(latLong);
        bounds.include(at);
        googleMap.addMarker(new MarkerOptions().position(at).title(title).icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin)));
    }

    /** "lat,lng" as a LatLng. */
    static LatLng latLng(String latLong) {
        String[] parts = latLong.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    @Override
    public void onClick(View v) {
        if (trip == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.relLayMapViewTint:
                Intent map = new Intent(this, ActivityMapEnlarged.class);
                map.putExtra("src_lat_lng", trip.getSourceLatLong());
                map.putExtra("dest_lat_lng", trip.getDestinationLatLong());
                map.putExtra("sourceforMarker", trip.getSource());
                map.putExtra("destForMarker", trip.getDestination());
                map.putParcelableArrayListExtra("combinedList", combinedList);
                map.putExtra("polyLineOption", trip.getPolyline_path());
                map.putExtra("via", new Gson().toJson(trip.getVia()));
                map.putExtra("title", trip.getTitle());
                startActivity(map);
                break;
            case R.id.txt_edit_trip_distance:
            case R.id.txt_edit_trip_travel_time:
                if (canEdit()) startActivityForResult(new Intent(this, ActivityEditVia.class).putExtra("trip", new Gson().toJson(trip)), REQUEST_EDIT_VIA);
                break;
            case R.id.toolbar_header_view:
            case R.id.float_header_view:
                if (canEdit()) {
                    renameTrip();
                }
                break;
            case R.id.fabAddPlaces:
                if (canEdit()) {
                    addData();
                }
                break;
        }
    }

    private boolean canEdit() {
        if (!isApproved) {
            Utilities.alert(this, isTripJoined ? "Your join trip request is not accepted by the owner." : "Please Join the Trip");
        }
        return isApproved;
    }

    /**
     * ActivityAddData position 1 adds places along the route, 2 notes and 3 do's and don'ts, the
     * same numbers as the notes and do's and don'ts tabs; the tab is the request code.
     */
    private void addData() {
        LatLng src = latLng(trip.getSourceLatLong()), dest = latLng(trip.getDestinationLatLong());
        String waypoints = "";
        for (ViaTripDetails via : trip.getVia()) {
            waypoints += (waypoints.isEmpty() ? "waypoints=" : "|") + via.getLatlong();
        }
        ArrayList<String> saved = new ArrayList<>(), userPlaces = new ArrayList<>();
        for (Place place : combinedList) {
            saved.add(place.getLocalId());
            if ("user_data".equals(place.getMarkerType())) {
                userPlaces.add(place.getLocalId());
            }
        }
        // Places are searched around these route points: one every 20 km, twice the search radius,
        // counted from the start, which FrgAddPlace searches itself.
        ArrayList<String> searchPoints = new ArrayList<>();
        LatLng last = src;
        for (String point : TextUtils.isEmpty(trip.getPolyline_latlng()) ? new String[0] : trip.getPolyline_latlng().split("\\|")) {
            LatLng at = latLng(point);
            if (Utilities.getDistance(last.latitude, last.longitude, at.latitude, at.longitude) >= 20) {
                searchPoints.add(point);
                last = at;
            }
        }
        Intent intent = new Intent(this, ActivityAddData.class);
        intent.putExtra("position", page == TAB_PLACES ? 1 : page);
        intent.putExtra("tripid", tripid);
        intent.putExtra("latitudeSrc", src.latitude);
        intent.putExtra("longitudeSrc", src.longitude);
        intent.putExtra("latitudeDest", dest.latitude);
        intent.putExtra("longitudeDest", dest.longitude);
        intent.putExtra("strWaypoints", waypoints);
        intent.putStringArrayListExtra("userPlaceList", userPlaces);
        intent.putStringArrayListExtra("stringAllPlaceList", saved);
        intent.putExtra("polyLineOption", trip.getPolyline_path());
        intent.putStringArrayListExtra("saveArrayList", searchPoints);
        intent.putExtra("soureAddress", trip.getSource());
        intent.putExtra("destinationAddress", trip.getDestination());
        ArrayList<EditTripVia> via = new Gson().fromJson(new Gson().toJson(trip.getVia()), new TypeToken<ArrayList<EditTripVia>>() {
        }.getType());
        intent.putParcelableArrayListExtra("via", via);
        intent.putExtra("notes", notes);
        startActivityForResult(intent, page);
    }

    /**
     * The title is "start to destination", so renaming edits those two names.
     */
    private void renameTrip() {
        final EditText from = new EditText(this), to = new EditText(this);
        from.setHint("From");
        from.setText(trip.getSource());
        to.setHint("To");
        to.setText(trip.getDestination());
        LinearLayout names = new LinearLayout(this);
        names.setOrientation(LinearLayout.VERTICAL);
        names.addView(from);
        names.addView(to);
        new MaterialDialog.Builder(this)
                .title("Rename trip")
                .customView(names, true)
                .positiveText("SAVE")
                .negativeText("CANCEL")
                .onPositive((dialog, which) -> updateTitle(from.getText().toString().trim(), to.getText().toString().trim()))
                .show();
    }

    private void updateTitle(String source, String destination) {
        if (source.isEmpty() || destination.isEmpty()) {
            Utilities.showToast(this, "Please enter both names");
            return;
        }
        if (!online()) {
            return;
        }
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        service().updateTitle(tripid, SharedPrefsManager.getString("userid", ""), source, destination).enqueue(new Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                progressWheel.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                    if (!TextUtils.isEmpty(response.body().getResponseMsg())) {
                        Utilities.showToast(ActivityEditTrip.this, response.body().getResponseMsg());
                    }
                    loadTrip(false);
                } else {
                    ActivityMyTripsSection.showError(ActivityEditTrip.this, response);
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * ActivityAddData comes back on the tab it was opened from (the request code), or on the
     * places tab for "pagernumber" 1, with the tabs reloaded; ActivityEditVia with the new route.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_VIA) {
            if (resultCode == RESULT_OK) {
                loadTrip(false);
            }
            return;
        }
        page = data != null && data.getIntExtra("pagernumber", 0) == 1 ? TAB_PLACES : requestCode;
        loadTrip(true);
    }

    private LoginInterface service() {
        return ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    private boolean online() {
        boolean online = Utilities.isNetworkAvailable(this);
        if (!online) {
            Utilities.showToast(this, "Please check your network connection");
        }
        return online;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /** Builds new tab fragments on every reload, so they read the fresh trip. */
    static class TabsAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        void add(Fragment fragment, String title, Bundle args) {
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
