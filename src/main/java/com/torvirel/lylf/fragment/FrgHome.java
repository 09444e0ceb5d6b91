/*
 * Loads the home screen's grid of tiles from the server, tracks the device location, and routes
 * each tile tap to another screen. On view creation it binds the views and builds a Play services
 * location client, but only if location permission is already held. onActivityCreated then calls
 * checkNetwork, which either shows a retry panel or calls getHomeData. getHomeData fills the grid,
 * saves the parsed video id, passes the badge count to the host activity, may auto-play the intro
 * video once, and installs the tap handler that switches on each tile's type string. Location
 * fixes go to static fields and into shared preferences as raw long bits, and onResume and onPause
 * connect and disconnect the client.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.GeoCoding.LatLngFromAddress;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityAddData;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.activity.ActivityFullscreenVideo;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityMyTravelKit;
import com.torvirel.lylf.activity.ActivityMyTripsSection;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.activity.ActvityShowLocation;
import com.torvirel.lylf.adapter.AdapterHomeScreen;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Home;
import com.torvirel.lylf.model.HomeSubitem;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own connection, permission and location listener, so each of these callbacks
 * is passed as this.
 */
public class FrgHome extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, EasyPermissions.PermissionCallbacks,
        LocationListener {

    /**
     * Request code for the resolution dialog that onConnectionFailed starts. The host activity is
     * passed in, so the result goes to the activity.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * ButterKnife.bind in onCreateView fills these fields through FrgHome_ViewBinding, which
     * assigns them directly, so they cannot be private.
     */
    @BindView(R.id.gridHomeScreen)
    GridView gridHomeScreen;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    /**
     * Rebuilt from the new tile list on each successful home response.
     */
    AdapterHomeScreen adapterHomeScreen;
    /**
     * Null until createLocationRequest runs with permissions held, which is why onResume and
     * onPause check for null.
     */
    private GoogleApiClient mGoogleApiClient;
    @BindView(R.id.txtNodata)
    TextView txtNodata;

    @BindView(R.id.progress)
    ProgressWheel progress;
    @BindView(R.id.rlmainlayout)
    RelativeLayout rlmainlayout;
    /**
     * Used in onConnected only when no last location exists, to subscribe to updates.
     */
    private LocationRequest mLocationRequest;

    /**
     * Ad link from the latest response. It must be non-empty before the intro video auto-plays.
     */
    String videoUrl = "";
    /**
     * Static, so the values are shared by every instance. Both onConnected and onLocationChanged
     * write them.
     */
    public static double currentLatitude, currentLongitude;

    /**
     * Set only in onConnected from the last known location, not by later updates. They are sent to
     * the nearby screen.
     */
    double latitudeSrc = 0.0, longitudeSrc = 0.0;
    /**
     * In this class these keep their initial values and are passed as they are to the nearby
     * screen.
     */
    double latitudeDest = 0.0, longitudeDest = 0.0;
    String strWaypoints = "";

    private static final int REQUEST_LOCATION = 1;

    /**
     * Parsed from the geocoded address in convertAddressintoLatLng, which also saves them as
     * strings under APP_LATT and APP_LONG.
     */
    double appLat = 0.0;
    double appLong = 0.0;
    /**
     * Retrofit service used by getHomeData.
     */
    LoginInterface loginInterface;
    /**
     * Id taken from the ad link in getHomeData and also saved under "videoid". The auto-play and
     * "video" tile paths require it.
     */
    String videoID;
    String addressLatLng;


    /**
     * Only REQUEST_LOCATION results are passed to EasyPermissions, which then calls
     * onPermissionsGranted or onPermissionsDenied and, on a full grant, the annotated
     * createLocationRequest. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                        this);
                break;
            default:
                break;
        }
    }

    /**
     * The service is created here, so it exists before any lifecycle callback. A public
     * no-argument constructor also lets the system recreate the fragment.
     */
    public FrgHome() {
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    /**
     * Replaced by each successful response. The tap handler indexes it by grid position, so it
     * must stay in step with the adapter's list.
     */
    java.util.List<HomeSubitem> homeSubitemList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.frg_home_screen, container, false);
        // Binding must come before any bound field is used, including those used in
        // onActivityCreated.
        ButterKnife.bind(this, view);
        // This only builds the client when permission is already held. It does not ask for
        // permission itself.
        createLocationRequest();
        AppController.getInstance().trackScreenView("Home Fragment");
        // Tablets get a different background drawable.
        if (Utilities.isTablet(getActivity())) {
            rlmainlayout.setBackgroundResource(R.drawable.map_nodata2);
        }
        return view;
    }

    /**
     * Geocodes an address in the background and stores the result. The callback strips LatLng's
     * text form by removing the characters ( ) l a t / n g : and then spaces. For example,
     * "lat/lng: (12.5,77.6)" becomes "12.5,77.6", which is split on the comma into lat 12.5 and
     * long 77.6.
     */
    private void convertAddressintoLatLng(String s) {
        LatLngFromAddress task = new LatLngFromAddress(getActivity(), new LatLngFromAddress.AsyncResponse() {
            @Override
            public void processFinish(LatLng latLng) {
                addressLatLng = String.valueOf(latLng);
                addressLatLng = addressLatLng.replaceAll("[()lat/lng:]", "");
                addressLatLng = addressLatLng.replace(" ", "");
                addressLatLng = addressLatLng.trim();
                Log.d("test", "latLong of New PLace = " + addressLatLng);
                // Any parse failure, such as a string with no comma that makes index 1 throw, is
                // caught and leaves appLat and appLong unchanged.
                try {
                    String latLongFinal[] = addressLatLng.split(",");
                    String appLatitude = latLongFinal[0];
                    String appLongitude = latLongFinal[1];
                    appLat = Double.valueOf(appLatitude);
                    appLong = Double.valueOf(appLongitude);
                    SharedPrefsManager.putString("APP_LATT", appLatitude);
                    SharedPrefsManager.putString("APP_LONG", appLongitude);

                    // Builds a new location client, again only if permissions are held.
                    createLocationRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts the lookup. processFinish receives the result later.
        task.execute(s);
    }

    /**
     * The first load and every retry-button tap both go through checkNetwork, so offline handling
     * is the same in both cases.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkNetwork();
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("test", "checkNetwork");
                checkNetwork();
            }
        });
    }

    /**
     * When online it loads the data. When offline it shows the same retry panel that onFailure
     * shows and hides the grid.
     */
    private void checkNetwork() {
        if (Utilities.isNetworkAvailable(getActivity())) {
            getHomeData();

        } else {
            rlTop.setVisibility(View.VISIBLE);
            bthLogin.setVisibility(View.VISIBLE);
            bthLogin.setText(getResources().getString(R.string.retry));
            txtNodata.setText(getResources().getString(R.string.nointernet));
            gridHomeScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both fine and coarse location permission. Without them nothing happens and
     * mGoogleApiClient stays null. Updates are asked for every 10 s, but may arrive as often as
     * every 1 s.
     */
    @AfterPermissionGranted(REQUEST_LOCATION)
    public void createLocationRequest() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // Connecting is asynchronous. The result comes later through onConnected or
            // onConnectionFailed.
            mGoogleApiClient.connect();
            mLocationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(10000).setFastestInterval(1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips clients that are already connected or connecting, so a client is not
        // connected twice.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()
                && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are removed while still connected, since removal needs a connected client.
        // A client still connecting is disconnected too, and onResume connects it again.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi
                        .removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Uses the last known location if there is one. Otherwise it subscribes to updates, which then
     * arrive in onLocationChanged. Updates are requested only in the null case. A
     * SecurityException, thrown when permission is revoked, is ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Location mLastLocation;
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);

            if (mLastLocation == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                currentLatitude = mLastLocation.getLatitude();
                currentLongitude = mLastLocation.getLongitude();
                latitudeSrc = currentLatitude;
                longitudeSrc = currentLongitude;
                Log.i("test", " converted latitudeSrc  : " + latitudeSrc);
                Log.i("test", "converted longitudeSrc : " + longitudeSrc);
                // Preferences cannot hold a double, so the raw IEEE bits are stored as a long, and
                // Double.longBitsToDouble reverses it. For example, 0.0 gives 0L and 1.0 gives
                // 4607182418800017408L.
                long myLat = Double.doubleToLongBits(latitudeSrc);
                long myLong = Double.doubleToLongBits(longitudeSrc);
                SharedPrefsManager.putLong("current_latitude", myLat);
                SharedPrefsManager.putLong("current_longitude", myLong);
                Log.d("test : ", " saved lat : " + latitudeSrc);
                Log.d("test : ", "saved lng : " + longitudeSrc);
            }
        } catch (SecurityException e) {

        }
    }

    /**
     * Writes the same static fields and preference keys as onConnected, but leaves latitudeSrc and
     * longitudeSrc unchanged.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        Log.d("test : ", " changed lat : " + currentLatitude);
        Log.d("test : ", "changed lng : " + currentLongitude);
        long myLat = Double.doubleToLongBits(currentLatitude);
        long myLong = Double.doubleToLongBits(currentLongitude);

        Log.d("test : ", "on location Changed converted Lat  : " + myLat);
        Log.d("test : ", "on location Changed converted lng : " + myLong);
        SharedPrefsManager.putLong("current_latitude", myLat);
        SharedPrefsManager.putLong("current_longitude", myLong);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // If Play services offers a fix, such as an update or a sign-in, its dialog is started. A
        // SendIntentException, thrown when the pending intent is already cancelled, is only
        // printed.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(),
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("test", "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * If any denied permission is marked "never ask again", EasyPermissions shows a dialog
     * pointing to the app settings. Otherwise nothing is shown. The boolean it returns is ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.setting, R.string.cancel, perms);
    }

    /**
     * Requests the tiles for the stored user id, or for an empty string when no user id is stored.
     * The spinner stays visible until either callback hides it. Each call also installs a new tap
     * listener on the grid, replacing the previous one.
     */
    private void getHomeData() {
        Call<Home> call = loginInterface.getHomeScreen(SharedPrefsManager.getString("userid", ""));
        progress.setVisibility(View.VISIBLE);
        progress.spin();

        call.enqueue(new Callback<Home>() {
            @Override
            public void onResponse(Call<Home> call, Response<Home> response) {
                int statusCode = response.code();
                progress.setVisibility(View.GONE);
                Log.e("response", response.toString());

                // Only an exact 200 with a body counts as success. A 204, or a 201 with a body,
                // goes to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Home home = response.body();

                    try {
                        // A null ad link makes contains throw, and the catch leaves videoID as it
                        // was.
                        videoUrl = home.getAdlink();
                        // The video id is the text after the first '=' up to any '&'. "watch?v=abc123"
                        // gives "abc123", and "watch?v=abc&t=5" gives "abc". A null ad link throws
                        // and is caught, leaving videoID as before.
                        if (videoUrl.contains("?")) {
                            String[] parts = videoUrl.split("\\=");
                            int sizeOfRec = parts.length;
                            if (sizeOfRec > 1) {
                                videoID = parts[1].split("&")[0];
                                SharedPrefsManager.putString("videoid", videoID);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The badge is shown only when the count is non-empty and not "0". It goes
                        // to the static ActivityHomeScreen instance, and any failure there is
                        // caught.
                        if (!TextUtils.isEmpty(home.getBadge_count()) && !"0".equals(home.getBadge_count())) {
                            String strNotificationcount = home.getBadge_count();
                            ActivityHomeScreen.getInstance().showNotification(strNotificationcount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The grid is shown only when tiles exist. Otherwise it keeps its earlier
                    // visibility.
                    homeSubitemList = home.getHomedata();
                    // An empty list keeps the previous grid visibility, but rlTop is still hidden
                    // below.
                    adapterHomeScreen = new AdapterHomeScreen(getActivity(), homeSubitemList);
                    gridHomeScreen.setAdapter(adapterHomeScreen);
                    if (home.getHomedata().size() > 0) {
                        gridHomeScreen.setVisibility(View.VISIBLE);
                    }


                    // Auto-play needs both location permissions and both storage permissions.
                    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The intro video plays at most once. It needs all four permissions, and
                    // "videoshown" is set before the 1.5 s delay, only when a video id was parsed.
                    if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                        if (!SharedPrefsManager.checkString("videoshown") && !TextUtils.isEmpty(videoUrl)
                                && !TextUtils.isEmpty(videoID)) {
                            // The flag is set before the delay, so the video is offered at most
                            // once, even if the 1.5 s runnable never starts an activity.
                            SharedPrefsManager.putString("videoshown", "yes");
                            // Retrofit delivers callbacks on the main thread, so this Handler
                            // posts back to the main looper.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Intent i = new Intent(getActivity(), ActivityFullscreenVideo.class);
                                    // videoID is checked again when the runnable fires, so an
                                    // empty id starts nothing.
                                    if (!TextUtils.isEmpty(videoID)) {
                                        i.putExtra("videoUrl", videoID);
                                        startActivity(i);
                                    }
                                }
                            }, 1500);
                        }
                    }
                    // Hides the retry panel after any successful response, including one with no
                    // tiles.
                    rlTop.setVisibility(View.GONE);
                } else {
                    try {

                        // A parse failure is swallowed. onFailure shows the retry panel.
                        progress.setVisibility(View.GONE);
                        // ErrorUtils turns the error body into an APIError. A toast appears only
                        // for a non-empty message, and any parse exception is only printed.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs on network errors or when the call cannot complete. It shows the same retry
            // panel as the offline path, and its button calls checkNetwork again.
            @Override
            public void onFailure(Call<Home> call, Throwable t) {
                progress.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                bthLogin.setText(R.string.retry);
                txtNodata.setText(R.string.nointernet);
                gridHomeScreen.setVisibility(View.GONE);

            }
        });

        // Dispatches on the tapped tile's type string. The intents i, j and k are built up front,
        // but only the matching case starts one. j carries the host activity's address and
        // coordinates, not this fragment's fields. Unknown types do nothing. Any exception is
        // caught and printed, including the NullPointerException that switching on a null type
        // throws.
        gridHomeScreen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long foo) {
                try {
                    Intent i = new Intent(getActivity(), ActivityMyTripsSection.class);
                    Intent j = new Intent(getActivity(), ActivityMyTravelKit.class);
                    j.putExtra("address", ActivityHomeScreen.getInstance().address);
                    j.putExtra("currentLatitude", ActivityHomeScreen.getInstance().currentLatitude);
                    j.putExtra("currentLongitude", ActivityHomeScreen.getInstance().currentLongitude);
                    String strType = homeSubitemList.get(position).getType();
                    Intent k = new Intent(getActivity(), ActivityDiscoverMoreTrips.class);
                    Log.i("test", "type is " + strType);
                    switch (strType) {
                        // A stored userid counts as logged in and opens the account tab. Otherwise
                        // the login dialog appears. Offline taps show a toast.
                        case "profile":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                if (SharedPrefsManager.checkString("userid")) {
                                    ((ActivityHomeScreen) getActivity()).replaceFragment(R.id.containerView, new FrgTabUserAccount(), "FRG_TAB_USER_ACCOUNT", "FRG_TAB_USER_ACCOUNT");
                                } else {
                                    showLogin();
                                }
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        // The "start", "share" and "plan" tiles move the parent's pager to pages
                        // 1, 2 and 0. The parent must be a FrgTabHome, or the ClassCastException
                        // is caught and nothing happens.
                        case "start":
                            ((FrgTabHome) getParentFragment()).setViewPagerCount(1);
                            break;
                        case "share":
                            ((FrgTabHome) getParentFragment()).setViewPagerCount(2);
                            break;
                        case "plan":
                            ((FrgTabHome) getParentFragment()).setViewPagerCount(0);
                            break;
                        // Plays the id parsed from the ad link and does nothing when no id was
                        // parsed.
                        case "video":
                            AppController.getInstance().trackScreenView("Video Full Screen");
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                if (!TextUtils.isEmpty(videoID)) {
                                    Intent l = new Intent(getActivity(), ActivityFullscreenVideo.class);
                                    l.putExtra("videoUrl", videoID);
                                    startActivity(l);
                                }
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        // Opens the travel kit at page 0, like "travelkit", but does not check the
                        // network first.
                        case "sos":
                            j.putExtra("pagerNumber", 0);
                            startActivity(j);
                            break;
                        // Opens the trips section at page 3. The "upcoming" tile opens it at page
                        // 0.
                        case "favourite":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                i.putExtra("pagerNumber", 3);
                                startActivity(i);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        case "upcoming":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                i.putExtra("pagerNumber", 0);
                                startActivity(i);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        // The same discover screen serves the "expert" and "user" tiles, told
                        // apart by the "type" extra.
                        case "expert":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                k.putExtra("type", "expert");
                                startActivity(k);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        case "user":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                k.putExtra("type", "user");
                                startActivity(k);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        case "travelkit":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                j.putExtra("pagerNumber", 0);
                                startActivity(j);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        case "askexpert":
                            if (Utilities.isNetworkAvailable(getActivity())) {

                                Intent forum = new Intent(getActivity(), ActivityForum.class);
                                startActivity(forum);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        // Opens the add-data screen at position 1. The source is the last location
                        // from onConnected, and the destination and waypoints are the fields'
                        // current values. Both place lists are empty, and any result comes back
                        // with request code 1.
                        case "nearby":
                            if (Utilities.isNetworkAvailable(getActivity())) {

                                Intent intent = new Intent(getActivity(), ActivityAddData.class);
                                intent.putExtra("position", 1);
                                intent.putExtra("latitudeSrc", latitudeSrc);
                                intent.putExtra("longitudeSrc", longitudeSrc);
                                intent.putExtra("longitudeDest", longitudeDest);
                                intent.putExtra("latitudeDest", latitudeDest);
                                intent.putExtra("strWaypoints", strWaypoints);
                                intent.putExtra("tripid", "");
                                ArrayList<String> stringList = new ArrayList<>();
                                intent.putStringArrayListExtra("userPlaceList", new ArrayList<String>());
                                intent.putStringArrayListExtra("stringAllPlaceList", stringList);

                                startActivityForResult(intent, 1);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        case "holiday":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                ((ActivityHomeScreen) getActivity()).replaceFragment(R.id.containerView, new FrgHolidayList(), "FRG_HOLIDAY_LIST", "FRG_HOLIDAY_LIST");
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        // The location screen receives the tapped tile's title.
                        case "location":
                            if (Utilities.isNetworkAvailable(getActivity())) {
                                Intent in = new Intent(getActivity(), ActvityShowLocation.class);
                                in.putExtra("title", homeSubitemList.get(position).getTitle());
                                startActivity(in);
                            } else {
                                Utilities.showToast(getActivity(), "Please check your network connection");
                            }
                            break;
                        default:
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK sends the logout broadcast, then
     * clears all stored preferences, including userid, and then opens the login screen. CANCEL
     * only closes the dialog.
     */
    private void showLogin() {
        new MaterialDialog.Builder(getActivity())
                .content("Please Login to the App")
                .positiveText("OK")
                .cancelable(false)
                .typeface(Utilities.setFonts(getActivity(), "fonts/Gravity-Regular.otf"), Utilities.setFonts(getActivity(), "fonts/Gravity-Regular.otf"))
                .negativeText("CANCEL")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction("com.package.ACTION_LOGOUT");
                        getActivity().sendBroadcast(intent);
                        SharedPrefsManager.clerAllData();
                        Intent i = new Intent(getActivity(), ActivityUserLogin.class);
                        startActivity(i);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
