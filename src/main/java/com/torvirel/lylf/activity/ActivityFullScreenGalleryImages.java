/*
 * Shows a list of image strings, passed in the starting intent, as full-screen pages of a
 * ViewPager opened at a chosen position. The pages sit under a toolbar carrying a supplied title
 * or a default one. onCreate first reads the intent's "images", "position" and "title" extras,
 * then sets up the toolbar and the pager adapter from them. A receiver for the logout broadcast
 * action finishes the screen and is unregistered in onDestroy.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.AdapterImageGalleryViewPager;
import com.torvirel.lylf.helper.BaseActivity;

import java.util.ArrayList;

/**
 * Shows a list of gallery images full screen in a swipeable pager.
 * ActivityFullScreenGalleryImages Java class handles the operations in response to user input.
 */
public class ActivityFullScreenGalleryImages extends BaseActivity {

    /**
     * Starts empty so that the size log and the adapter still work when the activity is started
     * with no extras; otherwise the intent's list replaces it.
     */
    ArrayList<String> stringsArray = new ArrayList<>();
    AdapterImageGalleryViewPager detailsViewPager;
    /**
     * Page to open first. It stays 0 with no extras, becomes -1 when extras exist without a
     * "position" entry, and is passed as is to setCurrentItem.
     */
    int posImage = 0;
    @BindView(R.id.toolbarFullScreenGallery)
    Toolbar toolbar;
    @BindView(R.id.viewpagerFullScreenGallery)
    ViewPager viewPager;
    Intent intent;
    BroadcastReceiver broadcastReceiver;
    String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides this screen in from the right and the previous one out to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        setContentView(R.layout.activity_fullscreen_user_gallery);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            intent = getIntent();
            posImage = intent.getIntExtra("position", -1);
            stringsArray = intent.getStringArrayListExtra("images");
            title = intent.getExtras().getString("title", "");
        }
        Log.d("test", "Images Array size is in ActGallery  " + stringsArray.size());
        Log.d("test", "Images pos  " + posImage);
        setUPActioBar();
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        // All three listener callbacks are empty, so page changes trigger nothing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // code to finish activity on logout
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // Any broadcast with this action closes the gallery; onDestroy undoes the registration.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * For View Pager
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        detailsViewPager = new AdapterImageGalleryViewPager(this, stringsArray);
        viewPager.setAdapter(detailsViewPager);
        viewPager.setCurrentItem(posImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Actionbar intitialise
     */
    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        // An empty or absent title falls back to the fixed heading; a supplied one is shown in
        // upper case, so "paris trip" becomes "PARIS TRIP".
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title.toUpperCase());
        } else {
            getSupportActionBar().setTitle("GALLERY");
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    /**
     * actionbar option methods
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the toolbar carries no menu items; returning true still lets the
        // empty menu be displayed.
        return true;
    }
}
