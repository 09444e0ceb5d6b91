/*
 * Shows a published trip on a full-screen map: route lines, halt pins, source, destination and via
 * pins, and place markers with info windows. onCreate reads all trip data from the launching
 * intent into fields and requests the map asynchronously. onMapReady stores the GoogleMap, and
 * once the map has loaded it runs drawPolyline and then addHault; both need googleMap to be set.
 * On the first visit a coach-mark overlay hides the map and toolbar until it is touched. A logout
 * broadcast finishes the screen, and the receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.EditTripVia;
import com.torvirel.lylf.model.HaltDetail;
import com.torvirel.lylf.model.PublishPlaceDetails;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActvityMapPublishTripDetails extends BaseActivity implements OnMapReadyCallback {

    BroadcastReceiver broadcastReceiver;
    String destLatLng;
    @BindView(R.id.frameMapEnlargedContainer)
    FrameLayout frameMapEnlargedContainer;
    /**
     * Null until onMapReady; the drawing methods are reached only through the map-loaded callback
     * set there.
     */
    private GoogleMap googleMap;
    ImageView imgInfoWindow;
    @BindView(R.id.imgcoachmark)
    ImageView imgcoachmark;
    double latitudeDest;
    double latitudeSrc;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    double longitudeDest;
    double longitudeSrc;
    SupportMapFragment mMapView;
    /**
     * Scratch coordinates overwritten for each halt and place marker; they hold only the last
     * marker's position.
     */
    double mapLat;
    double mapLong;
    Marker mapMarker;
    /**
     * Encoded polyline string, turned into points with PolyUtil.decode in drawPolyline; null skips
     * that route.
     */
    String polyLineOption;
    String srcLatLng;
    String title;
    @BindView(R.id.toolbarMapEnlarged)
    Toolbar toolbar;
    TextView txtPlaceAdressOnInfoWindow;
    TextView txtPlaceNameOnInfoWindow;

    /**
     * Stays "" unless the intent carries the polyline_latlng extra.
     */
    String polyline_latlng = "";
    String srcForMarker = "" ;
    String destForMarker = "";

    Intent intent = null;
    ArrayList<EditTripVia> via = null;
    List<PublishPlaceDetails> publishTripPlacesList = new ArrayList<>();
    List<HaltDetail> haltDetail = new ArrayList<>();
    private List<String> arrayList = new ArrayList();
    private List<List<HashMap<String, String>>> directionResult = new ArrayList();
    private List<LatLng> point = new ArrayList();

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_map_enlarged);
        // Must follow setContentView, because binding looks the views up in the layout that is
        // already set.
        ButterKnife.bind(this);

        this.intent = getIntent();

        // A title extra is required: setUPActioBar calls toUpperCase on it.
        this.title = this.intent.getStringExtra("title");
        // Without these extras the lists become null; drawPolyline and addHault both check for
        // null.
        this.publishTripPlacesList = this.intent.getParcelableArrayListExtra("publishTripPlacesList");
        this.haltDetail = this.intent.getParcelableArrayListExtra("haltDetail");
        this.polyLineOption = this.intent.getStringExtra("polyLineOption");
        if (intent.hasExtra("polyline_latlng")) {
            this.polyline_latlng = this.intent.getStringExtra("polyline_latlng");
        }

        // A missing key yields 0.0, which would put that pin at latitude 0, longitude 0.
        this.latitudeSrc = this.intent.getExtras().getDouble("latitudeSrc");
        this.longitudeSrc = this.intent.getExtras().getDouble("longitudeSrc");
        this.latitudeDest = this.intent.getExtras().getDouble("latitudeDest");
        this.longitudeDest = this.intent.getExtras().getDouble("longitudeDest");

        this.srcForMarker = this.intent.getExtras().getString("srcForMarker");
        this.destForMarker = this.intent.getExtras().getString("destForMarker");

        // The TypeToken subclass keeps the generic list type for Gson; without a via extra
        // fromJson gets null and returns null, so via stays null.
        this.via = new Gson().fromJson(this.intent.getStringExtra("via"), new TypeToken<ArrayList<EditTripVia>>() {}.getType());
        this.mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // onMapReady is called back later; no map work can happen before then.
        this.mMapView.getMapAsync(this);
        // Needs the bound toolbar and the title read above.
        setUPActioBar();
        // The coach mark overlay is shown only the first time
        if (SharedPrefsManager.checkString("coachmark_map")) {
            this.imgcoachmark.setVisibility(View.GONE);
            this.frameMapEnlargedContainer.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            this.imgcoachmark.setVisibility(View.VISIBLE);
            this.frameMapEnlargedContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            SharedPrefsManager.putString("coachmark_map", "coachmark_map");
            // Returning false leaves the touch unconsumed; the overlay's own visibility is not
            // changed here.
            this.imgcoachmark.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    ActvityMapPublishTripDetails.this.frameMapEnlargedContainer.setVisibility(View.VISIBLE);
                    ActvityMapPublishTripDetails.this.toolbar.setVisibility(View.VISIBLE);
                    return false;
                }
            });
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Any broadcast with the logout action closes this screen.
        this.broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                ActvityMapPublishTripDetails.this.finish();
            }
        };
        registerReceiver(this.broadcastReceiver, intentFilter);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(this.broadcastReceiver);
    }

    private void setUPActioBar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle(this.title.toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    /**
     * Runs in three stages: halt pins, the encoded route with the camera fitted to it, then a
     * plain "lat,lng" route in red. Each stage is skipped when its data is null.
     */
    private void drawPolyline() {
        try {
            // The null check is part of the loop test, so a null haltDetail simply adds no pins.
            for (int j = 0; this.haltDetail != null && j < this.haltDetail.size(); j++) {
                HaltDetail haltDetail = this.haltDetail.get(j);
                // A bad coordinate throws NumberFormatException, caught outside the loop: the
                // remaining halts are skipped, but the routes below are still drawn.
                this.mapLat = Double.valueOf(haltDetail.getLat()).doubleValue();
                this.mapLong = Double.valueOf(haltDetail.getLng()).doubleValue();
                String placeName = "";
                if (!TextUtils.isEmpty(haltDetail.getHaltName())) {
                    placeName = haltDetail.getHaltName();
                }
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.halt_pin);
                this.mapMarker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(this.mapLat, this.mapLong)).icon(icon).title(placeName));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (this.polyLineOption != null) {
                List<LatLng> decodedPath = PolyUtil.decode(this.polyLineOption);
                PolylineOptions options = new PolylineOptions().addAll(decodedPath);
                options.width(getResources().getInteger(R.integer.polyLineWidth));
                options.color(getResources().getColor(R.color.polylinecolor));
                // The decoded points also feed the bounds. If the path is empty, build() throws,
                // the outer catch takes it, and the red route below is not drawn.
                this.point = options.getPoints();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : this.point) {
                    builder.include(latLng);
                }
                this.googleMap.addPolyline(options);
                // Padding of 40 around the fitted bounds; newLatLngBounds needs the map laid out,
                // which is why drawing waits for onMapLoaded.
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));
            }

            // Points are given as "lat,lng" pairs separated by "|"
            if( polyline_latlng != null ) {
                ArrayList<LatLng> polyPoints = new ArrayList<>();
                PolylineOptions polyLineOptions = new PolylineOptions();
                // The pipe is escaped because split takes a regex. For example
                // "12.9,77.5|13.0,77.6" gives two points. An empty string gives one empty part
                // with one field, which is skipped, so the polyline has no points.
                String[] split = polyline_latlng.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    String[] arr = split[i].split(",");
                    // The per-pair try drops only the malformed pair and keeps parsing the rest.
                    try {
                        if (arr.length > 1 && !TextUtils.isEmpty(arr[0])) {
                            polyPoints.add(new LatLng(Double.valueOf(arr[0]).doubleValue(), Double.valueOf(arr[1]).doubleValue()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                polyLineOptions.addAll(polyPoints);
                polyLineOptions.width(getResources().getInteger(R.integer.polyLineWidth)).color(Color.RED);
                googleMap.addPolyline(polyLineOptions);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Adds source and destination pins, then one pin per via entry, then one marker per published
     * place, with an icon chosen by its marker and place type.
     */
    private void addHault() {
        MarkerOptions src_option = new MarkerOptions();
        src_option.position(new LatLng(latitudeSrc, longitudeSrc)).title(srcForMarker);
        src_option.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin));
        googleMap.addMarker(src_option);

        MarkerOptions dest_option = new MarkerOptions();
        dest_option.position(new LatLng(latitudeDest, longitudeDest)).title(destForMarker);
        dest_option.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin));
        googleMap.addMarker(dest_option);

        MarkerOptions[] via_marker_option = new MarkerOptions[via != null ? via.size() : 0];
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (via != null) {
            for (int i = 0; i < via.size(); i++) {
                String str = via.get(i).getLatlong();
                // Each via latlong must be "lat,lng"; there is no try around this loop, so a
                // malformed entry throws out of addHault and the published places are not added.
                String latLong[] = str.split(",");
                via_marker_option[i] = new MarkerOptions().position(new LatLng(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1]))).title(via.get(i).getPlace());
                via_marker_option[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin));
                googleMap.addMarker(via_marker_option[i]);
                builder.include(via_marker_option[i].getPosition());
            }
        }

        if (this.publishTripPlacesList != null) {
            // One try covers the whole loop, so the first failing place ends marker creation for
            // all later places.
            try {
                for (int i2 = 0; i2 < this.publishTripPlacesList.size(); i2++) {
                    PublishPlaceDetails publishPlaceDetails = this.publishTripPlacesList.get(i2);
                    String[] latlong = publishPlaceDetails.getPlaceLatLong().split(",");
                    this.mapLat = Double.valueOf(latlong[0]).doubleValue();
                    this.mapLong = Double.valueOf(latlong[1]).doubleValue();
                    String placeName = "";
                    String placePhoto = "";
                    if (!TextUtils.isEmpty(publishPlaceDetails.getPlaceName())) {
                        placeName = publishPlaceDetails.getPlaceName();
                    }
                    if (!TextUtils.isEmpty(publishPlaceDetails.getPlacePhoto())) {
                        placePhoto = publishPlaceDetails.getPlacePhoto();
                    }
                    String placeType = publishPlaceDetails.getPlaceType();
                    String markerType = publishPlaceDetails.getMarkerType();

                    BitmapDescriptor icon = Utilities.getAllMarker(placeType);
                    // "save_data" and "user_data", matched ignoring case, pick an icon family; any
                    // other value uses getAllMarker. A null markerType throws and is caught below.
                    if (markerType.equalsIgnoreCase("save_data")) {
                        icon = Utilities.getSaveType(placeType);
                    } else if (markerType.equalsIgnoreCase("user_data")) {
                        icon = Utilities.getUserType(placeType);
                    } else {
                        icon = Utilities.getAllMarker(placeType);
                    }


                    // The snippet carries the photo string, which MyInfoWindowAdapter shows as the
                    // second text line.
                    this.mapMarker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(this.mapLat, this.mapLong)).icon(icon).title(placeName).snippet(placePhoto));
                    // Set again for every place, and only when at least one place exists; each
                    // call replaces the previous adapter.
                    this.googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    public void onMapReady(GoogleMap googleMap) {
        Log.i("android", "onMapReady");
        this.googleMap = googleMap;
        UiSettings mapSettings = this.googleMap.getUiSettings();
        mapSettings.setScrollGesturesEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
        mapSettings.setAllGesturesEnabled(true);
        mapSettings.setZoomGesturesEnabled(true);
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setCompassEnabled(true);
        // Drawing waits until the map has fully loaded. drawPolyline runs before addHault, so
        // route failures are contained before the markers are added.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            public void onMapLoaded() {
                ActvityMapPublishTripDetails.this.drawPolyline();
                addHault();
            }
        });
    }

    /**
     * Every item is reported as handled, but only the home arrow acts, by going back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Returns true without inflating anything, so the menu stays empty.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        MyInfoWindowAdapter() {
        }

        @Nullable
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default window frame and fills it with getInfoContents.
            return null;
        }

        public View getInfoContents(Marker marker) {
            // A new view is inflated for each marker shown, and the activity's info-window fields
            // are overwritten each time.
            View view = LayoutInflater.from(ActvityMapPublishTripDetails.this).inflate(R.layout.layout_info_window_start_trip, null);
            ActvityMapPublishTripDetails.this.txtPlaceNameOnInfoWindow = (TextView) view.findViewById(R.id.txtPlaceNameOnInfoWindow);
            ActvityMapPublishTripDetails.this.txtPlaceAdressOnInfoWindow = (TextView) view.findViewById(R.id.txtPlaceAddressOnInfoWindow);
            ActvityMapPublishTripDetails.this.imgInfoWindow = (ImageView) view.findViewById(R.id.imgInfoWindowIcon);
            // The icon is hidden, so only the marker's title and snippet appear.
            ActvityMapPublishTripDetails.this.imgInfoWindow.setVisibility(View.GONE);
            ActvityMapPublishTripDetails.this.txtPlaceNameOnInfoWindow.setText(marker.getTitle());
            ActvityMapPublishTripDetails.this.txtPlaceAdressOnInfoWindow.setText(marker.getSnippet());
            return view;
        }
    }
}
