/*
 * Shows a Google map under a fixed centre pin, together with a place-autocomplete field. A chosen
 * suggestion is geocoded and centres the map, while a finished drag or the my-location button
 * reverse-geocodes the camera target. Both paths write the current pick into selected and show its
 * text in txtLocation. savePlace accepts only a pick with coordinates and a non-empty description,
 * stores it in the TripDetails singleton by type, and finishes with RESULT_OK. Cancel and the up
 * button finish without setting a result.
 */
package com.torvirel.lylf.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torvirel.lylf.CustomMapFragment.TouchableWrapper;
import com.torvirel.lylf.GeoCoding.AddressFromLatLng;
import com.torvirel.lylf.GeoCoding.LatLngFromAddress;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.GooglePlaceAutocompleteAdapter;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.model.MapMarkerDetails;
import com.torvirel.lylf.model.TripDetails;
import com.torvirel.lylf.utility.Utilities;

/**
 * Picks a place by a typed suggestion or by dragging the map under the centre pin, and writes it
 * into TripDetails for the "type" extra: Start sets the source, Destination and WhereRUGoing the
 * destination, Via the waypoint at "viaPosition".
 */
public class ActivityPlacePicker extends BaseActivity implements OnMapReadyCallback, TouchableWrapper.OnTouchListener {
    @BindView(R.id.input_ac)
    AutoCompleteTextView input_ac;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_save_place)
    Button btn_save_place;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.img_marker)
    ImageView img_marker;
    @BindView(R.id.llLocation)
    LinearLayout llLocation;
    @BindView(R.id.txt_MapIcon_icon)
    TextView txt_MapIcon_icon;
    @BindView(R.id.rlMapIcon)
    RelativeLayout rlMapIcon;
    @BindView(R.id.txtLocation)
    TextView txtLocation;

    /**
     * Null until onMapReady; the location and drag paths check it before use.
     */
    GoogleMap googleMap;
    /**
     * The latest pick, replaced on each drag end or suggestion. A late address compares against it
     * by reference.
     */
    MapMarkerDetails selected;
    /**
     * Any value other than "Start" or "Via", null included, counts as a destination both in the
     * title and in savePlace.
     */
    String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_picker);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle("Start".equals(type) ? "START LOCATION" : "Via".equals(type) ? "VIA" : "DESTINATION");

        // The map's container goes into a wrapper that reports the end of a drag, when the camera
        // target under the pin is final.
        View mapContainer = findViewById(R.id.mapPickerContainer);
        FrameLayout frame = (FrameLayout) mapContainer.getParent();
        frame.removeView(mapContainer);
        TouchableWrapper wrapper = new TouchableWrapper(this);
        wrapper.setTouchListener(this);
        wrapper.addView(mapContainer);
        // Index 0 puts the wrapper beneath the frame's other children, so the pin and the buttons
        // are still drawn over the map.
        frame.addView(wrapper, 0);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapPickerContainer);
        // After a recreation the fragment manager can already hold the map fragment, so a new one
        // is added only when none is found.
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mapPickerContainer, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        txt_MapIcon_icon.setText(Utilities.setIconWithText(this, "\ue93d", "icomoon.ttf", "\ue93d", 1.6f, 0));
        final GooglePlaceAutocompleteAdapter adapter = new GooglePlaceAutocompleteAdapter(this);
        input_ac.setAdapter(adapter);
        input_ac.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String description = adapter.getItem(position).getDescription();
                // Passing false sets the text without filtering, so the suggestion list does not
                // reopen.
                input_ac.setText(description, false);
                Utilities.hideSoftKeyboard(input_ac);
                new LatLngFromAddress(ActivityPlacePicker.this, new LatLngFromAddress.AsyncResponse() {
                    @Override
                    public void processFinish(LatLng latLng) {
                        if (latLng == null) {
                            Utilities.showToast(ActivityPlacePicker.this, "Location not found");
                            return;
                        }
                        // A geocoded suggestion carries its own description, so it can be saved at
                        // once without reverse geocoding.
                        selected = new MapMarkerDetails(latLng, description);
                        txtLocation.setText(description);
                        // A camera move in code is not a touch release, so onRelease does not run
                        // and the typed description stays.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    }
                }).execute(description);
            }
        });
        rlMapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyLocation();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlace();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showMyLocation();
    }

    private void showMyLocation() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null && googleMap != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                            // The camera moved without a touch, so onRelease is called directly to
                            // pick and name the new centre.
                            onRelease();
                        }
                    }
                });
    }

    /**
     * Reverse-geocodes the camera target off the main thread; the pick is the target with that
     * address.
     */
    @Override
    public void onRelease() {
        if (googleMap == null)
            return;
        final LatLng target = googleMap.getCameraPosition().target;
        // The pick starts with an empty description, so savePlace rejects it until the address
        // arrives.
        final MapMarkerDetails pick = new MapMarkerDetails(target, "");
        selected = pick;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a plain thread because the lookup can block; the result is posted back
                // with runOnUiThread.
                String found = AddressFromLatLng.Get(target, ActivityPlacePicker.this).trim();
                // Without a geocoder answer the place is named by its coordinates.
                final String address = found.isEmpty() ? target.latitude + "," + target.longitude : found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pick.setDescription(address);
                        // Only the latest pick updates the label; if a newer drag or suggestion
                        // replaced selected meanwhile, this answer fills only its own object.
                        if (selected == pick)
                            txtLocation.setText(address);
                    }
                });
            }
        }).start();
    }

    private void savePlace() {
        // An empty description means the address lookup for this pick has not finished yet.
        if (selected == null || selected.getLatLng() == null || selected.getDescription().isEmpty()) {
            Utilities.showToast(this, "Please select a location");
            return;
        }
        if ("Start".equals(type))
            TripDetails.getInstance().setSource(selected);
        else if ("Via".equals(type))
            TripDetails.getInstance().updateWaypointAt(getIntent().getIntExtra("viaPosition", 0), selected);
        else
            TripDetails.getInstance().setDestination(selected);
        // Callers get isValid true with RESULT_OK only after a pick was written into TripDetails.
        setResult(RESULT_OK, new Intent().putExtra("isValid", true));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The touch and pinch callbacks do nothing; only onRelease drives picking from the map.
     */
    @Override
    public void onTouch() {
    }

    @Override
    public void onPinchZoomStart(ScaleGestureDetector detector) {
    }

    @Override
    public void onPinchZoom(ScaleGestureDetector detector) {
    }

    @Override
    public void onPinchZoomEnd(ScaleGestureDetector detector) {
    }
}
