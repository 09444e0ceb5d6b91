/*
 * Shows places of a chosen category on a map and in a sliding list with distance headers, either
 * around one source point or along a route to a destination. Once the map is ready, the route is
 * drawn from a supplied encoded polyline or fetched from the directions service, and getPlaces
 * queries the places service. Each good response runs PlacesTask, which adds markers, sorts the
 * batch by distance, appends it as a list section and, using counter, queries the next point in
 * arrayList. Fragment fields carry state between these asynchronous steps, and tapping a category
 * icon resets them. Marker, info-window and list clicks convert between map positions and
 * section/row indices, and addPlaces posts a chosen place to the current trip.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.GeoCoding.AddressFromLatLng;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityAddData;
import com.torvirel.lylf.activity.ActivityPlaceDetails;
import com.torvirel.lylf.adapter.PlaceListAdapter;
import com.torvirel.lylf.adapter.PlacesAdapter;
import com.torvirel.lylf.adapter.StartTripPlaceListAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.ClickListener;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.LockablePinnedHeaderListView;
import com.torvirel.lylf.helper.RecyclerTouchListener;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.helper.SlidingUpPanelLayout;
import com.torvirel.lylf.model.AddPlaces;
import com.torvirel.lylf.model.EditTripVia;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.model.Places;
import com.torvirel.lylf.model.Places_icons;
import com.torvirel.lylf.model.Placesheader;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * The panel-slide callbacks switch the list between scrollable and fixed. The Play services
 * callbacks connect a location client whose last known position orders the route points in
 * loadData; onLocationChanged, onConnectionSuspended and onConnectionFailed have empty bodies.
 */
public class FrgAddPlace extends Fragment implements SlidingUpPanelLayout.PanelSlideListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Handles one places response that getPlaces has already found to carry a success code.
     * doInBackground copies the result lists into fragment fields and grows totalDistance.
     * onPostExecute then runs on the UI thread: it draws markers, adds a list section and starts
     * the next query along the route.
     */
    public class PlacesTask extends AsyncTask<Void, Void, String> {
        public PlacesTask(Response response) {
            super();
            this.response = response;
        }

        Response response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {


            // The response arrives as a raw Response from the untyped Callback in getPlaces, so
            // its body is cast back to Places here.
            Places places = (Places) response.body();


            if (places.getResponseCode().equalsIgnoreCase("success")) {
                placeList = places.getPlaces();
                savePlaceList = places.getUserplaces();

                // Adds the leg from the previous query point (old_lat, old_lng) to this one and
                // truncates the sum to int. The first query passes the source as both points, so
                // the first batch starts at 0. For example, legs of 12.7 and then 8.6 give 12,
                // then (int)(12 + 8.6) = 20.
                totalDistance = (int) (totalDistance + Utilities.getDistance(old_lat, old_lng, lat, lng));

                Log.i("test", "placeList size is " + placeList.size() + " savePlaceList " + savePlaceList.size());
                Log.i("test", "selected type  size is " + type);
                loading = true;
                Log.i("test", "Add marker placelist " + placeList.size());
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressWheel.setVisibility(View.GONE);
            // Builds the section header from the running distance and the geocoded address, e.g.
            // totalDistance 20, sub-locality "North" and locality "Town" give "20 Km, North Town".
            // With no address, or with neither part set, the header is just "20 Km,".
            String address_str = totalDistance + " Km";
            address_str = address_str + ",";
            if (address != null) {
                if (address.getLocality() != null && address.getSubLocality() != null) {
                    address_str = address_str + " " + address.getSubLocality() + " " + address.getLocality();
                } else if (address.getLocality() != null) {
                    address_str = address_str + " " + address.getLocality();
                } else if (address.getSubLocality() != null) {
                    address_str = address_str + " " + address.getSubLocality();
                }
            }

            iconRecyclerView.setVisibility(View.VISIBLE);
            if (counter == arrayList.size() - 1) {
                progressWheel.setVisibility(View.GONE);
            }


            // Each backend place's "lat,lng" string is split on the comma. An entry with an empty
            // part is skipped, and a part that fails to parse leaves that coordinate at 0.0. The
            // distance from the source is stored on the Place so the sort below can order by it.
            for (int i = 0; i < placeList.size(); i++) {
                Place spot = placeList.get(i);
                String strLatLan = spot.getPlaceLatLong();
                String[] latlangarr = strLatLan.split(",");
                if (TextUtils.isEmpty(latlangarr[0]) || TextUtils.isEmpty(latlangarr[1])) {
                    continue;
                }
                double lat = 0.0;
                double lng = 0.0;
                try {
                    lat = Double.valueOf(latlangarr[0]);
                    lng = Double.valueOf(latlangarr[1]);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                double distance = 0.0;
                try {
                    distance = Utilities.getDist(lat, lng, latitudeSrc, longitudeSrc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spot.setDistance(distance);


                String title = "";
                if (!TextUtils.isEmpty(spot.getPlaceName())) {
                    title = spot.getPlaceName();
                }
                String address = "";
                if (!TextUtils.isEmpty(spot.getPlaceVicinity())) {
                    address = spot.getPlaceVicinity();
                }
                eventMarkerMap.put(mapMarker, i);
                BitmapDescriptor markerColor;
                // A place whose local id appears in stringAllPlaceList, taken from the fragment
                // arguments, gets the saved-type marker and the tag save_data. Every other backend
                // place gets the tag google_data. The list click handler reads this tag back to
                // pick the same marker style.
                if (stringAllPlaceList.contains(spot.getLocalId())) {
                    markerColor = Utilities.getSaveType(type);
                    spot.setMarkerType("save_data");
                } else {
                    markerColor = Utilities.getAllMarker(type);
                    spot.setMarkerType("google_data");
                }

                mapMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(markerColor).title(title).snippet(address));
            }

            // User places are handled like the backend places, but every one gets the user-type
            // marker and the tag user_data. In this loop the parsed coordinates go into the
            // fragment's lat and lng fields rather than into locals.
            for (int i = 0; i < savePlaceList.size(); i++) {
                Place spot = savePlaceList.get(i);
                String strLatLan = spot.getPlaceLatLong();
                String[] latlangarr = strLatLan.split(",");
                if (TextUtils.isEmpty(latlangarr[0]) || TextUtils.isEmpty(latlangarr[1])) {
                    continue;
                }
                try {
                    lat = Double.valueOf(latlangarr[0]);
                    lng = Double.valueOf(latlangarr[1]);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }


                double distance = 0.0;
                try {
                    distance = Utilities.getDist(lat, lng, latitudeSrc, longitudeSrc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spot.setDistance(distance);
                String title = "";
                if (!TextUtils.isEmpty(spot.getPlaceName())) {
                    title = spot.getPlaceName();
                }
                String address = "";
                if (!TextUtils.isEmpty(spot.getPlaceVicinity())) {
                    address = spot.getPlaceVicinity();
                }

                eventMarkerMap.put(mapMarker, i);
                BitmapDescriptor markerColor = Utilities.getUserType(type);
                spot.setMarkerType("user_data");
                markerColor = Utilities.getUserType(type);
                spot.setMarkerType("user_data");
                mapMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(markerColor).title(title).snippet(address));

            }

            // User places join the backend batch, so the distance sort that follows mixes both
            // kinds into one nearest-first order.
            placeList.addAll(savePlaceList);


            // Nearest places first
            Collections.sort(placeList, new Comparator<Place>() {
                public int compare(Place o1, Place o2) {
                    if (o2.getDistance() > o1.getDistance()) {
                        return -1;
                    }
                    if (o2.getDistance() < o1.getDistance()) {
                        return 1;
                    }
                    return 0;
                }
            });

            // placeListComman accumulates every shown place across batches. The list-click,
            // marker-click and info-window handlers index into it, converting between its flat
            // positions and the adapter's sections.
            placeListComman.addAll(placeList);

            // The empty-result toast appears only when nothing has been collected and counter
            // equals arrayList.size(). In nearby mode the route list is empty, so a first response
            // with no places meets this as 0 == 0. In route mode the toast waits until the last
            // route point has been queried.
            if (placeListComman.size() == 0 && counter == arrayList.size()) {

                if (type.equalsIgnoreCase("toilet")) {
                    Utilities.showToast(getActivity(), "No User added Toilets found. Most hotels have toilet.");
                } else {
                    Utilities.showToast(getActivity(), "No " + Utilities.capitalize(type.replace("_", " ")) + " found");
                }
            } else {

                if (placeList.size() > 0) {
                    if (mHashList.containsKey(address_str)) {
                        // A batch with the same header as an earlier one joins that section.
                        mHashList.get(address_str).addAll(placeList);
                        mHashList1.put(address_str, mHashList.get(address_str).size());
                    } else {
                        mHashList1.put(address_str, placeList.size());
                        mHashList.put(address_str, placeList);
                        mArrKeyList.add(address_str);
                    }
                }
                // A fresh query (isDeleted) or a list with no adapter yet gets a new
                // PlaceListAdapter. Otherwise the existing adapter already holds the same
                // mHashList, mArrKeyList and mHashList1 objects that were just changed, so
                // notifying it is enough.
                if (isDeleted) {
                    placeListAdapter = new PlaceListAdapter(getActivity(), mHashList, mArrKeyList, mHashList1, type, String.valueOf(latitudeSrc + "," + longitudeSrc), isNearBy);
                    pinnedHeaderListView.setAdapter(placeListAdapter);
                } else if (pinnedHeaderListView.getAdapter() == null) {
                    placeListAdapter = new PlaceListAdapter(getActivity(), mHashList, mArrKeyList, mHashList1, type, String.valueOf(latitudeSrc + "," + longitudeSrc), isNearBy);
                    pinnedHeaderListView.setAdapter(placeListAdapter);
                } else {
                    placeListAdapter.notifyDataSetChanged();
                }
            }
            commanList.clear();
            Log.i("test", "arrayList size is " + arrayList.size() + " " + counter);


            // Walks the route one point per response. For arrayList [A, B, C], the first response
            // queries A with the source as the previous point, then B from A, then C from B,
            // leaving counter at 3. The next response finds arrayList.size() not greater than
            // counter and only collapses the panel. The two types named in the first test stop
            // after the first batch.
            if (type.equalsIgnoreCase("mahindra_centre") || type.equalsIgnoreCase("club_mahindra")) {
                mSlidingUpPanelLayout.collapsePane();
                expandMap();
            } else if (arrayList.size() > counter) {
                if (counter == 0) {
                    mSlidingUpPanelLayout.collapsePane();
                    expandMap();
                    getPlaces(arrayList.get(counter), String.valueOf(latitudeSrc) + "," + String.valueOf(longitudeSrc), selectedType, false);
                } else {
                    getPlaces(arrayList.get(counter), arrayList.get(counter - 1), selectedType, false);
                }
                counter++;
            } else {
                mSlidingUpPanelLayout.collapsePane();
                expandMap();
            }
        }
    }

    /**
     * Rebuilt and connected on every onResume by createLocationRequest, and disconnected again in
     * onPause.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new client and request are created on each resume because onPause disconnects the old
        // client.
        createLocationRequest();
        mMapView.onResume();
    }

    /**
     * Returns without asking for anything when neither fine nor coarse location permission is
     * granted; no permission prompt is made here. Any other failure is caught and printed.
     */
    protected void startLocationUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
        mMapView.onPause();
    }


    protected void stopLocationUpdates() {
        // Removing updates needs a connected client, so it is guarded; disconnect runs either way.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
    }

    private void createLocationRequest() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // The intervals are in milliseconds. connect() returns before the connection is made, so
        // the isConnected check just below is normally false, and onConnected does the real work
        // once the client connects.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(10).setFastestInterval(10);
        mGoogleApiClient.connect();
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The bundle supplies the source, an optional
        // destination, waypoints, place id lists and, optionally, a precomputed route with its
        // query points.
        view = inflater.inflate(R.layout.frg_places, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            latitudeSrc = bundle.getDouble("latitudeSrc");
            longitudeSrc = bundle.getDouble("longitudeSrc");
            strWaypoints = bundle.getString("strWaypoints");
            latitudeDest = bundle.getDouble("latitudeDest");
            longitudeDest = bundle.getDouble("longitudeDest");
            userPlaceList = bundle.getStringArrayList("userPlaceList");
            stringAllPlaceList = bundle.getStringArrayList("stringAllPlaceList");
            // A supplied route arrives as an encoded polyline together with saveArrayList, the
            // "lat,lng" points that PlacesTask queries one after another. Without this key,
            // onMapReady downloads the route instead.
            if (bundle.containsKey("polyLineOption")) {
                polyLineOption = bundle.getString("polyLineOption");
                arrayList = bundle.getStringArrayList("saveArrayList");
                Log.i("test", "polyLineOption " + polyLineOption + " " + arrayList.toString());
            }
            if (bundle.containsKey("soureAddress")) {
                soureAddress = bundle.getString("soureAddress");
            }
            if (bundle.containsKey("via")) {
                via = bundle.getParcelableArrayList("via");
            }
            if (bundle.containsKey("destinationAddress")) {
                destinationAddress = bundle.getString("destinationAddress");
            }
        }
        builder = new LatLngBounds.Builder();
        // The map is set up before initUi, but getMapAsync delivers onMapReady later. By then
        // initUi has found the progress wheel and list that getPlaces uses.
        OpenMapView(savedInstanceState);
        initUi();


        // Both destination coordinates nonzero means route mode, with isNearBy false. A
        // destination with either coordinate exactly 0.0 means nearby mode around the source.
        // isNearBy is passed on to PlaceListAdapter and to the details screen.
        if (latitudeDest != 0.0 && longitudeDest != 0.0) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Add Places".toUpperCase());
            isNearBy = false;
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Nearby Places".toUpperCase());
            isNearBy = true;
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        mainAct = this;
        return view;
    }

    /**
     * Returns the fragment whose view was created most recently, or null if no view has been
     * created yet. The static field keeps holding that fragment after its view is destroyed.
     */
    public static FrgAddPlace getInstance() {
        return mainAct;
    }

    private static FrgAddPlace mainAct = null;
    /**
     * Route query points as "lat,lng" strings. loadData reorders them by distance from the device,
     * and counter walks through them in PlacesTask.
     */
    private List<String> arrayList = new ArrayList<>();

    /**
     * Finds the views, builds the category strip from addData, sets up the sliding panel, and
     * wires the list, map and icon click handlers. The list adapter itself is only created once
     * the first results arrive.
     */
    private void initUi() {
        iconRecyclerView = (RecyclerView) view.findViewById(R.id.horizonatlRecylcerView);

        iconRecyclerView.setVisibility(View.GONE);

        mWhiteSpaceView = view.findViewById(R.id.whiteSpaceView);
        mTransparentView = view.findViewById(R.id.transparentView);

        mSlidingUpPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.slidingLayout);
        addData();

        mArrKeyList = new ArrayList<String>();
        pinnedHeaderListView = (LockablePinnedHeaderListView) view.findViewById(R.id.pinnedHeaderListView);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
        //Begin Horizontal Recycler View
        mAdapter = new PlacesAdapter(getActivity(), placeListIcon);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        iconRecyclerView.setLayoutManager(layoutManager);
        iconRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iconRecyclerView.setAdapter(mAdapter);
        Log.i("test", "placeListIcon " + placeListIcon.size());

        listLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Marks the first icon as selected. This matches the default selectedType, restaurant,
        // which addData puts at index 0.
        PlacesAdapter.selected_item = 0;
        mSlidingUpPanelLayout.setAnchorPoint(0.5f);
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        int panelHeight = getResources().getDimensionPixelSize(R.dimen.map_height);
        mSlidingUpPanelLayout.setPanelHeight(panelHeight);
        mSlidingUpPanelLayout.setScrollableView(pinnedHeaderListView, 0);
        mSlidingUpPanelLayout.setPanelSlideListener(this);
        mSlidingUpPanelLayout.collapsePane();
        // Runs once after the first layout pass: the listener removes itself and then reports a
        // zero drag, so the panel lays out its starting position.
        mSlidingUpPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSlidingUpPanelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSlidingUpPanelLayout.onPanelDragged(0);
            }
        });


        pinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // loading is set back to true by PlacesTask and cleared here once the list is
                // scrolled to within one row of its end.
                if (loading) {
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 1) {
                        loading = false;
                    }
                }
            }

        });


        pinnedHeaderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
                Log.i("test", "pos is " + section + " ");
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int selctionSection, final int selctionPosition, long id) {
                Log.i("test", "pos is " + selctionSection + " " + selctionPosition);

                mSlidingUpPanelLayout.collapsePane();

                Log.i("test", "placelist size is   " + placeListComman.size());
                // Converts the tapped section and row into an index in placeListComman by adding
                // up the row counts of the earlier sections. For example, with sections of 3 and 5
                // rows, a tap on section 1, row 2 gives 3 + 2 = 5.
                int counts = 0;
                if (selctionSection > 0) {
                    for (int j = 0; j < selctionSection; j++) {
                        counts += placeListAdapter.getCountForSection(j);
                    }
                    counts += selctionPosition;
                } else {
                    counts = selctionPosition;
                }
                Log.i("test", "count size is   " + counts);
                try {
                    // Centres the map on the tapped place and zooms to 15. It then adds a marker
                    // styled from the stored marker type and opens its info window. A coordinate
                    // that fails to parse skips the camera and marker, but the highlight below
                    // still updates.
                    Place spot = placeListComman.get(counts);
                    String strLatLan = spot.getPlaceLatLong();
                    String[] latlangarr = strLatLan.split(",");
                    lat = Double.parseDouble(latlangarr[0]);
                    lng = Double.parseDouble(latlangarr[1]);

                    CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
                    googleMap.moveCamera(center);
                    googleMap.animateCamera(zoom);
                    BitmapDescriptor markerColor;
                    String markerType = spot.getMarkerType();
                    BitmapDescriptor allMarkerColor;
                    allMarkerColor = Utilities.getAllMarker(type);
                    if (markerType.equalsIgnoreCase("save_data")) {
                        markerColor = Utilities.getSaveType(selectedType);
                    } else if (markerType.equalsIgnoreCase("user_data")) {
                        markerColor = Utilities.getUserType(selectedType);
                    } else {
                        markerColor = Utilities.getAllMarker(selectedType);
                    }
                    Log.d("ttt","onItemClick: lat="+lat+" lon="+lng);
                    Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(spot.getPlaceName()).icon(markerColor).snippet(spot.getPlaceVicinity()));
                    marker.showInfoWindow();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // PlaceListAdapter reads its highlighted row from these static fields, so they are
                // set before the redraw is requested.
                PlaceListAdapter.selctionPosition = selctionPosition;
                PlaceListAdapter.selctionSection = selctionSection;
                placeListAdapter.notifyDataSetChanged();
            }
        });
        final String latlong = String.valueOf(latitudeSrc + "," + longitudeSrc);
        iconRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), iconRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // Tapping the icon that is already selected does nothing. Any other icon
                    // clears the map, including the route, and redraws the route when a
                    // destination is set.
                    if (PlacesAdapter.selected_item != position) {
                        googleMap.clear();
                        if (latitudeDest != 0f && longitudeDest != 0f) {
                            drawPolyline();
                        }
                        counter = 0;
                        // Bumping requestGeneration makes onResponse in getPlaces drop replies to
                        // queries made before this tap.
                        requestGeneration++;
                        selectedType = placeListIcon.get(position).getIconName();
                        PlacesAdapter.selected_item = position;
                        iconRecyclerView.getAdapter().notifyDataSetChanged();
                        placeList.clear();
                        if (placeListAdapter != null) {
                            placeListAdapter.notifyDataSetChanged();
                        }
                        totalDistance = 0;
                        // Traffic runs no places query. It turns on the map's traffic layer,
                        // empties the list data and detaches the adapter.
                        if (selectedType.equalsIgnoreCase("traffic")) {
                            Log.i("test", "in if ");
                            googleMap.setTrafficEnabled(true);
                            try {
                                placeList.clear();
                                mHashList.clear();
                                mHashList1.clear();
                                mArrKeyList.clear();
                                pinnedHeaderListView.setAdapter(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        } else {
                            // Any other category restarts at the source with isDeleted true, which
                            // clears all list state. With counter reset to 0, the first response
                            // walks arrayList again from its start.
                            getPlaces(latlong, String.valueOf(latitudeSrc + "," + longitudeSrc), selectedType, true);
                            googleMap.setTrafficEnabled(false);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The icon strip stays invisible until PlacesTask makes it visible after the first batch.
        iconRecyclerView.setVisibility(View.INVISIBLE);
    }

    private PlaceListAdapter placeListAdapter;
    /**
     * Stores its arguments in fields that PlacesTask reads later: type for marker styles and
     * messages, isDeleted for adapter replacement, and old_lat/old_lng for totalDistance.
     * PlacesTask therefore sees the values of the most recent call. An empty lat_long hides the
     * progress wheel and returns before anything is cleared.
     */
    private void getPlaces(String lat_long, String old_latlng, final String type, boolean isDeleted) {
        Log.i("test", "getPlaces " + lat_long + " type is  " + type);
        this.lat_long = lat_long;
        this.old_latlng = old_latlng;
        this.type = type;
        this.isDeleted = isDeleted;
        progressWheel.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(lat_long)) {
            progressWheel.setVisibility(View.GONE);
            return;
        }

        // A fresh query empties the flat list, the section maps and the header order, and detaches
        // the adapter. This keeps stale rows from mixing with the new category.
        if (isDeleted) {
            placeList.clear();
            placeList.removeAll(placeList);
            placeListComman.clear();
            mHashList.clear();
            mHashList1.clear();
            mArrKeyList.clear();
            if (placeListAdapter != null){
                placeListAdapter.notifyDataSetChanged();
            }
            pinnedHeaderListView.setAdapter(null);

            mSlidingUpPanelLayout.collapsePane();
            expandMap();
        }
        LoginInterface service = null;
        LatLng latLng = null;
        try {
            String latlangarr[] = lat_long.split(",");
            // A string with no comma cannot give a point, so the query is abandoned and the
            // progress wheel is hidden.
            if (latlangarr.length <= 1) {
                progressWheel.setVisibility(View.GONE);
                return;
            }
            Log.i("test", "web service  is " + lat_long + " type is  " + type);
            lat = Double.valueOf(latlangarr[0]);
            lng = Double.valueOf(latlangarr[1]);
            String prelocation[] = old_latlng.split(",");
            old_lat = Double.valueOf(prelocation[0]);
            old_lng = Double.valueOf(prelocation[1]);
            service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            latLng = new LatLng(lat, lng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Call<Places> places = service.getPlaces(lat_long, type);
        // Captures the generation at call time. A reply is ignored if an icon tap has bumped
        // requestGeneration since.
        final int generation = requestGeneration;
        if (!type.equalsIgnoreCase("traffic")) {
            places.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    if (response.body() == null) {
                        progressWheel.setVisibility(View.GONE);
                        return;
                    }
                    Log.i("test", "response size is  " + arrayList.size() + " at " + counter + " " + response.body().toString());
                    if (((Places) response.body()).getResponseCode().equalsIgnoreCase("success")) {
                        new PlacesTask(response).execute();
                    } else {
                        progressWheel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    progressWheel.setVisibility(View.GONE);

                }
            });
        } else {
            progressWheel.setVisibility(View.GONE);
        }
        // Reverse-geocodes the queried point. PlacesTask.onPostExecute reads the resulting address
        // to build the section header.
        address = AddressFromLatLng.getAddress(latLng, getActivity());
        // Replaced on every query. It finds the tapped marker in placeListComman by exact
        // coordinate equality, then converts that flat index into a section and row for the list
        // highlight. Returning false keeps the map's default handling of a marker tap, which
        // centres the map and opens the info window.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng latLng1 = marker.getPosition();
                PlaceListAdapter.selctionPosition = -1;
                PlaceListAdapter.selctionSection = -1;

                int pos = -1;
                for (int i = 0; i < placeListComman.size(); i++) {
                    String strLatLan = placeListComman.get(i).getPlaceLatLong();
                    String[] latlangarr = strLatLan.split(",");

                    double spotlat = Double.valueOf(latlangarr[0]);
                    double spotlng = Double.valueOf(latlangarr[1]);
                    if (latLng1.latitude == spotlat & latLng1.longitude == spotlng) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    // Map the flat list index onto a section and a position inside that section
                    int selction = 0, poucount = 0;
                    for (int i = 0; i < placeListAdapter.getSectionCount(); i++) {
                        poucount += placeListAdapter.getCountForSection(i);
                        Log.i("test", "sectionCount " + poucount + " pos is " + pos);
                        if (poucount > pos) {
                            selction = i;
                            // Continuing the example of sections with 3 and 5 rows, flat index 5
                            // stops at section 1 with a running count of 8, giving row 5 - (8 - 5)
                            // = 2. The list selection is pos + i = 6 because each earlier section
                            // adds one header row.
                            poucount = pos - (poucount - placeListAdapter.getCountForSection(i));
                            pinnedHeaderListView.setSelection(pos + i);
                            break;
                        }
                    }
                    Log.i("test", "selection is  " + selction + " " + poucount + " ");
                    PlaceListAdapter.selctionPosition = poucount;
                    PlaceListAdapter.selctionSection = selction;
                    placeListAdapter.notifyDataSetChanged();
                }


                return false;
            }
        });
    }


    /**
     * Fills the category strip. Each name is the type string sent to the places query and compared
     * in PlacesTask. The order of the entries fixes the position numbers that
     * PlacesAdapter.selected_item refers to.
     */
    private void addData() {
        Places_icons obj = new Places_icons();
        obj.setIconValue("\ue821");
        obj.setIconName("restaurant");
        placeListIcon.add(obj);

        obj = new Places_icons();
        obj.setIconValue("\ue81e");
        obj.setIconName("cafe");
        placeListIcon.add(obj);


        obj = new Places_icons();
        obj.setIconValue("\ue97d");
        obj.setIconName("club_mahindra");
        placeListIcon.add(obj);


        obj = new Places_icons();
        obj.setIconValue("\ue948");
        obj.setIconName("mahindra_centre");
        placeListIcon.add(obj);

        obj = new Places_icons();
        obj.setIconValue("\ue906");
        obj.setIconName("place_to_see");
        placeListIcon.add(obj);


        obj = new Places_icons();
        obj.setIconValue("\ue94d");
        obj.setIconName("toilet");
        placeListIcon.add(obj);

        obj = new Places_icons();
        obj.setIconValue("\ue822");
        obj.setIconName("gas_station");
        placeListIcon.add(obj);

        obj = new Places_icons();
        obj.setIconValue("\ue820");
        obj.setIconName("car_repair");
        placeListIcon.add(obj);

        obj = new Places_icons();
        obj.setIconValue("\ue819");
        obj.setIconName("hospital");
        placeListIcon.add(obj);

        obj = new Places_icons();
        obj.setIconValue("\ue81f");
        obj.setIconName("atm");
        placeListIcon.add(obj);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private Callback callback;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that onOptionsItemSelected can reach the host activity, which it casts to
        // ActivityAddData.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs the fragment's lifecycle events passed on by hand. onResume, onPause,
        // onDestroy and onLowMemory forward them here.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    View mWhiteSpaceView, mTransparentView;
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    private PlacesAdapter mAdapter;
    private StickyHeaderDecoration decor;
    LinearLayoutManager listLayoutManager, layoutManager;
    LockablePinnedHeaderListView pinnedHeaderListView;

    RecyclerView iconRecyclerView;
    /**
     * Set by each PlacesTask and cleared by the list scroll listener near the end of the list.
     */
    private boolean loading = true;
    private ProgressWheel progressWheel;
    /**
     * Section headers in display order. Each header is a key of both mHashList (its places) and
     * mHashList1 (its row count), and PlaceListAdapter reads all three together.
     */
    private ArrayList<String> mArrKeyList;
    private HashMap<String, ArrayList<Place>> mHashList = new HashMap<>();
    private HashMap<String, Integer> mHashList1 = new HashMap<>();
    private List<Placesheader> placeHeaderList = new ArrayList<>();
    private ArrayList<Place> placeList = new ArrayList<>();
    private ArrayList<Place> savePlaceList = new ArrayList<>();
    private ArrayList<Place> commanList = new ArrayList<>();
    /**
     * Every place shown so far, in the order the batches arrived. The click handlers resolve flat
     * positions against this list, and the details screen receives all of it.
     */
    private ArrayList<Place> placeListComman = new ArrayList<>();
    private List<Places_icons> placeListIcon = new ArrayList<>();
    int pos = -1;
    double latitudeSrc = 0.0, longitudeSrc = 0.0;
    double latitudeDest = 0.0, longitudeDest = 0.0;
    String strWaypoints = "";
    String selectedType = "restaurant";
    MapView mMapView;
    private GoogleMap googleMap;
    /**
     * Index of the next arrayList point to query. PlacesTask advances it after each response, and
     * an icon tap resets it to 0.
     */
    int counter = 0;
    /**
     * Incremented on each category change. getPlaces compares it with the value captured at call
     * time to drop outdated replies.
     */
    int requestGeneration = 0;
    /**
     * Running distance along the queried route points, truncated to int; it is shown at the start
     * of each section header.
     */
    int totalDistance = 0;
    double lat, lng;
    String soureAddress = "", destinationAddress = "";
    double old_lat, old_lng;
    /**
     * Both lists come from the fragment arguments. A place id found in stringAllPlaceList gets the
     * saved marker style.
     */
    public ArrayList<String> userPlaceList = new ArrayList<>(), stringAllPlaceList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called; the inflated menu keeps its save item
        // hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_data_activity, menu);
        menu.findItem(R.id.action_save).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home button returns RESULT_OK with pagernumber 1 to the host activity and closes it.
        if (i == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("pagernumber", 1);
            ((ActivityAddData) mContext).setResult(Activity.RESULT_OK, intent);
            ((ActivityAddData) mContext).finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addMarkers(final Response response) {
    }


    @Override
    public void onPanelSlide(View view, float v) {

    }

    @Override
    public void onPanelCollapsed(View view) {
        // The collapsed panel leaves the map in front: the list stops scrolling, so drags move the
        // panel instead.
        expandMap();

    }

    @Override
    public void onPanelExpanded(View view) {
        collapseMap();

    }

    @Override
    public void onPanelAnchored(View view) {

    }

    /**
     * Called when the panel is fully expanded: the transparent overlay is removed and the list may
     * scroll.
     */
    private void collapseMap() {
        mTransparentView.setVisibility(View.GONE);
        pinnedHeaderListView.setScrollingEnabled(true);
    }

    /**
     * Hides the transparent overlay without removing it from layout and locks list scrolling.
     */
    private void expandMap() {
        mTransparentView.setVisibility(View.INVISIBLE);
        pinnedHeaderListView.setScrollingEnabled(false);
    }

    /**
     * Records the device's last known position, which loadData uses to order the route points. If
     * no position is known yet, it requests updates, but onLocationChanged has an empty body.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("test", "onConnected");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location mLastLocationlatest = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocationlatest == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            currentLatitude = mLastLocationlatest.getLatitude();
            currentLongitude = mLastLocationlatest.getLongitude();
            mLocation = new LatLng(currentLatitude, currentLongitude);
            Log.i("test", " Cur lat : " + currentLatitude);
            Log.i("test", "Cur lng : " + currentLongitude);
            // Stores the source coordinates, not the device position, as raw bit patterns so that
            // Double.longBitsToDouble can restore them exactly. They are saved under the
            // current_latitude and current_longitude keys.
            long latLng = Double.doubleToLongBits(latitudeSrc);
            long lngLng = Double.doubleToLongBits(longitudeSrc);
            Log.i("test", " converted Lat  : " + latLng);
            Log.i("test", "converted lng : " + lngLng);
            SharedPrefsManager.putLong("current_latitude", latLng);
            SharedPrefsManager.putLong("current_longitude", lngLng);

            Log.d("test : ", " saved lat : " + latitudeSrc);
            Log.d("test : ", "saved lng : " + longitudeSrc);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private double currentLatitude, currentLongitude;
    private LatLng mLocation;

    /**
     * Builds a JSON directions request from the source, the destination and strWaypoints.
     * strWaypoints is inserted exactly as given between the other parameters.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String parameters = str_origin + "&" + str_dest + "&" + strWaypoints + "&sensor=false";

        // Output format
        String output = "json";
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
        Log.i("test", "url is " + url);
        return url;
    }

    DownloadTask downloadTask;

    /**
     * Reads the whole response body, joining the lines with no separator. An exception while
     * connecting or reading is caught and leaves the result empty.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {

        } finally {
            if (iStream != null)
                iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * First of two chained tasks: it downloads the route JSON off the UI thread, then starts
     * ParserTask with the text it got.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {

            String data = "";

            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            ParserTask parserTask = new ParserTask();

            parserTask.execute(result);

        }
    }

    /**
     * Parses the directions JSON off the UI thread, then calls loadData on the UI thread to draw
     * the route. Empty or invalid JSON is caught, leaving polyLineOption unchanged.
     */
    private class ParserTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... jsonData) {
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                parser.parse(jObject);
                // A polyline supplied in the arguments takes priority; the parsed one is used only
                // when none was given.
                if (TextUtils.isEmpty(polyLineOption)) {
                    polyLineOption = parser.polyLineOption;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            loadData();
        }
    }

    /**
     * Sorts the route points nearest-first by distance from the device, then draws the route.
     * PlacesTask later queries them in this order.
     */
    private void loadData() {
        Collections.sort(arrayList, new Comparator<String>() {
            public int compare(String o1, String o2) {
                // If either device coordinate is still 0.0, every comparison returns 0.
                // Collections.sort is stable, so the route points then keep the order they were
                // given in.
                if (currentLatitude != 0.0 && currentLongitude != 0.0) {
                    String latlangarr1[] = o1.split(",");
                    double lat1 = Double.valueOf(latlangarr1[0]);
                    double lng1 = Double.valueOf(latlangarr1[1]);
                    double distance1 = Utilities.getDistance(currentLatitude, currentLongitude, lat1, lng1);
                    String latlangarr2[] = o2.split(",");
                    double lat2 = Double.valueOf(latlangarr2[0]);
                    double lng2 = Double.valueOf(latlangarr2[1]);
                    double distance2 = Utilities.getDistance(currentLatitude, currentLongitude, lat2, lng2);
                    if (distance2 > distance1) {
                        return -1;
                    }
                    if (distance2 < distance1) {
                        return 1;
                    }
                }
                return 0;
            }
        });

        drawPolyline();
    }

    /**
     * Draws the route line and fits the camera to it. It then adds pins for the source,
     * destination and each via point. Each of the three parts catches its own exceptions, so a
     * failure in one still lets the later ones run.
     */
    private void drawPolyline() {
        try {
            if (polyLineOption != null) {
                // Decodes the encoded polyline into points, whose bounds set the camera with 50
                // pixels of padding.
                List<LatLng> poly = PolyUtil.decode(polyLineOption);
                PolylineOptions polylineOptions = new PolylineOptions().addAll(poly);
                polylineOptions.width(getResources().getInteger(R.integer.polyLineWidth));
                polylineOptions.color(getResources().getColor(R.color.polylinecolor));
                point = polylineOptions.getPoints();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : point) {
                    builder.include(latLng);
                }
                googleMap.addPolyline(polylineOptions);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        try {
            // The source and destination pins use the default_pin image and have a title but no
            // snippet. Without a snippet, their info windows do not open the details screen.
            sourceMarker = new MarkerOptions().position(new LatLng(latitudeSrc, longitudeSrc)).title(soureAddress);
            sourceMarker.icon(BitmapDescriptorFactory.fromResource((R.drawable.default_pin)));
            googleMap.addMarker(sourceMarker);

            destinationMarker = new MarkerOptions().position(new LatLng(latitudeDest, longitudeDest)).title(destinationAddress);
            destinationMarker.icon(BitmapDescriptorFactory.fromResource((R.drawable.default_pin)));
            googleMap.addMarker(destinationMarker);

        } catch (Exception exx) {
            exx.printStackTrace();
        }

        try {

            // Each via entry carries a "lat,lng" string; its pin is titled with the place name.
            if (via != null) {
                viaMarkers = new MarkerOptions[via.size()];
                for (int i = 0; i < via.size(); i++) {
                    String viarr[] = via.get(i).getLatlong().split(",");
                    viaMarkers[i] = new MarkerOptions().position(new LatLng(Double.parseDouble(viarr[0]), Double.parseDouble(viarr[1]))).title(via.get(i).getPlace());
                    viaMarkers[i].icon(BitmapDescriptorFactory.fromResource((R.drawable.default_pin)));
                    googleMap.addMarker(viaMarkers[i]);
                    builder.include(viaMarkers[i].getPosition());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    MarkerOptions[] viaMarkers;
    String type;
    LatLngBounds.Builder builder;

    /**
     * Creates the MapView with the saved state and initializes the maps library, so that
     * BitmapDescriptorFactory and CameraUpdateFactory can be used before the map is ready. The
     * remaining setup waits for onMapReady.
     */
    private void OpenMapView(Bundle savedInstanceState) {
        Log.d("test", "in open Map view");
        try {
            mMapView = (MapView) view.findViewById(R.id.mapView);
            mMapView.onCreate(savedInstanceState);
            mMapView.onResume();
            try {
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                final String latlong = String.valueOf(latitudeSrc + "," + longitudeSrc);
                googleMap = mMap;

                googleMap.getUiSettings().setMapToolbarEnabled(false);
                try {
                    // Showing the device location needs location permission; without it a
                    // SecurityException is caught and the map loads anyway.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
                googleMap.setOnInfoWindowClickListener(new MyInfoWindowListener());
                if (latitudeDest != 0.0 && longitudeDest != 0.0) {
                    LatLng sourceLatLng = new LatLng(latitudeSrc, longitudeSrc);
                    LatLng destinationLatLng = new LatLng(latitudeDest, longitudeDest);

                    Location loc1 = new Location("point A");
                    loc1.setLatitude(latitudeSrc);
                    loc1.setLongitude(longitudeSrc);
                    Location loc2 = new Location("point B");
                    loc2.setLatitude(latitudeDest);
                    loc2.setLongitude(longitudeDest);
                    loc1.distanceTo(loc2);
                    // A supplied polyline with route points skips the download. Otherwise the
                    // route comes through DownloadTask, then ParserTask, then loadData.
                    if (!TextUtils.isEmpty(polyLineOption) && arrayList.size() > 0) {
                        Log.i("test", "Polyline option is not null");
                        loadData();

                    } else {
                        url = getDirectionsUrl(sourceLatLng, destinationLatLng);
                        // Encodes spaces, which can appear in the waypoint text, before the
                        // request is made.
                        url = url.replace(" ", "%20").trim();
                        downloadTask = new DownloadTask();
                        downloadTask.execute(url);
                        Log.i("test", "Polyline option is  null");
                    }
                } else {
                    Log.d("test","polyline not drawn");
                    // Nearby mode marks only the source and animates to it at zoom 14.
                    MarkerOptions marker = new MarkerOptions().position(new LatLng(latitudeSrc, longitudeSrc)).title("");

                    marker.icon(BitmapDescriptorFactory.fromResource((R.drawable.default_pin)));
                    googleMap.addMarker(marker);


                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(latitudeSrc, longitudeSrc))      // Sets the center of the map to the source
                            .zoom(14)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                }
                // Every map load starts the query at the source with isDeleted true, so the list
                // is built afresh.
                getPlaces(latlong, String.valueOf(latitudeSrc + "," + longitudeSrc), selectedType, true);
            }
        });
    }

    String url;
    Address address;
    String polyLineOption = "";


    MarkerOptions sourceMarker;
    MarkerOptions destinationMarker;
    Marker mapMarker;
    ArrayList<EditTripVia> via = new ArrayList<>();

    List<LatLng> point;

    String lat_long, old_latlng;
    boolean isDeleted, isNearBy;

    /**
     * Posts the place id and the capitalized type together with ActivityAddData.tripid and the
     * stored user id. The host's progress wheel is shown and later hidden, each access guarded in
     * case the host cast or view lookup fails. callback.onSuccess runs only when the body has a
     * non-empty response code: true for success and false otherwise.
     */
    public void addPlaces(String placeId, String placeType, final com.torvirel.lylf.interfaces.Callback callback) {

        try {
            if (((ActivityAddData) getActivity()).progressWheel != null)
                ((ActivityAddData) getActivity()).progressWheel.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        placeType = Utilities.capitalize(placeType);
        Log.i("android", "place id is  is " + placeId + " " + placeType);
        Call<AddPlaces> call = service.addPlaces(ActivityAddData.tripid, SharedPrefsManager.getString("userid", ""), placeId, placeType);
        Log.i("android", "place id is  is " + ActivityAddData.tripid + " " + SharedPrefsManager.getString("userid", "") + " " + placeId + " " + placeType);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                // A reply counts as successful only with an HTTP 200 status and a body; any other
                // reply goes to the error branch below.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    try {
                        if (((ActivityAddData) getActivity()).progressWheel != null)
                            ((ActivityAddData) getActivity()).progressWheel.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        AddPlaces category = (AddPlaces) response.body();
                        if (!TextUtils.isEmpty(category.getResponseCode())) {
                            if (category.getResponseCode().equalsIgnoreCase("success")) {
                                callback.onSuccess(true);
                                // Removes mapMarker, which holds the last marker PlacesTask added.
                                mapMarker.remove();

                                if (!TextUtils.isEmpty(category.getResponseMsg())) {
                                    Utilities.showToast(getActivity(), category.getResponseMsg());
                                }
                            } else {
                                if (!TextUtils.isEmpty(category.getResponseMsg())) {
                                    Utilities.showToast(getActivity(), category.getResponseMsg());
                                } else {
                                    Utilities.showToast(getActivity(), "Fail");
                                }
                                callback.onSuccess(false);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        if (((ActivityAddData) getActivity()).progressWheel != null)
                            ((ActivityAddData) getActivity()).progressWheel.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Parses the error body, and shows its message only when the message is
                        // non-empty.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                try {
                    if (((ActivityAddData) getActivity()).progressWheel != null)
                        ((ActivityAddData) getActivity()).progressWheel.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * getInfoWindow returns null so the map keeps its default window frame and fills it with
     * getInfoContents.
     */
    private class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_window_start_trip, null);

            txtPlaceNameOnInfoWindow = (TextView) v.findViewById(R.id.txtPlaceNameOnInfoWindow);
            txtPlaceAdressOnInfoWindow = (TextView) v.findViewById(R.id.txtPlaceAddressOnInfoWindow);
            imgInfoWindow = (ImageView) v.findViewById(R.id.imgInfoWindowIcon);

            txtPlaceNameOnInfoWindow.setText(marker.getTitle());

            String snippet = marker.getSnippet();
            // A marker with a snippet shows the address text and icon; a marker without one shows
            // only its title.
            if (!TextUtils.isEmpty(snippet)) {
                txtPlaceAdressOnInfoWindow.setText(marker.getSnippet());
                imgInfoWindow.setVisibility(View.VISIBLE);
            } else {
                imgInfoWindow.setVisibility(View.GONE);
            }


            return v;
        }
    }

    /**
     * Opens the details screen for the place under a tapped info window.
     */
    private class MyInfoWindowListener implements GoogleMap.OnInfoWindowClickListener {

        @Override
        public void onInfoWindowClick(Marker marker) {
            // Only markers with a snippet open details. Place markers with an empty vicinity, and
            // the route pins, are left alone.
            if (!TextUtils.isEmpty(marker.getSnippet())) {
                LatLng latLng = marker.getPosition();
                PlaceListAdapter.selctionPosition = -1;
                PlaceListAdapter.selctionSection = -1;
                pos = -1;
                for (int i = 0; i < placeListComman.size(); i++) {
                    String strLatLan = placeListComman.get(i).getPlaceLatLong();
                    String[] latlangarr = strLatLan.split(",");
                    if (TextUtils.isEmpty(latlangarr[0]) || TextUtils.isEmpty(latlangarr[1])) {
                        continue;
                    }
                    double spotlat = Double.valueOf(latlangarr[0]);
                    double spotlng = Double.valueOf(latlangarr[1]);
                    if (latLng.latitude == spotlat & latLng.longitude == spotlng) {
                        pos = i;
                        break;
                    }
                }

                // If no place matches, pos is -1.
                StartTripPlaceListAdapter.selctionSection = pos;
                Intent intent = new Intent(getActivity(), ActivityPlaceDetails.class);
                // Passes the whole flat list with the index found above, so the details screen can
                // show the selected place among all the others.
                intent.putParcelableArrayListExtra("places", placeListComman);
                intent.putExtra("marker_pos", pos);
                intent.putExtra("marker_type", selectedType);
                intent.putExtra("marker_type", selectedType);
                intent.putExtra("isNearBy", isNearBy);
                intent.putExtra("type", "addplace");
                intent.putExtra("currentLatitude", String.valueOf(latitudeSrc));
                intent.putExtra("currentLongitude", String.valueOf(longitudeSrc));

                startActivity(intent);

            }
        }
    }

    ImageView imgInfoWindow;
    TextView txtPlaceNameOnInfoWindow;
    TextView txtPlaceAdressOnInfoWindow;
    String mStrDescription = "";
    private HashMap<Marker, Integer> eventMarkerMap = new HashMap<Marker, Integer>();
    private List<Place> tempPlaceList = new ArrayList<Place>();
}
