/*
 * Lets the user record where a vehicle is parked and then find it again on a map. On creation it
 * binds the views, registers a receiver for location broadcasts from LocationService, starts that
 * service, and opens a map centred on the position held by ActivityHomeScreen. The save flow
 * writes position, address, notes, floor and time into SharedPrefsManager under keys such as
 * PARKING_LAT and PARKING_LOCATION, and setdata reads them back into the summary card. When a
 * parking position is stored, loadLine fetches a route through DownloadTask, then ParserTask, then
 * drawPolyline, which draws the route and fits the camera to it.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.GeoCoding.AddressFromLatLng;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.services.LocationService;
import com.torvirel.lylf.utility.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the single click listener for every tappable view wired in init, and receives
 * EasyPermissions callbacks for the camera permission request.
 */
public class FrgSaveVehicleLocation extends Fragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in OpenMapView, so it is null until onCreateView has run. The fragment must forward
     * its own lifecycle calls (onCreate, onResume, onDestroy, onLowMemory) to it for the map to
     * render and release resources.
     */
    MapView mMapView;
    /**
     * Stays null until onMapReady fires. onClick and drawPolyline call methods on it directly, so
     * they depend on the map having loaded first.
     */
    private GoogleMap googleMap;
    LatLng mLocation;
    /**
     * Seeded from ActivityHomeScreen in onMapReady and overwritten by MyBroadcastReceiver on each
     * location broadcast. These values are the route destination in loadLine and the reference
     * point for distance checks.
     */
    double currentLatitude, currentLongitude;
    float zoomLevel = 16.0f;// start zoom level
    private static FrgSaveVehicleLocation mainAct;
    /**
     * Serves as both the permission request code and the camera activity request code, so
     * onRequestPermissionsResult and onActivityResult both match on this one value.
     */
    private static final int RC_CAMERA_PERM = 123;
    private Uri mImageCaptureUri;
    /**
     * Registered in init and unregistered in onDestroy. init unregisters any earlier instance
     * first, so rebuilding the view does not leave two receivers registered.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    @BindView(R.id.txtLocation)
    TextView txtLocation;
    @BindView(R.id.llCurLoc)
    LinearLayout llCurLoc;
    @BindView(R.id.txtCurLoc)
    TextView txtCurLoc;
    @BindView(R.id.rlParkingLoc)
    RelativeLayout rlParkingLoc;
    @BindView(R.id.txtParkingLoc)
    TextView txtParkingLoc;
    @BindView(R.id.btnSaveLocation)
    Button btnSaveLocation;
    @BindView(R.id.btnDoneLocation)
    Button btnDoneLocation;
    @BindView(R.id.btnSkipLocation)
    Button btnSkipLocation;
    @BindView(R.id.edtAddNotes)
    EditText edtAddNotes;
    @BindView(R.id.txtFloorCount)
    TextView txtFloorCount;
    @BindView(R.id.llSaveLocation)
    RelativeLayout llSaveLocation;
    @BindView(R.id.scrollllSaveParkingFloor)
    ScrollView scrollllSaveParkingFloor;
    @BindView(R.id.imgParkedCar)
    ImageView imgParkedCar;
    @BindView(R.id.txtIconCamera)
    TextView txtIconCamera;
    @BindView(R.id.txtIconCar)
    TextView txtIconCar;
    @BindView(R.id.txtIconCar1)
    TextView txtIconCar1;
    @BindView(R.id.txtPlacename)
    TextView txtPlacename;
    @BindView(R.id.txtLocation1)
    TextView txtLocation1;
    /**
     * Holds the directions request URL last built by loadLine, with spaces already encoded.
     */
    String url;
    /**
     * Holds the decoded route points from the most recent drawPolyline call.
     */
    List<LatLng> point;
    DownloadTask downloadTask;
    @BindView(R.id.txtAddressOfParkedCar)
    TextView txtAddressOfParkedCar;
    @BindView(R.id.txtUserNotesOfParkedCar)
    TextView txtUserNotesOfParkedCar;
    @BindView(R.id.txtParkingFloorOfParkedCar)
    TextView txtParkingFloorOfParkedCar;

    @BindView(R.id.txtTodayTime)
    TextView txtTodayTime;
    @BindView(R.id.imgSaveLoc)
    ImageView imgSaveLoc;
    @BindView(R.id.txtNoParking)
    TextView txtNoParking;
    @BindView(R.id.txtNotes)
    TextView txtNotes;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llSaveData)
    LinearLayout llSaveData;
    @BindView(R.id.txtDistance)
    TextView txtDistance;

    @BindView(R.id.llNoParkedCarImg)
    LinearLayout llNoParkedCarImg;


    @BindView(R.id.txtminusOne)
    TextView txtminusOne;

    @BindView(R.id.txtminusTwo)
    TextView txtminusTwo;

    @BindView(R.id.txtminusThree)
    TextView txtminusThree;

    @BindView(R.id.txtzero)
    TextView txtzero;

    @BindView(R.id.txtplusOne)
    TextView txtplusOne;

    @BindView(R.id.txtplusTwo)
    TextView txtplusTwo;

    @BindView(R.id.txtplusThree)
    TextView txtplusThree;

    @BindView(R.id.txtcloseButton)
    TextView txtcloseButton;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;


    /**
     * The floor label tapped most recently. When a different label is tapped, changeColor resets
     * this one, so at most one label shows the selected style at a time.
     */
    TextView txtLastClick;
    /**
     * A packed ARGB int, used as the fill colour for the CircleOptions built in onMapReady.
     */
    int color = 218137811;
    /**
     * Text of the floor label selected last, stored as PARKING_FLOOR when Done is pressed. It is
     * empty if no floor was tapped. Tapping the selected label again resets its look but leaves
     * this value unchanged.
     */
    String value = "";
    /**
     * File URI given to the camera in cameraTask. onActivityResult and SetImage read the photo
     * back from the same path.
     */
    Uri imageUri = null;
    public static FrgSaveVehicleLocation getInstance() {
        return mainAct;
    }

    /**
     * Root of the inflated layout. OpenMapView looks up the MapView through it, so it must be
     * assigned before that call.
     */
    View view;

    /**
     * userAdd is the address text from reverse geocoding and is saved as PARKING_LOCATION.
     * userNotes is copied from the notes field when Done is pressed.
     */
    String userAdd = "", userNotes = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_save_vehical_location, container, false);
        // Fills every @BindView field. It must run before init, which uses those views straight
        // away.
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Locate My Vehicle");

        // Sets icons, listeners and selection tags, chooses which panel to show, and starts
        // listening for location updates.
        init();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Locate My Vehicle".toUpperCase());

        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        // Runs after inflation because OpenMapView finds the MapView through the view field.
        OpenMapView(savedInstanceState);
        return view;
    }

    private void init() {
        // Each icon label is built by Utilities.setIconWithText from the icomoon font with a size
        // multiplier, e.g. 1.8 for the camera icon and 1.4 for the car icons.
        txtIconCamera.setText(Utilities.setIconWithText(getActivity(), "\ue94b", "icomoon.ttf", "\ue94b", 1.8f, 0));
        txtIconCar.setText(Utilities.setIconWithText(getActivity(), "\ue949", "icomoon.ttf", "\ue949", 1.4f, 0));
        txtIconCar1.setText(Utilities.setIconWithText(getActivity(), "\ue949", "icomoon.ttf", "\ue949", 1.4f, 0));
        txtCurLoc.setText(Utilities.setIconWithText(getActivity(), "\ue93d", "icomoon.ttf", "\ue93d", 1.6f, 0));
        llCurLoc.setOnClickListener(this);
        rlParkingLoc.setOnClickListener(this);
        btnSaveLocation.setOnClickListener(this);
        btnDoneLocation.setOnClickListener(this);
        btnSkipLocation.setOnClickListener(this);
        llNoParkedCarImg.setOnClickListener(this);
        // The route button starts hidden. setdata shows it, and the Done button then shows or
        // hides it by distance.
        rlParkingLoc.setVisibility(View.GONE);
        txtminusOne.setOnClickListener(this);
        txtminusTwo.setOnClickListener(this);
        txtminusThree.setOnClickListener(this);
        txtzero.setOnClickListener(this);
        txtplusOne.setOnClickListener(this);
        txtplusTwo.setOnClickListener(this);
        txtplusThree.setOnClickListener(this);
        txtcloseButton.setOnClickListener(this);

        txtParkingLoc.setText(Utilities.setIconWithText(getActivity(), "\ue963", "icomoon.ttf", "\ue963", 1.6f, 0));

        // The tag marks a floor label as unselected ("n") or selected ("y"). The onClick cases
        // compare against these exact strings, so every label must start with "n".
        txtminusOne.setTag("n");
        txtminusTwo.setTag("n");
        txtminusThree.setTag("n");
        txtzero.setTag("n");
        txtplusOne.setTag("n");
        txtplusTwo.setTag("n");
        txtplusThree.setTag("n");
        // When a parking location is already stored, the summary panel is shown and filled from
        // preferences. Otherwise the address panel is shown so a new spot can be saved.
        if (SharedPrefsManager.checkString("PARKING_LOCATION")) {
            llAddress.setVisibility(View.GONE);
            llSaveData.setVisibility(View.VISIBLE);
            setdata();
        } else {
            llAddress.setVisibility(View.VISIBLE);
            llSaveData.setVisibility(View.GONE);
        }
        // The field is null on the first call. On later calls the old receiver is removed before
        // it is replaced.
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Only broadcasts with this exact action string and the default category reach
        // MyBroadcastReceiver. addCategory is needed because the filter is matched against the
        // categories the sent intent carries.
        IntentFilter intentFilter = new IntentFilter("com.torvirel.lylf.services.ACTION_LOCATION");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        // Starts the location service that feeds the receiver. onDestroy stops it again.
        getActivity().startService(new Intent(getActivity(), LocationService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the MapView, which needs this call to keep drawing.
        mMapView.onResume();
        // The root view must be focusable and hold focus, or the key listener below never gets the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Handles back only on ACTION_UP, so one press acts once. While the floor/notes panel is
        // open, back returns to the save panel, removes the PARKING_LAT/LONG values written by
        // btnSaveLocation, and consumes the event. Otherwise it returns false so the activity
        // handles back.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (scrollllSaveParkingFloor.getVisibility() == View.VISIBLE) {
                        llSaveLocation.setVisibility(View.VISIBLE);
                        scrollllSaveParkingFloor.setVisibility(View.GONE);
                        SharedPrefsManager.removeString("PARKING_LAT", "");
                        SharedPrefsManager.removeString("PARKING_LONG", "");
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration and service start in init. Both must be undone here, or the
        // receiver and service outlive the fragment.
        mMapView.onDestroy();
        getActivity().unregisterReceiver(myBroadcastReceiver);
        getActivity().stopService(new Intent(getActivity(), LocationService.class));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    private void OpenMapView(Bundle savedInstanceState) {
        Log.d("test", "in open Map view");
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // Passes the saved state to the MapView. The onResume call right after it lets the map
        // start drawing before the fragment's own onResume, which calls it again.
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();

        try {
            // Any failure to initialise the Maps library is printed and then ignored, so the map
            // setup below still runs.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback runs once the map is ready. Everything that touches googleMap is set up
        // inside it.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // Turns off the map toolbar and shows live traffic.
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.setTrafficEnabled(true);
                // Reads the position from ActivityHomeScreen here because no broadcast may have
                // arrived yet.
                currentLatitude = ActivityHomeScreen.getInstance().currentLatitude;
                currentLongitude = ActivityHomeScreen.getInstance().currentLongitude;

                // Places a marker at the current position. The saved parking spot below uses the
                // same car_parking icon.
                googleMap.addMarker(new MarkerOptions().
                        icon(BitmapDescriptorFactory.
                                fromResource(R.drawable.car_parking)).
                        position(new LatLng(currentLatitude, currentLongitude)));

                // These keys are written by btnSaveLocation. If both are present, a second marker
                // is added at the saved spot.
                String strLat = SharedPrefsManager.getString("PARKING_LAT", "");
                String strlng = SharedPrefsManager.getString("PARKING_LONG", "");

                // Both strings must be non-empty. The single & evaluates both sides, but isEmpty
                // has no side effects, so the result is the same as with &&.
                if (!TextUtils.isEmpty(strLat) & !TextUtils.isEmpty(strlng)) {
                    googleMap.addMarker(new MarkerOptions().
                            icon(BitmapDescriptorFactory.
                                    fromResource(R.drawable.car_parking)).
                            position(new LatLng(Double.valueOf(strLat), Double.valueOf(strlng))));
                }

                // The route is requested only once a parking location has been saved.
                if (SharedPrefsManager.checkString("PARKING_LOCATION")) {
                    loadLine();

                }
                // Centres the camera on the current position at zoomLevel 16.
                mLocation = new LatLng(currentLatitude, currentLongitude);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, zoomLevel));
                // Without either location permission the callback returns here, which skips the
                // circle setup and the address lookup below.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(currentLatitude, currentLongitude))
                        .radius(100)
                        .strokeWidth(1).fillColor(color).strokeColor(Color.BLUE);

                // Reverse-geocodes the current position. The result may be null, which the check
                // below handles.
                Address address = calculateAddressFroLatLng(mLocation.latitude, mLocation.longitude);

                if (address != null) {
                    try {
                        // Appends sub-locality and then locality, each only if non-empty, and
                        // trims the result. For example, "Downtown" and "Springfield" give
                        // "Downtown Springfield", and a missing sub-locality gives just
                        // "Springfield".
                        if (!TextUtils.isEmpty(address.getSubLocality()))
                            userAdd += address.getSubLocality() + " ";
                        if (!TextUtils.isEmpty(address.getLocality()))
                            userAdd += address.getLocality();
                        userAdd = userAdd.trim();
                        // If both parts were empty, the label keeps its previous text.
                        if (!TextUtils.isEmpty(userAdd)) {
                            txtLocation.setText(userAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        if (requestCode == RC_CAMERA_PERM) {
            // Only the camera request is forwarded. EasyPermissions then calls
            // onPermissionsGranted or onPermissionsDenied, and on a grant it re-runs cameraTask
            // through its annotation.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * A thin wrapper around AddressFromLatLng.getAddress. The llCurLoc branch of onClick calls
     * getters on the result inside a try that prints any exception.
     */
    private Address calculateAddressFroLatLng(double latitude, double longitude) {
        Address address = AddressFromLatLng.getAddress(new LatLng(latitude, longitude), getActivity());
        return address;
    }

    /**
     * Annotated so EasyPermissions calls it again once the camera permission is granted. With the
     * permission, it launches the camera. Without it, it asks for the permission and shows the
     * rationale_camera text.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            // Permission granted: launch the camera to take the parking photo
            String fileName = "photo" + System.currentTimeMillis() + ".jpg";
            // The photo goes to the external storage root under a name like "photo<millis>.jpg",
            // so each capture gets a new file.
            File photo = new File(Environment
                    .getExternalStorageDirectory(), fileName);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Stored in a field because the camera writes to this URI and onActivityResult needs
            // the same path afterwards.
            imageUri = Uri.fromFile(photo);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // Reuses RC_CAMERA_PERM as the activity request code, which is the value
            // onActivityResult checks.
            startActivityForResult(takePictureIntent, RC_CAMERA_PERM);

        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to "photo_<stamp>.jpg" in the external storage
     * root, where the stamp comes from currentDateFormat. Missing-file and I/O errors are printed,
     * not rethrown.
     */
    private void storeCameraPhotoInSDCard(Bitmap bitmap, String currentDate) {
        File outputFile = new File(Environment.getExternalStorageDirectory(),
                "photo_" + currentDate + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(
                    outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the camera request code, and reads the photo from imageUri rather than from
        // the returned intent.
        if (RC_CAMERA_PERM == requestCode) {
            try {
                if (imageUri != null) {
                    // Utilities.getRoated is given the file path before the bitmap is loaded from
                    // that same path by getBitmap.
                    Utilities.getRoated(imageUri.getPath());
                    Bitmap bitmap = Utilities.getBitmap(imageUri.getPath(), getActivity());

                    // Shows the photo in both image views and hides the placeholders. LoadImage
                    // then stores it on a background thread.
                    imgParkedCar.setImageBitmap(bitmap);
                    imgSaveLoc.setImageBitmap(bitmap);
                    txtNoParking.setVisibility(View.GONE);
                llNoParkedCarImg.setVisibility(View.GONE);
                    new LoadImage(bitmap).execute();
                }

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats the current time in the default zone with the pattern yyyyMMdd_HH_mm_ss, which
     * contains no spaces or slashes, so it can go into a file name.
     */
    private String currentDateFormat() {
        String currentTimeStamp = new SimpleDateFormat(
                "yyyyMMdd_HH_mm_ss").format(new Date());
        return currentTimeStamp;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for every listener registered in init. Ids not listed here fall
        // through with no effect.
        switch (view.getId()) {

            case R.id.llCurLoc:

                try {
                    // Re-centres on the latest position, which the receiver may have updated, and
                    // rebuilds userAdd.
                    mLocation = new LatLng(currentLatitude, currentLongitude);
                    if (mLocation != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, zoomLevel));
                        Address address = calculateAddressFroLatLng(mLocation.latitude, mLocation.longitude);
                        // Unlike the trimmed form built in onMapReady, this pads userAdd with
                        // spaces. For example, "Downtown" and "Springfield" give "  Downtown
                        // Springfield ", and a missing part leaves only spaces in its place.
                        userAdd = "  " + (TextUtils.isEmpty(address.getSubLocality()) ? "" : address.getSubLocality()) + " " + (TextUtils.isEmpty(address.getLocality()) ? "" : address.getLocality()) + " ";
                        txtLocation.setText(userAdd);
                    } else {
                        Utilities.showToast(getActivity(), "Unable to Fetch Location.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlParkingLoc:
                // Requests the route again. The new polyline is added on top of whatever is
                // already on the map.
                loadLine();
                break;
            case R.id.txtcloseButton:

                // Asks for confirmation in a dialog that cannot be dismissed by tapping outside
                // it. Only the Delete button clears the stored data.
                new MaterialDialog.Builder(getActivity())
                        .content("You want to delete parking location?")
                        .positiveText("Delete")
                        .cancelable(false)
                        .negativeText("Cancel")
                        .typeface(Utilities.setFonts(getActivity(), "fonts/Gravity-Regular.otf"),
                                Utilities.setFonts(getActivity(), "fonts/Gravity-Regular.otf"))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {

                                // Removes all five parking keys. parking_time is kept, but setdata
                                // only reads it when PARKING_LOCATION exists, so it is not shown
                                // afterwards.
                                SharedPrefsManager.removeString("PARKING_LOCATION", "");
                                SharedPrefsManager.removeString("PARKING_NOTES", "");
                                SharedPrefsManager.removeString("PARKING_LAT", "");
                                SharedPrefsManager.removeString("PARKING_LONG", "");
                                SharedPrefsManager.removeString("PARKING_FLOOR", "");
                                rlParkingLoc.setVisibility(View.GONE);
                                // Deletes imageDir/profile.jpg in the app-private directory, the
                                // file setdata loads the parking photo from.
                                ContextWrapper cw = new ContextWrapper(getActivity());
                                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                                File mypath = new File(directory, "profile.jpg");
                                if (mypath.exists()) {
                                    mypath.delete();
                                }

                                Utilities.showToast(getActivity(), "Parking Location Deleted.");
                                txtAddressOfParkedCar.setText("");
                                txtUserNotesOfParkedCar.setText("");
                                txtParkingFloorOfParkedCar.setText("");
                                dialog.cancel();
                                llAddress.setVisibility(View.VISIBLE);
                                llSaveData.setVisibility(View.GONE);
                                // clear() removes every marker and polyline, so the
                                // current-position marker is added back right after.
                                googleMap.clear();

                                googleMap.addMarker(new MarkerOptions().
                                        icon(BitmapDescriptorFactory.
                                                fromResource(R.drawable.car_parking)).
                                        position(new LatLng(currentLatitude, currentLongitude)));
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();

                break;
            case R.id.btnSaveLocation:
                // Switches to the floor/notes panel and stores the position from
                // ActivityHomeScreen, not the receiver-updated fields, as strings. Pressing back
                // in that panel removes these keys again.
                llSaveLocation.setVisibility(View.GONE);
                scrollllSaveParkingFloor.setVisibility(View.VISIBLE);
                txtLocation1.setText("  " + userAdd);

                String strLat = String.valueOf(ActivityHomeScreen.getInstance().currentLatitude);
                String strLong = String.valueOf(ActivityHomeScreen.getInstance().currentLongitude);
                SharedPrefsManager.putString("PARKING_LAT", strLat);
                SharedPrefsManager.putString("PARKING_LONG", strLong);

                break;
            case R.id.llNoParkedCarImg:
                // Checks or requests the camera permission before taking a photo.
                cameraTask();
                break;

            case R.id.btnSkipLocation:

                // Skip stores only the time and the address, with no notes or floor, and then
                // shows the summary.
                SharedPrefsManager.putString("parking_time", String.valueOf(System.currentTimeMillis()));
                SharedPrefsManager.putString("PARKING_LOCATION", userAdd);
                llSaveLocation.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.GONE);
                llSaveData.setVisibility(View.VISIBLE);
                scrollllSaveParkingFloor.setVisibility(View.GONE);
                setdata();

                break;

            case R.id.btnDoneLocation:
                // Done stores notes, the selected floor, the time and the address, and then
                // refreshes the summary from those stored values.
                userNotes = edtAddNotes.getText().toString();
                SharedPrefsManager.putString("PARKING_LOCATION", userAdd);
                SharedPrefsManager.putString("parking_time", String.valueOf(System.currentTimeMillis()));
                SharedPrefsManager.putString("PARKING_NOTES", userNotes);
                SharedPrefsManager.putString("PARKING_FLOOR", value);
                edtAddNotes.setText("");
                llSaveLocation.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.GONE);
                llSaveData.setVisibility(View.VISIBLE);
                scrollllSaveParkingFloor.setVisibility(View.GONE);
                setdata();
                // Relies on btnSaveLocation having written PARKING_LAT/LONG first. An empty string
                // makes Double.valueOf throw NumberFormatException.
                String strLat1 = SharedPrefsManager.getString("PARKING_LAT", "");
                String strLong1 = SharedPrefsManager.getString("PARKING_LONG", "");

                double distance = Utilities.getDistanceInMeter(Double.valueOf(strLat1), Double.valueOf(strLong1), currentLatitude, currentLongitude);

                // Runs after setdata, which always shows the route button, so this decides its
                // final state. The button stays visible at 50 m or more, e.g. 50.0 m shows it and
                // 49.9 m hides it.
                if (distance >= 50) {
                    rlParkingLoc.setVisibility(View.VISIBLE);
                } else {
                    rlParkingLoc.setVisibility(View.GONE);
                }

                break;
            // Each floor label works as a toggle. Tapping a different label first resets the
            // previous one through changeColor. An "n" label then becomes highlighted, tagged "y",
            // and its text becomes value. A "y" label reverts to transparent with black text and
            // "n".
            case R.id.txtminusOne:

                if (txtLastClick != null && txtLastClick != txtminusOne) {
                    changeColor();
                }
                Log.i("test", "tag is " + txtminusOne.getTag().toString());
                // Tag "n" means not selected, so this branch selects the label and records its
                // text as the floor.
                if (txtminusOne.getTag().equals("n")) {
                    txtminusOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtminusOne.setTextColor(getResources().getColor(R.color.white));
                    value = txtminusOne.getText().toString();
                    txtminusOne.setTag("y");
                } else if (txtminusOne.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtminusOne.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtminusOne.setTextColor(getResources().getColor(R.color.black));
                    txtminusOne.setTag("n");
                }
                // Recorded after the toggle, so the next tap on another label knows which one to
                // reset.
                txtLastClick = txtminusOne;

                break;

            // Same toggle as txtminusOne, applied to the txtminusTwo label.
            case R.id.txtminusTwo:

                if (txtLastClick != null && txtLastClick != txtminusTwo) {
                    changeColor();
                }
                Log.i("test", "tag is " + txtminusTwo.getTag().toString());
                if (txtminusTwo.getTag().equals("n")) {
                    txtminusTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtminusTwo.setTextColor(getResources().getColor(R.color.white));
                    txtminusTwo.setTag("y");
                    value = txtminusTwo.getText().toString();
                } else if (txtminusTwo.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtminusTwo.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtminusTwo.setTextColor(getResources().getColor(R.color.black));
                    txtminusTwo.setTag("n");
                }
                txtLastClick = txtminusTwo;
                break;

            // Same toggle, applied to the txtminusThree label. Here value is set before the style
            // changes, which makes no difference to the result.
            case R.id.txtminusThree:

                if (txtLastClick != null && txtLastClick != txtminusThree) {
                    changeColor();
                }

                Log.i("test", "tag is " + txtminusThree.getTag().toString());
                if (txtminusThree.getTag().equals("n")) {
                    value = txtminusThree.getText().toString();
                    txtminusThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtminusThree.setTextColor(getResources().getColor(R.color.white));
                    txtminusThree.setTag("y");

                } else if (txtminusThree.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtminusThree.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtminusThree.setTextColor(getResources().getColor(R.color.black));
                    txtminusThree.setTag("n");
                }
                txtLastClick = txtminusThree;

                break;

            // Same toggle, applied to the txtzero label.
            case R.id.txtzero:

                if (txtLastClick != null && txtLastClick != txtzero) {
                    changeColor();
                }
                Log.i("test", "tag is " + txtzero.getTag().toString());
                if (txtzero.getTag().equals("n")) {
                    txtzero.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtzero.setTextColor(getResources().getColor(R.color.white));
                    txtzero.setTag("y");
                    value = txtzero.getText().toString();
                } else if (txtzero.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtzero.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtzero.setTextColor(getResources().getColor(R.color.black));
                    txtzero.setTag("n");
                }
                txtLastClick = txtzero;
                break;

            // Same toggle, applied to the txtplusOne label.
            case R.id.txtplusOne:

                if (txtLastClick != null && txtLastClick != txtplusOne) {
                    changeColor();
                }
                Log.i("test", "tag is " + txtplusOne.getTag().toString());
                if (txtplusOne.getTag().equals("n")) {
                    txtplusOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtplusOne.setTextColor(getResources().getColor(R.color.white));
                    txtplusOne.setTag("y");
                    value = txtplusOne.getText().toString();

                } else if (txtplusOne.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtplusOne.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtplusOne.setTextColor(getResources().getColor(R.color.black));
                    txtplusOne.setTag("n");
                }
                txtLastClick = txtplusOne;

                break;

            // Same toggle, applied to the txtplusTwo label.
            case R.id.txtplusTwo:
                if (txtLastClick != null && txtLastClick != txtplusTwo) {
                    changeColor();
                }
                Log.i("test", "tag is " + txtplusTwo.getTag().toString());

                if (txtplusTwo.getTag().equals("n")) {
                    txtplusTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtplusTwo.setTextColor(getResources().getColor(R.color.white));
                    txtplusTwo.setTag("y");
                    value = txtplusTwo.getText().toString();
                } else if (txtplusTwo.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtplusTwo.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtplusTwo.setTextColor(getResources().getColor(R.color.black));
                    txtplusTwo.setTag("n");
                }
                txtLastClick = txtplusTwo;
                break;

            // Same toggle pattern. Its else-if reads the background of txtminusThree, while the
            // updates inside change txtplusThree.
            case R.id.txtplusThree:

                if (txtLastClick != null && txtLastClick != txtplusThree) {
                    changeColor();
                }
                Log.i("test", "tag is " + txtplusThree.getTag().toString());

                if (txtplusThree.getTag().equals("n")) {
                    txtplusThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_parking_floor_circle));
                    txtplusThree.setTextColor(getResources().getColor(R.color.white));
                    txtplusThree.setTag("y");
                    value = txtplusThree.getText().toString();
                } else if (txtminusThree.getBackground() != getResources().getDrawable(R.color.transparent)) {
                    txtplusThree.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    txtplusThree.setTextColor(getResources().getColor(R.color.black));
                    txtplusThree.setTag("n");
                }
                txtLastClick = txtplusThree;

                break;
        }
    }

    /**
     * Fills the summary panel from SharedPrefsManager. Each optional row is shown only when its
     * key is stored, and the distance, time and photo are derived from the saved values.
     */
    private void setdata() {


        // Always shows the route button. The Done handler may hide it again after this returns.
        rlParkingLoc.setVisibility(View.VISIBLE);
        ContextWrapper cw = new ContextWrapper(getActivity());
        // The notes text and its divider view2 are shown only when notes were saved, which happens
        // only through Done.
        if (SharedPrefsManager.checkString("PARKING_NOTES")) {
            txtUserNotesOfParkedCar.setText(SharedPrefsManager.getString("PARKING_NOTES", ""));
            txtNotes.setVisibility(View.VISIBLE);
            txtUserNotesOfParkedCar.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            txtNotes.setVisibility(View.GONE);
            txtUserNotesOfParkedCar.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        // The floor value and its divider view1 follow the same rule, keyed on PARKING_FLOOR.
        if (SharedPrefsManager.checkString("PARKING_FLOOR")) {
            txtFloorCount.setText("" + SharedPrefsManager.getString("PARKING_FLOOR", ""));
            txtParkingFloorOfParkedCar.setVisibility(View.VISIBLE);
            txtFloorCount.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            txtParkingFloorOfParkedCar.setVisibility(View.GONE);
            txtFloorCount.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }

        if (SharedPrefsManager.checkString("PARKING_LOCATION")) {
            txtAddressOfParkedCar.setVisibility(View.VISIBLE);

            txtPlacename.setText(SharedPrefsManager.getString("PARKING_LOCATION", ""));

        }

        // The distance line is updated only when both coordinates are stored and neither parses to
        // exactly 0.0, which is treated as having no saved position.
        String strLat = SharedPrefsManager.getString("PARKING_LAT", "");
        String strLong = SharedPrefsManager.getString("PARKING_LONG", "");


        if (!TextUtils.isEmpty(strLat) & !TextUtils.isEmpty(strLong)) {
            double currentLatitudedouble = Double.valueOf(strLat);
            double currentLongitudedouble = Double.valueOf(strLong);

            if (currentLatitudedouble != 0.00 && currentLongitudedouble != 0.00) {


                try {
                    Location locationA = new Location("point A");

                    locationA.setLatitude(currentLatitudedouble);
                    locationA.setLongitude(currentLongitudedouble);

                    Location locationB = new Location("point B");

                    locationB.setLatitude(ActivityHomeScreen.getInstance().currentLatitude);
                    locationB.setLongitude(ActivityHomeScreen.getInstance().currentLongitude);

                    LatLng currentLatLng = new LatLng(currentLatitudedouble, currentLongitudedouble);
                    LatLng myLatLng = new LatLng(ActivityHomeScreen.getInstance().currentLatitude, ActivityHomeScreen.getInstance().currentLongitude);
                    // distance in metres
                    double distance = SphericalUtil.computeDistanceBetween(currentLatLng, myLatLng);

                    // SphericalUtil gives the great-circle distance in metres, and "##.##" keeps
                    // at most two decimals. For example, 1534.2 m is over 1000, so it becomes
                    // 1.5342 and then "1.53 km away". 842.456 m becomes "842.46 meter's away".
                    DecimalFormat formatter = new DecimalFormat("##.##");
                    if (distance > 1000) {
                        double distanceInKm = (distance / 1000);
                        String myVal = formatter.format(Double.valueOf(String.valueOf(distanceInKm)));
                        txtDistance.setText(myVal + " km away");
                    } else {
                        String myVal = formatter.format(Double.valueOf(String.valueOf(distance)));
                        txtDistance.setText(myVal + " meter's away");
                    }

                } catch (Exception e1) {
                }

            }
        }

        // The parking time and photo are shown only while a parking location is stored.
        if (SharedPrefsManager.checkString("PARKING_LOCATION")) {
            txtPlacename.setText(SharedPrefsManager.getString("PARKING_LOCATION", ""));

            if (!TextUtils.isEmpty(SharedPrefsManager.getString("parking_time", ""))) {


                Utilities.getParkedDate(SharedPrefsManager.getString("parking_time", ""));

                Calendar cal = Calendar.getInstance();
                // parking_time holds epoch milliseconds written by Skip or Done. A non-numeric
                // value would make Long.valueOf throw here, outside the try below.
                cal.setTimeInMillis(Long.valueOf(SharedPrefsManager.getString("parking_time", "")));

                Log.i("test", "date is " + SharedPrefsManager.getString("parking_time", ""));
                try {
                    // Uses "dd/MM hh:mm", a 12-hour clock. The text is split at the space into
                    // date and time, and the date at "/" into day and month. A day part like "07"
                    // parses to 7 for Utilities.getDateData, and the month number goes to
                    // Utilities.getMonth. AM_PM 0 adds "am", anything else "pm".
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM hh:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.valueOf(SharedPrefsManager.getString("parking_time", "")));
                    int am_pm = calendar.get(Calendar.AM_PM);
                    String todayDate = formatter.format(cal.getTime());
                    String date1[] = todayDate.split(" ");
                    String date2 = date1[0];
                    String date3[] = date2.split("/");
                    String first = "";
                    String second = "";
                    first = date3[0] + Utilities.getDateData(Integer.valueOf(date3[0]));
                    second = Utilities.getMonth(Integer.valueOf(date3[1]));
                    String time2 = date1[1];
                    txtTodayTime.setText(first + " " + second + " " + time2 + (am_pm == 0 ? "am" : "pm"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Loads the saved photo, downsampled to about 100 by 100 through
            // Utilities.decodeSampledBitmapFromResource. If the file is missing or cannot be
            // decoded, the placeholder image and the no-photo text are shown.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "profile.jpg");

            if (mypath.exists()) {
                Bitmap myBitmap = Utilities.decodeSampledBitmapFromResource(mypath.getPath(), 100, 100);
                if (myBitmap != null) {
                    imgSaveLoc.setImageBitmap(myBitmap);
                    txtNoParking.setVisibility(View.GONE);
                } else {
                    imgSaveLoc.setImageDrawable(getResources().getDrawable(R.drawable.noparking_photo));
                txtNoParking.setVisibility(View.VISIBLE);
                }
            } else {
                imgSaveLoc.setImageDrawable(getResources().getDrawable(R.drawable.noparking_photo));
            txtNoParking.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Saves the given bitmap through Utilities.saveToInternalStorage off the main thread. The
     * string result is unused, and only the log marks completion.
     */
    private class LoadImage extends AsyncTask<String, String, String> {

        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("test", "image is loading");

        }

        public LoadImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // getActivity() is called from the background thread. An IOException is printed
                // and the task still finishes normally.
                Utilities.saveToInternalStorage(bitmap, getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String manager) {
            Log.i("test", "image is loaded");
        }
    }

    /**
     * Loads the photo from imageUri, not from its url argument, off the main thread. It then shows
     * the photo in both image views and hands it to LoadImage to be stored.
     */
    private class SetImage extends AsyncTask<String, String, Bitmap> {
        Bitmap bitmap;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("test", "image is loading");

        }

        public SetImage(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            bitmap = Utilities.getBitmap(imageUri.getPath(), getActivity());

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap manager) {
            Log.i("test", "image is loaded");
            imgParkedCar.setImageBitmap(bitmap);
            imgSaveLoc.setImageBitmap(bitmap);
            txtNoParking.setVisibility(View.GONE);
        llNoParkedCarImg.setVisibility(View.GONE);
            // Chains the save after display, so the bitmap is stored only once it has been decoded
            // successfully.
            new LoadImage(bitmap).execute();

        }
    }


    /**
     * Reverts the last tapped floor label to a transparent background, black text and tag "n". It
     * does nothing when no label has been tapped.
     */
    private void changeColor() {
        if (txtLastClick != null) {
            txtLastClick.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            txtLastClick.setTextColor(getResources().getColor(R.color.black));
            txtLastClick.setTag("n");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If any denied permission was marked "never ask again", shows a dialog with
        // rationale_ask_again that offers the app settings. Otherwise nothing happens.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_ask_again),
                R.string.setting, R.string.cancel, perms);
    }

    /**
     * Expects a "Location" extra shaped as "lat,lng". For example, "12.5,77.25" sets
     * currentLatitude to 12.5 and currentLongitude to 77.25. A missing extra makes split throw. It
     * updates only the fields and the distance text, not the map markers.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strLocation = intent.getStringExtra("Location");
            String location[] = strLocation.split(",");
            currentLatitude = Double.valueOf(location[0]);
            currentLongitude = Double.valueOf(location[1]);
            Log.i("test", "onReceive save location");

            // Uses the same stored-coordinates and non-zero checks as setdata, so the distance
            // text changes only while a parking spot is saved.
            String strLat = SharedPrefsManager.getString("PARKING_LAT", "");
            String strlng = SharedPrefsManager.getString("PARKING_LONG", "");

            if (!TextUtils.isEmpty(strLat) & !TextUtils.isEmpty(strlng)) {
                double currentLatitudedouble = Double.valueOf(strLat);
                double currentLongitudedouble = Double.valueOf(strlng);


                if (currentLatitudedouble != 0.00 && currentLongitudedouble != 0.00) {
                    try {
                        Location locationA = new Location("point A");

                        locationA.setLatitude(currentLatitudedouble);
                        locationA.setLongitude(currentLongitudedouble);

                        Location locationB = new Location("point B");

                        locationB.setLatitude(currentLatitude);
                        locationB.setLongitude(currentLongitude);

                        LatLng currentLatLng = new LatLng(currentLatitudedouble, currentLongitudedouble);
                        LatLng myLatLng = new LatLng(currentLatitude, currentLongitude);
                        // distance in metres
                        double distance = SphericalUtil.computeDistanceBetween(currentLatLng, myLatLng);
                        DecimalFormat formatter = new DecimalFormat("##.##");
                        // Same formatting as setdata, but distances of 1000 m or less end in " m
                        // away", e.g. 842.456 gives "842.46 m away".
                        if (distance > 1000) {
                            double distanceInKm = (distance / 1000);
                            String myVal = formatter.format(Double.valueOf(String.valueOf(distanceInKm)));
                            txtDistance.setText(myVal + " km away");
                        } else {
                            String myVal = formatter.format(Double.valueOf(String.valueOf(distance)));
                            txtDistance.setText(myVal + " m away");
                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();

                        } catch (Exception e1) {
                        }
                    }
                }
            }
        }
    }


    /**
     * The route runs from the saved parking position (origin) to the latest current position
     * (destination). The network fetch and JSON parsing happen on background threads in
     * DownloadTask and ParserTask.
     */
    public void loadLine() {
        String strLat = SharedPrefsManager.getString("PARKING_LAT", "");
        String strlng = SharedPrefsManager.getString("PARKING_LONG", "");

        if (!TextUtils.isEmpty(strLat) & !TextUtils.isEmpty(strlng)) {

            double currentLatitudedouble = Double.valueOf(strLat);
            double currentLongitudedouble = Double.valueOf(strlng);

            // A saved value of exactly 0.0 counts as having no parking position, matching setdata.
            if (currentLatitudedouble != 0.00 && currentLongitudedouble != 0.00) {
                try {
                    LatLng origin = new LatLng(currentLatitudedouble, currentLongitudedouble);
                    origin = new LatLng(Double.valueOf(strLat), Double.valueOf(strlng));
                    LatLng desination = new LatLng(currentLatitude, currentLongitude);
                    // Getting URL to the Google Directions API
                    url = getDirectionsUrl(origin, desination);
                    // Encodes spaces as %20 before the request is made.
                    url = url.replace(" ", "%20").trim();
                    downloadTask = new DownloadTask();

                    // Start downloading json data from Google Directions API
                    downloadTask.execute(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds
     * "<API.GOOGLE_MAPS_URL>/maps/api/directions/json?origin=lat,lng&destination=lat,lng&<strWaypoints>&sensor=false".
     * For example, origin (12.5, 77.25) becomes "origin=12.5,77.25". With strWaypoints empty, "&&"
     * appears before the sensor parameter.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        // Appended as a plain query parameter after the waypoints.
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + strWaypoints + "&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
        url.replace(" ", "%20");
        Log.i("test", "url is " + url);

        return url;
    }

    /**
     * Inserted into the query as it is, between the destination and sensor parameters, and empty
     * as initialised here.
     */
    private String strWaypoints = "";

    /**
     * A class to download data from Google Directions URL
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // Any exception is logged and data stays "", which onPostExecute still passes on to
            // ParserTask.
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;

        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread and starts the parse on a new background task, so the
            // download and the parse never overlap.
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }
    }


    /**
     * Reads the whole response body into one string. Lines are joined without separators, which
     * does not affect the JSON. Any exception before the end of reading leaves the result as "".
     */
    private String downloadUrl(String strUrl) {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            // Gathers the response lines, which arrive in order from the single reader.
            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
        } finally {
            try {
                if (iStream != null)
                    iStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closes the HTTP connection after the stream is closed above.
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * A class to parse the Google Directions response in JSON format
     */
    private class ParserTask extends AsyncTask<String, Integer, String> {

        // Parsing the data in non-ui thread
        @Override
        protected String doInBackground(String... jsonData) {

            // An empty or invalid body makes the JSONObject constructor throw. The exception is
            // printed and polyLineOption keeps whatever it held before. The returned string is
            // always "".
            JSONObject jObject;
            String result = "";
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                parser.parse(jObject);
                // The encoded route string is copied out of the parser into the fragment field,
                // where drawPolyline reads it on the main thread.
                polyLineOption = parser.polyLineOption;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so it can add overlays to the map.
            drawPolyline();
        }
    }


    /**
     * Encoded polyline text from the latest successful parse. It persists between requests, so a
     * failed parse leaves the previous route text in place.
     */
    String polyLineOption;

    private void drawPolyline() {
        Log.d("test", "in drawPolyline method......");
        try {

            if (polyLineOption != null) {
                // PolyUtil.decode turns the encoded polyline string into points. Line width and
                // colour come from resources, and a missing resource is caught below.
                List<LatLng> list = PolyUtil.decode(polyLineOption);
                PolylineOptions polyLineOptions = new PolylineOptions().addAll(list);
                polyLineOptions.width(getResources().getInteger(R.integer.polyLineWidth));
                polyLineOptions.color(getResources().getColor(R.color.polylinecolor));
                point = polyLineOptions.getPoints();


                // Adds every route point to the bounds, so the camera fits the whole route.
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (LatLng latLng : point) {
                    boundsBuilder.include(latLng);
                }
                googleMap.addPolyline(polyLineOptions);
                Log.d("test", "Parking Polyline is drawn...");
                // Moves the camera to those bounds with 50 px of padding on every side.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

}
