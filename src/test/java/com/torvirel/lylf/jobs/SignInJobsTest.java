/*
 * Drives the sign-in screens under Robolectric. It covers skipping in as a guest, a first sign-in
 * that fills personal details and picks interests before reaching home, the interests screen
 * refusing an empty choice, and logging out from the drawer. setUp starts the app's server through
 * AppRun before each test, and tearDown calls AppRun.settle after it. The tests check screens by
 * their class, by visible texts and toasts, and by SharedPrefsManager values. The static helpers
 * pick and lastDrawerTitle hold the view handling that is not plain clicks.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivitySeasonTerrain;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.helper.SharedPrefsManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** signing in or skipping, the first-run profile and interests, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones.
        AppRun.settle();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the app's server calls made during the test have something to
        // answer them.
        AppRun.startServer();
    }

    /** Picks value from the suggestions of an autocomplete field, as a tap on its row does. */
    static void pick(AutoCompleteTextView field, String value) {
        // The field must already have an adapter, which is why callers first wait for getAdapter()
        // to be non-null; the items are scanned in order and the first equal one wins.
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (value.equals(adapter.getItem(i))) {
                // A real row view is built from the adapter so the click listener receives the
                // same kind of view a tap would give it.
                View row = adapter.getView(i, null, (ViewGroup) field.getParent());
                // The text is set before the listener runs so the listener already sees the chosen
                // value in the field.
                field.setText(value);
                // There is no AdapterView to pass, so null goes in its place and the position is
                // passed as the id too.
                field.getOnItemClickListener().onItemClick(null, row, i, i);
                return;
            }
        }
        // Reached when no item equals value, including when the adapter is empty.
        throw new AssertionError(value + " is not offered");
    }

    @Test
    public void guestSkipsToTheHomeScreen() throws Exception {
        Activity login = AppRun.launch();
        TextView skip = login.findViewById(R.id.txtSkip);
        // The skip control is identified by its visible label as well as its id.
        assertEquals("SKIP", skip.getText().toString());
        skip.performClick();
        Activity home = AppRun.next(login);
        assertTrue(home instanceof ActivityHomeScreen);
        // Without an account, the drawer header shows the guest name.
        assertEquals("Guest", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        // The drawer's last entry offers Login to a guest; after a sign-in the same entry reads
        // Logout, as the logout test checks.
        assertEquals("Login", lastDrawerTitle(home));
    }

    /** The account of signin.properties signs in with Twitter for the first time here. */
    @Test
    public void firstRunAsksPersonalInfoThenInterestsThenGoesHome() throws Exception {
        FragmentActivity login = (FragmentActivity) AppRun.signIn(R.id.login_twitter_button);
        // A first sign-in shows the personal-info fragment, found by its tag, before any other
        // screen.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("FRG_USER_PERSONALINFO"));
        // The email field arrives filled from the signed-in account.
        assertEquals("asha@example.com", ((TextView) login.findViewById(R.id.input_email)).getText().toString());
        AutoCompleteTextView state = login.findViewById(R.id.input_state), city = login.findViewById(R.id.input_city);
        // pick reads the adapter, so the state suggestions must be loaded before a state can be
        // picked.
        AppRun.waitFor(() -> state.getAdapter() != null);
        ((TextView) login.findViewById(R.id.input_phone_no)).setText("9876543210");
        pick(state, "Maharashtra");
        // The city suggestions are waited for only after a state has been picked.
        AppRun.waitFor(() -> city.getAdapter() != null);
        pick(city, "Pune");
        ((TextView) login.findViewById(R.id.editPinCode)).setText("411001");
        login.findViewById(R.id.btnSubmitUserInfo).performClick();
        // Submitting leads to a new activity; the test waits for it to be queued before
        // AppRun.next takes it.
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Activity interests = AppRun.next(login);
        assertTrue(interests instanceof ActivitySeasonTerrain);
        ViewGroup seasons = interests.findViewById(R.id.llAddview);
        // The interest rows are added to llAddview after loading, so the test waits until at least
        // one exists.
        AppRun.waitFor(() -> seasons.getChildCount() > 0);
        assertEquals("TAP YOUR INTEREST", ((ActivitySeasonTerrain) interests).getSupportActionBar().getTitle());
        // One interest is ticked; interestsNeedAtLeastOneChoice covers submitting with none.
        seasons.getChildAt(0).performClick();
        interests.findViewById(R.id.txtSubmit).performClick();
        // The SEASON_TERRAIN flag turning true marks the interests as saved.
        AppRun.waitFor(() -> SharedPrefsManager.getBoolean("SEASON_TERRAIN", false));
        // The main looper's clock is moved on two seconds so any step posted with a delay within
        // that time runs before the next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity home = AppRun.next(interests);
        assertTrue(home instanceof ActivityHomeScreen);
        // The interests screen closes itself once it has opened the home screen.
        assertTrue(interests.isFinishing());
        // The home header now shows the account's name instead of the guest name.
        assertEquals("Asha Traveller", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());

        // A second launch after the first run is complete does not show the sign-in screen again.
        Activity again = AppRun.launch();
        assertTrue(again.isFinishing());
        // The launcher finishes at once and goes straight to the home screen.
        assertEquals(ActivityHomeScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interestsNeedAtLeastOneChoice() throws Exception {
        // A user id is seeded so the interests screen can be opened on its own, without signing in
        // first.
        SharedPrefsManager.putString("userid", "2");
        ActivitySeasonTerrain interests = AppRun.start(ActivitySeasonTerrain.class,
                new Intent().putExtra("type", "false"));
        ViewGroup seasons = interests.findViewById(R.id.llAddview);
        AppRun.waitFor(() -> seasons.getChildCount() > 0);
        // Submit is pressed with no interest ticked.
        interests.findViewById(R.id.txtSubmit).performClick();
        // The empty choice is refused with a toast.
        assertEquals("Please select at least one option", ShadowToast.getTextOfLatestToast());
        // The interests are not marked as saved.
        assertFalse(SharedPrefsManager.getBoolean("SEASON_TERRAIN", false));
    }

    @Test
    public void logoutFromTheDrawerClearsTheUserAndShowsSignIn() throws Exception {
        // Signing in leaves the user in the prefs; the home screen is then started directly.
        Activity login = AppRun.signIn(R.id.login_facebook_button);
        ActivityHomeScreen home = AppRun.start(ActivityHomeScreen.class, new Intent());
        assertEquals("Logout", lastDrawerTitle(home));
        ExpandableListView drawer = home.findViewById(R.id.drawerList);
        // Logout is the last group of the drawer's expandable list.
        int last = drawer.getExpandableListAdapter().getGroupCount() - 1;
        // performItemClick needs a flat list position, so the group index is packed and then
        // converted; the group index also serves as the id.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(last)), last);
        // Lets the logout steps posted on the main looper run before the checks.
        AppRun.idle();
        // Logging out removes the userid key entirely.
        assertFalse(SharedPrefsManager.checkString("userid"));
        assertTrue(home.isFinishing());
        // The home screen finishes and hands over to the sign-in screen.
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    static String lastDrawerTitle(Activity home) {
        // The drawer must already be built by the given activity.
        ExpandableListView drawer = home.findViewById(R.id.drawerList);
        int last = drawer.getExpandableListAdapter().getGroupCount() - 1;
        // The row view is built from the adapter for the last group, collapsed, rather than read
        // from the screen, so it works whether or not the row is on display.
        View row = drawer.getExpandableListAdapter().getGroupView(last, false, null, drawer);
        // Returns the last text inside that row; a row with no text throws
        // IndexOutOfBoundsException.
        return AppRun.texts(row).get(AppRun.texts(row).size() - 1);
    }
}
