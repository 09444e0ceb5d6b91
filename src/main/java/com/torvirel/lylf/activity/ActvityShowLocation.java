/*
 * Shows shoot locations from the server as markers on a full-screen map and opens a detail pager
 * for the one whose info window is tapped. onCreate binds views, reads the "title" extra for the
 * toolbar, asks the map fragment for its map asynchronously and registers a logout receiver.
 * onMapReady configures the map and only then calls getLocationData, because its response callback
 * adds markers to googleMap. That callback fills the shared locations list and tags each marker
 * with its index. MyInfoWindowListener later sends that same list and the index to
 * ActvityShowlocationDetails.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.HaltDetail;
import com.torvirel.lylf.model.PublishPlaceDetails;
import com.torvirel.lylf.model.ShooLocationDetails;
import com.torvirel.lylf.model.ShootLocation;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ActvityShowLocation extends BaseActivity implements OnMapReadyCallback {
    /**
     * Map fragment from the layout; getMapAsync on it hands the GoogleMap to onMapReady later.
     */
    SupportMapFragment mMapView;
    double mapLat, mapLong;
    /**
     * Null until onMapReady runs, so any code that adds markers or moves the camera must run after
     * that callback.
     */
    private GoogleMap googleMap;
    /**
     * Holds only the most recently added marker, because each pass of the marker loop overwrites
     * it.
     */
    Marker mapMarker;
    @BindView(R.id.toolbarMapEnlarged)
    Toolbar toolbar;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.imgcoachmark)
    ImageView imgcoachmark;
    List<PublishPlaceDetails> publishTripPlacesList = new ArrayList<>();
    List<HaltDetail> haltDetail = new ArrayList<>();
    private List<String> arrayList = new ArrayList<String>();
    private List<List<HashMap<String, String>>> directionResult = new ArrayList<List<HashMap<String, String>>>();
    private List<LatLng> point = new ArrayList<LatLng>();
    @BindView(R.id.frameMapEnlargedContainer)
    FrameLayout frameMapEnlargedContainer;
    TextView txtPlaceNameOnInfoWindow;
    TextView txtPlaceAdressOnInfoWindow;
    ImageView imgInfoWindow;
    /**
     * Read from the "title" intent extra and shown uppercased in the toolbar.
     */
    String title;
    /**
     * Finishes this screen on the logout broadcast; registered in onCreate and released in
     * onDestroy.
     */
    BroadcastReceiver broadcastReceiver;
    /**
     * Replaced by the server list on a successful load; marker tags are indexes into this list, so
     * its order must stay fixed once markers exist.
     */
    ArrayList<ShooLocationDetails> locations = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_map_enlarged);
        AppController.getInstance().trackScreenView("Shoot Locations");
        ButterKnife.bind(this);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getExtras().getString("title");

        }


        // The fragment must be in activity_map_enlarged. getMapAsync returns at once and calls
        // onMapReady when the map is ready.
        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mMapView.getMapAsync(this);

        // Must run after ButterKnife.bind, which sets toolbar, and after title is read, because
        // setUPActioBar uppercases title.
        setUPActioBar();
        imgcoachmark.setVisibility(View.GONE);
        frameMapEnlargedContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        //to finish all acitivties on logout
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        // Paired with the unregisterReceiver call in onDestroy so the receiver does not outlive
        // the activity.
        registerReceiver(broadcastReceiver, filter);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Installs the bound toolbar as the action bar with a custom back icon. Calling
     * title.toUpperCase() means a "title" extra has to be supplied when this screen is launched.
     */
    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle(title.toUpperCase());

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an options menu with no items of its
        // own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow (android.R.id.home) is handled, and it acts as back. Every
        // item, handled or not, returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return true;
    }


    @Override
    public void onMapReady(GoogleMap map) {
        Log.i("android", "onMapReady");

        googleMap = map;
        // To enable user interaction
        UiSettings mapSettings;
        // Turns on scroll and zoom gestures, the zoom controls, the compass and the my-location
        // button for the user.
        mapSettings = googleMap.getUiSettings();
        mapSettings.setScrollGesturesEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
        mapSettings.setAllGesturesEnabled(true);
        mapSettings.setZoomGesturesEnabled(true);
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setCompassEnabled(true);

        // The fetch starts here, not in onCreate, because its callback needs googleMap to be set
        // already.
        getLocationData();

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }

        });

        // Tapping a marker's info window opens the details screen through MyInfoWindowListener.
        googleMap.setOnInfoWindowClickListener(new MyInfoWindowListener());
    }

    private void getLocationData() {

        // Sends the stored "userid" (empty string when unset) and the platform "android". enqueue
        // is asynchronous, and Retrofit on Android runs the callbacks on the main thread, where
        // map calls are allowed.
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        Call<ShootLocation> traildata = loginInterface.shootLocations(SharedPrefsManager.getString("userid", ""), "android");
        traildata.enqueue(new retrofit2.Callback<ShootLocation>() {
            @Override
            public void onResponse(Call<ShootLocation> call, Response<ShootLocation> response) {

                int strStatusCode = response.code();
                // Counts as success only if the response is 2xx, the body is non-null and the code
                // is exactly 200. Anything else goes to the error branch.
                if (response.isSuccessful() && response.body() != null && strStatusCode == 200) {

                    ShootLocation payload = response.body();
                    // A body whose responseCode is not "success" draws nothing and shows no
                    // message.
                    if (payload != null && payload.getResponseCode().equals("success")) {
                            locations = payload.getLocations();
                            for (int i = 0; i < locations.size(); i++) {
                                ShooLocationDetails shooLocationDetails = locations.get(i);
                                // latlng is expected as "lat,lng". For example "19.07,72.87" gives
                                // lat 19.07 and longitude 72.87. A string with no comma fails on
                                // latlong[1], and text that is not a number fails parsing. Both
                                // cases skip only this location.
                                String[] latlong = shooLocationDetails.getLatlng().split(",");
                                double lat = 0;
                                double longitude = 0;
                                try {
                                    lat = Double.valueOf(latlong[0]);
                                    longitude = Double.valueOf(latlong[1]);

                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.
                                        shootlocation);
                                try {
                                    // The title and snippet set here are what MyInfoWindowAdapter
                                    // later shows in the info window.
                                    mapMarker = googleMap.addMarker(new MarkerOptions().
                                            position(new LatLng(lat, longitude)).icon(icon).
                                            title(shooLocationDetails.getTitle()).
                                            snippet(shooLocationDetails.getDescription()));
                                    // The tag is the list index, even when earlier entries were
                                    // skipped. This lets the click listener find the entry without
                                    // comparing coordinates.
                                    mapMarker.setTag(i);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The camera always goes to this fixed coordinate at zoom 4, whatever
                            // the markers are. The move is instant and the zoom is animated.
                            CameraUpdate cameraPosition = CameraUpdateFactory.newLatLng(new LatLng(28.6139, 77.2029));
                            CameraUpdate zoom = CameraUpdateFactory.zoomTo(4);
                            googleMap.moveCamera(cameraPosition);
                            googleMap.animateCamera(zoom);
                            // The custom info window is set only after a successful load; before
                            // that the map uses its default.
                            googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
                        }
                } else {
                    // Non-success responses are parsed into an APIError, and a toast appears only
                    // when its message is non-empty. Parsing failures are caught and logged.
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message()))
                            Utilities.showToast(ActvityShowLocation.this, error.message());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ShootLocation> call, Throwable t) {
            }
        });

    }


    /**
     * getInfoWindow returns null, so the map keeps its default window frame and calls
     * getInfoContents for the inner view.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoContents(Marker marker) {

            // Getting view from the layout file layout_info_window_start_trip
            View view = LayoutInflater.from(ActvityShowLocation.this).inflate(R.layout.layout_info_window_start_trip, null);

            // A new view is inflated on every call, and these activity fields are pointed at its
            // children each time.
            txtPlaceNameOnInfoWindow = view.findViewById(R.id.txtPlaceNameOnInfoWindow);
            txtPlaceAdressOnInfoWindow=view.findViewById(R.id.txtPlaceAddressOnInfoWindow);
            imgInfoWindow=view.findViewById(R.id.imgInfoWindowIcon);
            // Makes the layout's icon visible in every info window.
            imgInfoWindow.setVisibility(View.VISIBLE);
            txtPlaceNameOnInfoWindow.setText(marker.getTitle());
            txtPlaceAdressOnInfoWindow.setText(marker.getSnippet());

            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }

    class MyInfoWindowListener implements GoogleMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // The marker is matched back to its list entry by its stored index, or otherwise by
            // comparing exact coordinates with the re-parsed latlng strings.
            LatLng latLng = marker.getPosition();
            // Stays 0 when no location matches, so an unmatched marker opens the first location.
            int pos=0;
            Object tag = marker.getTag();
            // find the location whose coordinates match the clicked marker
            for (int i = 0; tag == null && i < locations.size(); i++) {

                String[] latlong=locations.get(i).getLatlng().split(",");
                // Entries with an empty half are skipped. A match needs exactly equal doubles,
                // parsed the same way as when the marker was created.
                if(!TextUtils.isEmpty(latlong[0])&&!TextUtils.isEmpty(latlong[1])){
                double lat= Double.valueOf(latlong[0]);
                double longitude=Double.valueOf(latlong[1]);
                if (latLng.latitude == lat & latLng.longitude == longitude) {
                    pos = i;
                    break;

                }}
            }
            // Markers added in getLocationData carry an Integer tag, and that tag takes priority
            // over any coordinate match.
            if (tag instanceof Integer) {
                pos = (Integer) tag;
            }
            Intent iDetails = new Intent(ActvityShowLocation.this, ActvityShowlocationDetails.class);
            // Passes the whole list as parcelables, so ShooLocationDetails must be Parcelable. pos
            // tells the pager which page to open.
            iDetails.putParcelableArrayListExtra("shooLocationDetails",locations);
            iDetails.putExtra("pos", pos);
            startActivity(iDetails);
        }
    }

}
