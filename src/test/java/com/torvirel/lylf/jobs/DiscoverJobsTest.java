/*
 * Exercises the trip discovery screens under Robolectric against the server's seeded trips. It
 * covers the expert, user and recommended lists, the season and terrain filter, search by tag,
 * From and To, and a trip's details with its gallery, map and video. It also covers video saving,
 * including failed and cut-off downloads, along with likes, shares, ratings and similar trips for
 * a trip on the road. Lists are read by binding every adapter row with rowTexts. Answers arrive
 * asynchronously, so tests wait with until, which advances the main looper before each check,
 * while tap, withText, rows and fragment locate and press views.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityFullScreenGalleryImages;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.activity.ActivitySeasonTerrain;
import com.torvirel.lylf.activity.ActivityStartTripNavigation;
import com.torvirel.lylf.activity.ActvityMapPublishTripDetails;
import com.torvirel.lylf.activity.ActvitySearch;
import com.torvirel.lylf.activity.VideoActivity;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgExpertsPick;
import com.torvirel.lylf.fragment.FrgRecommendedForU;
import com.torvirel.lylf.fragment.FrgSearchExpertChoice;
import com.torvirel.lylf.fragment.FrgSearchPager;
import com.torvirel.lylf.fragment.FrgSearchUserChoice;
import com.torvirel.lylf.fragment.FrgUsersPick;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** discover, filter, search and view published trips; like, share, rate; similar trips. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    @Before
    public void setUp() throws Exception {
        // The server is started before the account is written, and no sign-in screen is run in
        // this class.
        AppRun.startServer();
        // As the login flow stores a known account (seeded user 3, who likes monsoon trips).
        SharedPrefsManager.putString("userid", "3");
        SharedPrefsManager.putString("details_flag", "1");
    }

    @Test
    public void browsesExpertsUsersAndRecommendedTrips() throws Exception {
        ActivityDiscoverMoreTrips discover = discover();
        List<String> experts = rows(discover, FrgExpertsPick.class);
        // Only expert trips appear in the expert list, since PINK CITY RUN belongs to the user
        // trips.
        assertTrue(experts.containsAll(List.of("MONSOON DRIVE TO LONAVALA", "KONKAN COAST TO GOA", "HIMALAYAN HILLS")) && !experts.contains("PINK CITY RUN"));
        // The user and recommended lists load separately, so each is awaited before it is checked.
        until(() -> rows(discover, FrgUsersPick.class).contains("PINK CITY RUN"));
        assertTrue(rows(discover, FrgUsersPick.class).contains("WEEKEND IN LONAVALA") && !rows(discover, FrgUsersPick.class).contains("HIMALAYAN HILLS"));
        // Recommended for a user who likes the monsoon: Lonavala trips of others, not the user's own.
        until(() -> rows(discover, FrgRecommendedForU.class).contains("MONSOON DRIVE TO LONAVALA"));
        assertTrue(rows(discover, FrgRecommendedForU.class).contains("WEEKEND IN LONAVALA") && !rows(discover, FrgRecommendedForU.class).contains("PINK CITY RUN"));

        // findViewById returns the first llTop in the list, which is the first card, and the
        // assertion below names its trip.
        fragment(discover, FrgExpertsPick.class).getView().findViewById(R.id.llTop).performClick();
        ActivityPublishTripDetails details = (ActivityPublishTripDetails) AppRun.next(discover);
        // The toolbar first shows the app name, and the wait ends once it shows a different,
        // non-empty title: the loaded trip's.
        until(() -> details.toolbarPublishTrip.getTitle() != null && details.toolbarPublishTrip.getTitle().length() > 0
                && !details.getString(R.string.app_name).contentEquals(details.toolbarPublishTrip.getTitle()));
        // Titles are compared upper-cased, the way the list cards show them.
        assertEquals("MONSOON DRIVE TO LONAVALA", details.toolbarPublishTrip.getTitle().toString().toUpperCase());
    }

    @Test
    public void filtersTripsBySeasonTerrainDistanceAndRegion() throws Exception {
        ActivityDiscoverMoreTrips discover = discover();
        // Menu.FIRST is the menu item id clicked here to open the filter screen.
        shadowOf(discover).clickMenuItem(Menu.FIRST);
        ShadowActivity.IntentForResult request = shadowOf(discover).getNextStartedActivityForResult();
        // Robolectric only records the request, so the filter activity is started here with the
        // same intent.
        ActivitySeasonTerrain filter = AppRun.start(ActivitySeasonTerrain.class, request.intent);
        until(() -> filter.findViewById(R.id.txtApply) != null);
        View root = filter.getWindow().getDecorView();
        root.findViewWithTag("Hills").performClick();
        root.findViewWithTag("Monsoon").performClick();
        // The distance choice has no tag, so it is found by its text and tapped through its
        // nearest clickable parent.
        tap(withText(root, "Up to 300 km"));
        root.findViewWithTag("West").performClick();
        root.findViewWithTag("Lonavala").performClick();
        root.findViewById(R.id.txtApply).performClick();
        // Apply finishes the filter with a result intent carrying four string lists.
        assertTrue(filter.isFinishing());
        Intent chosen = shadowOf(filter).getResultIntent();
        // Each list prints in brackets: Monsoon for season, Hills for terrain, 300 from Up to 300
        // km, and Lonavala for directions, which is the city rather than the West region tapped
        // before it.
        assertEquals("[Monsoon] [Hills] [300] [Lonavala]", chosen.getStringArrayListExtra("arrUserSessionData") + " " + chosen.getStringArrayListExtra("arrUserTerrainData")
                + " " + chosen.getStringArrayListExtra("arrUserDistanceData") + " " + chosen.getStringArrayListExtra("arrUserDirectionsData"));
        // Hands the result back to the discover screen as if the filter had returned it.
        shadowOf(discover).receiveResult(request.intent, shadowOf(filter).getResultCode(), chosen);
        // The expert list is filtered again, so the Lonavala trip stays while the Goa trip and the
        // hills trip go.
        until(() -> rows(discover, FrgExpertsPick.class).contains("MONSOON DRIVE TO LONAVALA") && !rows(discover, FrgExpertsPick.class).contains("KONKAN COAST TO GOA"));
        assertFalse(rows(discover, FrgExpertsPick.class).contains("HIMALAYAN HILLS"));
    }

    @Test
    public void searchesTripsByTagsFromToAndPopularOrRecent() throws Exception {
        ActvitySearch search = AppRun.start(ActvitySearch.class, new Intent(RuntimeEnvironment.getApplication(), ActvitySearch.class));
        View root = search.getWindow().getDecorView();
        // Tag chips load asynchronously, so the chip is tapped once its text is shown.
        until(() -> withText(root, "#Monsoon in Lonavala") != null);
        tap(withText(root, "#Monsoon in Lonavala"));
        // Picking the tag fills From with Mumbai.
        assertEquals("Mumbai", search.autoSource.getText().toString());
        // The fragment is reached through its static getInstance, which the wait checks for null
        // before reading its list.
        until(() -> FrgSearchExpertChoice.getInstance() != null && rowTexts(FrgSearchExpertChoice.getInstance().recyclerView).contains("MONSOON DRIVE TO LONAVALA"));

        // A picked From cleared with its x is not searched with the To picked next.
        suggest(search.autoSource, "Nas", "Nashik");
        // The test expects no trip from Nashik, so the search ends with the progress hidden and a
        // No trips found toast.
        until(() -> search.progress.getVisibility() == View.GONE && "No trips found".equals(ShadowToast.getTextOfLatestToast()));
        // txtClose is the x that clears From.
        tap(search.txtClose);
        suggest(search.autoDest, "Jai", "Jaipur");
        // With From cleared, only Jaipur is searched, and that finds the user trip PINK CITY RUN.
        until(() -> search.progress.getVisibility() == View.GONE && rowTexts(FrgSearchUserChoice.getInstance().recyclerView).contains("PINK CITY RUN"));

        search.autoSource.setText("Pune");
        search.autoDest.setText("Lonavala");
        // Text set without picking a suggestion is searched through the keyboard's search action.
        search.autoDest.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> search.progress.getVisibility() == View.GONE && rowTexts(FrgSearchUserChoice.getInstance().recyclerView).contains("WEEKEND IN LONAVALA"));
        // Pune to Lonavala matches only a user trip, so the expert list is empty.
        assertEquals(0, FrgSearchPager.getInstance().expertList.size());

        // To Lonavala alone finds expert and user trips; Popular and Recent show both tabs again.
        BooleanSupplier bothTabs = () -> search.progress.getVisibility() == View.GONE
                && rowTexts(FrgSearchExpertChoice.getInstance().recyclerView).contains("MONSOON DRIVE TO LONAVALA")
                && rowTexts(FrgSearchUserChoice.getInstance().recyclerView).contains("WEEKEND IN LONAVALA");
        // Clears From again, leaving To as Lonavala.
        tap(search.txtClose);
        search.autoDest.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(bothTabs);
        // rlFilter opens the sort choices, and after each choice both tabs must fill again.
        tap(root.findViewById(R.id.rlFilter));
        tap(root.findViewById(R.id.llPopular));
        until(bothTabs);
        tap(root.findViewById(R.id.rlFilter));
        tap(root.findViewById(R.id.llRecent));
        until(bothTabs);
    }

    /** Touches the field, types the start of a place and picks the suggestion from its dropdown. */
    private static void suggest(AutoCompleteTextView field, String typed, String suggestion) throws InterruptedException {
        // A touch-down at (1, 1) reaches the field before any typing, as a finger would.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.setText(typed);
        // The dropdown must be open with an adapter before the suggestion can be picked.
        until(() -> field.getAdapter() != null && field.isPopupShowing());
        // The pick is done by ForumJobsTest.pick, a helper shared with that class.
        ForumJobsTest.pick(field, suggestion);
    }

    @Test
    public void searchNeedsSourceOrDestination() throws Exception {
        ActvitySearch search = AppRun.start(ActvitySearch.class, new Intent(RuntimeEnvironment.getApplication(), ActvitySearch.class));
        // Both fields are empty, so the search action only shows a toast.
        search.autoDest.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Select Source or Destination", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewsAPublishedTripWithMapHaltsPlacesTipsAndVideo() throws Exception {
        ActivityPublishTripDetails details = details("Monsoon drive to Lonavala");
        // Every text on the screen, tabs included, is gathered once, and the failure message lists
        // them all.
        List<String> shown = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Gallery", "Places", "Tips", "Khandala ghat view", "Tiger Point", "Walk up to Tiger Point at sunrise", "Fuel up at Khalapur before the ghat")));

        // The header picture opens the full-screen gallery with three images.
        tap(details.findViewById(R.id.imgPic));
        ActivityFullScreenGalleryImages gallery = (ActivityFullScreenGalleryImages) AppRun.next(details);
        assertEquals(3, gallery.getIntent().getStringArrayListExtra("images").size());

        // The map's click listener is called directly, and a click at 18.9, 73.1 opens the trip
        // map.
        map(details).getOnMapClickListener().onMapClick(new LatLng(18.9, 73.1));
        ActvityMapPublishTripDetails map = (ActvityMapPublishTripDetails) AppRun.next(details);
        assertEquals("MONSOON DRIVE TO LONAVALA", map.getSupportActionBar().getTitle().toString());

        tap(details.findViewById(R.id.rlPlay));
        VideoActivity video = (VideoActivity) AppRun.next(details);
        assertTrue(video.getIntent().getStringExtra("videoUrl").endsWith("/videos/lonavala-drive.mp4"));
        Toolbar toolbar = video.findViewById(R.id.toolbarEarnPoints);
        int[] at = new int[2];
        toolbar.getLocationOnScreen(at);
        // The toolbar must be shown, have a height and end within the window: its top on screen
        // plus its height may not exceed the decor view's height.
        assertTrue(toolbar.isShown() && toolbar.getHeight() > 0 && at[1] + toolbar.getHeight() <= video.getWindow().getDecorView().getHeight());
        assertTrue(toolbar.getMenu().findItem(R.id.video_save).isVisible());

        // The storage write permission is granted before the save menu item is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(video).clickMenuItem(R.id.video_save);
        until(() -> "Your video has been saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The file is named after the tripId extra and sits inside Lylf_SaveVideo on external
        // storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Lylf_SaveVideo/" + video.getIntent().getStringExtra("tripId") + ".mp4");
        // The saved bytes must equal stubs/server/videos/placeholder.mp4, read relative to the
        // test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/videos/placeholder.mp4")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void savingAVideoTheServerLacksSaysSoAndWritesNothing() throws Exception {
        // The video screen is opened directly with a URL for which the server has no file.
        VideoActivity video = AppRun.start(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videoUrl", System.getProperty("lylf.server") + "/videos/none.mp4").putExtra("tripId", "none").putExtra("title", "No video"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(video).clickMenuItem(R.id.video_save);
        until(() -> "Could not save the video".equals(ShadowToast.getTextOfLatestToast()));
        // The failure leaves no file at the target path.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Lylf_SaveVideo/none.mp4").exists());
    }

    @Test
    public void aVideoDownloadCutOffLeavesNoFileBehind() throws Exception {
        // A host that answers the size check, then drops the connection half way through the video.
        MockWebServer host = new MockWebServer();
        // Each response is 64 KiB of zeros sent in 1024-byte chunks. Responses go out in enqueue
        // order, so the first request is answered in full and the second is cut off.
        host.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[65536]), 1024));
        host.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[65536]), 1024)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        host.start();
        VideoActivity video = AppRun.start(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videoUrl", host.url("/videos/cut.mp4").toString()).putExtra("tripId", "cut").putExtra("title", "Cut off"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(video).clickMenuItem(R.id.video_save);
        until(() -> "Could not save the video".equals(ShadowToast.getTextOfLatestToast()));
        // The host is shut down once the failure toast shows, before the path is checked.
        host.shutdown();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Lylf_SaveVideo/cut.mp4").exists());
    }

    @Test
    public void likesSharesAndRatesATrip() throws Exception {
        ActivityPublishTripDetails details = details("Himalayan hills");
        TextView likes = details.findViewById(R.id.txt_similar_trip_likes);
        String before = likes.getText().toString();
        tap(likes);
        // The count text changes once the like is answered.
        until(() -> !likes.getText().toString().equals(before));
        assertEquals("Trip added to your favourites", ShadowToast.getTextOfLatestToast());

        // Main-looper tasks due within the next two seconds run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(details.findViewById(R.id.txt_similar_trip_share));
        until(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The share goes through a chooser, and the wrapped intent's text carries the trip title.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Himalayan hills"));

        // Rated 4, then 2: the stars follow the server's new rating down.
        for (int rating : new int[]{4, 2}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tap(details.findViewById(R.id.llrating));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(rating);
            // The toast count is taken first because the second round's toast has the same text as
            // the first's, so text alone would end the wait at once.
            int toasts = ShadowToast.shownToastCount();
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            until(() -> ShadowToast.shownToastCount() > toasts && "Thanks for rating this trip".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the second rating, the three star glyphs are joined with spaces and compared in
        // order.
        assertEquals("\ue920 \ue920 \ue946", star(details, R.id.txtStar1) + " " + star(details, R.id.txtStar2) + " " + star(details, R.id.txtStar3));
    }

    /** The trip's own star glyph, beside its rating value (the places tab's rows have stars of the same id). */
    private static String star(ActivityPublishTripDetails details, int id) {
        // Stars are searched only among the direct children of the rating value's parent, and a
        // star not found there fails the test.
        ViewGroup rating = (ViewGroup) details.findViewById(R.id.txtStartValue).getParent();
        for (int i = 0; i < rating.getChildCount(); i++) {
            if (rating.getChildAt(i).getId() == id) return ((TextView) rating.getChildAt(i)).getText().toString();
        }
        throw new AssertionError("no star " + id);
    }

    @Test
    public void showsTripsSimilarToTheOneOnTheRoad() throws Exception {
        // The road screen is started for a trip of user 3 from New Delhi to Shimla, built by
        // startedTrip.
        ActivityStartTripNavigation road = AppRun.start(ActivityStartTripNavigation.class, startedTrip());
        tap(road.findViewById(R.id.llSimilattrips));
        View root = road.getWindow().getDecorView();
        RecyclerView similar = root.findViewById(R.id.recycler_view_similar_trips);
        // Published trips to the same region (north), not the Lonavala one.
        until(() -> similar.getAdapter() != null && rowTexts(similar).containsAll(List.of("PINK CITY RUN", "HIMALAYAN HILLS")));
        assertFalse(rowTexts(similar).contains("MONSOON DRIVE TO LONAVALA"));
        // The first card's llTop opens the published trip's details.
        tap(similar.findViewById(R.id.llTop));
        assertEquals(ActivityPublishTripDetails.class, AppRun.next(road).getClass());
    }

    @Test
    public void aSimilarTripSharedAfterLeavingTheRoadOpensNothing() throws Exception {
        // The screen is built through a controller rather than AppRun.start, so it can be paused,
        // stopped and destroyed below.
        ActivityController<ActivityStartTripNavigation> screen = Robolectric.buildActivity(ActivityStartTripNavigation.class, startedTrip()).setup().visible();
        ActivityStartTripNavigation road = screen.get();
        AppRun.idle();
        tap(road.findViewById(R.id.llSimilattrips));
        RecyclerView similar = road.getWindow().getDecorView().findViewById(R.id.recycler_view_similar_trips);
        until(() -> similar.getAdapter() != null && similar.getChildCount() > 0);
        // Share is tapped on the first similar trip, and the screen is destroyed right after.
        similar.getChildAt(0).findViewById(R.id.txt_similar_trip_share).performClick();
        screen.pause().stop().destroy();
        AppRun.settle();
        // Every activity the screen started is drained, and none of them may be a share chooser.
        for (Intent started; (started = shadowOf(road).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    /** Setup as the upcoming-trips list leaves it when a trip is started: a trip of user 3, stored with the upcoming ones. */
    private static Intent startedTrip() throws Exception {
        LoginInterface api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // Creates a new trip for user 3 from New Delhi to Shimla on the server. Each call adds
        // another trip, and its id goes into the returned intent.
        String id = api.createTrip("3", "New Delhi", "28.6139,77.209", "Shimla", "31.1048,77.1734", "", "", "2027-3-1", "12600", "343.50", "", "").execute().body().getTripid();
        // The upcoming list, which now holds the new trip, is stored with Utilities.saveTrip.
        Utilities.saveTrip(api.getUpcomingTrips("3").execute().body().getUpcomingTrips());
        return new Intent(RuntimeEnvironment.getApplication(), ActivityStartTripNavigation.class).putExtra("tripid", id);
    }

    /** The trip's details screen as a list card opens it, past the one-time coach mark. */
    private static ActivityPublishTripDetails details(String title) throws Exception {
        ActivityPublishTripDetails details = AppRun.start(ActivityPublishTripDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityPublishTripDetails.class).putExtra("tripid", tripId(title)).putExtra("type", "expert"));
        // The screen is used only once its tab strip is visible.
        until(() -> details.findViewById(R.id.tabsPublishTrip).getVisibility() == View.VISIBLE);
        View coachmark = details.findViewById(R.id.imgcoachmark);
        // A touch-down on a visible coach mark dismisses it, and a hidden one is left alone.
        if (coachmark.getVisibility() == View.VISIBLE) {
            coachmark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        // Two seconds of main-looper time let delayed work queued by the screen run before the
        // caller taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return details;
    }

    private static GoogleMap map(ActivityPublishTripDetails details) {
        // A one-element array carries the map out of the lambda, which cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.mapViewPublishTrip)).getMapAsync(m -> map[0] = m);
        // Idling runs the getMapAsync callback, and if it never ran, null is returned.
        AppRun.idle();
        return map[0];
    }

    /** Setup only: the id of a seeded published trip, as the server lists it. */
    private static String tripId(String title) throws Exception {
        LoginInterface api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // All expert and user trips are listed unfiltered, with every filter argument empty.
        List<TripDetail> all = new ArrayList<>(api.getExperts("", "", "", "", "").execute().body().getTripDetails());
        all.addAll(api.getUser("", "", "", "", "").execute().body().getTripDetails());
        // Titles must match exactly, case included, and the first match wins.
        for (TripDetail t : all) if (t.getTripTitle().equals(title)) return t.getTripId();
        // A title the server does not list fails the test with that title as the message.
        throw new AssertionError(title);
    }

    private ActivityDiscoverMoreTrips discover() throws Exception {
        ActivityDiscoverMoreTrips discover = AppRun.start(ActivityDiscoverMoreTrips.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDiscoverMoreTrips.class).putExtra("type", "expert"));
        // The screen is returned only once the expert list shows the Lonavala trip, so tests start
        // from a loaded list.
        until(() -> rows(discover, FrgExpertsPick.class).contains("MONSOON DRIVE TO LONAVALA"));
        return discover;
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Returns the first attached fragment of the class, whether or not it is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static List<String> rows(FragmentActivity activity, Class<? extends Fragment> cls) {
        RecyclerView list = fragment(activity, cls).getView().findViewById(R.id.recycler_view_start_trips);
        // A list with no adapter yet, or one that is not visible, reads as empty, so until keeps
        // polling instead of failing.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? new ArrayList<>() : rowTexts(list);
    }

    /** The texts of every row of the list, also of those scrolled out of sight. */
    @SuppressWarnings("unchecked")
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so rows off screen are read
            // too and the rows on screen are left as they are.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.addAll(AppRun.texts(row.itemView));
        }
        return out;
    }

    /** Waits for the condition as AppRun.waitFor does, letting the clock run so that views are laid out. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        AppRun.waitFor(() -> {
            // Each poll first advances the main looper by 20 ms, which runs due tasks and layout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Clicks the view or the nearest parent that listens for clicks. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The climb above ends in an exception when no view up to the root listens for clicks.
        view.performClick();
        // Idling after the click runs whatever the click queued on the main thread.
        AppRun.idle();
    }

    /** The first shown text view whose text starts with the given words. */
    static TextView withText(View view, String text) {
        // An invisible or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Text is trimmed before the prefix test, so leading spaces do not prevent a match.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in order, and the first match is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
