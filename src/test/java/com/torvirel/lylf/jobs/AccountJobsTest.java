/*
 * Drives the home screen's drawer sections against the server under Robolectric after a sign-in.
 * It covers My Account's info, preference and points tabs, Holidays, Feedback, Privacy Policy, the
 * update prompt on resume and the saved city preferences. setUp starts the server, signs in and
 * starts the home activity, and open switches the drawer section and returns the fragment placed
 * in containerView. Answers arrive asynchronously, so tests poll for them with AppRun.waitFor, and
 * tearDown lets pending work settle.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgFeedback;
import com.torvirel.lylf.fragment.FrgTabHome;
import com.torvirel.lylf.fragment.FrgTabUserAccount;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Account's tabs, holidays, feedback, the privacy page and the version check. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ActivityHomeScreen home;

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, whether the test passed or failed.
        AppRun.settle();
    }

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.signIn(R.id.login_facebook_button);
        home = AppRun.start(ActivityHomeScreen.class, new Intent());
    }

    private Fragment open(String drawerItem) {
        home.onDrawerItemSelected(drawerItem);
        // Idling the main looper lets the work queued by the selection run before the container is
        // read.
        AppRun.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    @Test
    public void accountTabsEditInfoAndPreferencesAndShowPointsAndGallery() throws Exception {
        ViewGroup account = (ViewGroup) open("My Account").getView();
        AutoCompleteTextView state = account.findViewById(R.id.input_state), city = account.findViewById(R.id.input_city);
        // The state list is filled asynchronously, so picking before the adapter exists would
        // leave nothing to choose from.
        AppRun.waitFor(() -> state.getAdapter() != null);
        ((TextView) account.findViewById(R.id.input_name)).setText("asha t");
        ((TextView) account.findViewById(R.id.input_phone_no)).setText("9123456789");
        SignInJobsTest.pick(state, "Karnataka");
        // City choices are awaited after the state is picked, before Mysuru is chosen.
        AppRun.waitFor(() -> city.getAdapter() != null);
        SignInJobsTest.pick(city, "Mysuru");
        ((TextView) account.findViewById(R.id.editPinCode)).setText("570001");
        account.findViewById(R.id.btnSubmitUserInfo).performClick();
        // A successful submit moves the account pager to its second tab, index 1.
        AppRun.waitFor(() -> FrgTabUserAccount.viewPager.getCurrentItem() == 1);
        // The typed lowercase name comes back on the home screen with each word capitalised, as
        // the expected text shows.
        assertEquals("Asha T", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());

        ViewGroup seasons = FrgTabUserAccount.viewPager.findViewById(R.id.llAddview);
        // The preference tab's rows are added asynchronously and are awaited before one is tapped.
        AppRun.waitFor(() -> seasons.getChildCount() > 0);
        seasons.getChildAt(1).performClick();
        ((ViewGroup) seasons.getParent().getParent().getParent().getParent()).findViewById(R.id.txtSubmit).performClick();
        // Success shows only as a toast, so its text is polled.
        AppRun.waitFor(() -> "Your preferences are saved".equals(ShadowToast.getTextOfLatestToast()));

        TextView points = account.findViewById(R.id.txtMyPoints);
        AppRun.waitFor(() -> points.getText().length() > 0);
        // The home screen shows the same points with a Points Earned: prefix and no space after
        // it.
        assertEquals("Points Earned:" + points.getText(), ((TextView) home.findViewById(R.id.txtUserPoints)).getText().toString());
        GridView gallery = account.findViewById(R.id.grid);
        AppRun.waitFor(() -> gallery.getAdapter() != null);
        // The gallery is awaited until its adapter is set, and then it must hold no items for this
        // account.
        assertEquals(0, gallery.getAdapter().getCount());
    }

    @Test
    public void holidaysAreListedByMonth() throws Exception {
        ViewGroup holidays = (ViewGroup) open("Holidays").getView();
        // The holiday list loads asynchronously, and the wait ends once any shown text equals
        // Republic Day.
        AppRun.waitFor(() -> AppRun.texts(holidays).contains("Republic Day"));
    }

    @Test
    public void feedbackIsSentWithATopicAndReturnsHome() throws Exception {
        Fragment feedback = open("Feedback");
        ((TextView) feedback.getView().findViewById(R.id.titleSpinner)).setText("Suggestions");
        ((TextView) feedback.getView().findViewById(R.id.editDesc)).setText("Please add more hill routes.");
        feedback.getView().findViewById(R.id.btnSubmit).performClick();
        // The reply to the submit shows as a MaterialDialog, which is awaited.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog thanks = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you for your feedback", thanks.getContentView().getText().toString());
        // Confirming the dialog puts the home tab back in the container once the looper idles.
        thanks.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof FrgTabHome);
    }

    @Test
    public void feedbackAnsweredAfterLeavingTheFormShowsNothing() throws Exception {
        Fragment feedback = open("Feedback");
        ((TextView) feedback.getView().findViewById(R.id.titleSpinner)).setText("Suggestions");
        ((TextView) feedback.getView().findViewById(R.id.editDesc)).setText("Please add more coastal routes.");
        feedback.getView().findViewById(R.id.btnSubmit).performClick();
        // Leaving the form right after submitting means the reply arrives while the feedback
        // fragment is gone.
        home.onBackPressed();
        // Settling lets that late reply be handled, and the home tab must still be in the
        // container afterwards.
        AppRun.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof FrgTabHome);
    }

    @Test
    public void feedbackShorterThan15CharactersIsRefused() throws Exception {
        Fragment feedback = open("Feedback");
        ((TextView) feedback.getView().findViewById(R.id.titleSpinner)).setText("Queries");
        ((TextView) feedback.getView().findViewById(R.id.editDesc)).setText("Too short");
        feedback.getView().findViewById(R.id.btnSubmit).performClick();
        // Too short has 9 characters, below the 15 required, so the toast is checked at once
        // without any wait.
        assertEquals("Minimum 15 characters are required in description", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof FrgFeedback);
    }

    @Test
    public void privacyPageShowsThePolicy() throws Exception {
        WebView page = open("Privacy Policy").getView().findViewById(R.id.webview1);
        // The shadow WebView records the URL it was asked to load rather than fetching it, so the
        // page is read over a plain connection below.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(API.WEB_URL + "/privacy-policy.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<h1>Privacy policy</h1>"));
        }
    }

    @Test
    public void resumingAnOutdatedAppOffersTheUpdate() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installed version name to 0.9 in Robolectric's package manager makes the
        // version check see an old app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "0.9";
        // Clearing earlier dialogs means the latest dialog below can come only from this resume.
        ShadowDialog.reset();
        new Instrumentation().callActivityOnPause(home);
        new Instrumentation().callActivityOnResume(home);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is available.", update.getContentView().getText().toString());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        update.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened as a view intent on the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.torvirel.lylf", store.getDataString());
    }

    @Test
    public void aCityTurnedOffAfterSwitchingDirectionsIsNotSaved() throws Exception {
        open("My Account");
        FrgTabUserAccount.viewPager.setCurrentItem(1);
        AppRun.idle();
        ViewGroup seasons = FrgTabUserAccount.viewPager.findViewById(R.id.llAddview);
        AppRun.waitFor(() -> seasons.getChildCount() > 0);
        // The same four-level climb as in the first test reaches the screen holding the direction
        // and city lists.
        ViewGroup screen = (ViewGroup) seasons.getParent().getParent().getParent().getParent();
        // As the ids stand, llFilter holds the direction choices and llDirections holds the
        // cities.
        ViewGroup directions = screen.findViewById(R.id.llFilter), cities = screen.findViewById(R.id.llDirections);
        // Two cities are turned on, the direction is switched to the second and back to the first,
        // and then the first city is tapped again to turn it off.
        cities.getChildAt(0).performClick();
        cities.getChildAt(1).performClick();
        directions.getChildAt(1).findViewById(R.id.txtView).performClick();
        directions.getChildAt(0).findViewById(R.id.txtView).performClick();
        cities.getChildAt(0).performClick();
        screen.findViewById(R.id.txtSubmit).performClick();
        AppRun.waitFor(() -> "Your preferences are saved".equals(ShadowToast.getTextOfLatestToast()));
        // The saved preferences are read back from the server for the signed-in user id, not from
        // the screen.
        List<String> saved = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL)
                .getSeasonsAndTerrains(SharedPrefsManager.getString("userid", "")).execute().body().getSelected();
        // Manali must be kept and Shimla dropped, and the list itself serves as the failure
        // message.
        assertTrue(saved.toString(), saved.contains("Manali") && !saved.contains("Shimla"));
    }
}
