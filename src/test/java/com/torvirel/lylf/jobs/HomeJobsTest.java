/*
 * Robolectric tests that drive the signed-in home screen against the server AppRun starts, tapping
 * each grid tile and drawer entry in turn. Each tap is turned into a short string naming where it
 * led, so a whole run is checked against one expected list. followed() reads the destination and,
 * when the tap only swapped a fragment or tab inside home, presses back so the next tap starts
 * from the tiles again. The notification test first seeds trips, a join request and an invite
 * through the REST client, then opens the list and checks the toast, the row count and both other
 * users' notification feeds.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgTabHome;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.NavigationDrawerHeader;
import com.torvirel.lylf.model.Notification_sublist;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the home screen's tiles, drawer and notifications for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Client for the same server, built in setUp; only the notification test uses it, to seed
     * trips and read notifications.
     */
    private LoginInterface api;
    private ActivityHomeScreen home;

    @After
    public void tearDown() throws Exception {
        AppRun.settle();
    }

    @Before
    public void setUp() throws Exception {
        // The server comes up before the client is built and before sign-in and the home screen
        // run.
        AppRun.startServer();
        api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        AppRun.signIn(R.id.login_facebook_button);
        home = AppRun.start(ActivityHomeScreen.class, new Intent());
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    /** Where the last tap led, then back to the tiles: the started screen (with its page or type), the screen opened over home, or the home tab. */
    private String followed() throws InterruptedException {
        String to = destination();
        // A started screen's name begins with "Activ" or "Actv" (the latter matches
        // ActvityShowLocation), and "HOME" means home is already showing its tiles; anything else,
        // e.g. "FrgHolidayList" or "PLAN", was shown inside home, so back is pressed to return.
        if (!to.equals("HOME") && !to.startsWith("Activ") && !to.startsWith("Actv")) {
            AppRun.settle();
            home.onBackPressed();
            AppRun.idle();
        }
        return to;
    }

    private String destination() {
        Intent started = shadowOf(home).getNextStartedActivity();
        if (started != null) {
            // pagerNumber wins over the type string, and get() renders it whatever its type,
            // giving e.g. "ActivityMyTravelKit 0" or "ActivityDiscoverMoreTrips expert".
            Object page = started.hasExtra("pagerNumber") ? started.getExtras().get("pagerNumber") : started.getStringExtra("type");
            // The regex drops everything up to the last dot, so ".activity.ActivityForum" becomes
            // "ActivityForum"; the page is appended after a space only when one was found.
            return started.getComponent().getShortClassName().replaceAll(".*\\.", "") + (page == null ? "" : " " + page);
        }
        // No screen was started, so pending work runs first and the container then holds the
        // fragment the tap put there.
        AppRun.idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.containerView);
        if (!(shown instanceof FrgTabHome)) return shown.getClass().getSimpleName();
        TabLayout tabs = shown.getView().findViewById(R.id.tabs);
        // With the tab host showing, its selected tab's label is the answer, e.g. "PLAN", "START"
        // or "SHARE".
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    @Test
    public void homeTilesLeadToTheirScreens() throws Exception {
        GridView grid = home.findViewById(R.id.gridHomeScreen);
        // The grid's adapter is set later than the screen starts, so the loop waits for it before
        // reading the count.
        AppRun.waitFor(() -> grid.getAdapter() != null);
        List<String> reached = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item's view is built fresh with no recycled view, and its position is passed as
            // both position and id.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            reached.add(followed());
        }
        // Order follows the adapter, so the grid must hold exactly these fifteen items in this
        // order.
        assertEquals(Arrays.asList("PLAN", "START", "SHARE", "ActivityMyTripsSection 0", "ActivityMyTripsSection 3",
                "ActivityDiscoverMoreTrips expert", "ActivityDiscoverMoreTrips user", "ActivityMyTravelKit 0", "ActivityForum",
                "ActivityAddData", "FrgHolidayList", "ActivityMyTravelKit 0", "FrgTabUserAccount", "ActivityFullscreenVideo",
                "ActvityShowLocation"), reached);
    }

    @Test
    public void drawerItemsLeadToTheirScreensAndItsHeaderShowsTheUser() throws Exception {
        assertEquals("Asha Traveller", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        // Only the label prefix is checked; the points value is not pinned.
        assertTrue(((TextView) home.findViewById(R.id.txtUserPoints)).getText().toString().startsWith("Points Earned:"));
        ExpandableListView drawer = home.findViewById(R.id.drawerList);
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        List<String> reached = new ArrayList<>();
        // Every group but the last is visited.
        for (int g = 0; g < menu.getGroupCount() - 1; g++) {
            int children = menu.getChildrenCount(g);
            // A group without children is clicked once itself (c = -1); a group with children has
            // each child clicked but not the group. For a group of four children, c runs 0 to 3.
            for (int c = children == 0 ? -1 : 0; c < children; c++) {
                // Expanded before every click because getFlatListPosition maps a child to a row
                // only while its group is expanded.
                drawer.expandGroup(g);
                long packed = c < 0 ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, c);
                drawer.performItemClick(null, drawer.getFlatListPosition(packed), 0);
                // The label comes from the drawer's own model, so each entry reads "title >
                // destination".
                String title = c < 0 ? ((NavigationDrawerHeader) menu.getGroup(g)).getTitle() : ((NavigationDrawerHeader) menu.getGroup(g)).getItem(c).getTitle();
                reached.add(title + " > " + followed());
            }
        }
        home.findViewById(R.id.nav_header_container).performClick();
        // The header tap uses destination() rather than followed(), so no back press follows the
        // last entry.
        reached.add("header > " + destination());
        assertEquals(Arrays.asList("Home > HOME", "Navigation > ActivityMyTripsSection 0", "Completed Trips > ActivityMyTripsSection 1",
                "Published Trips > ActivityMyTripsSection 2", "Favourite Trips > ActivityMyTripsSection 3",
                "Experts Pick > ActivityDiscoverMoreTrips expert", "Users Pick > ActivityDiscoverMoreTrips user",
                "Recommended For You > ActivityDiscoverMoreTrips recomended", "Search Trips > ActvitySearch",
                "SOS > ActivityMyTravelKit 0", "Travel Essentials > ActivityMyTravelKit 1", "Driving Essentials > ActivityMyTravelKit 2",
                "Highway Rules > ActivityMyTravelKit 3", "Road Side Assistance > ActivityMyTravelKit 4",
                "Locate My Vehicle > FrgSaveVehicleLocation", "Ask Users > ActivityForum", "Holidays > FrgHolidayList",
                "Shoot Locations > ActvityShowLocation", "Notifications > FrgNotification", "My Account > FrgTabUserAccount",
                "Feedback > FrgFeedback", "Privacy Policy > FrgWebView", "header > FrgTabUserAccount"), reached);
    }

    /** Taps a list row as a finger does: down and up on it. */
    private static void tap(RecyclerView list, View row) {
        // The row's centre in the list's coordinates, since getX and getY are relative to the
        // row's parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up are dispatched through the list rather than the row, with the up 50 ms after
        // the down, so touch handling on the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View row(RecyclerView list, String heading) {
        // Only rows currently attached to the list are searched, so an off-screen row is not
        // found; the error lists every text the list holds.
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRun.texts(list.getChildAt(i)).contains(heading)) return list.getChildAt(i);
        throw new AssertionError(heading + " not in " + AppRun.texts(list));
    }

    /** Another user asks to join my trip; someone invites me by link, and I ask to join that trip from the notification. */
    @Test
    public void notificationsOpenInvitesAndAcceptJoinRequests() throws Exception {
        String me = SharedPrefsManager.getString("userid", "");
        // A trip owned by the signed-in user; user "2" asking to join it produces the Join Request
        // row.
        String mine = api.createTrip(me, "Pune", "18.5204,73.8567", "Lonavala", "18.7546,73.4062", "", "", "2030-1-5", "3600", "64.2", "", "")
                .execute().body().getTripid();
        api.jointrip("2", mine, "android").execute();
        // A trip of user "3" whose invite link, opened with an email appended, must answer 200;
        // this is the invitation shown as the Trip Invitation row.
        String theirs = api.createTrip("3", "Pune", "18.5204,73.8567", "Panaji", "15.4909,73.8278", "", "", "2030-2-5", "3600", "450", "", "")
                .execute().body().getTripid();
        String link = api.inviteTrip(theirs, "3").execute().body().getUrl();
        HttpURLConnection open = (HttpURLConnection) new URL(link + "&email=asha@example.com").openConnection();
        assertEquals(200, open.getResponseCode());

        home.findViewById(R.id.rlNotification).performClick();
        AppRun.idle();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Waits until both rows have arrived from the server before tapping.
        AppRun.waitFor(() -> AppRun.texts(list).containsAll(Arrays.asList("Trip Invitation", "Join Request")));
        tap(list, row(list, "Trip Invitation"));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog join = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Cleared so the wait below is met only by the toast this click causes.
        ShadowToast.reset();
        join.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your request was sent to the trip owner", ShadowToast.getTextOfLatestToast());

        // Count taken before accepting so the removal of exactly one row proves the accept went
        // through.
        int shown = list.getAdapter().getItemCount();
        row(list, "Join Request").findViewById(R.id.btnAccept).performClick();
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == shown - 1);
        List<Notification_sublist> theirNews = api.getAllNotifcation("2").execute().body().getJson();
        // User "2" sees the approval first; user "3" sees, first, the join request sent from the
        // invitation dialog above.
        assertEquals("Trip request approved", theirNews.get(0).getNotifHeader());
        assertEquals("Join request", api.getAllNotifcation("3").execute().body().getJson().get(0).getNotifHeader());
    }
}
