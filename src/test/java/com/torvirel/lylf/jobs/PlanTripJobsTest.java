/*
 * Robolectric tests, with ServerGeocoder as a shadow, that fill in the home screen's PLAN page
 * with the taps a user makes, then follow the trip into ActivityEditTrip, ActivityEditVia and the
 * enlarged map, checking what those screens show and what the server stored. Robolectric does not
 * launch child screens, so helpers start each requested activity from the captured intent and feed
 * its result code and intent back with receiveResult. Trips for the edit tests are created
 * directly through the REST client, with a route taken from the Directions endpoint. Each test
 * first stores the user in shared prefs: a fresh account from signIn, the fixed id "3", or none
 * for a guest.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.ServerGeocoder;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.activity.ActivityEditVia;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityPlacePicker;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.model.DirectionApi;
import com.torvirel.lylf.model.TripDetails;
import com.torvirel.lylf.model.ViaTripDetails;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plan a trip on the home screen's PLAN page, edit it, change its route; the page's trip carousels. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerGeocoder.class)
public class PlanTripJobsTest {
    @Before
    public void setUp() throws Exception {
        // The server starts before any client call or screen.
        AppRun.startServer();
        // newInstance is called on the TripDetails singleton before any screen opens.
        TripDetails.getInstance().newInstance();
        // Location permissions are granted up front so the app's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void planAndCreateTrip() throws Exception {
        Activity home = openPlanPage(signIn());
        // The destination is chosen through a typed suggestion; the plan form is asserted visible
        // only after that pick.
        pick(home, R.id.et_WhereRuGoing, "Panaji", null);
        assertTrue(home.findViewById(R.id.llPlanTrip).isShown());
        // The start is chosen by moving the map to a pin instead of typing.
        pick(home, R.id.et_start_location, null, new LatLng(19.076, 72.8777));
        click(home.findViewById(R.id.et_start_date));
        // Months are zero-based here as DatePickerDialog takes them, so 0 is January.
        setDate(2030, 0, 15);
        // Three via rows are added; two get places and the third is removed by its delete button,
        // leaving two.
        click(home.findViewById(R.id.btn_add_via));
        click(home.findViewById(R.id.btn_add_via));
        click(home.findViewById(R.id.btn_add_via));
        pick(home, viaField(home, 0), "Lonavala", null);
        pick(home, viaField(home, 1), "Pune", null);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.lv_via)).getChildAt(2)).findViewById(R.id.btn_delete_via).performClick();
        AppRun.idle();
        // the form shown again after a pick reads the stored one-based month
        assertEquals("15\n Jan 2030", ((TextView) home.findViewById(R.id.et_start_date)).getText().toString());
        // The first seven texts of the card: start, each via followed by its REMOVE label, the add
        // button, then the destination, so the deleted third row is gone.
        assertEquals("[Mumbai, Maharashtra, Lonavala, Maharashtra, REMOVE, Pune, Maharashtra, REMOVE, + ADD VIA, Panaji, Goa]",
                AppRun.texts(home.findViewById(R.id.cardPlanTrip)).subList(0, 7).toString());

        // Submitting asks for routes and offers them in a dialog, two here.
        click(home.findViewById(R.id.btnSubmitPlanTrip));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog routes = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, routes.getItems().size());
        // The second route, via Margao, is chosen; its 509.1 km reappears on the trip screen
        // below.
        assertTrue(routes.getItems().get(1).toString().contains("via Margao (509.1 km"));
        routes.setSelectedIndex(1);
        routes.getActionButton(DialogAction.POSITIVE).performClick();
        // peek waits without consuming the start; getNextStartedActivity then takes it.
        AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent created = shadowOf(home).getNextStartedActivity();
        assertEquals("yes", created.getStringExtra("alert"));
        // The edit screen is started by hand from the captured intent, which carries the new
        // trip's id.
        ActivityEditTrip trip = AppRun.start(ActivityEditTrip.class, created);
        // A filled distance means the trip has loaded from the server.
        AppRun.waitFor(() -> ((TextView) trip.findViewById(R.id.txt_edit_trip_distance)).length() > 0);
        List<String> shown = AppRun.texts(trip.getWindow().getDecorView());
        assertEquals("[Mumbai, Maharashtra to Panaji, Goa, 15th Jan 2030, 509.1 km, 10 hrs 10 mins]", shown.subList(0, 4).toString());
        // The server keeps both vias in the order they were entered.
        assertEquals("[Lonavala, Maharashtra, Pune, Maharashtra]", service().getEditTripDetails(created.getStringExtra("tripid")).execute().body()
                .getTripDetails().getVia().stream().map(ViaTripDetails::getPlace).collect(Collectors.toList()).toString());
        // After creation the home screen's destination field is left empty.
        assertTrue(((TextView) home.findViewById(R.id.et_WhereRuGoing)).length() == 0);
    }

    @Test
    public void editTrip() throws Exception {
        // The trip is created through the client, not the form, so this test starts on the edit
        // screen.
        ActivityEditTrip trip = openTrip(newTrip(signIn(), "Pune", "18.5204,73.8567", "Lonavala", "18.7546,73.4062"));
        // Title, date, distance, duration, then the four tab labels.
        assertEquals("[Pune to Lonavala, 10th May 2030, 54.1 km, 1 hr 4 mins, PLACES, TIPS, NOTES, DO'S & DON'TS]",
                AppRun.texts(trip.getWindow().getDecorView()).subList(0, 8).toString());

        // Tapping the header opens a rename dialog whose second custom child is the text field.
        click(trip.findViewById(R.id.float_header_view));
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) rename.getCustomView()).getChildAt(1)).setText("Khandala");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        TextView title = trip.findViewById(R.id.float_header_view).findViewById(R.id.header_view_title);
        // Renaming changes only the destination half of the title.
        AppRun.waitFor(() -> title.getText().toString().equals("Pune to Khandala"));

        ((TabLayout) trip.findViewById(R.id.detail_tabs)).getTabAt(1).select();
        // Lets the tab switch settle; the add-places button is hidden on the tips tab.
        AppRun.idle();
        assertEquals(View.GONE, trip.findViewById(R.id.fabAddPlaces).getVisibility());
        assertTrue(AppRun.texts(trip.findViewById(R.id.viewpager)).contains("ROAD TIPS"));

        click(trip.findViewById(R.id.relLayMapViewTint));
        // AppRun.next returns the screen the tint tap started.
        Activity map = AppRun.next(trip);
        map.findViewById(R.id.imgcoachmark).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("PUNE TO KHANDALA", ((Toolbar) map.findViewById(R.id.toolbarMapEnlarged)).getTitle().toString());
        // A one-element array lets the map callback hand the map out of the lambda.
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> shown[0] = m);
        // Idling lets getMapAsync deliver the map before it is read.
        AppRun.idle();
        // Markers are titled by the endpoints, the destination already renamed, and one polyline
        // draws the route.
        assertEquals("[Pune, Khandala]", shown[0].getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList()).toString());
        assertEquals(1, shown[0].getPolylines().size());
    }

    @Test
    public void changeRouteAndDate() throws Exception {
        ActivityEditTrip trip = openTrip(newTrip(signIn(), "New Delhi", "28.6139,77.209", "Udaipur", "24.5854,73.7125"));
        click(trip.findViewById(R.id.txt_edit_trip_distance));
        // Tapping the distance asks for ActivityEditVia for a result; the test starts it from that
        // request.
        ShadowActivity.IntentForResult request = shadowOf(trip).getNextStartedActivityForResult();
        ActivityEditVia edit = AppRun.start(ActivityEditVia.class, request.intent);
        click(edit.findViewById(R.id.btn_add_via));
        click(edit.findViewById(R.id.btn_add_via));
        pick(edit, viaField(edit, 0), "Agra", null);
        pick(edit, viaField(edit, 1), "Jaipur", null);
        click(edit.findViewById(R.id.et_start_date));
        // Zero-based month index 2, shown below in its one-based form.
        setDate(2030, 2, 1);
        click(edit.findViewById(R.id.btnSubmitPlanTrip));
        // The result is read only once the edit screen is finishing.
        AppRun.waitFor(edit::isFinishing);
        // Delivering the result makes the trip screen show the new route; the wait below holds
        // until the new distance appears.
        shadowOf(trip).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TextView distance = trip.findViewById(R.id.txt_edit_trip_distance);
        AppRun.waitFor(() -> distance.getText().toString().equals("731.8 km"));
        assertEquals("[New Delhi to Udaipur, 1st Mar 2030, 731.8 km, 14 hrs 38 mins]", AppRun.texts(trip.getWindow().getDecorView()).subList(0, 4).toString());
    }

    @Test
    public void carouselsOfExpertUsersAndRecommendedTrips() throws Exception {
        // Uses the stored id "3" rather than a fresh account; each carousel below is expected to
        // hold a seeded trip.
        Activity home = openPlanPage("3");
        // Waits for the recommended pager's adapter before reading the carousel texts.
        AppRun.waitFor(() -> ((ViewPager) home.findViewById(R.id.viewpager_recommended4u)).getAdapter() != null);
        assertTrue(AppRun.texts(home.findViewById(R.id.llExprts)).contains("MONSOON DRIVE TO LONAVALA"));
        assertTrue(AppRun.texts(home.findViewById(R.id.llUsers)).contains("WEEKEND IN LONAVALA"));
        assertTrue(AppRun.texts(home.findViewById(R.id.llRecm)).contains("MONSOON DRIVE TO LONAVALA"));

        // The card tagged "0" in the expert carousel opens that trip's details.
        click(home.findViewById(R.id.viewpager_expert_choice).findViewWithTag("0"));
        Activity details = AppRun.next(home);
        AppRun.waitFor(() -> AppRun.texts(details.getWindow().getDecorView()).contains("MONSOON DRIVE TO LONAVALA"));
        click(home.findViewById(R.id.txtExpert));
        // The expert heading starts the list screen with type "expert".
        assertEquals("expert", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void tripWithoutStartOrUnder5KmIsRefused() throws Exception {
        Activity home = openPlanPage(signIn());
        pick(home, R.id.et_WhereRuGoing, "Pune", null);
        click(home.findViewById(R.id.btnSubmitPlanTrip));
        // Submitting without a start is refused with a toast.
        assertEquals("Please Select Source.", ShadowToast.getTextOfLatestToast());
        // A pin near Pune, so the trip falls under the 5 km minimum the toast names.
        pick(home, R.id.et_start_location, null, new LatLng(18.53, 73.86));
        click(home.findViewById(R.id.btnSubmitPlanTrip));
        assertEquals("Minimum trip distance is 5 Km", ShadowToast.getTextOfLatestToast());
        // Progress stays hidden, so no request was begun for the refused trip.
        assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void guestSeesNoRecommendationsAndCannotCreate() throws Exception {
        Activity home = openPlanPage(null);
        // A guest gets no recommended carousel.
        assertEquals(View.GONE, home.findViewById(R.id.llRecm).getVisibility());
        click(home.findViewById(R.id.txtDownArrow));
        click(home.findViewById(R.id.btnSubmitPlanTrip));
        MaterialDialog login = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A guest's submit opens a login prompt instead of creating a trip.
        assertEquals("Login into the app for creating trip", login.getContentView().getText().toString());
        login.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.idle();
        // Confirming the prompt starts ActivityUserLogin.
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyMembersEditATrip() throws Exception {
        // The trip belongs to the first account; the second signIn stores a new account, so the
        // trip is opened by someone who is not a member.
        String tripid = newTrip(signIn(), "Pune", "18.5204,73.8567", "Lonavala", "18.7546,73.4062");
        signIn();
        ActivityEditTrip trip = openTrip(tripid);
        click(trip.findViewById(R.id.txt_edit_trip_distance));
        // The distance tap starts no screen for a non-member and shows a join prompt instead.
        assertEquals(null, shadowOf(trip).getNextStartedActivity());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please Join the Trip"));
    }

    @Test
    public void aViaLeftEmptyStillCreatesTheTrip() throws Exception {
        Activity home = openPlanPage(signIn());
        pick(home, R.id.et_WhereRuGoing, "Panaji", null);
        pick(home, R.id.et_start_location, null, new LatLng(19.076, 72.8777));
        // One via row is added and never filled.
        click(home.findViewById(R.id.btn_add_via));
        click(home.findViewById(R.id.btnSubmitPlanTrip));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog routes = (MaterialDialog) ShadowDialog.getLatestDialog();
        routes.setSelectedIndex(0);
        routes.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent created = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityEditTrip.class.getName(), created.getComponent().getClassName());
        // The trip is still stored with the chosen destination.
        assertEquals("Panaji, Goa", service().getEditTripDetails(created.getStringExtra("tripid")).execute().body().getTripDetails().getDestination());
    }

    /** The home screen as a signed-in user (prefs as the sign-in flow writes them) or a guest reaches it, on the PLAN tab. */
    private Activity openPlanPage(String userid) throws Exception {
        // A null id leaves prefs as they are, giving the guest path.
        if (userid != null) {
            SharedPrefsManager.putString("userid", userid);
        }
        ActivityHomeScreen home = AppRun.start(ActivityHomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), ActivityHomeScreen.class));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // The page counts as loaded once the user-choice pager exists and has an adapter.
        AppRun.waitFor(() -> home.findViewById(R.id.viewpager_user_choice) != null && ((ViewPager) home.findViewById(R.id.viewpager_user_choice)).getAdapter() != null);
        return home;
    }

    /** A new account signed in, its id stored as the sign-in flow stores it; tests leave the seeded trips alone. */
    private static String signIn() throws Exception {
        // nanoTime in the email makes each call a new account, so tests never share an owner.
        String userid = service().login("GO", "Plan Tester", "plan" + System.nanoTime() + "@example.com", null, "").execute().body().getUserid();
        SharedPrefsManager.putString("userid", userid);
        return userid;
    }

    /** A trip of that owner along the Directions route, stored with trip/create as the plan page sends it. */
    private static String newTrip(String owner, String from, String fromLatLng, String to, String toLatLng) throws Exception {
        DirectionsJSONParser parser = new DirectionsJSONParser();
        // The whole response is read as one string, since the \A delimiter matches only at the
        // input's start.
        try (InputStream in = new URL(API.GOOGLE_MAPS_URL + "/maps/api/directions/json?origin=" + fromLatLng + "&destination=" + toLatLng).openStream()) {
            parser.parse(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        }
        // The first route is used, as with the dialog's first choice.
        DirectionApi route = parser.listDirectionApi.get(0);
        // Time, distance and polyline go as given; the route's points are joined with "|".
        return service().createTrip(owner, from, fromLatLng, to, toLatLng, "", "", "2030-5-10", route.getTime(), route.getDistance(),
                route.getPolyLineOption(), String.join("|", route.getArrayList())).execute().body().getTripid();
    }

    private static LoginInterface service() {
        return ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    /** ActivityEditTrip from the Intent its callers send, once the trip has loaded. */
    private static ActivityEditTrip openTrip(String tripid) throws Exception {
        ActivityEditTrip trip = AppRun.start(ActivityEditTrip.class, new Intent(RuntimeEnvironment.getApplication(), ActivityEditTrip.class).putExtra("tripid", tripid));
        AppRun.waitFor(() -> ((TextView) trip.findViewById(R.id.txt_edit_trip_distance)).length() > 0);
        return trip;
    }

    private static void setDate(int year, int month, int day) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static int suggestions(AutoCompleteTextView input) {
        try {
            // Before the first answer arrives the adapter is null; the catch turns that into 0 so
            // waitFor keeps polling.
            return input.getAdapter().getCount();
        } catch (NullPointerException beforeTheFirstAnswer) {
            return 0;
        }
    }

    /** A tap; the plan page drops taps within a second of the last one. */
    private static void click(View v) {
        // Advances the main looper 1.1 s, past the one-second guard, so back-to-back clicks are
        // not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        AppRun.idle();
    }

    /** The place field of the via list's row. */
    private static View viaField(Activity host, int row) {
        // The row index counts attached child views of the via list.
        return ((ViewGroup) host.findViewById(R.id.lv_via)).getChildAt(row).findViewById(R.id.et_via);
    }

    private static void pick(Activity host, int field, String typed, LatLng pin) throws Exception {
        pick(host, host.findViewById(field), typed, pin);
    }

    /** Taps the field, picks a place in ActivityPlacePicker by a typed suggestion or the map pin, and hands back its result. */
    private static void pick(Activity host, View field, String typed, LatLng pin) throws Exception {
        click(field);
        // The start for a result is taken, and the next line also takes it from the plain started
        // list, so later checks of started screens do not see the picker.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity();
        ActivityPlacePicker picker = AppRun.start(ActivityPlacePicker.class, request.intent);
        TextView location = picker.findViewById(R.id.txtLocation);
        if (typed != null) {
            AutoCompleteTextView input = picker.findViewById(R.id.input_ac);
            input.requestFocus();
            // Only the first three letters are typed, e.g. "Pan" for "Panaji", and the first
            // suggestion is then chosen.
            input.setText(typed.substring(0, 3));
            AppRun.waitFor(() -> suggestions(input) > 0);
            input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        } else {
            ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.mapPickerContainer))
                    .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(pin, 15)));
            AppRun.idle();
            ViewGroup wrapper = (ViewGroup) picker.findViewById(R.id.mapPickerContainer).getParent();
            long now = SystemClock.uptimeMillis();
            wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // Both paths wait until the picker has filled its location text.
        AppRun.waitFor(() -> location.length() > 0);
        picker.findViewById(R.id.btn_save_place).performClick();
        // Save sets the picker's result; receiveResult hands it to the screen that asked.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.idle();
    }
}
