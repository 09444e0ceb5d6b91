/*
 * Builds and shows the ordered halt list for a manually published trip, with the source first, the
 * destination last and intermediate stops between them. onCreateView reads the end and waypoint
 * coordinates from the arguments and reverse-geocodes both ends into labels. It then either loads
 * a saved list from shared preferences (automatic mode) or assembles one, and hands it to
 * HaltListRecyclerAdapter. When the halt-picking screen returns, onActivityResult inserts the
 * chosen place and re-sorts the middle of the list by distance; any other result goes to the
 * adapter. The adapter's static photo counters are reset whenever the list is rebuilt or the
 * fragment is destroyed.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvirel.lylf.GeoCoding.AddressFromLatLng;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityPublishManualTrip;
import com.torvirel.lylf.adapter.HaltListRecyclerAdapter;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Halt;
import com.torvirel.lylf.model.TripDetails;
import com.torvirel.lylf.model.ViaTripDetails;
import com.torvirel.lylf.utility.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FrgGalleryPublishManualTrip extends Fragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Also the EasyPermissions request code, so startCamera is run again through its annotation
     * once all three permissions in that request are granted.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    @BindView(R.id.recyclerviewHaltList)
    RecyclerView recyclerviewHaltList;

    /**
     * Replaced with a new instance each time the list changes rather than updated in place; null
     * until onCreateView or getArray sets it.
     */
    public HaltListRecyclerAdapter haltListRecyclerAdapter;
    /**
     * Request code for the halt-picking screen; results with any other code are treated as photo
     * results and passed to the adapter.
     */
    private static final int RC_INTENT_HAULTS = 10;

    /**
     * Set in onCreateView and cleared in onDestroy only if it still points at the instance being
     * destroyed, so a newer fragment's reference survives an older one's teardown.
     */
    private static FrgGalleryPublishManualTrip mainAct;
    /**
     * Scratch holder for reverse-geocoding results; calculateAddressFroLatLng overwrites it as a
     * side effect, so it only ever reflects the latest lookup.
     */
    Address mAddressHalt;

    /**
     * The adapter's backing list, kept in the order source, intermediate halts, destination;
     * onActivityResult relies on that order.
     */
    public ArrayList<Halt> halts;

    /**
     * Built once in onCreateView and reused to bracket the list each time onActivityResult
     * re-sorts it.
     */
    Halt haltSrc, haltDest;
    /**
     * Stay 0 when the fragment has no arguments or a key is missing, since Bundle.getDouble
     * defaults to 0.0.
     */
    double latitudeSrc = 0, longitudeSrc = 0, latitudeDest = 0, longitudeDest = 0;

    /**
     * Replaced by the "via" argument when arguments exist, and that value may be null if the key
     * is absent.
     */
    List<ViaTripDetails> waypoints = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onCreateView so the list outlives view re-creation;
        // onCreateView only fills it while it is empty, so source and destination are not added
        // twice.
        halts = new ArrayList<>();
        // Placeholder only; onCreateView overwrites it with the geocoded source address before
        // reading it.
        mAddressHalt = new Address(Locale.US);
        Log.d("test", "in Frg Gallery Halt Publish Manual trip");
    }

    /**
     * Returns the instance that last created a view, or null before any view exists or after that
     * instance is destroyed.
     */
    public static FrgGalleryPublishManualTrip getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_gallery_publish_manual_trip, container, false);
        ButterKnife.bind(this, view);
        mainAct = FrgGalleryPublishManualTrip.this;

        // Asks for camera and storage permissions as soon as the view is built, before any halt
        // data is read.
        startCamera();

        if (getArguments() != null) {
            latitudeSrc = getArguments().getDouble("latitudeSrc");
            longitudeSrc = getArguments().getDouble("longitudeSrc");
            latitudeDest = getArguments().getDouble("latitudeDest");
            longitudeDest = getArguments().getDouble("longitudeDest");
            waypoints = getArguments().getParcelableArrayList("via");
        }

        recyclerviewHaltList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerviewHaltList.setLayoutManager(mLayoutManager);
        recyclerviewHaltList.setItemAnimator(new DefaultItemAnimator());

        // The label joins sub-locality and locality, e.g. "Indiranagar" and "Bengaluru" give
        // "Indiranagar ,Bengaluru", a locality alone gives "Bengaluru", and a null address gives
        // an empty label.
        try {
            mAddressHalt = calculateAddressFroLatLng(latitudeSrc, longitudeSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String localitySrc = "";
        if (mAddressHalt != null) {
            if (mAddressHalt != null) {
                if (!TextUtils.isEmpty(mAddressHalt.getSubLocality())) {
                    localitySrc = mAddressHalt.getSubLocality() + " ,";
                }
                if (!TextUtils.isEmpty(mAddressHalt.getLocality())) {
                    localitySrc = localitySrc + mAddressHalt.getLocality();
                }
            }

            // The source is the origin of every distance in the list, so its own distance is 0.
            haltSrc = new Halt(latitudeSrc, longitudeSrc, 0, localitySrc, "", "");
        } else {
            haltSrc = new Halt(latitudeSrc, longitudeSrc, 0, "", "", "");
        }

        String localityDest = "";
        try {
            mAddressHalt = calculateAddressFroLatLng(latitudeDest, longitudeDest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAddressHalt != null) {
            if (mAddressHalt != null) {
                // Unlike the source, the sub-locality is used only when a locality also exists, so
                // a sub-locality alone yields no prefix here.
                if (mAddressHalt.getLocality() != null && !TextUtils.isEmpty(mAddressHalt.getSubLocality())) {
                    localityDest = mAddressHalt.getSubLocality() + " ,";
                }
                if (!TextUtils.isEmpty(mAddressHalt.getLocality())) {
                    localityDest = localityDest + mAddressHalt.getLocality();
                }
            }
            // When the address has no locality, haltDest keeps its earlier value if it has one.
            if (mAddressHalt.getLocality() != null || haltDest == null) {
                haltDest = new Halt(latitudeDest, longitudeDest, Utilities.getDistance(latitudeSrc, longitudeSrc, latitudeDest, longitudeDest), localityDest, "", "");
            }

        } else {
            haltDest = new Halt(latitudeDest, longitudeDest, Utilities.getDistance(latitudeSrc, longitudeSrc, latitudeDest, longitudeDest), "", "", "");
        }

        // In automatic mode the list and adapter come from shared preferences; haltSrc and
        // haltDest are still built above because onActivityResult uses them to bracket the list.
        if(ActivityPublishManualTrip.isAutomatic){
            getArray();
        }
        else {
            if (halts.size() == 0) {
                halts.add(haltSrc);

                if (waypoints != null) {
                    for (int i = 0; i < waypoints.size(); i++) {
                        Halt haltMid = null;
                        ViaTripDetails entity = waypoints.get(i);
                        // Each latlong must hold latitude then longitude separated by a comma, as
                        // in "12.5,77.1"; a value without two numeric parts makes the parse throw
                        // out of onCreateView.
                        String arrays[] = entity.getLatlong().split(",");

                        Double _latitude = Double.valueOf(arrays[0]);
                        Double _longitude = Double.valueOf(arrays[1]);
                        if (!TextUtils.isEmpty(entity.getPlace())) {
                            String localityTmp = entity.getPlace();
                            // Waypoints get their distance from the source, so they sort among
                            // later halts by that distance.
                            haltMid = new Halt(_latitude, _longitude, Utilities.getDistance(latitudeSrc, longitudeSrc, _latitude, _longitude), localityTmp, "", "");
                        }

                        // Waypoints without a place name are skipped
                        if (haltMid != null) {
                            halts.add(haltMid);
                        }
                    }
                }
                // Waypoints are added in argument order without sorting; only onActivityResult
                // sorts the list.
                halts.add(haltDest);
            }

            haltListRecyclerAdapter = new HaltListRecyclerAdapter(getActivity(), halts);
            recyclerviewHaltList.setAdapter(haltListRecyclerAdapter);
        }
        ((ActivityPublishManualTrip) getActivity()).showHaltCount(halts.size());

        return view;
    }

    /**
     * Replaces halts with the list stored as JSON under "haltDataArrayList" and attaches a new
     * adapter; with no stored value or a parse error, halts and the adapter stay as they were.
     */
    public void getArray(){
        Gson gson = new Gson();
        String json = SharedPrefsManager.getString("haltDataArrayList", "");
        // The anonymous TypeToken subclass carries the ArrayList<Halt> element type, which Gson
        // could not otherwise see through generic erasure.
        Type type = new TypeToken<ArrayList<Halt>>(){}.getType();
        if (!TextUtils.isEmpty(json)) {
            try {
                halts = gson.fromJson(json, type);
                haltListRecyclerAdapter = new HaltListRecyclerAdapter(getActivity(), halts);
                recyclerviewHaltList.setAdapter(haltListRecyclerAdapter);

                Log.i("test","Size is "+halts.size());
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Reverse-geocodes one point through AddressFromLatLng; the result may be null, so each caller
     * checks it before reading fields.
     */
    private Address calculateAddressFroLatLng(double lat, double lng) {
        LatLng mLatLng = new LatLng(lat, lng);
        mAddressHalt = AddressFromLatLng.getAddress(mLatLng, getActivity());
        Log.d("test", "Addrs : " + mAddressHalt);
        return mAddressHalt;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The halt to insert is read from the shared TripDetails destination, not from the intent,
        // which only supplies the isValid flag.
        if (requestCode == RC_INTENT_HAULTS) {
            Log.d("test", "Halt added activity result.....");
            double latitude = 0, longitude = 0, distance = 0;
            // With no result intent, isValid stays false and nothing is inserted.
            boolean isValid = false;
            if (data != null) {
                isValid = data.getExtras().getBoolean("isValid");
            }
            if (TripDetails.getInstance().getDestination() != null) {
                if (isValid) {
                    try {
                        latitude = TripDetails.getInstance().getDestination().getLatLng().latitude;
                        longitude = TripDetails.getInstance().getDestination().getLatLng().longitude;

                        Log.i("test", "LatLng in Frg Manual Halt  : " + latitude + " , " + longitude);
                        Log.i("test", "SOURCE LatLng in Frg Manual Halt  : " + haltSrc.getLatitudeSrc() + " , " + haltSrc.getLongitudeSrc());

                        distance = 0;
                        // Measured from haltSrc like the other halts, so the sort below compares
                        // like with like; if reading the coordinates throws, the later steps run
                        // with latitude, longitude and distance at 0.
                        distance = Utilities.getDistance(haltSrc.getLatitudeSrc(), haltSrc.getLongitudeSrc(), latitude, longitude);
                        Log.i("test", "Distance : " + distance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mAddressHalt = calculateAddressFroLatLng(latitude, longitude);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (halts.size() > 0) {
                            // Strips the source (first) and destination (last) entries, relying on
                            // the order onCreateView built, so only intermediate halts plus the
                            // new one are sorted.
                            halts.remove(halts.get(0));
                            halts.remove(halts.get(halts.size() - 1));

                            String localityTmp = "";
                            if (mAddressHalt != null) {
                                if (!TextUtils.isEmpty(mAddressHalt.getSubLocality())) {
                                    localityTmp = mAddressHalt.getSubLocality() + " ,";
                                }
                                if (!TextUtils.isEmpty(mAddressHalt.getLocality())) {
                                    localityTmp = localityTmp + mAddressHalt.getLocality();
                                }
                            }

                            halts.add(new Halt(latitude, longitude, distance, localityTmp, "", ""));

                            Log.i("test", "halts size is " + halts.size());
                            // Order the intermediate halts by distance from the source
                            Collections.sort(halts, new Comparator<Halt>() {
                                @Override
                                public int compare(Halt obj1, Halt obj2) {

                                    // Ascending by distance: halts at 12.0, 3.5 and 7.0 come out
                                    // 3.5, 7.0, 12.0; equal distances return 0 and, since
                                    // Collections.sort is stable, keep their existing order.
                                    if (obj2.getDistance() > obj1.getDistance())
                                        return -1;

                                    if (obj2.getDistance() < obj1.getDistance())
                                        return 1;

                                    return 0;
                                }
                            });

                            // Source returns to the front and destination to the end regardless of
                            // distance, e.g. [src 0, A 5, dest 20] plus new B at 2 becomes [src,
                            // B, A, dest].
                            halts.add(0, haltSrc);
                            halts.add(halts.size(), haltDest);

                            Log.i("test", "halts size is after  " + halts.size());

                            // A fresh adapter replaces the old one, so the static photo counters,
                            // shared by every adapter instance, are cleared right after instead of
                            // carrying over.
                            haltListRecyclerAdapter = new HaltListRecyclerAdapter(getActivity(), halts);
                            recyclerviewHaltList.setAdapter(haltListRecyclerAdapter);
                            ((ActivityPublishManualTrip) getActivity()).showHaltCount(halts.size());

                            HaltListRecyclerAdapter.imgMaxCounter = 0;
                            HaltListRecyclerAdapter.countedPhotos.clear();

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            }
        } else {
            Log.d("test", "Photo added activity result.....");
            haltListRecyclerAdapter.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These counters are static and outlive the fragment, so they are reset here for the next
        // instance.
        HaltListRecyclerAdapter.imgMaxCounter = 0;
        HaltListRecyclerAdapter.countedPhotos.clear();
        if (mainAct == this) {
            mainAct = null;
        }

    }

    /**
     * EasyPermissions calls this again once REQUEST_CAMERA is fully granted; that second call
     * finds the permissions held and does nothing.
     */
    @AfterPermissionGranted(REQUEST_CAMERA)
    public void startCamera(){
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only prompts when at least one of the three permissions is missing.
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    REQUEST_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated startCamera on full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, since startCamera's annotation handles re-entry after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the settings prompt only for permissions denied with "never ask again"; ordinary
        // denials get no further prompt.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.setting, R.string.cancel, perms);
    }
}
