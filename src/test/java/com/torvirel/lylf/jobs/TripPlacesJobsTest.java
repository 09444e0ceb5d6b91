/*
 * Robolectric tests that drive the trip-planning screens against a server started before each
 * test. setUp signs in, fetches directions from the maps directions endpoint and creates a trip
 * through the LoginInterface service, so every test has a fresh userid and tripid. Tests then open
 * ActivityEditTrip or ActivityAddData directly, find views by exact text, climb from a text to its
 * list row, tap views with synthetic touch events and read map markers. Results that
 * ActivityAddData returns are handed back to the trip through Robolectric's receiveResult.
 * Outcomes are checked on screen and again through the service, so the screens and the stored data
 * must agree.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityAddData;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.activity.ActivityPlaceDetails;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.DirectionApi;
import com.torvirel.lylf.model.DosDonts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Places, tips, notes and do's and don'ts of a trip the signed-in user planned from Lonavala to
 * Mumbai (ActivityEditTrip and the ActivityAddData screens it opens), and nearby places with no trip.
 */
@RunWith(RobolectricTestRunner.class)
public class TripPlacesJobsTest {
    /**
     * Lonavala's coordinates, used as the trip's origin and as the current spot for nearby
     * searches.
     */
    static final double LONAVALA_LAT = 18.7546, LONAVALA_LNG = 73.4062;
    /**
     * Set afresh in setUp for each test: userid is what sign-in stored in shared preferences, and
     * tripid is the id the server returned for the planned trip.
     */
    String userid, tripid;

    @Before
    public void setUp() throws Exception {
        // The order matters: sign-in stores the userid read next, and planTrip sends that userid
        // to createTrip.
        AppRun.startServer();
        AppRun.signIn(R.id.login_google_button);
        // The empty default means a failed sign-in leaves an empty userid rather than null.
        userid = SharedPrefsManager.getString("userid", "");
        // planTrip reads the userid field, so it must run after the field is set.
        tripid = planTrip();
    }

    /** The trip as FrgPlanTrip creates it: the first route the directions service gives. */
    String planTrip() throws Exception {
        // The \\A delimiter matches only at the start of input, so next() returns the whole
        // response as one token. The query goes from the Lonavala coordinates to the same
        // destination coordinates that createTrip receives as Mumbai.
        String json = new Scanner(new java.net.URL(API.GOOGLE_MAPS_URL + "/maps/api/directions/json?origin=" + LONAVALA_LAT + ","
                + LONAVALA_LNG + "&destination=19.076,72.8777").openStream(), "UTF-8").useDelimiter("\\A").next();
        DirectionsJSONParser parser = new DirectionsJSONParser();
        parser.parse(new JSONObject(json));
        // get(0) throws if the parser found no route, which fails setUp before any test runs.
        DirectionApi route = parser.listDirectionApi.get(0);
        // createTrip gets the name and "lat,lng" text of both ends, two empty strings, the start
        // date, and the route's time, distance and polyline. The route's point list is joined with
        // "|".
        return service().createTrip(userid, "Lonavala", LONAVALA_LAT + "," + LONAVALA_LNG, "Mumbai", "19.076,72.8777", "", "", "2027-1-5",
                route.getTime(), route.getDistance(), route.getPolyLineOption(), String.join("|", route.getArrayList())).execute().body().getTripid();
    }

    /**
     * A new service for API.BASE_URL on each call. Tests use it to seed data before a screen opens
     * and to check what a screen saved.
     */
    static LoginInterface service() {
        return ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    ActivityEditTrip openTrip() throws Exception {
        // The trip id is the only extra given to the edit screen.
        final ActivityEditTrip trip = AppRun.start(ActivityEditTrip.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityEditTrip.class).putExtra("tripid", tripid));
        // The tab strip must show its "PLACES" label before any test switches pages or taps the
        // add button.
        waitShown(trip.findViewById(R.id.detail_tabs), "PLACES");
        return trip;
    }

    /** Opens the tab, taps the add button and starts the ActivityAddData it asks for. */
    static ActivityAddData add(ActivityEditTrip trip, int tab) throws Exception {
        ((ViewPager) trip.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Every tab has the same add button. The tests pass 0 for places, 2 for notes and 3 for
        // do's and don'ts, and the screen titles they assert follow the selected page.
        trip.findViewById(R.id.fabAddPlaces).performClick();
        // The cast fails if the click started anything other than ActivityAddData.
        return (ActivityAddData) AppRun.next(trip);
    }

    /** Hands the finished ActivityAddData's result back to the trip and waits for the reload. */
    static void back(ActivityEditTrip trip, Activity added) throws Exception {
        // The screen must have finished before its result is handed on.
        assertTrue(added.isFinishing());
        // Passes the request intent, result code and result data to the trip, as onActivityResult
        // would receive them.
        shadowOf(trip).receiveResult(added.getIntent(), shadowOf(added).getResultCode(), shadowOf(added).getResultIntent());
        // The progress wheel going GONE marks the end of the trip's reload, so checks made after
        // back read the reloaded lists.
        AppRun.waitFor(() -> trip.progressWheel.getVisibility() == View.GONE);
    }

    /**
     * Used for contains checks and, through Collections.frequency, for counting repeats of one
     * text.
     */
    static List<String> shown(View view) {
        return AppRun.texts(view);
    }

    /** Waits until the view shows the text; on time-out tells what it shows instead. */
    static void waitShown(final View view, final String text) throws Exception {
        // A time-out from waitFor arrives as an AssertionError. It is rethrown with the texts
        // actually shown and the latest toast, which makes a failing wait readable.
        try {
            AppRun.waitFor(() -> shown(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in " + shown(view) + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The shown view with exactly this text, inside root. */
    static TextView find(View root, String text) {
        // Hidden subtrees are skipped whole, so a GONE or INVISIBLE parent hides every match below
        // it.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so any CharSequence type matches. The match must be
        // exact, not a substring, and the search is depth first, so the first match in child order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (a direct child of a list) holding the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        // Climbs until the parent is an AdapterView such as a ListView, or a RecyclerView, so the
        // result is the row's item view. A text that is not found gives null. The helper is only
        // used for texts inside list rows.
        while (v != null && !(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View decor(Activity a) {
        // The decor view covers the whole window, action bar included, so its title text is
        // searched as well.
        return a.getWindow().getDecorView();
    }

    static GoogleMap map(Activity a) throws Exception {
        // A one-element array lets the callback lambda store the map, because captured locals must
        // be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) a.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map later, so the test waits until the callback has run.
        AppRun.waitFor(() -> map[0] != null);
        return map[0];
    }

    static void tap(View view) {
        // Targets the view's centre in window coordinates. For example, a 100 by 40 view at (20,
        // 300) is touched at x = 70, y = 320.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The events are dispatched from the root, so they pass through normal hit-testing down to
        // the item's own touch handling. DOWN at 0 ms and UP at 10 ms make a short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Position 1 with a zero destination and an empty trip id opens the nearby mode. The test
     * checks the first category's list and pins, then switches category with the second icon, then
     * opens a place's details, where the add button is hidden.
     */
    @Test
    public void nearbyPlacesByCategoryWithoutATrip() throws Exception {
        // FrgHome's "nearby" tile: the current spot and no trip or destination.
        Intent nearby = new Intent(RuntimeEnvironment.getApplication(), ActivityAddData.class).putExtra("position", 1)
                .putExtra("latitudeSrc", LONAVALA_LAT).putExtra("longitudeSrc", LONAVALA_LNG).putExtra("latitudeDest", 0.0)
                .putExtra("longitudeDest", 0.0).putExtra("strWaypoints", "").putExtra("tripid", "")
                .putStringArrayListExtra("userPlaceList", new ArrayList<String>()).putStringArrayListExtra("stringAllPlaceList", new ArrayList<String>());
        final ActivityAddData screen = AppRun.start(ActivityAddData.class, nearby);
        // Waiting for a known place name means the first search has returned.
        waitShown(decor(screen), "Spice Route Restaurant");
        assertEquals("NEARBY PLACES", screen.getSupportActionBar().getTitle());
        assertTrue(titles(map(screen)).contains("Highway Dhaba"));
        // In list rows "+" is the add button's text, and with no trip no row shows one.
        assertFalse("no trip to add to", shown(decor(screen)).contains("+"));

        RecyclerView icons = screen.findViewById(R.id.horizonatlRecylcerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the icon row must already be drawn.
        tap(icons.findViewHolderForAdapterPosition(1).itemView);
        waitShown(decor(screen), "Hilltop Cafe");
        GoogleMap map = map(screen);
        // After the switch, the first category's pin is gone, so the map is replaced rather than
        // added to.
        assertFalse(titles(map).contains("Spice Route Restaurant"));

        // Its details: reviews can be read, but with no trip there is nothing to add the place to.
        map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(titles(map).indexOf("Hilltop Cafe")));
        // getNextStartedActivity takes the intent that the info-window click started. parcelled
        // copies it the way the system would before the details screen starts.
        ActivityPlaceDetails details = AppRun.start(ActivityPlaceDetails.class, parcelled(shadowOf(screen).getNextStartedActivity()));
        // The details pager holds a page per place, and pageOf picks the page whose name matches.
        View page = pageOf((ViewPager) details.findViewById(R.id.viewpagerPlaceDetails), "Hilltop Cafe");
        assertEquals(View.GONE, page.findViewById(R.id.txtAddPlace).getVisibility());
    }

    /**
     * Titles come in getMarkers order, so an index found here selects the same marker from
     * getMarkers.
     */
    static List<String> titles(GoogleMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) out.add(m.getTitle());
        return out;
    }

    /**
     * The places tab starts empty. The route list must show the start place once, both as a row
     * and as a pin, once the searches finish. Adding it with "+" hides that button, and after Up
     * the trip lists it.
     */
    @Test
    public void addPlacesAlongTheRouteAndSaveOne() throws Exception {
        ActivityEditTrip trip = openTrip();
        assertTrue(shown(decor(trip)).contains("No places yet. Tap + to add them."));
        final ActivityAddData screen = add(trip, 0);
        AppRun.waitFor(() -> row(decor(screen), "Spice Route Restaurant") != null);
        assertEquals("ADD PLACES", screen.getSupportActionBar().getTitle());
        // once the searches along the route are done, the place at the start is listed once, row and pin
        AppRun.waitFor(() -> screen.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
        // Counting every text in the window, a result of 1 means no duplicate row. Pins are
        // counted separately, through their titles.
        assertEquals(1, Collections.frequency(shown(decor(screen)), "Spice Route Restaurant"));
        assertEquals(1, Collections.frequency(titles(map(screen)), "Spice Route Restaurant"));

        // The "+" is searched only inside that place's row, so another row's button can't be
        // clicked.
        find(row(decor(screen), "Spice Route Restaurant"), "+").performClick();
        AppRun.waitFor(() -> "Place added to your trip".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(row(decor(screen), "Spice Route Restaurant")).contains("+"));

        // Up must finish the screen, and back asserts this before passing the result on.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        back(trip, screen);
        assertTrue(shown(decor(trip)).contains("Spice Route Restaurant"));
    }

    /**
     * Opens a pin's details, waits for the review that is already stored, adds a 4-star review and
     * adds the place to the trip. Both results are then confirmed through the service.
     */
    @Test
    public void placeDetailsReviewsRateAndAddToTrip() throws Exception {
        ActivityEditTrip trip = openTrip();
        final ActivityAddData screen = add(trip, 0);
        final GoogleMap map = map(screen);
        AppRun.waitFor(() -> titles(map).contains("Highway Dhaba"));
        // Calls the map's info-window listener directly, as a tap on the marker's bubble would.
        map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(titles(map).indexOf("Highway Dhaba")));
        final ActivityPlaceDetails details = AppRun.start(ActivityPlaceDetails.class, parcelled(shadowOf(screen).getNextStartedActivity()));
        ViewPager pages = details.findViewById(R.id.viewpagerPlaceDetails);
        final View page = pageOf(pages, "Highway Dhaba");
        waitShown(page, "Good food, quick service.");

        page.findViewById(R.id.fabAddReview).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only a touch DOWN is sent to the fourth star, with no click. The review found later must
        // carry rating "4".
        dialog.findViewById(R.id.txtStar4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((EditText) dialog.findViewById(R.id.edtenterReview)).setText("Try the vada pav");
        dialog.findViewById(R.id.btnSubmitAddReveiew).performClick();
        AppRun.waitFor(() -> "Thanks for your review".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.txtAddPlace).performClick();
        AppRun.waitFor(() -> "Place added to your trip".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.txtAddPlace).getVisibility());
        // get(0) relies on the trip having no places before this one, which holds because setUp
        // creates a new trip.
        assertEquals("Highway Dhaba", saved().get(0).getPlaceName());
        boolean reviewed = false;
        // Fetches the reviews of place "p1" from source "Google" for this user. The loop passes
        // only if one review matches both the text and the rating.
        for (com.torvirel.lylf.model.Review r : service().getPlaceReviews("p1", "Google", userid).execute().body().getReviews()) {
            // |= keeps the flag true once any review has matched.
            reviewed |= "Try the vada pav".equals(r.getReview()) && "4".equals(r.getRating());
        }
        assertTrue(reviewed);
    }

    List<com.torvirel.lylf.model.Place> saved() throws Exception {
        return service().getPublishTripPlacesList(tripid).execute().body().getPlace_details().getPlaces();
    }

    /** The intent as the system hands it over: a copy, not the list the places screen goes on filling. */
    static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound after writing. Without this, createFromParcel would start
        // reading at the end.
        parcel.setDataPosition(0);
        // The copy shares no objects with the original, so the places screen filling its lists
        // later does not change what the details screen received.
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Only searches pages the pager has already created as child views. A place whose page does
     * not exist yet ends in the AssertionError.
     */
    static View pageOf(ViewPager pages, String name) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (name.contentEquals(((TextView) page.findViewById(R.id.txtPlaceNameDetail)).getText())) return page;
        }
        throw new AssertionError("no page of " + name);
    }

    /**
     * Place "p10" from "Google" is seeded through the service before the trip opens, so the places
     * list loads it. Tapping its "x" removes it.
     */
    @Test
    public void savedPlacesAndRemovingOne() throws Exception {
        service().addPlaces(tripid, userid, "p10", "Google").execute();
        final ActivityEditTrip trip = openTrip();
        assertTrue(shown(decor(trip)).contains("Spice Route Restaurant"));
        find(row(decor(trip), "Spice Route Restaurant"), "x").performClick();
        AppRun.waitFor(() -> "Place removed from your trip".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the reload after the toast, until the row is gone.
        AppRun.waitFor(() -> !shown(decor(trip)).contains("Spice Route Restaurant"));
    }

    /**
     * The stored userid is switched to "3" before the trip opens, so the screen acts for another
     * user.
     */
    @Test
    public void onlyApprovedMembersRemovePlaces() throws Exception {
        service().addPlaces(tripid, userid, "p10", "Google").execute();
        SharedPrefsManager.putString("userid", "3");
        ActivityEditTrip trip = openTrip();
        find(row(decor(trip), "Spice Route Restaurant"), "x").performClick();
        AppRun.idle();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please Join the Trip"));
        // One saved place proves the removal never reached the server.
        assertEquals(1, saved().size());
    }

    /**
     * In each tips fragment the top list holds the trip's tips and the bottom list holds
     * suggestions. The assign button in a suggestion row copies it to the top list, and the delete
     * button in a top row removes it.
     */
    @Test
    public void tipsReadAddAdoptAndDelete() throws Exception {
        ActivityEditTrip trip = openTrip();
        ((ViewPager) trip.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The fragment's view is read only after the pager has moved to page 1.
        final View tips = com.torvirel.lylf.fragment.FrgThingsToDo.getInstance().getView();
        waitShown(tips, "Walk up to Tiger Point at sunrise");

        ((EditText) tips.findViewById(R.id.edt_add_thingstodo)).setText("Buy chikki at the market");
        tips.findViewById(R.id.btnSubmitTips).performClick();
        AppRun.waitFor(() -> row(tips.findViewById(R.id.topListview), "Buy chikki at the market") != null);

        row(tips.findViewById(R.id.bottamListview), "Walk up to Tiger Point at sunrise").findViewById(R.id.btn_assign_tips).performClick();
        AppRun.waitFor(() -> row(tips.findViewById(R.id.topListview), "Walk up to Tiger Point at sunrise") != null);

        row(tips.findViewById(R.id.topListview), "Buy chikki at the market").findViewById(R.id.btn_delete_tips).performClick();
        AppRun.waitFor(() -> row(tips.findViewById(R.id.topListview), "Buy chikki at the market") == null);
        assertEquals("Tip Removed.", ShadowToast.getTextOfLatestToast());

        // Road tips are read without switching pages, so that fragment's view must already exist
        // by this point.
        final View roadTips = com.torvirel.lylf.fragment.FrgRoadTips.getInstance().getView();
        waitShown(roadTips, "Fuel up at Khalapur before the ghat");
        row(roadTips.findViewById(R.id.bottamListview), "Fuel up at Khalapur before the ghat").findViewById(R.id.btn_assign_tips).performClick();
        AppRun.waitFor(() -> row(roadTips.findViewById(R.id.topListview), "Fuel up at Khalapur before the ghat") != null);
    }

    /**
     * Tab 2 opens the notes editor. Saving from the menu must finish it, and after back the trip
     * shows the note.
     */
    @Test
    public void notesWrittenSavedAndShown() throws Exception {
        ActivityEditTrip trip = openTrip();
        assertTrue(shown(decor(trip)).contains("No notes yet. Tap + to add them."));
        final ActivityAddData screen = add(trip, 2);
        assertEquals("ADD NOTES", screen.getSupportActionBar().getTitle());
        ((EditText) screen.findViewById(R.id.et_add_notes)).setText("Leave by 6 am to beat the ghat traffic");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // The save finishes the screen once it completes, and only then is the result handed to
        // the trip.
        AppRun.waitFor(screen::isFinishing);
        back(trip, screen);
        assertTrue(shown(decor(trip)).contains("Leave by 6 am to beat the ghat traffic"));
    }

    /**
     * The first edit saves two lines, which the trip numbers "1." and "2.". The second edit adds a
     * third line, which must appear as "3." while "1." keeps its line.
     */
    @Test
    public void dosAndDontsEditedSavedAndShown() throws Exception {
        ActivityEditTrip trip = openTrip();
        assertTrue(shown(decor(trip)).contains("No do's and don'ts yet. Tap + to add them."));
        ActivityAddData screen = edit(trip, "Carry water", "Don't litter");
        back(trip, screen);
        waitShown(decor(trip), "2. Don't litter");
        assertTrue(shown(decor(trip)).contains("1. Carry water"));

        // Opened again, the editor lists them; a line typed into its empty row is added, not put over the first.
        screen = edit(trip, "Start early");
        back(trip, screen);
        waitShown(decor(trip), "3. Start early");
        assertTrue(shown(decor(trip)).contains("1. Carry water"));
    }

    /** Opens the do's and don'ts editor, types the lines into its empty row and new rows, and saves. */
    ActivityAddData edit(ActivityEditTrip trip, String... lines) throws Exception {
        final ActivityAddData screen = add(trip, 3);
        final ListView list = screen.findViewById(R.id.lv_dos_donts);
        AppRun.waitFor(() -> list.getAdapter() != null);
        // The editor's last row is the empty one. With two lines already saved, the adapter count
        // is 3, so the first new line goes into row 2 and the next ones into the rows after it.
        int first = list.getAdapter().getCount() - 1;
        for (int i = 0; i < lines.length; i++) {
            // Each line after the first gets its own new row from the add button.
            if (i > 0) screen.findViewById(R.id.btn_add_dos_donts).performClick();
            // Lets the list lay out the new row before getChildAt reaches it. Child indexes match
            // adapter positions only while every row fits and the list is not scrolled.
            AppRun.idle();
            ((EditText) list.getChildAt(first + i).findViewById(R.id.et_dos_donts)).setText(lines[i]);
        }
        shadowOf(screen).clickMenuItem(R.id.action_save);
        AppRun.waitFor(screen::isFinishing);
        return screen;
    }

    /** ActivityStartTripNavigation's "Add Place": a place of the user's own where they are. */
    ActivityAddData newPlaceScreen() {
        // Position 4 with the trip id and a source point opens the form for a new place. No
        // destination or waypoint extras are passed.
        return AppRun.start(ActivityAddData.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAddData.class).putExtra("position", 4)
                .putExtra("tripid", tripid).putExtra("latitudeSrc", 18.76).putExtra("longitudeSrc", 73.38)
                .putStringArrayListExtra("userPlaceList", new ArrayList<String>()).putStringArrayListExtra("stringAllPlaceList", new ArrayList<String>()));
    }

    /**
     * The server must store the category lower-cased as "cafe", the rating as "4.0" and the photo
     * reference with a "user-" prefix.
     */
    @Test
    public void newPlaceOfOneselfWithPhotosAndRating() throws Exception {
        final ActivityAddData screen = newPlaceScreen();
        assertEquals("ADD NEW PLACE", screen.getSupportActionBar().getTitle());
        ((EditText) screen.findViewById(R.id.edtPlaceName)).setText("Chikki Corner");
        ((EditText) screen.findViewById(R.id.edtPlaceAddress)).setText("Old Highway, Khandala");
        ((EditText) screen.findViewById(R.id.spinner_select_place_category)).setText("Cafe");
        ((RatingBar) screen.findViewById(R.id.ratingBarPlaces)).setRating(4);
        // The picker's result is an android.resource URI to a bundled drawable, so no file content
        // is needed.
        Uri photo = Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.drawable.atm_placeholder);
        screen.findViewById(R.id.txtPlus1).performClick();
        // Clicking the first photo slot started a picker for result. The test answers it directly
        // with RESULT_OK and the URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The slot's plus sign is hidden once a photo fills it.
        assertEquals(View.GONE, screen.findViewById(R.id.txtPlus1).getVisibility());

        screen.findViewById(R.id.btnSubmitnewPlace).performClick();
        AppRun.waitFor(screen::isFinishing);
        assertEquals("Place added", ShadowToast.getTextOfLatestToast());
        // getUserplaces holds places the user created, kept apart from getPlaces. get(0) relies on
        // the new trip having none before this one.
        com.torvirel.lylf.model.Place mine = service().getPublishTripPlacesList(tripid).execute().body().getPlace_details().getUserplaces().get(0);
        assertEquals("Chikki Corner", mine.getPlaceName());
        assertEquals("cafe", mine.getPlaceType());
        assertEquals("4.0", mine.getPlaceRating());
        assertTrue(mine.getPlacePhotoReference().startsWith("user-"));
    }

    @Test
    public void newPlaceNeedsAName() throws Exception {
        ActivityAddData screen = newPlaceScreen();
        ((EditText) screen.findViewById(R.id.edtPlaceAddress)).setText("Old Highway, Khandala");
        screen.findViewById(R.id.btnSubmitnewPlace).performClick();
        AppRun.idle();
        // String.valueOf turns a missing error into "null", so the assert fails with readable text
        // instead of a NullPointerException.
        assertEquals("Please enter the place name", String.valueOf(((android.support.design.widget.TextInputLayout) screen.findViewById(R.id.input_layout_place_name)).getError()));
        assertFalse(screen.isFinishing());
        // The empty list on the server proves the form sent nothing.
        assertTrue(service().getPublishTripPlacesList(tripid).execute().body().getPlace_details().getUserplaces().isEmpty());
    }

    @Test
    public void placeDetailsPagesShowTheirOwnReviewCounts() throws Exception {
        ActivityEditTrip trip = openTrip();
        final ActivityAddData screen = add(trip, 0);
        final GoogleMap map = map(screen);
        // Waiting for both pins ensures the details pager gets pages for both places.
        AppRun.waitFor(() -> titles(map).containsAll(List.of("Highway Dhaba", "Spice Route Restaurant")));
        map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(titles(map).indexOf("Highway Dhaba")));
        ActivityPlaceDetails details = AppRun.start(ActivityPlaceDetails.class, parcelled(shadowOf(screen).getNextStartedActivity()));
        ViewPager pages = details.findViewById(R.id.viewpagerPlaceDetails);
        waitShown(pageOf(pages, "Highway Dhaba"), "Good food, quick service.");
        // Pages are looked up again after settling, so the counts checked are the ones each page
        // has loaded for its own place.
        AppRun.settle();
        assertEquals("1 Review", ((TextView) pageOf(pages, "Highway Dhaba").findViewById(R.id.txtReviewCount)).getText().toString());
        assertEquals("No Review", ((TextView) pageOf(pages, "Spice Route Restaurant").findViewById(R.id.txtReviewCount)).getText().toString());
    }

    @Test
    public void dosAndDontsKeepEveryLineAfterOneIsDeleted() throws Exception {
        ActivityEditTrip trip = openTrip();
        final ActivityAddData screen = add(trip, 3);
        final ListView list = screen.findViewById(R.id.lv_dos_donts);
        AppRun.waitFor(() -> list.getAdapter() != null);
        String[] lines = {"Carry water", "Don't litter", "Start early", "Pack snacks"};
        // Trace: i = 0 fills row 0, and i = 1 and i = 2 add rows 1 and 2. At i = 3, row 1 ("Don't
        // litter") is deleted, leaving two rows, and the added row gets index 2, which Math.min(3,
        // 2) picks.
        for (int i = 0; i < lines.length; i++) {
            // Before the last line the second is deleted, so the new row follows a gap in the numbering.
            if (i == 3) list.getChildAt(1).findViewById(R.id.btn_delete_dos_donts).performClick();
            if (i > 0) screen.findViewById(R.id.btn_add_dos_donts).performClick();
            AppRun.idle();
            ((EditText) list.getChildAt(Math.min(i, 2)).findViewById(R.id.et_dos_donts)).setText(lines[i]);
        }
        shadowOf(screen).clickMenuItem(R.id.action_save);
        AppRun.waitFor(screen::isFinishing);
        back(trip, screen);

        // Opened again, a line typed into its empty row is added to the rest.
        back(trip, edit(trip, "Fill the tank"));
        List<String> saved = new ArrayList<>();
        // The values come back in the server's order. The exact list proves the deleted line is
        // gone and that no line overwrote another.
        for (DosDonts d : service().callDosDonts(tripid).execute().body().getDosDonts()) saved.add(d.getValue());
        assertEquals(Arrays.asList("Carry water", "Start early", "Pack snacks", "Fill the tank"), saved);
    }

    /**
     * In nearby mode the current spot is pinned as a marker with an empty title, at the source
     * coordinates.
     */
    @Test
    public void nearbyPlacesPinTheCurrentSpot() throws Exception {
        Intent nearby = new Intent(RuntimeEnvironment.getApplication(), ActivityAddData.class).putExtra("position", 1)
                .putExtra("latitudeSrc", LONAVALA_LAT).putExtra("longitudeSrc", LONAVALA_LNG).putExtra("latitudeDest", 0.0)
                .putExtra("longitudeDest", 0.0).putExtra("strWaypoints", "").putExtra("tripid", "")
                .putStringArrayListExtra("userPlaceList", new ArrayList<String>()).putStringArrayListExtra("stringAllPlaceList", new ArrayList<String>());
        ActivityAddData screen = AppRun.start(ActivityAddData.class, nearby);
        waitShown(decor(screen), "Spice Route Restaurant");
        GoogleMap map = map(screen);
        // indexOf gives -1 when no marker has an empty title, and get(-1) then throws.
        Marker pin = map.getMarkers().get(titles(map).indexOf(""));
        // Both sides are built as double, comma, double, so equal coordinates give equal strings.
        assertEquals(LONAVALA_LAT + "," + LONAVALA_LNG, pin.getPosition().latitude + "," + pin.getPosition().longitude);
    }
}
