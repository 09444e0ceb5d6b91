/*
 * Exercises the trip screens end to end against the HTTP server whose base URL is in the
 * lylf.server system property. setUp starts that server, creates a fresh user with the login call,
 * seeds the prefs the launcher checks, and creates a Mumbai to Pune trip whose id goes into
 * tripId. The tests drive the home tabs, the My trips pager, the on-the-road screen and the
 * publish screen, and check the results both on screen and through the server's answers. post and
 * call are the only HTTP path; tab, startTab, row, menu, tapMenuItem, chooser and addPhoto wrap
 * the taps and waits the tests repeat.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.ServerGeocoder;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.activity.ActivityMyTravelKit;
import com.torvirel.lylf.activity.ActivityMyTripsSection;
import com.torvirel.lylf.activity.ActivityPublishManualTrip;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.activity.ActivityStartTripNavigation;
import com.torvirel.lylf.fragment.FrgCompletedTrips;
import com.torvirel.lylf.fragment.FrgFavouriteTrips;
import com.torvirel.lylf.fragment.FrgPublishedTrips;
import com.torvirel.lylf.fragment.FrgUpcoming;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.UpcomingTrip;
import com.torvirel.lylf.utility.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * upcoming trips, on the road, my trips, publishing and sharing. Each test signs in a new user as the login flow
 * leaves the prefs and plans its trips on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    /**
     * Set by setUp for each test; the tests read them but never change them.
     */
    private String userId, tripId;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // System.nanoTime makes the email unique, so every test gets its own account and trips.
        userId = post("login", "type", "GO", "name", "Trip Tester", "email", "trips" + System.nanoTime() + "@example.com", "image", "")
                .get("userid").getAsString();
        // These prefs let the launcher go straight to the home screen as the signed-in user.
        SharedPrefsManager.putString("userid", userId);
        SharedPrefsManager.putString("details_flag", "1");
        SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);
        SharedPrefsManager.putString("username", "Trip Tester");
        // The trip is created directly on the server with a distance and time; its id is read from
        // the answer.
        tripId = post("trip/create", "userid", userId, "source", "Mumbai", "source_lat_long", "19.076,72.8777", "destination", "Pune",
                "destination_lat_long", "18.5204,73.8567", "date", "2099-01-10", "edistance", "148.6", "etime", "10800").get("tripid").getAsString();
    }

    @Test
    public void upcomingTripsStartInviteEndDelete() throws Exception {
        // A second upcoming trip, so the list holds two cards at first.
        String second = post("trip/create", "userid", userId, "source", "Pune", "source_lat_long", "18.5204,73.8567", "destination", "Goa",
                "destination_lat_long", "15.2993,74.124", "date", "2099-02-10").get("tripid").getAsString();
        Activity home = AppRun.next(AppRun.launch());
        // Tab index 2 is the START tab with the upcoming trips.
        RecyclerView list = startTab(home, 2);
        // Card titles are shown in capitals.
        assertTrue(AppRun.texts(list).contains("MUMBAI TO PUNE"));

        menu(list, 0, "Invite Trip");
        // The invite sent from row 0 is expected to name the Pune to Goa trip.
        assertTrue(chooser(home).contains("invites you to join the trip Pune to Goa"));

        menu(list, 0, "End Trip");
        // Ending a trip takes it off the upcoming list, leaving one card.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The server still has the ended trip's details.
        assertTrue(post("trip/fetchdetails", "tripid", second).getAsJsonObject("trip_details").toString().contains("Pune to Goa"));

        menu(list, 0, "Delete Trip");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 0);

        // Created on the server while the screen is open, so the list does not show it yet.
        String third = post("trip/create", "userid", userId, "source", "Nashik", "source_lat_long", "19.9975,73.7898", "destination", "Shirdi",
                "destination_lat_long", "19.7645,74.4762", "date", "2099-03-10").get("tripid").getAsString();
        // Switching away to tab 1 and back to tab 2 reloads the upcoming list.
        startTab(home, 1);
        RecyclerView again = startTab(home, 2);
        // Tapping the top of the card asks whether to start the trip; the positive button starts
        // it.
        again.getChildAt(0).findViewById(R.id.llTop).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // peek leaves the intent queued, so AppRun.next can still take it afterwards.
        Intent road = shadowOf(home).peekNextStartedActivity();
        assertEquals(ActivityStartTripNavigation.class.getName(), road.getComponent().getClassName());
        assertEquals(third, road.getStringExtra("tripid"));
        Activity onRoad = AppRun.next(home);
        // The started trip's id is stored under trip_id.
        AppRun.waitFor(() -> third.equals(SharedPrefsManager.getString("trip_id", "")));
        // The road screen shows the trip's route text.
        assertTrue(AppRun.texts(onRoad.getWindow().getDecorView()).contains("Nashik To Shirdi"));
    }

    @Test
    public void aTripTheServerDoesNotDeleteStaysListed() throws Exception {
        Activity home = AppRun.next(AppRun.launch());
        RecyclerView list = startTab(home, 2);
        // Deleted meanwhile from another device, so the server refuses this delete.
        post("trip/delete", "tripid", tripId, "userid", userId);
        menu(list, 0, "Delete Trip");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The server's refusal message is shown as a toast.
        AppRun.waitFor(() -> ("Unknown trip " + tripId).equals(ShadowToast.getTextOfLatestToast()));
        // The card stays listed after the refused delete.
        assertEquals(1, list.getAdapter().getItemCount());
        // The progress wheel is hidden again after the failure.
        assertEquals(View.GONE, home.findViewById(R.id.progressWheelStartTrip).getVisibility());
    }

    @Test
    public void inviteAndShareAnsweredAfterTheHomeScreenClosedDoNothing() throws Exception {
        // Takes the intent the launcher sends to the home screen and builds that screen through an
        // ActivityController, so the test can destroy it whenever it chooses.
        Intent toHome = shadowOf(AppRun.launch()).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(toHome.getComponent().getClassName()).asSubclass(Activity.class), toHome).setup().visible();
        AppRun.idle();
        RecyclerView list = startTab(screen.get(), 2);
        // tapMenuItem does not idle, so the answer to the invite request is still waiting when the
        // screen is destroyed.
        tapMenuItem(list, 0, "Invite Trip");
        screen.pause().stop().destroy();
        // Lets the pending answer arrive after the screen is gone.
        AppRun.settle();

        // Closing the trip gives the home screen a finished trip with a share button on tab 3.
        post("trip/close", "tripid", tripId, "userid", userId, "mflag", "Y");
        screen = Robolectric.buildActivity(Class.forName(toHome.getComponent().getClassName()).asSubclass(Activity.class), toHome).setup().visible();
        Activity home = screen.get();
        AppRun.idle();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        // The share button exists only once the tab's content has loaded.
        AppRun.waitFor(() -> home.findViewById(R.id.btnSharetrip) != null && home.findViewById(R.id.btnSharetrip).isShown());
        home.findViewById(R.id.btnSharetrip).performClick();
        screen.pause().stop().destroy();
        AppRun.settle();
        // Drains every intent the destroyed screen started; none may be a share chooser.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(!Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    @Test
    public void onTheRoadMapListAndButtons() throws Exception {
        // Saves one place to the trip, so the road screen has a place to list.
        saveTripPlace();
        JsonObject card = call("GET", "upcomingtrips/" + userId).getAsJsonArray("upcomingtrips").get(0).getAsJsonObject();
        // Stores the server's upcoming-trip card locally through Utilities.saveTrip before the
        // road screen starts.
        Utilities.saveTrip(Collections.singletonList(new Gson().fromJson(card, UpcomingTrip.class)));
        ActivityStartTripNavigation road = AppRun.start(ActivityStartTripNavigation.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityStartTripNavigation.class).putExtra("tripid", tripId));
        RecyclerView places = road.findViewById(R.id.placesRecyclerVIew);
        // The one saved place appears in the places list.
        AppRun.waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 1);
        // Opening the road screen records its trip under trip_id.
        assertEquals(tripId, SharedPrefsManager.getString("trip_id", ""));
        // A one-slot array lets the map callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) road.findViewById(R.id.mapViewStartTrip)).getMapAsync(m -> map[0] = m);
        // A polyline on the map means the route has been drawn.
        AppRun.waitFor(() -> map[0] != null && !map[0].getPolylines().isEmpty());
        List<String> pins = new ArrayList<>();
        for (Marker marker : map[0].getMarkers()) pins.add(marker.getTitle());
        // Markers carry the source and destination names as titles.
        assertTrue(pins.containsAll(Arrays.asList("Mumbai", "Pune")));

        // getIntExtra defaults to 0, so a missing position extra fails each of these checks.
        assertEquals(1, button(road, R.id.llNearBy).getIntExtra("position", 0));
        assertEquals(3, button(road, R.id.llTips).getIntExtra("position", 0));
        assertEquals(4, button(road, R.id.llAddPlace).getIntExtra("position", 0));
        assertEquals(ActivityForum.class.getName(), button(road, R.id.llaskuser).getComponent().getClassName());
        assertEquals(ActivityMyTravelKit.class.getName(), button(road, R.id.llSos).getComponent().getClassName());
        Intent navigation = button(road, R.id.llTurnByTurn);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Turn-by-turn opens a view intent whose data holds the destination coordinates.
        assertTrue(navigation.getDataString().contains("18.5204,73.8567"));

        // Camera and storage permissions are granted so the camera button opens the camera rather
        // than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent camera = button(road, R.id.llCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a small bitmap under "data", as a capture intent without an
        // output file returns it.
        shadowOf(road).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The photo is kept as a .jpg file recorded in haltDataArrayList.
        assertTrue(SharedPrefsManager.getString("haltDataArrayList", "").contains(".jpg"));

        road.findViewById(R.id.llSimilattrips).performClick();
        AppRun.idle();
        // Similar trips opens in a container on the road screen rather than in a new activity.
        assertEquals(View.VISIBLE, road.findViewById(R.id.containerStartTripNavigation).getVisibility());
        RecyclerView similar = road.findViewById(R.id.recycler_view_similar_trips);
        AppRun.waitFor(() -> similar.getChildCount() > 0);
        // The first similar trip shows a distance in km.
        assertTrue(AppRun.texts(similar.getChildAt(0)).toString(), AppRun.texts(similar.getChildAt(0)).toString().matches(".*\\d+ km.*"));
        similar.getChildAt(0).findViewById(R.id.llTop).performClick();
        assertEquals(ActivityPublishTripDetails.class.getName(), shadowOf(road).getNextStartedActivity().getComponent().getClassName());
        // Back closes the similar-trips container and returns to the road screen.
        road.onBackPressed();
        AppRun.idle();

        road.findViewById(R.id.llpublishTrips).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor(road::isFinishing);
        Intent publish = shadowOf(road).getNextStartedActivity();
        assertEquals(ActivityPublishManualTrip.class.getName(), publish.getComponent().getClassName());
        // Leaving the road to publish clears trip_id.
        assertEquals("", SharedPrefsManager.getString("trip_id", ""));
    }

    @Test
    public void myTripsTabsAndCardActions() throws Exception {
        // Delhi to Agra is closed and published; Nagpur to Raipur is only closed.
        String shown = trip("Delhi", "28.6139,77.209", "Agra", "27.1767,78.0081");
        post("trip/close", "tripid", shown, "userid", userId, "mflag", "Y");
        post("trip/publish", "tripid", shown, "userid", userId);
        post("trip/close", "tripid", trip("Nagpur", "21.1458,79.0882", "Raipur", "21.2514,81.6296"), "userid", userId, "mflag", "Y");
        ActivityMyTripsSection trips = AppRun.start(ActivityMyTripsSection.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyTripsSection.class).putExtra("pagerNumber", 0));
        ViewPager pager = trips.findViewById(R.id.viewpager);

        RecyclerView upcoming = tab(trips, pager, 0, FrgUpcoming.class);
        assertTrue(AppRun.texts(upcoming).contains("MUMBAI TO PUNE"));
        menu(upcoming, 0, "Invite Trip");
        // The invite names the trip by its source and destination.
        assertTrue(chooser(trips).contains("invites you to join the trip Mumbai to Pune"));
        menu(upcoming, 0, "End Trip");
        // After End Trip the upcoming tab is empty.
        AppRun.waitFor(() -> upcoming.getAdapter().getItemCount() == 0);

        RecyclerView completed = tab(trips, pager, 1, FrgCompletedTrips.class);
        completed.getChildAt(0).findViewById(R.id.txt_my_trip_share).performClick();
        // Sharing a completed trip sends a link containing /trips/.
        assertTrue(chooser(trips).contains("/trips/"));
        // The count before deleting is kept, since the completed tab holds more than one trip.
        int before = completed.getAdapter().getItemCount();
        // Row 0 is expected to be the Nagpur to Raipur trip.
        assertTrue(AppRun.texts(completed.getChildAt(0)).contains("NAGPUR TO RAIPUR"));
        menu(completed, 0, "Delete Trip");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deleting removes exactly one card.
        AppRun.waitFor(() -> completed.getAdapter().getItemCount() == before - 1);
        assertTrue(AppRun.texts(completed).toString(), !AppRun.texts(completed).contains("NAGPUR TO RAIPUR"));

        RecyclerView published = tab(trips, pager, 2, FrgPublishedTrips.class);
        published.getChildAt(0).findViewById(R.id.txt_my_trip_likes).performClick();
        // A like on the published tab shows up in the server's favourites.
        AppRun.waitFor(() -> favourites().contains(shown));

        RecyclerView favourite = tab(trips, pager, 3, FrgFavouriteTrips.class);
        // The liked trip is listed on the favourites tab.
        assertTrue(AppRun.texts(favourite).contains("DELHI TO AGRA"));
        favourite.getChildAt(0).findViewById(R.id.txt_my_trip_likes).performClick();
        // Un-liking on the favourites tab removes the card and the server entry.
        AppRun.waitFor(() -> favourite.getAdapter().getItemCount() == 0);
        assertTrue(!favourites().contains(shown));
    }

    @Test
    @Config(shadows = ServerGeocoder.class)
    public void publishCompletedTripWithHaltPhotos() throws Exception {
        // A saved place gives the publish screen a place to list.
        saveTripPlace();
        post("trip/close", "tripid", tripId, "userid", userId, "mflag", "Y");
        ActivityPublishManualTrip publish = AppRun.start(ActivityPublishManualTrip.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityPublishManualTrip.class).putExtra("tripid", tripId).putExtra("mFlag", "Y").putExtra("type", "completed"));
        RecyclerView halts = publish.findViewById(R.id.recyclerviewHaltList);
        // The ended trip has two halts, its source and its destination.
        AppRun.waitFor(() -> halts.getAdapter() != null && halts.getAdapter().getItemCount() == 2);
        assertEquals("2 Halts", ((TextView) publish.findViewById(R.id.txtHalt)).getText().toString());
        RecyclerView places = publish.findViewById(R.id.recycler_view_PublishTripPlacesList);
        AppRun.waitFor(() -> AppRun.texts(places).contains("Shaniwar Wada"));

        // Camera for halt 0; addPhoto returns the capture intent the screen sent.
        Intent camera = addPhoto(publish, halts, 0, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen reads the photo from the file named in EXTRA_OUTPUT, so a PNG is written
        // there before the result returns with no data.
        writePng(new File(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePng(picked);
        // Adds the same gallery photo to halt 1 and then halt 0, by content URI.
        for (int row : new int[]{1, 0}) {
            Intent gallery = addPhoto(publish, halts, row, 0);
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        AppRun.idle();
        // Each strip holds one view more than the photos added to that halt: halt 0 got two photos
        // and shows 3, halt 1 got one and shows 2.
        assertEquals(3, ((ViewGroup) row(halts, 0).findViewById(R.id.imageGalleryPublishTrip)).getChildCount());
        assertEquals(2, ((ViewGroup) row(halts, 1).findViewById(R.id.imageGalleryPublishTrip)).getChildCount());

        publish.findViewById(R.id.btnPublish).performClick();
        AppRun.waitFor(publish::isFinishing);
        Intent next = shadowOf(publish).getNextStartedActivity();
        // Publishing ends on My trips at page 2, the published tab.
        assertEquals(2, next.getIntExtra("pagerNumber", 0));
        ActivityMyTripsSection trips = AppRun.start(ActivityMyTripsSection.class, next);
        // tab expects an Activity and a ViewPager, which trips and its viewpager supply.
        RecyclerView published = tab(trips, trips.findViewById(R.id.viewpager), 2, FrgPublishedTrips.class);
        assertTrue(AppRun.texts(published).contains("MUMBAI TO PUNE"));

        // The server keeps the halts with their photos, and the published trip's Gallery tab shows them.
        JsonArray stored = post("trip/fetchdetails", "tripid", tripId, "userid", userId).getAsJsonObject("trip_details").getAsJsonArray("halt_details");
        // The server keeps both halts in order: source, then destination.
        assertEquals(List.of("Mumbai", "Pune"), List.of(stored.get(0).getAsJsonObject().get("halt_name").getAsString(),
                stored.get(1).getAsJsonObject().get("halt_name").getAsString()));
        // A halt's photos are stored as URLs joined by "|"; halt 0 has two.
        String[] photos = stored.get(0).getAsJsonObject().get("halt_img").getAsString().split("\\|");
        assertEquals(2, photos.length);
        try (InputStream in = new URL(photos[1]).openStream()) {
            // Reads the first two bytes of the second photo as a big-endian number and expects
            // 0xFFD8.
            assertEquals(0xFFD8, (in.read() << 8) | in.read());
        }
        // Opening the published card shows the trip's details, with a gallery per halt.
        published.getChildAt(0).findViewById(R.id.llTop).performClick();
        ActivityPublishTripDetails details = (ActivityPublishTripDetails) AppRun.next(trips);
        AppRun.waitFor(() -> details.findViewById(R.id.recyclerviewHaltList) != null
                && ((RecyclerView) details.findViewById(R.id.recyclerviewHaltList)).getAdapter() != null);
        RecyclerView gallery = details.findViewById(R.id.recyclerviewHaltList);
        assertTrue(AppRun.texts(gallery).containsAll(List.of("Mumbai", "Pune")));
        // The first halt's gallery shows its two photos.
        assertEquals(2, ((ViewGroup) row(gallery, 0).findViewById(R.id.imageGalleryPublishTrip)).getChildCount());
    }

    @Test
    public void publishingATripNotEndedShowsTheServersRefusal() throws Exception {
        ActivityPublishManualTrip publish = AppRun.start(ActivityPublishManualTrip.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityPublishManualTrip.class).putExtra("tripid", tripId).putExtra("mFlag", "Y").putExtra("type", "completed"));
        // The publish screen's pager adapter appears once the trip details have loaded.
        AppRun.waitFor(() -> ((ViewPager) publish.findViewById(R.id.viewpagerPublishTrip)).getAdapter() != null);
        publish.findViewById(R.id.btnPublish).performClick();
        // The trip from setUp was never closed, so the server refuses to publish and its message
        // is toasted.
        AppRun.waitFor(() -> "End the trip before publishing it".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal.
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void shareLatestTripAndOtherTrips() throws Exception {
        // A closed and published trip becomes the latest trip on the home screen's tab 3.
        post("trip/close", "tripid", tripId, "userid", userId, "mflag", "Y");
        post("trip/publish", "tripid", tripId, "userid", userId);
        Activity home = AppRun.next(AppRun.launch());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        AppRun.waitFor(() -> home.findViewById(R.id.txt_my_trips_from_to) != null
                && ((TextView) home.findViewById(R.id.txt_my_trips_from_to)).getText().toString().equalsIgnoreCase("Mumbai to Pune"));
        home.findViewById(R.id.btnSharetrip).performClick();
        // Sharing the latest trip sends a link with its id.
        assertTrue(chooser(home).contains("/trips/" + tripId));

        home.findViewById(R.id.btnShareothertrip).performClick();
        AppRun.idle();
        RecyclerView others = home.findViewById(R.id.recycler_view_published_trips);
        AppRun.waitFor(() -> others.getAdapter() != null && others.getChildCount() > 0);
        assertTrue(AppRun.texts(others).contains("MUMBAI TO PUNE"));
        others.getChildAt(0).findViewById(R.id.txt_my_trip_share).performClick();
        assertTrue(chooser(home).contains("/trips/" + tripId));
        // Two shares, one from each button, make the server's share count "2".
        assertEquals("2", post("trip/fetchdetails", "tripid", tripId).getAsJsonObject("trip_details").get("share_count").getAsString());
        others.getChildAt(0).findViewById(R.id.txt_my_trip_likes).performClick();
        AppRun.waitFor(() -> favourites().contains(tripId));
        // The like count on the card goes up to 1.
        assertTrue(((TextView) others.getChildAt(0).findViewById(R.id.txt_my_trip_likes)).getText().toString().endsWith("1"));
        others.getChildAt(0).findViewById(R.id.llTop).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityPublishTripDetails.class.getName(), details.getComponent().getClassName());
        // Opening the card passes the trip id to the details screen.
        assertEquals(tripId, details.getStringExtra("tripid"));
    }

    /** Taps an on-the-road button and returns the Intent it sent. */
    private static Intent button(Activity road, int id) {
        // Idling lets the click's work run before the started intent is read; an activity that
        // started nothing returns null.
        road.findViewById(id).performClick();
        AppRun.idle();
        return shadowOf(road).getNextStartedActivity();
    }

    private String favourites() {
        try {
            // The checked IOException is rethrown as UncheckedIOException, so the method declares
            // no throws; the whole JSON answer comes back as a string for contains checks.
            return call("GET", "favouritetrips/" + userId).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String trip(String from, String fromLatLng, String to, String toLatLng) throws IOException {
        // Creates a trip for the current user with a fixed date, distance and time, and returns
        // the server's trip id.
        return post("trip/create", "userid", userId, "source", from, "source_lat_long", fromLatLng, "destination", to,
                "destination_lat_long", toLatLng, "date", "2099-04-10", "edistance", "290.5", "etime", "18000").get("tripid").getAsString();
    }

    /** Shows a tab of My trips and returns its list once loaded. */
    private static RecyclerView tab(Activity trips, ViewPager pager, int page, Class<?> fragment) throws Exception {
        // Page 0 of My trips is the upcoming list, which uses recycler_view_start_trips; every
        // other page uses recycler_view_published_trips.
        pager.setCurrentItem(page);
        AppRun.idle();
        RecyclerView[] list = new RecyclerView[1];
        AppRun.waitFor(() -> {
            // Each attempt rescans the fragments, since a page's fragment and view appear only
            // after the pager creates them; the last match found wins.
            for (Fragment f : ((FragmentActivity) trips).getSupportFragmentManager().getFragments()) {
                if (fragment.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(page == 0 ? R.id.recycler_view_start_trips : R.id.recycler_view_published_trips);
                }
            }
            // Waits until the list has an adapter and at least one child, so a tab with no trips
            // never passes.
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** The text sent through the share chooser the activity opened. */
    private static String chooser(Activity activity) throws Exception {
        Intent[] chooser = new Intent[1];
        AppRun.waitFor(() -> {
            // Reading the next started intent removes it, so intents that are not choosers are
            // used up and skipped.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Keeps the chooser once one is found, even if later attempts find no intent.
            chooser[0] = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser[0];
            return chooser[0] != null;
        });
        // The shared text is the EXTRA_TEXT of the intent the chooser wraps.
        return chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** "+" on a halt, then Gallery (0) or Camera (1) in the chooser dialog; returns the Intent sent to the host's app. */
    private static Intent addPhoto(Activity publish, RecyclerView halts, int row, int source) {
        // llRight is the halt row's add button; it opens a single-choice dialog.
        row(halts, row).findViewById(R.id.llRight).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 0 picks the gallery and 1 the camera, as publishCompletedTripWithHaltPhotos checks
        // by the actions returned.
        dialog.setSelectedIndex(source);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.idle();
        // Returns the intent the screen started for a result, so the caller can answer it with
        // receiveResult.
        return shadowOf(publish).getNextStartedActivityForResult().intent;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRun.idle();
        // The list is measured and laid out at its current size, so the holder for the scrolled-to
        // position exists before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition gives no holder for a row without a bound view, which
        // the steps above are there to prevent.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void writePng(File file) throws IOException {
        // Creates missing parent folders, such as those of a camera output path.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 300 by 200 image is compressed to PNG at quality 100.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void saveTripPlace() throws IOException {
        // Takes the first place_to_see the server returns near Pune's coordinates and saves it to
        // the setUp trip.
        String placeId = post("trip/place/get", "lat_long", "18.5204,73.8567", "type", "place_to_see").getAsJsonArray("places")
                .get(0).getAsJsonObject().get("local_id").getAsString();
        post("trip/place/save", "tripid", tripId, "placeid", placeId, "userid", userId, "type", "Google");
    }

    /** Selects a home tab; for 2 (START) waits for the upcoming trips. */
    private static RecyclerView startTab(Activity home, int tab) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        AppRun.idle();
        RecyclerView list = home.findViewById(R.id.recycler_view_start_trips);
        // Only the START tab loads upcoming trips, so only tab 2 waits for cards.
        if (tab == 2) {
            AppRun.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        }
        return list;
    }

    /** Picks an entry of a card's "more" menu. */
    private static void menu(RecyclerView list, int row, String label) {
        tapMenuItem(list, row, label);
        // Idles so the answer to the request the menu item sends is handled before returning.
        AppRun.idle();
    }

    /** As menu, but leaves the answer to the request it sends waiting on the main looper. */
    private static void tapMenuItem(RecyclerView list, int row, String label) {
        // txtViewmore opens a popup whose list holds the card's menu entries.
        list.getChildAt(row).findViewById(R.id.txtViewmore).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listViewmore);
        for (int i = 0; i < items.getCount(); i++) {
            // Entries are matched by their exact label.
            if (label.equals(items.getItemAtPosition(i))) {
                // The position doubles as the id; the parent view is not needed.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached when the card's menu has no entry with that label.
        throw new AssertionError("no " + label);
    }

    private static JsonObject post(String path, String... kv) throws IOException {
        // Every test request except the favourites and upcoming-trip reads is a POST.
        return call("POST", path, kv);
    }

    private static JsonObject call(String method, String path, String... kv) throws IOException {
        StringBuilder body = new StringBuilder();
        // kv alternates keys and values; an odd count throws ArrayIndexOutOfBoundsException. Only
        // values are URL-encoded: "tripid","12","userid","5" gives tripid=12&userid=5.
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The base URL comes from the lylf.server system property, so startServer must have run
        // first.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lylf.server") + "/apiv3/" + path).openConnection();
        // A GET sends no body, so its parameters must already be in the path.
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // An error status makes getInputStream throw IOException; the "\\A" delimiter reads the
        // whole answer as one token, so an empty answer throws NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The answer must be a JSON object; an array or plain value throws.
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    @Test
    public void likeAndUnlikeACompletedTrip() throws Exception {
        post("trip/close", "tripid", tripId, "userid", userId, "mflag", "Y");
        // pagerNumber 1 opens My trips on the completed tab, built through a controller so it can
        // be destroyed at the end.
        ActivityController<ActivityMyTripsSection> screen = Robolectric.buildActivity(ActivityMyTripsSection.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyTripsSection.class).putExtra("pagerNumber", 1)).setup().visible();
        ActivityMyTripsSection trips = screen.get();
        RecyclerView completed = tab(trips, trips.findViewById(R.id.viewpager), 1, FrgCompletedTrips.class);
        completed.getChildAt(0).findViewById(R.id.txt_my_trip_likes).performClick();
        // The like is confirmed by the server's favourites list, not only by the card.
        AppRun.waitFor(() -> favourites().contains(tripId));
        AppRun.idle();
        // The card is still listed after the like.
        assertTrue(AppRun.texts(completed).toString(), AppRun.texts(completed).contains("MUMBAI TO PUNE"));
        completed.getChildAt(0).findViewById(R.id.txt_my_trip_likes).performClick();
        // A second tap removes the like from the server's favourites.
        AppRun.waitFor(() -> !favourites().contains(tripId));
        // Leaving My trips, so the next test's trip actions are the home screen's again.
        AppRun.settle();
        // Destroys My trips after everything has settled, so no request is still pending against
        // it.
        screen.pause().stop().destroy();
    }

    /** The ended trip's publish screen, with the same picked photo added twice to its first halt. */
    private ActivityPublishManualTrip publishWithTwoPhotos() throws Exception {
        // The trip must be closed first, or the server refuses to publish it.
        post("trip/close", "tripid", tripId, "userid", userId, "mflag", "Y");
        ActivityPublishManualTrip publish = AppRun.start(ActivityPublishManualTrip.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityPublishManualTrip.class).putExtra("tripid", tripId).putExtra("mFlag", "Y").putExtra("type", "completed"));
        RecyclerView halts = publish.findViewById(R.id.recyclerviewHaltList);
        // The setUp trip's two halts must be listed before any photo can be added.
        AppRun.waitFor(() -> halts.getAdapter() != null && halts.getAdapter().getItemCount() == 2);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePng(picked);
        for (int i = 0; i < 2; i++) {
            // Picks the same file twice for halt 0, answering each gallery request at once.
            shadowOf(publish).receiveResult(addPhoto(publish, halts, 0, 0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        return publish;
    }

    @Test
    @Config(shadows = ServerGeocoder.class)
    public void untickedHaltPhotosAreLeftOutOfThePublishedTrip() throws Exception {
        ActivityPublishManualTrip publish = publishWithTwoPhotos();
        RecyclerView halts = publish.findViewById(R.id.recyclerviewHaltList);
        AppRun.idle();
        // Two photos plus the one extra view give three children.
        ViewGroup strip = row(halts, 0).findViewById(R.id.imageGalleryPublishTrip);
        assertEquals(3, strip.getChildCount());
        // Tapping a photo's image unticks it; both photos are unticked.
        strip.getChildAt(0).findViewById(R.id.imgPic).performClick();
        strip.getChildAt(1).findViewById(R.id.imgPic).performClick();

        publish.findViewById(R.id.btnPublish).performClick();
        AppRun.waitFor(publish::isFinishing);
        JsonArray stored = post("trip/fetchdetails", "tripid", tripId, "userid", userId).getAsJsonObject("trip_details").getAsJsonArray("halt_details");
        // With both photos unticked, the first halt is stored with an empty photo list.
        assertEquals("", stored.get(0).getAsJsonObject().get("halt_img").getAsString());
    }

    @Test
    public void haltPhotosShownAgainAreNotCountedAgainstTheLimit() throws Exception {
        // Photos decode as the rows bind, not on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityPublishManualTrip publish = publishWithTwoPhotos();
        RecyclerView halts = publish.findViewById(R.id.recyclerviewHaltList);
        // The list scrolled back and forth: the rows are bound again, fifteen times.
        for (int i = 0; i < 15; i++) {
            // Forces the first row to bind again on each pass.
            halts.getAdapter().notifyDataSetChanged();
            row(halts, 0);
        }
        addPhoto(publish, halts, 0, 0);
        // If each rebind counted both photos again, 2 + 15 × 2 = 32 would pass the 30-photo limit;
        // the add must not be refused.
        assertTrue(!"You can add only 30 photos in a Trip.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoLikeTapsBeforeTheAnswersCountEachTripByItsOwnTap() throws Exception {
        // Both trips are closed and published; only Delhi to Agra is liked on the server
        // beforehand.
        String liked = trip("Delhi", "28.6139,77.209", "Agra", "27.1767,78.0081");
        for (String trip : new String[]{tripId, liked}) {
            post("trip/close", "tripid", trip, "userid", userId, "mflag", "Y");
            post("trip/publish", "tripid", trip, "userid", userId);
        }
        post("trip/like", "tripid", liked, "userid", userId, "islike", "Y");
        // pagerNumber 2 opens My trips on the published tab.
        ActivityMyTripsSection trips = AppRun.start(ActivityMyTripsSection.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyTripsSection.class).putExtra("pagerNumber", 2));
        RecyclerView published = tab(trips, trips.findViewById(R.id.viewpager), 2, FrgPublishedTrips.class);
        // Both published trips must be on screen before the taps.
        AppRun.waitFor(() -> published.getChildCount() == 2);
        // The order of the two cards is not fixed, so the Mumbai card is found by its text.
        int mumbai = AppRun.texts(published.getChildAt(0)).contains("MUMBAI TO PUNE") ? 0 : 1;
        // Both taps happen before either answer arrives: the Mumbai trip is liked and the other is
        // un-liked.
        published.getChildAt(mumbai).findViewById(R.id.txt_my_trip_likes).performClick();
        published.getChildAt(1 - mumbai).findViewById(R.id.txt_my_trip_likes).performClick();
        // Waits until both counts have moved away from their starting values.
        AppRun.waitFor(() -> !likes(published, mumbai).endsWith(" 0") && !likes(published, 1 - mumbai).endsWith(" 1"));
        String up = likes(published, mumbai), down = likes(published, 1 - mumbai);
        // Closes My trips, whose static instance would otherwise take the trip actions of later tests.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(trips);
        // Each card's count reflects its own tap: the Mumbai trip goes to 1 and the other drops to
        // 0.
        assertTrue(up, up.endsWith(" 1"));
        assertTrue(down, down.endsWith(" 0"));
    }

    private static String likes(RecyclerView list, int row) {
        // The likes text ends with the count, which the tests check with endsWith.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_my_trip_likes)).getText().toString();
    }
}
