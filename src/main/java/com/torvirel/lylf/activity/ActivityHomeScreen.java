/*
 * Hosts the main screen: a toolbar whose notification bell and drawer toggle change as screens are
 * pushed onto or popped from R.id.containerView, and a drawer whose item titles map to fragments
 * or other activities. On create it restores the saved halt list, installs FrgTabHome once, and
 * asks for location permission, plus storage when the "video" extra is "yes". Once location is
 * granted, a GoogleApiClient feeds fixes into onLocationChanged, which updates the public position
 * fields, may start a background address lookup, and runs trackHalt to record halts of a running
 * trip. A static reference to the last created instance gives other screens access to these
 * fields, and a logout broadcast finishes it.
 */
package com.torvirel.lylf.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.torvirel.lylf.GeoCoding.AddressFromLatLng;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.fragment.FrgDrawerLayout;
import com.torvirel.lylf.fragment.FrgFeedback;
import com.torvirel.lylf.fragment.FrgHolidayList;
import com.torvirel.lylf.fragment.FrgNotification;
import com.torvirel.lylf.fragment.FrgSaveVehicleLocation;
import com.torvirel.lylf.fragment.FrgShareOtherTrips;
import com.torvirel.lylf.fragment.FrgTabHome;
import com.torvirel.lylf.fragment.FrgTabUserAccount;
import com.torvirel.lylf.fragment.FrgWebView;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.Halt;
import com.torvirel.lylf.model.Invitedetail;
import com.torvirel.lylf.model.Invitedetail_list;
import com.torvirel.lylf.utility.FontIcons;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: toolbar with the notification bell, the drawer menu, and FrgTabHome or the screen
 * picked from the drawer in R.id.containerView. It keeps the current position and address for the
 * other screens and records the halts of a running trip.
 */
public class ActivityHomeScreen extends BaseActivity implements FrgDrawerLayout.FragmentDrawerListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions; the result comes back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** A halt is a stay of at least HALT_MIN_MS within HALT_RADIUS_KM. */
    private static final double HALT_RADIUS_KM = 0.5;
    /**
     * 15 * 60 * 1000 = 900000 ms; the L suffix makes the product a long.
     */
    private static final long HALT_MIN_MS = 15 * 60 * 1000L;
    /**
     * Assigned in onCreate and returned by getInstance.
     */
    private static ActivityHomeScreen mainAct;

    /**
     * Degrees of the last fix; both stay 0 until the first fix arrives, and both are handed to the
     * travel kit.
     */
    public double currentLatitude, currentLongitude;
    /** "lat,lng" of the last fix, "" before the first. */
    public String currentLocation = "";
    /** Reverse-geocoded address of the last fix, written by a background thread. */
    public volatile String address = "";
    /**
     * Set up in onCreate; setHomeToolbar and replaceFragment switch its drawer toggle on and off.
     */
    public FrgDrawerLayout mDrawerFragment;
    /**
     * mtxtUserNumber holds the "Points Earned" text set in setUserHeader.
     */
    public TextView mtxtUserName, mtxtUserNumber;
    /** Halts of the running trip, also stored as JSON under "haltDataArrayList". */
    public ArrayList<Halt> haltDataArrayList = new ArrayList<>();

    private DrawerLayout drawerLayout;
    private View rlNotification;
    private TextView txtBadge;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Position of the last address lookup; a new lookup starts once a fix is HALT_RADIUS_KM or
     * more from it.
     */
    private double addressLatitude, addressLongitude;
    /**
     * Start time in ms of the current stay at "trip_latt"; 0 means no stay is being timed.
     */
    private long haltSince;
    /**
     * Finishes this screen on the logout action, including the broadcast that logout() sends
     * itself.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * The home screen created last; null before the first.
     */
    public static ActivityHomeScreen getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // Set before the fragments are created, so fragments created later can reach this instance
        // through getInstance.
        mainAct = this;
        AppController.getInstance().trackScreenView("Home Screen");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerFragment = (FrgDrawerLayout) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment needs the layout and toolbar to drive its toggle, and this activity
        // as listener to receive item selections.
        mDrawerFragment.setUp(R.id.drawerContainer, drawerLayout, toolbar);
        mDrawerFragment.setDrawerListener(this);

        rlNotification = findViewById(R.id.rlNotification);
        txtBadge = (TextView) findViewById(R.id.txtBadge);
        TextView txtNotification = (TextView) findViewById(R.id.txtNotification);
        txtNotification.setText(FontIcons.ALARM_ICON);
        // The bell glyph comes from the icon font, so the typeface must be applied or the
        // character shows as plain text.
        Utilities.setTypeface(txtNotification, "icomoon.ttf");
        rlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtBadge.setVisibility(View.GONE);
                // Opens notifications on the back stack, which also hides the bell and the drawer
                // toggle until it is popped.
                replaceFragment(R.id.containerView, new FrgNotification(), "FRG_NOTIFICATION", "FRG_NOTIFICATION");
            }
        });
        setUserHeader();

        // Restores halts saved by trackHalt so that a trip keeps its halts when this screen is
        // recreated.
        String halts = SharedPrefsManager.getString("haltDataArrayList", "");
        if (!TextUtils.isEmpty(halts)) {
            // The TypeToken carries the generic element type; without it Gson would build map
            // objects instead of Halt items.
            haltDataArrayList = new Gson().fromJson(halts, new TypeToken<ArrayList<Halt>>() {
            }.getType());
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // When the last pushed screen pops, the home title, drawer toggle and bell come
                // back.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) setHomeToolbar();
            }
        });
        // Only on first creation; after recreation the FragmentManager restores the existing
        // FrgTabHome, and adding another would stack a second one.
        if (savedInstanceState == null) {
            replaceFragmentWithoutBackStack(R.id.containerView, new FrgTabHome(), "FRG_TAB_HOME");
        }
        setHomeToolbar();
        // Paired with unregsiterReceiver, which nulls the field so a second call does not
        // unregister twice.
        registerReceiver(broadcastReceiver, new IntentFilter("com.package.ACTION_LOGOUT"));

        // "video" "yes" comes from the sign-in flow: FrgHome plays the intro video only once
        // location and storage are granted, so those are asked for too.
        String[] perms = LOCATION_PERMS;
        // "yes".equals(...) also works when the extra is missing, since it is called on the
        // literal.
        if ("yes".equals(getIntent().getStringExtra("video"))) {
            perms = new String[]{LOCATION_PERMS[0], LOCATION_PERMS[1], Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Location starts at once only when every requested permission is held; otherwise the
        // result arrives in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), REQUEST_PERMISSIONS, perms);
        }
    }

    /**
     * Name, photo and points of the signed-in user in the drawer header; the sign-in flow passes
     * the name and photo as "username" and "url".
     */
    private void setUserHeader() {
        // With attachToRoot true, inflate returns the container rather than the header root, so
        // the lookups below search inside the container.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.nav_header_home, (ViewGroup) findViewById(R.id.nav_header_container), true);
        mtxtUserName = (TextView) header.findViewById(R.id.txtUserName);
        mtxtUserNumber = (TextView) header.findViewById(R.id.txtUserPoints);
        ImageView imgUserPhoto = (ImageView) header.findViewById(R.id.imgUserPhoto);
        // Without a stored "userid" the header shows a guest, hides the points, and skips the
        // photo.
        if (!SharedPrefsManager.checkString("userid")) {
            mtxtUserName.setText("Guest");
            mtxtUserNumber.setVisibility(View.GONE);
            return;
        }
        // Intent extras take precedence over the stored values, so a fresh sign-in shows its name
        // and photo even before preferences are read back.
        String name = getIntent().hasExtra("username") ? getIntent().getStringExtra("username") : SharedPrefsManager.getString("username", "");
        String url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : SharedPrefsManager.getString("userphotourl", "");
        mtxtUserName.setText(Utilities.capitalize(name));
        mtxtUserNumber.setText("Points Earned:" + SharedPrefsManager.getString("userpoints", "0"));
        if (!TextUtils.isEmpty(url)) {
            // The grey placeholder shows while loading and stays if the load fails; an empty URL
            // skips Picasso entirely.
            Picasso.with(this).load(url).placeholder(R.color.grey).error(R.color.grey).into(imgUserPhoto);
        }
    }

    private void setHomeToolbar() {
        getSupportActionBar().setTitle(getString(R.string.app_name).toUpperCase());
        // Re-enables the drawer toggle that replaceFragment turned off.
        mDrawerFragment.toggleDrawerUse(true);
        showNotfication();
    }

    /**
     * Shows the notification bell again when leaving a screen opened from the home screen.
     */
    public void showNotfication() {
        // The bell is shown only to signed-in users, because guests have no notifications.
        rlNotification.setVisibility(SharedPrefsManager.checkString("userid") ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows count unread notifications on the bell.
     */
    public void showNotification(String count) {
        txtBadge.setText(count);
        // The badge stays visible until the bell or the Notifications item is tapped.
        txtBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Opens fragment over the home screen, with a back arrow instead of the drawer toggle.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, String fragmentTag, String backStackStateName) {
        // Pushes onto the back stack so that back returns to the home tabs, where the back-stack
        // listener restores the toolbar.
        replaceFragmentWithBackStack(containerViewId, fragment, fragmentTag, backStackStateName);
        mDrawerFragment.toggleDrawerUse(false);
        rlNotification.setVisibility(View.GONE);
    }

    /**
     * Closes the screens opened over the home screen and shows the page frgTabHome's "pos" names,
     * or the tile grid. The home tabs under them are kept: replacing them would drop their
     * requests still under way.
     */
    public void loadHomeScreen(FrgTabHome frgTabHome) {
        // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry. Doing it immediately
        // lets findFragmentById see the FrgTabHome installed without a back stack.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FrgTabHome home = (FrgTabHome) getSupportFragmentManager().findFragmentById(R.id.containerView);
        // A FrgTabHome built by the drawer has no arguments, so pos is -1 and the tile grid shows;
        // a "pos" of 2, for example, moves the pager to page 2.
        int pos = frgTabHome.getArguments() == null ? -1 : frgTabHome.getArguments().getInt("pos", -1);
        if (pos < 0) home.showHome();
        else home.setViewPagerCount(pos);
        setHomeToolbar();
    }

    public void loadUserAccount(FrgTabUserAccount frgTabUserAccount) {
        replaceFragment(R.id.containerView, frgTabUserAccount, "FRG_TAB_USER_ACCOUNT", "FRG_TAB_USER_ACCOUNT");
    }

    public void startHolidays() {
        replaceFragment(R.id.containerView, new FrgHolidayList(), "FRG_HOLIDAY_LIST", "FRG_HOLIDAY_LIST");
    }

    public void startTravelKit() {
        // The public entry opens the kit on its first page, SOS.
        startTravelKit(0);
    }

    /** Opens the travel kit at page: 0 SOS ... 4 road side assistance. */
    private void startTravelKit(int page) {
        Intent intent = new Intent(this, ActivityMyTravelKit.class);
        // Passes the current address and position so the kit can use them without its own location
        // client; before the first fix these are "" and 0.
        intent.putExtra("address", address);
        intent.putExtra("currentLatitude", currentLatitude);
        intent.putExtra("currentLongitude", currentLongitude);
        intent.putExtra("pagerNumber", page);
        startActivity(intent);
    }

    public void startShareOtherTrips() {
        replaceFragment(R.id.containerView, new FrgShareOtherTrips(), "FRG_SHARE_OTHER_TRIPS", "FRG_SHARE_OTHER_TRIPS");
    }

    /** Opens my trips at page: 0 upcoming, 1 completed, 2 published, 3 favourite. */
    private void startMyTrips(int page) {
        Intent intent = new Intent(this, ActivityMyTripsSection.class);
        intent.putExtra("pagerNumber", page);
        startActivity(intent);
    }

    private void startDiscover(String type) {
        Intent intent = new Intent(this, ActivityDiscoverMoreTrips.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Dispatches on the drawer's item titles, so the strings must match the drawer exactly; an
     * unknown title falls to the default and does nothing.
     */
    @Override
    public void onDrawerItemSelected(String navTitle) {
        boolean signedIn = SharedPrefsManager.checkString("userid");
        switch (navTitle) {
            case "Home":
                loadHomeScreen(new FrgTabHome());
                break;
            case "NavDrawerHeader":
                // A tap on the header opens the account for a signed-in user; a guest is sent
                // through logout to the sign-in screen.
                if (signedIn) loadUserAccount(new FrgTabUserAccount());
                else logout();
                break;
            case "Navigation":
                startMyTrips(0);
                break;
            case "Completed Trips":
                startMyTrips(1);
                break;
            case "Published Trips":
                startMyTrips(2);
                break;
            case "Favourite Trips":
                startMyTrips(3);
                break;
            case "Experts Pick":
                startDiscover("expert");
                break;
            case "Users Pick":
                startDiscover("user");
                break;
            case "Recommended For You":
                // The "recomended" spelling is the value passed on as the discover type.
                startDiscover("recomended");
                break;
            case "Search Trips":
                startActivity(new Intent(this, ActvitySearch.class));
                break;
            case "SOS":
                startTravelKit(0);
                break;
            case "Travel Essentials":
                startTravelKit(1);
                break;
            case "Driving Essentials":
                startTravelKit(2);
                break;
            case "Highway Rules":
                startTravelKit(3);
                break;
            case "Road Side Assistance":
                startTravelKit(4);
                break;
            case "Locate My Vehicle":
                replaceFragment(R.id.containerView, new FrgSaveVehicleLocation(), "FRG_SAVE_VEHICLE_LOCATION", "FRG_SAVE_VEHICLE_LOCATION");
                break;
            case "Ask Users":
                startActivity(new Intent(this, ActivityForum.class));
                break;
            case "Holidays":
                startHolidays();
                break;
            case "Shoot Locations":
                Intent locations = new Intent(this, ActvityShowLocation.class);
                locations.putExtra("title", "TV AD SHOOT LOCATIONS");
                startActivity(locations);
                break;
            case "My Mahindra":
                startActivity(new Intent(this, ActivityMyMahindra.class));
                break;
            case "Notifications":
                // Clears the unread badge before opening the list, as the bell tap does.
                txtBadge.setVisibility(View.GONE);
                replaceFragment(R.id.containerView, new FrgNotification(), "FRG_NOTIFICATION", "FRG_NOTIFICATION");
                break;
            case "My Account":
                loadUserAccount(new FrgTabUserAccount());
                break;
            case "Feedback":
                replaceFragment(R.id.containerView, new FrgFeedback(), "FRG_FEEDBACK", "FRG_FEEDBACK");
                break;
            case "Privacy Policy":
                replaceFragment(R.id.containerView, new FrgWebView(), "FRG_WEB_VIEW", "FRG_WEB_VIEW");
                break;
            case "Logout":
            case "Login":
                // Both titles go through logout; for a guest, "Login" just clears stored data and
                // opens sign-in.
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Closes every screen, forgets the stored user and opens the sign-in screen.
     */
    private void logout() {
        // Broadcasts first so every screen registered for the action finishes, this one included,
        // before the preferences are cleared and sign-in opens.
        Intent intent = new Intent();
        intent.setAction("com.package.ACTION_LOGOUT");
        sendBroadcast(intent);
        SharedPrefsManager.clerAllData();
        startActivity(new Intent(this, ActivityUserLogin.class));
    }

    /**
     * Invite to trip tripId (notification "invite"): shows the trip and asks the user to join; the
     * owner then accepts or rejects the request from his notifications.
     */
    public void checkInviteDetails(final String tripId) {
        // Without a network connection it stops with a toast and sends no request.
        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        final LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        final String userId = SharedPrefsManager.getString("userid", "");
        // The user id is read once and captured, so the join request below sends the same id.
        loginInterface.inviteDetails(userId, tripId, "android").enqueue(new Callback<Invitedetail>() {
            @Override
            public void onResponse(Call<Invitedetail> call, Response<Invitedetail> response) {
                // A missing body is treated the same as an empty list.
                List<Invitedetail_list> details = response.body() == null ? null : response.body().getInvitedetails();
                // An HTTP error, a missing body or an empty list all go to the shared error
                // display.
                if (!response.isSuccessful() || details == null || details.isEmpty()) {
                    ActivityMyTripsSection.showError(ActivityHomeScreen.this, response);
                    return;
                }
                Invitedetail_list invite = details.get(0);
                // A non-empty status means the user already answered this invite, so the status is
                // shown instead of the dialog.
                if (!TextUtils.isEmpty(invite.getInviteStatus())) {
                    Utilities.showToast(ActivityHomeScreen.this, "Your request to join " + invite.getTitle() + " is " + invite.getInviteStatus().toLowerCase());
                    return;
                }
                new MaterialDialog.Builder(ActivityHomeScreen.this)
                        .title(invite.getTitle())
                        .content(invite.getInviteMessage() + "\n\n" + invite.getSource() + " to " + invite.getDestination()
                                + (TextUtils.isEmpty(invite.getDate()) ? "" : "\n" + invite.getDate()))
                        .positiveText("JOIN")
                        .negativeText("CANCEL")
                        .typeface(Utilities.setFonts(ActivityHomeScreen.this, "fonts/Gravity-Regular.otf"), Utilities.setFonts(ActivityHomeScreen.this, "fonts/Gravity-Regular.otf"))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Reuses the service and ids captured above; the server's message
                                // is shown on success.
                                loginInterface.jointrip(userId, tripId, "android").enqueue(new Callback<CloseTrip>() {
                                    @Override
                                    public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            Utilities.showToast(ActivityHomeScreen.this, response.body().getResponseMsg());
                                        } else {
                                            ActivityMyTripsSection.showError(ActivityHomeScreen.this, response);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CloseTrip> call, Throwable t) {
                                        Utilities.showToast(ActivityHomeScreen.this, "Could not join the trip, please try again");
                                    }
                                });
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();
            }

            @Override
            public void onFailure(Call<Invitedetail> call, Throwable t) {
                Utilities.showToast(ActivityHomeScreen.this, "Could not load the invite, please try again");
            }
        });
    }

    private void startLocation() {
        // Builds the client once; the location check repeats because onPermissionsGranted can fire
        // even when only some of the requested permissions were granted.
        if (mGoogleApiClient == null && EasyPermissions.hasPermissions(this, LOCATION_PERMS)) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Uses the last known fix at once, so the position is available before the first
            // update arrives.
            Location last = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (last != null) onLocationChanged(last);
            // Asks for updates about every 10 s, but accepts them as often as every 1 s.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(10000).setFastestInterval(1000), this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        // For example, 12.5 and 77.25 become "12.5,77.25", the same format that trackHalt stores
        // in "trip_latt".
        currentLocation = currentLatitude + "," + currentLongitude;
        // Runs before the lookup below, so a recorded halt takes the address found near the stay
        // rather than the new position.
        trackHalt();
        // The geocoder blocks, so it runs off the main thread and only after a move.
        if (TextUtils.isEmpty(address) || Utilities.getDist(currentLatitude, currentLongitude, addressLatitude, addressLongitude) >= HALT_RADIUS_KM) {
            // The lookup point is stored before the thread starts, so fixes arriving during a slow
            // lookup do not start more lookups.
            addressLatitude = currentLatitude;
            addressLongitude = currentLongitude;
            final LatLng latLng = new LatLng(currentLatitude, currentLongitude);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The field is volatile, so the main thread reads the value written by this
                    // thread.
                    address = AddressFromLatLng.Get(latLng, ActivityHomeScreen.this).trim();
                }
            }).start();
        }
    }

    /**
     * While a trip runs (trip_id stored), "trip_latt" is where the traveller stays. Leaving it
     * after HALT_MIN_MS records a halt there: arrival time and duration in ms, km from the trip
     * start, and the address last looked up near it.
     */
    private void trackHalt() {
        // "trip_latt" holds the "lat,lng" of the current stay.
        String stay = SharedPrefsManager.getString("trip_latt", "");
        if (!SharedPrefsManager.checkString("trip_id") || TextUtils.isEmpty(stay)) {
            // Outside a trip, or before a stay is stored, the timer resets, so a new trip starts
            // timing from its first fix.
            haltSince = 0;
            return;
        }
        long now = System.currentTimeMillis();
        // The first fix of a trip starts the stay clock.
        if (haltSince == 0) haltSince = now;
        String[] stayLatLng = stay.split(",");
        // Expects "lat,lng" as written by onLocationChanged.
        double stayLat = Double.valueOf(stayLatLng[0]), stayLng = Double.valueOf(stayLatLng[1]);
        // Still within the radius: the stay continues and nothing is written.
        if (Utilities.getDist(currentLatitude, currentLongitude, stayLat, stayLng) < HALT_RADIUS_KM) return;
        // For example, haltSince = 1000000 and now = 2200000 give 1200000 ms, which is at least
        // 900000, so a halt is recorded; leaving after 5 minutes records nothing, but the stay
        // still moves below.
        if (now - haltSince >= HALT_MIN_MS) {
            // With no stored start point the stay itself is used, so the distance is 0.
            String[] start = SharedPrefsManager.getString("trip_start_latt", stay).split(",");
            double distance = Utilities.getDist(Double.valueOf(start[0]), Double.valueOf(start[1]), stayLat, stayLng);
            // Duration and arrival time are stored as strings of milliseconds; the whole list is
            // saved again so a recreated screen restores it.
            haltDataArrayList.add(new Halt(stayLat, stayLng, distance, address, String.valueOf(now - haltSince), String.valueOf(haltSince)));
            SharedPrefsManager.putString("haltDataArrayList", new Gson().toJson(haltDataArrayList));
        }
        // The new position becomes the stay and the clock restarts, whether or not a halt was
        // recorded.
        SharedPrefsManager.putString("trip_latt", currentLocation);
        haltSince = now;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // startLocation checks the location permissions itself, so a grant that covers only
        // storage starts nothing.
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerView);
        // An open drawer takes the back press first.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!(fragment instanceof FrgTabHome && ((FrgTabHome) fragment).showHome())) {
            super.onBackPressed();
        }
    }

    /**
     * Stops the location updates and the logout receiver; also run when the screen closes.
     */
    public void unregsiterReceiver() {
        if (mGoogleApiClient != null) {
            // Updates are removed only while connected, since removing them needs a connected
            // client.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Nulling the receiver makes a second call, such as the one from onDestroy after an
            // explicit call, skip the unregister.
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so location updates and the receiver stop whenever the screen
        // closes.
        unregsiterReceiver();
    }
}
