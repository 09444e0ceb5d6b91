/*
 * Drives the travel-kit screens from a signed-in home screen: SOS contacts chosen from the phone,
 * the SOS alert and editing the contacts, the kit's tabs and sharing, and roadside-assistance
 * numbers. HereGeocoder is installed as a Robolectric shadow, so every position the app resolves
 * turns into the HERE address. PhoneContacts answers contact queries with a fixed set of rows.
 * Each test starts from home(), which grants permissions, sets a last known location and seeds the
 * prefs. setUp starts the app's server before any of this runs.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDisplayContact;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityMyTravelKit;
import com.torvirel.lylf.activity.ActivitySelectContact;
import com.torvirel.lylf.fragment.FrgTravelCheckList;
import com.torvirel.lylf.helper.SharedPrefsManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TravelKitJobsTest.HereGeocoder.class)
public class TravelKitJobsTest {
    /**
     * One shared address, filled once in the static block below and returned for every lookup.
     */
    static final Address HERE = new Address(Locale.ENGLISH);

    static {
        HERE.setAddressLine(0, "FC Road, Shivajinagar, Pune");
        HERE.setSubLocality("Shivajinagar");
        HERE.setLocality("Pune");
        HERE.setAdminArea("Maharashtra");
    }

    /** The device's geocoder: every position is at HERE. */
    @Implements(Geocoder.class)
    public static class HereGeocoder {
        /**
         * Ignores the coordinates and maxResults, so any lookup yields exactly one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(HERE);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void sosContactsAlertAndEdit() throws Exception {
        // Registers PhoneContacts under the contacts authority, so the app's contact query reads
        // its rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ActivityHomeScreen home = home();
        ActivityDisplayContact display = phoneContacts(home);
        RecyclerView list = display.findViewById(R.id.recyclerview);
        AppRun.waitFor(() -> list.getAdapter() != null);
        // Numbers are reduced to their last ten digits; a repeated number and a short one are left out.
        assertEquals(6, list.getAdapter().getItemCount());
        display.findViewById(R.id.txtDone).performClick();
        // Done with nothing ticked is refused with a toast.
        assertEquals("Select atleast one contact", ShadowToast.getTextOfLatestToast());
        // Six rows are ticked in turn; the sixth tick is refused, so five contacts stay selected.
        for (int i = 0; i < 6; i++) row(list, i).findViewById(R.id.check1).performClick();
        assertEquals("You can select only 5 contacts", ShadowToast.getTextOfLatestToast());
        display.findViewById(R.id.txtDone).performClick();
        // With five contacts chosen, Done closes the screen.
        assertTrue(display.isFinishing());

        home.onDrawerItemSelected("SOS");
        ActivityMyTravelKit kit = (ActivityMyTravelKit) AppRun.next(home);
        // The SOS page shows the address from HereGeocoder.
        assertTrue(AppRun.texts(kit.findViewById(R.id.txt2)).get(0).contains("FC Road, Shivajinagar, Pune"));
        // With contacts saved, the toolbar offers to edit them.
        assertTrue(((Toolbar) kit.findViewById(R.id.toolbarMyTrips)).getMenu().findItem(R.id.actions_editcontacts).isVisible());
        View ring = kit.findViewById(R.id.img1);
        // A press on the ring is held for five seconds of main-looper time before it is released.
        ring.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ring.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        ActivityMyTravelKit sending = kit;
        // Sending the alert ends by starting another activity; the test waits for it to be queued.
        AppRun.waitFor(() -> shadowOf(sending).peekNextStartedActivity() != null);
        // The toast counts the five saved contacts.
        assertEquals("SOS message sent to 5 contacts", ShadowToast.getTextOfLatestToast());
        Intent dial = shadowOf(kit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the first contact's ten-digit number.
        assertEquals("tel:9822000001", dial.getDataString());

        // Edit leads to the contact selection screen with the saved contacts.
        kit.findViewById(R.id.txtEditContact).performClick();
        ActivitySelectContact select = (ActivitySelectContact) AppRun.next(kit);
        // Deletes the first saved contact before saving again with Done.
        row(select.findViewById(R.id.recyclerview), 0).findViewById(R.id.txtDelete).performClick();
        select.findViewById(R.id.txtDone).performClick();
        String saved = SharedPrefsManager.getString("sos_saveddata", "");
        // The saved list has lost the deleted number and kept one of the others.
        assertTrue(saved, !saved.contains("9822000001") && saved.contains("9822000005"));
    }

    @Test
    public void kitTabsAndShare() throws Exception {
        ActivityHomeScreen home = home();
        home.onDrawerItemSelected("Travel Essentials");
        ActivityMyTravelKit kit = (ActivityMyTravelKit) AppRun.next(home);
        // Opening Travel Essentials from the drawer lands on page index 1 of the kit's pager.
        assertEquals(1, kit.viewPager.getCurrentItem());
        // All texts in the window are collected, so tab titles and the page's own entries can be
        // checked together.
        List<String> shown = AppRun.texts(kit.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Sos", "Travel Essentials", "Driving Essentials", "Highway Rules",
                "Road Side Assistance", "Things to carry on your road trip", "Tyres", "Keep Left")));
        // Share is opened through the toolbar menu; the chooser wraps the SEND intent in
        // EXTRA_INTENT.
        shadowOf(kit).clickMenuItem(R.id.action_share);
        AppRun.waitFor(() -> shadowOf(kit).peekNextStartedActivity() != null);
        Intent share = shadowOf(kit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is passed as the failure message, so a mismatch shows what was sent.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Plan road trips"));
    }

    @Test
    public void roadsideAssistanceDials() throws Exception {
        ActivityHomeScreen home = home();
        home.onDrawerItemSelected("Road Side Assistance");
        ActivityMyTravelKit kit = (ActivityMyTravelKit) AppRun.next(home);
        ListView list = kit.findViewById(R.id.listView);
        // The list is filled once its data loads; idling afterwards lets the rows be laid out
        // before their texts are read.
        AppRun.waitFor(() -> list.getAdapter() != null);
        AppRun.idle();
        List<String> shown = AppRun.texts(list);
        // A brand heading and an alternate number with its extra text appear as rows.
        assertTrue(shown.toString(), shown.contains("SUVs") && shown.contains("\ue900  18002000000 (Alternate)"));
        // A brand with several numbers and no extra text still lists each number.
        assertTrue(shown.toString(), shown.contains("\ue900  18001025678"));
        // Each number row is tagged with its number, so a row can be found without knowing its
        // position.
        list.findViewWithTag("18002096006").performClick();
        Intent dial = shadowOf(kit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the number opens the dialer with that number.
        assertEquals("tel:18002096006", dial.getDataString());
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives no holder for a position without a bound view, so
        // the list scrolls there and idles first.
        list.scrollToPosition(position);
        AppRun.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The phone's contacts, as the contacts provider answers a query of its phone numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The first two rows differ in format but share the same last ten digits, and the last
            // row has only three digits.
            cursor.addRow(new Object[]{"Anil", "+91 98220 00001"});
            cursor.addRow(new Object[]{"Anil (work)", "098220-00001"});
            cursor.addRow(new Object[]{"Bela", "9822000002"});
            cursor.addRow(new Object[]{"Chirag", "9822000003"});
            cursor.addRow(new Object[]{"Dev", "9822000004"});
            cursor.addRow(new Object[]{"Esha", "9822000005"});
            cursor.addRow(new Object[]{"Farah", "9822000006"});
            cursor.addRow(new Object[]{"Lift", "100"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A returning user (seeded account 2, details and interests given) opens the app at HERE: the launcher goes home. */
    /** From SOS on the home screen: Add contacts, then the phone's contacts, as a user taps through. */
    private static ActivityDisplayContact phoneContacts(ActivityHomeScreen home) throws Exception {
        // Same path as the SOS test: the SOS page, its Add contacts button, then the
        // phone-contacts entry on the selection screen.
        home.onDrawerItemSelected("SOS");
        ActivityMyTravelKit kit = (ActivityMyTravelKit) AppRun.next(home);
        kit.findViewById(R.id.btnAddcontacts).performClick();
        ActivitySelectContact select = (ActivitySelectContact) AppRun.next(kit);
        select.findViewById(R.id.ll1).performClick();
        // Each AppRun.next call is cast to the activity the tap is expected to open, so a
        // different screen fails with ClassCastException.
        ActivityDisplayContact display = (ActivityDisplayContact) AppRun.next(select);
        return display;
    }

    static ActivityHomeScreen home() throws Exception {
        // Location, contacts and camera permissions are granted before any screen starts, so no
        // permission request interrupts the launch.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The exact coordinates matter little here, because HereGeocoder answers every position
        // with HERE.
        here.setLatitude(18.5308);
        here.setLongitude(73.8475);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A seeded user with details_flag "1" and interests saved makes the launcher go straight
        // to the home screen.
        SharedPrefsManager.putString("userid", "2");
        SharedPrefsManager.putString("details_flag", "1");
        SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);
        SharedPrefsManager.putString("username", "Asha Rao");
        SharedPrefsManager.putString("userpoints", "900");
        // The activity after the launcher is cast to the home screen; any other screen fails here.
        ActivityHomeScreen home = (ActivityHomeScreen) AppRun.next(AppRun.launch());
        // Returns only after the home screen has resolved its address field.
        AppRun.waitFor(() -> !home.address.isEmpty());
        return home;
    }

    @Test
    public void contactsListFillsOnceReadingThemIsAllowed() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ActivityHomeScreen home = home();
        // Contacts permission is withdrawn after home() granted it, so the contacts screen has to
        // ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ActivityDisplayContact display = phoneContacts(home);
        // The user allows reading contacts when the system asks.
        ShadowActivity.PermissionsRequest asked = shadowOf(display).getLastRequestedPermission();
        // Grants the permission and then delivers the result directly, using the request code and
        // permissions that were actually asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        display.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView list = display.findViewById(R.id.recyclerview);
        AppRun.waitFor(() -> list.getAdapter() != null);
        // The same six entries as in the SOS test appear once the permission arrives.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void travelEssentialsListedOnceAfterLeavingTheTab() throws Exception {
        ActivityHomeScreen home = home();
        home.onDrawerItemSelected("Travel Essentials");
        ActivityMyTravelKit kit = (ActivityMyTravelKit) AppRun.next(home);
        // Jumps to page 4 and back to 1 without smooth scrolling, which can rebuild the checklist
        // page.
        kit.viewPager.setCurrentItem(4, false);
        AppRun.idle();
        kit.viewPager.setCurrentItem(1, false);
        AppRun.idle();
        // The list is taken from the first FrgTravelCheckList fragment; get() fails if there is
        // none.
        RecyclerView list = kit.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FrgTravelCheckList)
                .findFirst().get().getView().findViewById(R.id.recyclerview);
        // The list holds one entry per item of the travelessentials array, with no entries
        // repeated after coming back.
        assertEquals(kit.getResources().getStringArray(R.array.travelessentials).length, list.getAdapter().getItemCount());
    }
}
