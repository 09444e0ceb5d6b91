/*
 * Hosts a five-tab travel-kit screen whose ViewPager shows SOS, checklist, driving, highway-rule
 * and roadside fragments. onCreate reads the start tab and location from the launching intent,
 * prefers the home screen's live coordinates, builds the pager and tab strip, and registers a
 * logout broadcast that closes the screen. The first menu item appears only on the SOS tab, and
 * only when saved SOS contacts exist in shared preferences; page changes, menu creation and
 * onResume all recompute it. A share action fetches text and a link from the server for the stored
 * user ID and opens the system share chooser.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.fragment.FrgDrivingEssentials;
import com.torvirel.lylf.fragment.FrgHighwayRules;
import com.torvirel.lylf.fragment.FrgRoadSideAssistance;
import com.torvirel.lylf.fragment.FrgTravelCheckList;
import com.torvirel.lylf.fragment.Frg_sos;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.PagerSlidingTabStrip;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.SosContacts;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMyTravelKit extends BaseActivity {

    public static PagerSlidingTabStrip tabLayout;
    /**
     * Tab count returned by the adapter; it has to match the five cases in getItem and
     * getPageTitle.
     */
    public static int int_items = 5;
    public ViewPager viewPager;
    Toolbar toolbar;
    BroadcastReceiver broadcastReceiver;
    ProgressWheel progressWheel;
    Menu menu;
    int pagerNumber = 0;
    public String address = "";
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy, so
     * getInstance() returns null when no screen exists.
     */
    private static ActivityMyTravelKit mainAct = null;

    public static ActivityMyTravelKit getInstance() {
        return mainAct;
    }

    /**
     * Passed as the tab indicator colour; -1 as an ARGB int is opaque white.
     */
    private int currentColor = -1;
    public double currentLatitude = 0;
    public double currentLongitude = 0;
    public String latlng = "";
    public ArrayList<SosContacts> contactsArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activty_my_trips_section);
        AppController.getInstance().trackScreenView("My Travel Kit");
        mainAct = this;
        if (getIntent().getExtras().containsKey("pagerNumber")) {
            Intent intent = getIntent();
            pagerNumber = intent.getIntExtra("pagerNumber", 0);
            if (intent.getExtras().containsKey("address")) {
                address = intent.getExtras().getString("address", "");
            }
            if (intent.getExtras().containsKey("currentLatitude")) {
                // Longitude is read only when the latitude key is present; a missing value
                // defaults to 0.
                currentLongitude = intent.getExtras().getDouble("currentLongitude", 0);
                currentLatitude = intent.getExtras().getDouble("currentLatitude", 0);
            }
        }
        // The home screen's coordinates replace any intent values when that activity exists; if
        // getInstance() returns null, the exception is caught and the intent values remain.
        try {
            currentLatitude = ActivityHomeScreen.getInstance().currentLatitude;
            currentLongitude = ActivityHomeScreen.getInstance().currentLongitude;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joins the pair with a comma, e.g. 12.5 and 77.25 give "12.5,77.25".
        latlng = currentLatitude + "," + currentLongitude;

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        toolbar = findViewById(R.id.toolbarMyTrips);
        progressWheel = findViewById(R.id.progressWheel);

        setUPActioBar();

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("test", "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("test", "onPageSelected");
                // Only tab 0 (SOS) may show the first menu item; every other tab hides it.
                if (position != 0) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("test", "onPageScrollStateChanged");
            }
        });
        // The start tab comes from the intent's "pagerNumber", defaulting to 0.
        viewPager.setCurrentItem(pagerNumber);

        // Keeps two pages on each side of the current one alive, so nearby fragments are not
        // recreated on a swipe.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setViewPager(viewPager);
        tabLayout.setIndicatorColor(currentColor);

        int color = getResources().getColor(R.color.white);
        tabLayout.setTextColor(color);

        tabLayout.setShouldExpand(true);

        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action closes the screen.
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; it has to run each time to avoid leaking the
        // receiver.
        unregisterReceiver(broadcastReceiver);
        // Clears the static only if it still points here, so a newer instance created before this
        // one is destroyed keeps its handle.
        if (mainAct == this) {
            mainAct = null;
        }
    }

    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Travel Kit".toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    private void changeTabsFont() {
        // Walks the tab strip's first child, then each tab's children, and applies the asset font
        // and integer text size to every TextView found.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Gravity-Regular.otf");
                    ((TextView) tabViewChild).setTypeface(typeFace);
                    ((TextView) tabViewChild).setTextSize(getResources().getInteger(R.integer.tabTextsize));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.travel_kit, menu);
        // The menu may be created after the pager has already settled on a page, so visibility is
        // applied here too; showMenu alone does not check the current tab.
        showMenu();
        return true;
    }

    private void hideMenu() {
        try {
            // If the menu is not created yet, the resulting exception is caught and nothing
            // changes.
            menu.getItem(0).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMenu() {
        try {
            if (menu != null) {
                // Visibility follows getSaveContacts(), which also reloads contactsArrayList as a
                // side effect.
                if (getSaveContacts()) {
                    menu.getItem(0).setVisible(true);
                } else {
                    menu.getItem(0).setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.actions_editcontacts:
                Intent intent = new Intent(this, ActivitySelectContact.class);
                startActivity(intent);
                break;

            case R.id.action_share:
                shareTravelKit();
                break;
        }

        // Returns true for every item, including IDs the switch does not handle.
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the SOS fragment and the menu on return, for example after contacts were
        // edited in ActivitySelectContact; this is skipped while no SOS fragment instance exists.
        if (Frg_sos.getInstance() != null) {
            Frg_sos.getInstance().checkFragment();
            if (viewPager.getCurrentItem() != 0) {
                hideMenu();
            } else {
                showMenu();
            }
        }
    }

    public void shareTravelKit() {
        if (!Utilities.isNetworkAvailable(ActivityMyTravelKit.this)) {
            Utilities.showToast(ActivityMyTravelKit.this, "Please check your network connection");
            return;
        }

        // Uses the stored "userid", or an empty string when none is saved.
        Call<CloseTrip> call = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).shareTravelKit(SharedPrefsManager.getString("userid", ""));

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        call.enqueue(new Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                progressWheel.setVisibility(View.GONE);
                int statusCode = response.code();
                // Sharing needs a successful response, a non-null body and a status of exactly
                // 200; any other outcome goes to ErrorUtils.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    CloseTrip traveKitDashboard = response.body();

                    // Copy text and URL are joined with one space, then passed through
                    // Html.fromHtml so markup is stripped and entities are decoded into plain
                    // text.
                    String urlToShare = Html.fromHtml(traveKitDashboard.getCopy() + " " + traveKitDashboard.getUrl()).toString();

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, urlToShare);
                    startActivity(Intent.createChooser(share, "Share using"));
                } else {
                    progressWheel.setVisibility(View.GONE);
                    try {
                        ErrorUtils.parseError(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {

                // A network failure only hides the spinner; no message is shown.
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new fragment for each fixed position 0–4; positions outside that range get null
     * for both the fragment and the title.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Frg_sos();
                case 1:
                    return new FrgTravelCheckList();
                case 2:
                    return new FrgDrivingEssentials();
                case 3:
                    return new FrgHighwayRules();
                case 4:
                    return new FrgRoadSideAssistance();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Sos";
                case 1:
                    return "Travel Essentials";
                case 2:
                    return "Driving Essentials";
                case 3:
                    return "Highway Rules";
                case 4:
                    return "Road Side Assistance";
            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }
    }

    private boolean getSaveContacts() {
        // Returns true only when "sos_saveddata" holds non-empty JSON that parses into a list with
        // at least one contact.
        if (SharedPrefsManager.checkString("sos_saveddata")) {
            Gson gson = new Gson();
            String json = SharedPrefsManager.getString("sos_saveddata", "");
            Type type = new TypeToken<ArrayList<SosContacts>>() {
            }.getType();
            if (!TextUtils.isEmpty(json)) {
                try {
                    contactsArrayList = gson.fromJson(json, type);
                    if (contactsArrayList.size() > 0) {
                        return true;
                    }
                } catch (Exception e) {
                    // A parse failure reports no contacts, and contactsArrayList keeps its
                    // previous contents because the exception comes before the assignment.
                    return false;
                }
            }
        }
        return false;
    }
}
