/*
 * Drives the home screen's extra features end to end under Robolectric: saving and deleting a
 * parking spot, the shoot-location map, the brand tile pages and social links, earning and
 * redeeming points, the promo video after sign-in, and the parking floor picker. Before each test,
 * setUp starts the app's server. Each test then takes a signed-in home screen from
 * TravelKitJobsTest.home() or calls LoginInterface directly, and acts through drawer items, clicks
 * and shadowed system services. It checks what users would see: texts collected by AppRun.texts,
 * toasts, MaterialDialogs and started intents. Loading is not assumed finished after a click, so
 * steps are separated by AppRun.idle or by AppRun.waitFor, which waits until a condition holds.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityFullscreenVideo;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityRedeemPoints;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.services.LocationService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow geocoder from TravelKitJobsTest applies to every test in this class, including the
 * parking address checks below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TravelKitJobsTest.HereGeocoder.class)
public class ExtrasJobsTest {
    @Before
    public void setUp() throws Exception {
        // Every test here reaches the backend, either through screens or through LoginInterface,
        // so the server must be up before any activity is built.
        AppRun.startServer();
    }

    @Test
    public void parkingSpotSavedMeasuredAndDeleted() throws Exception {
        ActivityHomeScreen home = TravelKitJobsTest.home();
        // Opens the parking screen inside the home screen's container rather than as a new
        // activity, which is why views are looked up on home.
        home.onDrawerItemSelected("Locate My Vehicle");
        AppRun.idle();
        View screen = home.findViewById(R.id.containerView);
        // The current address is shown before anything is saved.
        assertTrue(AppRun.texts(screen).contains("Shivajinagar Pune"));
        home.findViewById(R.id.btnSaveLocation).performClick();
        // Picks floor +1, which the saved summary must show later.
        home.findViewById(R.id.txtplusOne).performClick();
        ((EditText) home.findViewById(R.id.edtAddNotes)).setText("Near pillar B4");
        home.findViewById(R.id.llNoParkedCarImg).performClick();
        // Tapping the empty photo area asks a camera for a result. The test plays the camera by
        // writing a file to the EXTRA_OUTPUT uri it was given.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream os = new FileOutputStream(photo.getPath())) {
            // Any small valid JPEG is enough here: a 40x30 bitmap compressed at quality 90.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Returning RESULT_OK with no data leaves the screen to use the file it asked for. The
        // test then expects a copy at imageDir/profile.jpg.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File saved = new File(home.getDir("imageDir", Context.MODE_PRIVATE), "profile.jpg");
        AppRun.waitFor(saved::exists);
        home.findViewById(R.id.btnDoneLocation).performClick();
        List<String> shown = AppRun.texts(screen);
        // Shows "0 meter's away" because the traveller has not moved since saving.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Shivajinagar Pune", "0 meter's away", "+1", "Near pillar B4")));
        // The saved time must read as a two-digit day with an ordinal suffix, a three-letter
        // month, a two-digit hour and minute, and am or pm.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("\\d\\d(st|nd|rd|th) \\w{3} \\d\\d:\\d\\d(am|pm)")));

        // The location service the screen started reports the traveller 1.1 km further north.
        Robolectric.buildService(LocationService.class, shadowOf(home).getNextStartedService()).create();
        // Moving about 0.01 degree of latitude north of the saved spot gives roughly 1.11 km,
        // shown with two decimals.
        Location away = new Location(LocationManager.GPS_PROVIDER);
        away.setLatitude(18.5408);
        away.setLongitude(73.8475);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(away);
        AppRun.idle();
        assertTrue(AppRun.texts(screen).contains("1.11 km away"));

        // Closing the parking card asks for confirmation first. Only the positive button deletes.
        home.findViewById(R.id.txtcloseButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Parking Location Deleted.", ShadowToast.getTextOfLatestToast());
        // Deleting clears both the stored PARKING_LOCATION string and the saved photo. If either
        // remains, this assertion fails.
        assertFalse(SharedPrefsManager.checkString("PARKING_LOCATION") || saved.exists());
        // The save button is visible again, meaning the screen is back in its empty state.
        assertTrue(home.findViewById(R.id.btnSaveLocation).isShown());
    }

    @Test
    public void shootingLocationsAndDetails() throws Exception {
        ActivityHomeScreen home = TravelKitJobsTest.home();
        home.onDrawerItemSelected("Shoot Locations");
        // The map opens as its own activity. AppRun.next builds the activity that home started.
        FragmentActivity map = (FragmentActivity) AppRun.next(home);
        // A one-element array lets the async callback hand the map out of the lambda.
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> google[0] = m);
        // Waits for the map callback and for all three location markers.
        AppRun.waitFor(() -> google[0] != null && google[0].getMarkers().size() == 3);
        Marker panaji = google[0].getMarkers().get(1);
        assertEquals("Coastal road", panaji.getTitle());
        // There is no real map surface to tap, so the info-window listener is called directly with
        // the second marker.
        google[0].getOnInfoWindowClickListener().onInfoWindowClick(panaji);
        Activity details = AppRun.next(map);
        // The details pager opens on page 1, the same index as the tapped marker.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewpagerPlaceDetails)).getCurrentItem());
        assertTrue(AppRun.texts(details.getWindow().getDecorView()).contains("Palm-lined roads along the sea."));
    }

    @Test
    public void brandPagesAndSocialMedia() throws Exception {
        ActivityHomeScreen home = TravelKitJobsTest.home();
        home.onDrawerItemSelected("My Mahindra");
        Activity brand = AppRun.next(home);
        GridView grid = brand.findViewById(R.id.gridMyMahindra);
        // The adapter appears only once the tiles have loaded.
        AppRun.waitFor(() -> grid.getAdapter() != null);
        AppRun.idle();
        assertTrue(AppRun.texts(grid).contains("Book a service"));
        // The first tile starts a view intent with the booking URL instead of an in-app screen.
        grid.getChildAt(0).findViewById(R.id.llMainData).performClick();
        assertEquals("http://www.service.example/book", shadowOf(brand).getNextStartedActivity().getDataString());
        // setSelection scrolls until position 3 has a view. Its child index is the adapter
        // position minus the first visible position.
        grid.setSelection(3);
        AppRun.idle();
        // The fourth tile opens the social channels screen.
        grid.getChildAt(3 - grid.getFirstVisiblePosition()).findViewById(R.id.llMainData).performClick();
        Activity social = AppRun.next(brand);
        RecyclerView channels = social.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> channels.getAdapter() != null);
        AppRun.idle();
        assertTrue(AppRun.texts(channels).containsAll(Arrays.asList("SUVs", "Holidays")));
        social.findViewById(R.id.txtFacebook).performClick();
        // The social button starts a view intent for the brand's page.
        assertEquals("https://www.facebook.com/roadtrips.example", shadowOf(social).getNextStartedActivity().getDataString());
    }

    @Test
    public void pointsEarnRedeemAndShortfall() throws Exception {
        ActivityHomeScreen home = TravelKitJobsTest.home();
        home.onDrawerItemSelected("My Account");
        AppRun.idle();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        AppRun.waitFor(() -> home.findViewById(R.id.gridView).isShown());
        home.findViewById(R.id.txt_earn_points).performClick();
        Activity earn = AppRun.next(home);
        RecyclerView ways = earn.findViewById(R.id.recycler_view_earn_points);
        AppRun.waitFor(() -> ways.getAdapter() != null);
        AppRun.idle();
        // "150" is the points value shown in one of the earning rows.
        assertTrue(AppRun.texts(ways).containsAll(Arrays.asList("Publish a trip", "150")));

        home.findViewById(R.id.txt_redeem_points).performClick();
        Activity redeem = AppRun.next(home);
        GridView grid = redeem.findViewById(R.id.gridView);
        AppRun.waitFor(() -> grid.getAdapter() != null);
        AppRun.idle();
        // The balance is read first, so the assertions below do not depend on how many points this
        // user has.
        int points = Integer.parseInt(((TextView) redeem.findViewById(R.id.txtMypointsValues)).getText().toString());
        // Item 1 costs 600. For example, a balance of 1000 should show "Remaining points: 400" and
        // then "Points Earned:400" on home.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming replaces the question dialog with a result dialog. The test waits until a
        // different dialog is the latest.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(done.getView()).toString().contains("Car cushion \nRemaining points: " + (points - 600)));
        done.getActionButton(DialogAction.POSITIVE).performClick();
        // Closing the result dialog updates the points counter on the home screen.
        assertEquals("Points Earned:" + (points - 600), home.mtxtUserNumber.getText().toString());

        // Item 2 costs more than the balance left, so only a toast appears.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("You have less points. Do more to earn more points.", ShadowToast.getTextOfLatestToast());
        // An identity check: no new dialog may open for a refused redemption.
        assertTrue(ShadowDialog.getLatestDialog() == done);
    }

    @Test
    public void promoVideoPlaysOnceAfterSignIn() throws Exception {
        // Storage permissions are granted before the home screen starts, so the video step is not
        // held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityHomeScreen home = TravelKitJobsTest.home();
        // The videoshown flag is set when the video is scheduled. Two seconds of main-looper time
        // then let the delayed start run.
        AppRun.waitFor(() -> SharedPrefsManager.checkString("videoshown"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started;
        // Skips other activities the sign-in flow started until the fullscreen video intent is
        // found.
        while (!(started = shadowOf(home).getNextStartedActivity()).getComponent().getClassName().endsWith("ActivityFullscreenVideo")) {
        }
        Activity video = AppRun.start(ActivityFullscreenVideo.class, started);
        // The video loads as an embed URL with autoplay=1 in the WebView.
        assertEquals("https://www.youtube.com/embed/roadtrip01?autoplay=1", shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void redeemsAnItemThatCostsTheWholeBalance() throws Exception {
        // Setup: a new user (100 points) who planned four trips (50 each) has 300, the Travel mug's price.
        LoginInterface api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The nanoTime suffix makes the email unique, so each run creates a fresh user with the
        // new-user balance.
        String me = api.login("TW", "Mug Saver", "mug" + System.nanoTime() + "@extras.example", null, "").execute().body().getUserid();
        // Four trips at 50 points each bring 100 up to 300.
        for (int i = 0; i < 4; i++)
            api.createTrip(me, "Pune", "18.5204,73.8567", "Nashik", "19.9975,73.7898", "", "", "", "1", "1", "", "").execute();
        SharedPrefsManager.putString("userid", me);
        Activity redeem = AppRun.start(ActivityRedeemPoints.class, new Intent(RuntimeEnvironment.getApplication(), ActivityRedeemPoints.class)
                .putExtra("points", api.getMyPoints(me).execute().body().getMypoints()));
        GridView grid = redeem.findViewById(R.id.gridView);
        AppRun.waitFor(() -> grid.getAdapter() != null);
        AppRun.idle();
        // Item 0 costs exactly the whole balance of 300.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        assertTrue(AppRun.texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).toString().contains("Travel mug \nRemaining points: 0"));
        // The server also reports zero, not just the dialog.
        assertEquals("0", api.getMyPoints(me).execute().body().getMypoints());
    }

    @Test
    public void parkingFloorIsTheChipPickedLast() throws Exception {
        ActivityHomeScreen home = TravelKitJobsTest.home();
        home.onDrawerItemSelected("Locate My Vehicle");
        AppRun.idle();
        home.findViewById(R.id.btnSaveLocation).performClick();
        home.findViewById(R.id.txtplusOne).performClick();
        home.findViewById(R.id.txtminusOne).performClick();
        home.findViewById(R.id.txtplusOne).performClick();
        home.findViewById(R.id.btnDoneLocation).performClick();
        // Taps go +1, -1, +1. Only the chip picked last counts, so the floor is "+1" and not a
        // running sum.
        assertEquals("+1", ((TextView) home.findViewById(R.id.txtFloorCount)).getText().toString());
    }
}
