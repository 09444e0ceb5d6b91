/*
 * Shows one trip on a full-screen map: pins for source, destination, optional via points and extra
 * places, plus the route line. onCreate copies the launching Intent's extras into fields, and the
 * map fragment later calls onMapReady, which reads those fields to add markers. If the caller
 * passed an encoded route, onMapReady draws it at once with drawPolyline. Otherwise it builds a
 * Directions URL and runs DownloadTask, whose JSON goes to ParserTask, which stores the encoded
 * route in polyLineOption and then calls drawPolyline. A coachmark image can cover the map until
 * touched, and a logout broadcast finishes the screen.
 */
package com.torvirel.lylf.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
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
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.EditTripVia;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.utility.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityMapEnlarged extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.toolbarMapEnlarged)
    Toolbar toolbar;
    Intent intent = null;
    @BindView(R.id.imgcoachmark)
    ImageView imgcoachmark;
    @BindView(R.id.frameMapEnlargedContainer)
    FrameLayout frameMapEnlargedContainer;
    ArrayList<EditTripVia> via = null;
    Marker mapMarker;
    BroadcastReceiver broadcastReceiver;
    SupportMapFragment mMapView;
    private GoogleMap googleMap;
    /**
     * Replaced by drawPolyline with the decoded route points; only used there to build the camera
     * bounds.
     */
    private List<LatLng> point = new ArrayList<>();
    /**
     * polyLineOption holds an encoded polyline: either the Intent extra, or the value ParserTask
     * writes from its background thread and reads again in its onPostExecute.
     */
    String srcForMarker, destForMarker, polyLineOption, srcLatLng, destLatLng;
    String title;
    /**
     * mapLat and mapLong are overwritten for each place in onMapReady's loop, so afterwards they
     * hold only the last place's position.
     */
    double latitudeSrc, longitudeSrc, latitudeDest, longitudeDest, mapLat, mapLong;

    /**
     * Replaced in onCreate by the Intent's parcelable list; if that extra is absent the field
     * becomes null, and the place loop in onMapReady then throws inside its catch-all try, so no
     * place pins are added.
     */
    public ArrayList<Place> combinedList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        setContentView(R.layout.activity_map_enlarged);
        ButterKnife.bind(this);

        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // onMapReady reads srcLatLng, destLatLng, via, combinedList and polyLineOption, which are
        // all assigned further down in this method.
        mMapView.getMapAsync(this);

        intent = getIntent();

        srcLatLng = intent.getStringExtra("src_lat_lng");
        destLatLng = intent.getStringExtra("dest_lat_lng");
        srcForMarker = intent.getStringExtra("sourceforMarker");
        destForMarker = intent.getStringExtra("destForMarker");
        combinedList = intent.getParcelableArrayListExtra("combinedList");

        // Without this extra polyLineOption stays null, which makes onMapReady fetch the route
        // from the Directions service instead of decoding a supplied one.
        if (getIntent().getExtras().containsKey("polyLineOption")) {
            polyLineOption = intent.getStringExtra("polyLineOption");
        }

        title = intent.getStringExtra("title");
        // The "via" extra is a JSON array of EditTripVia; a missing extra gives null, which
        // onMapReady and getDirectionsUrl treat as no via points.
        via = new Gson().fromJson(intent.getStringExtra("via"), new TypeToken<ArrayList<EditTripVia>>() {
        }.getType());
        // Must run after title is read, because setUPActioBar upper-cases it; a null title throws
        // here.
        setUPActioBar();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        // Paired with unregisterReceiver in onDestroy; each logout broadcast simply finishes this
        // activity.
        registerReceiver(broadcastReceiver, intentFilter);

        // Chooses between showing the map at once and showing the coachmark overlay with the map
        // container and toolbar hidden.
        if (SharedPrefsManager.checkString("coachmark_map")) {
            imgcoachmark.setVisibility(View.GONE);
            frameMapEnlargedContainer.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            imgcoachmark.setVisibility(View.VISIBLE);
            frameMapEnlargedContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            // The flag is written as soon as the overlay appears, before any touch, so leaving
            // without touching still counts as having seen it.
            SharedPrefsManager.putString("coachmark_map", "coachmark_map");
            imgcoachmark.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    imgcoachmark.setVisibility(View.GONE);
                    frameMapEnlargedContainer.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    // Returning false leaves the touch unconsumed; the overlay is hidden on the
                    // first event, normally ACTION_DOWN.
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Installs the toolbar as the action bar with the back icon as the up indicator; the up press
     * is handled in onOptionsItemSelected.
     */
    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle(title.toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    /**
     * Builds a JSON Directions request from two points; for origin 12.5,77.1 and destination
     * 13.0,77.6 the query becomes "origin=12.5,77.1&destination=13.0,77.6&sensor=false".
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String parameters = strOrigin + "&" + strDest + "&" + sensor;
        String output = "json";
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
        url.replace(" ", "%20");
        return url;
    }

    /**
     * Same as the two-point form, but adds waypoints and asks for alternative routes. Each via's
     * getLatlong() is appended with "|" and the last "|" is cut, so "12.9,77.6" and "13.0,77.7"
     * give "waypoints=12.9,77.6|13.0,77.7". With null wayPoints the waypoint part is empty,
     * leaving "&&" in the query.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest, ArrayList<EditTripVia> wayPoints) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        String mStringWaypoints = "";
        if (wayPoints != null) {
            String mStringWayPointsWithStaticString = "waypoints=";
            for (int i = 0; i < wayPoints.size(); i++) {
                mStringWayPointsWithStaticString += wayPoints.get(i).getLatlong() + "|";
            }
            mStringWaypoints = mStringWayPointsWithStaticString.substring(0, mStringWayPointsWithStaticString.length() - 1);
        }
        String sensor = "sensor=false";
        String alternative = "alternatives=true";
        String parameters = strOrigin + "&" + strDest + "&" + mStringWaypoints + "&" + sensor + "&" + alternative;
        String output = "json";
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
        url.replace(" ", "%20");
        Log.d("GMaps API", url);
        return url;
    }

    /**
     * Fetches the URL with a plain GET and returns the whole body as one string; any exception
     * inside the try leaves the result as "", while an IOException from closing the stream in
     * finally still propagates.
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
            // readLine strips line breaks, so the lines are joined without separators; JSON
            // parsing is unaffected.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.googleMap = googleMap;
        googleMap.setTrafficEnabled(true);
        // The my-location layer is enabled only with a location permission. Pins, route and camera
        // framing are set up either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        Log.d("test", "Map Drawn............");
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        Log.d("test", "Preparing Lat Long ..........");
        // srcLatLng and destLatLng must be "lat,lng" strings; a missing or malformed extra throws
        // here, since these parses are outside any try.
        latitudeSrc = Double.parseDouble(srcLatLng.split(",")[0]);
        longitudeSrc = Double.parseDouble(srcLatLng.split(",")[1]);
        LatLng latLngSrc = new LatLng(latitudeSrc, longitudeSrc);
        latitudeDest = Double.parseDouble(destLatLng.split(",")[0]);
        longitudeDest = Double.parseDouble(destLatLng.split(",")[1]);
        LatLng latLngDest = new LatLng(latitudeDest, longitudeDest);
        MarkerOptions srcMarker = (new MarkerOptions()).position(new LatLng(latitudeSrc, longitudeSrc)).title(srcForMarker);
        srcMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin));
        googleMap.addMarker(srcMarker);
        MarkerOptions destMarker = (new MarkerOptions()).position(new LatLng(latitudeDest, longitudeDest)).title(destForMarker);
        destMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin));
        googleMap.addMarker(destMarker);
        // One slot per via point, or an empty array when via is null.
        MarkerOptions[] virtualMarker = new MarkerOptions[via != null ? via.size() : 0];
        LatLngBounds.Builder viaBuilder = new LatLngBounds.Builder();
        // A bad via coordinate stops the loop at that entry; pins already added stay, and later
        // via points are skipped.
        try {
            if (via != null) {
                for (int i = 0; i < via.size(); ++i) {
                    String[] stringLatLongViaSplit = via.get(i).getLatlong().split(",");
                    virtualMarker[i] = new MarkerOptions().position(new LatLng(Double.parseDouble(stringLatLongViaSplit[0]), Double.parseDouble(stringLatLongViaSplit[1]))).title(via.get(i).getPlace());
                    virtualMarker[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.default_pin));
                    googleMap.addMarker(virtualMarker[i]);
                    viaBuilder.include(virtualMarker[i].getPosition());
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Any exception, including a null combinedList or a malformed place coordinate, ends the
        // loop, keeping only pins added before it.
        try {
            for (int i = 0; i < combinedList.size(); ++i) {

                Place place = combinedList.get(i);
                String[] len = place.getPlaceLatLong().split(",");
                mapLat = Double.valueOf(len[0]);
                mapLong = Double.valueOf(len[1]);
                String strName = "";
                if (!TextUtils.isEmpty(place.getPlaceName())) {
                    strName = place.getPlaceName();
                }
                String strVicinity = "";
                if (!TextUtils.isEmpty(place.getPlaceVicinity())) {
                    strVicinity = place.getPlaceVicinity();
                }
                place.getPlaceType();
                String strMarkerType = place.getPlaceType();
                place.getMarkerType();
                Utilities.getAllMarker(strMarkerType);
                // The pin icon comes from Utilities.getUserType, keyed by the place's type string.
                BitmapDescriptor bitmapDescriptor = Utilities.getUserType(strMarkerType);
                mapMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(mapLat, mapLong))
                        .icon(bitmapDescriptor)
                        .title(strName)
                        .snippet(strVicinity));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Source and destination are always included, so the builder is never empty and build()
        // does not throw; place pins are not part of the framing.
        viaBuilder.include(srcMarker.getPosition());
        viaBuilder.include(destMarker.getPosition());

        // Frames source, destination and via pins with 210 pixels of padding; drawPolyline can
        // later move the camera to the route's own bounds.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(viaBuilder.build(), 210);
        if (!TextUtils.isEmpty(polyLineOption)) {
            drawPolyline();
        } else {
            String[] urls;
            // Waypoints come from via, so the fetched route passes through the same points that
            // were pinned above.
            String url = getDirectionsUrl(latLngSrc, latLngDest, via).replace(" ", "%20").trim();
            Log.i("test", "urls is" + url);
            urls = new String[]{url};
            new DownloadTask().execute(urls);
        }

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // The bounds-based camera move runs only after the map has finished loading, when the map
        // view has a size that the padding can be applied against.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cu);
            }
        });
    }

    /**
     * Decodes polyLineOption into points, draws them with the width and colour resources, and
     * frames the camera on the route with 40 pixels of padding. A null value does nothing; a value
     * that decodes to no points adds an empty line and then fails in builder.build(), which the
     * catch absorbs.
     */
    private void drawPolyline() {
        try {
            if (polyLineOption != null) {
                List<LatLng> decodePoly = PolyUtil.decode(polyLineOption);
                PolylineOptions options = new PolylineOptions().addAll(decodePoly);
                options.width(getResources().getInteger(R.integer.polyLineWidth));
                options.color(getResources().getColor(R.color.polylinecolor));
                point = options.getPoints();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng lng : point) {
                    builder.include(lng);
                }
                googleMap.addPolyline(options);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the system back button; every item is reported as
        // handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * First step of route loading: downloads the Directions JSON off the main thread and hands the
     * text, "" on failure, to ParserTask.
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
            // onPostExecute runs on the main thread, where a new AsyncTask may be started.
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Second step: parses the JSON with DirectionsJSONParser and copies its polyLineOption into
     * the activity's field. When the text is empty or not JSON, parsing throws, the field keeps
     * its previous value, and the doInBackground result is always "".
     */
    private class ParserTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... jsonData) {
            DirectionsJSONParser parser = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonData[0]);
                parser = new DirectionsJSONParser();
                parser.parse(jsonObject);
                polyLineOption = parser.polyLineOption;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The toast appears when no route string was obtained, but drawPolyline is still
            // called, and with a null value it draws nothing.
            if (TextUtils.isEmpty(polyLineOption)) {
                Utilities.showToast(ActivityMapEnlarged.this, "Could not load the route, please try again");
            }
            drawPolyline();
        }
    }
}
