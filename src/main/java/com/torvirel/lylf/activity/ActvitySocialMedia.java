/*
 * Loads social media links from the server and shows them as an expandable list. Each server item
 * becomes one group holding a single child with its Facebook, Twitter, YouTube and web links.
 * onCreate binds views, registers the logout receiver and sets up the toolbar, then calls
 * getSocialMedia. That method checks connectivity, shows a spinner, and in the Retrofit callback
 * builds the groups and adapter and expands the first group.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.SocialmediExapandable;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.MahindraSocialmedium;
import com.torvirel.lylf.model.MahindrasocialMedia;
import com.torvirel.lylf.model.SocialMediaChildHolder;
import com.torvirel.lylf.model.SocialMediaParent;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ActvitySocialMedia extends BaseActivity {

    public
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    SocialmediExapandable adapter;
    /**
     * Rebuilt from scratch on each successful response, with one group per server item.
     */
    List<SocialMediaParent> parent;
    /**
     * Created once in onCreate and attached to the RecyclerView when data arrives.
     */
    LinearLayoutManager layoutManager;
    BroadcastReceiver broadcastReceiver;
    Context context;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.toolbarMyMahindra)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("test", "View created for Holiday....");
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.frg_socialmedia);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(ActvitySocialMedia.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        //to finish all acitivties on logout
        registerReceiver(broadcastReceiver, filter);
        setUPActioBar();
        getSocialMedia();
    }

    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle("Social Media".toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        // Toolbar title text is drawn in the white color resource.
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

    }

    private void getSocialMedia() {
        // Hides the keyboard before the request.
        Utilities.hideKeyboard(ActvitySocialMedia.this);
        if (Utilities.isNetworkAvailable(ActvitySocialMedia.this)) {

            progressWheel.setVisibility(View.VISIBLE);

            progressWheel.spin();
            LoginInterface mLoginRegisterInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            // Falls back to an empty user id when none is stored.
            String userID = SharedPrefsManager.getString("userid", "");

            Call<MahindrasocialMedia> mSocialMediaCall = mLoginRegisterInterface.getSocialMedia(userID, "android");
            mSocialMediaCall.enqueue(new retrofit2.Callback<MahindrasocialMedia>() {
                @Override
                public void onResponse(Call<MahindrasocialMedia> call, Response<MahindrasocialMedia> response) {
                    // The spinner is hidden on every response, whether it succeeded or not.
                    progressWheel.setVisibility(View.GONE);
                    int strStatusCode = response.code();
                    // If the code is not 200 or the body is empty, the list is left untouched and
                    // no message is shown.
                    if (response.isSuccessful() && response.body() != null && strStatusCode == 200) {

                        MahindrasocialMedia socialMediaResponse = response.body();
                        List<MahindraSocialmedium> socialmedia = socialMediaResponse.getMahindraSocialmedia();
                        parent = new ArrayList<>();
                        // Each server item becomes one group with exactly one child. For example,
                        // 3 items give 3 groups, each with one child holding four links.
                        for (int i = 0; i < socialmedia.size(); i++) {
                            List<SocialMediaChildHolder> childList = new ArrayList<>();
                            MahindraSocialmedium child = socialmedia.get(i);
                            SocialMediaChildHolder childHolder = new SocialMediaChildHolder(child.getFbLink(), child.getTwitterLink(), child.getYoutubeLink(), child.getWebLink());
                            childList.add(childHolder);
                            SocialMediaParent parentHolder = new SocialMediaParent(child.getMahindraBrand(), childList);
                            parent.add(parentHolder);
                        }

                        adapter = new SocialmediExapandable(parent, ActvitySocialMedia.this);
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setAdapter(adapter);
                        // The empty check keeps groups.get(0) in range. toggleGroup(0) expands the
                        // first group when the list loads.
                        if (!parent.isEmpty()) {
                            adapter.toggleGroup(0);
                            List<? extends ExpandableGroup> groups = adapter.getGroups();
                            prviousgroup = groups.get(0);
                        }
                        adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
                            @Override
                            public void onGroupExpanded(ExpandableGroup group) {
                            }

                            @Override
                            public void onGroupCollapsed(ExpandableGroup group) {
                            }
                        });

                    }

                }

                @Override
                public void onFailure(Call<MahindrasocialMedia> call, Throwable t) {
                    // On network failure the error is logged and the spinner hidden, with no
                    // message for the user.
                    Log.d("test", "Holiday response Error............. " + t.getMessage());
                    progressWheel.setVisibility(View.GONE);


                }
            });
        } else {
            // When offline no request is made and the spinner is never shown.
            Utilities.showToast(ActvitySocialMedia.this, "Please check your network connection");
        }
    }

    /**
     * Set to the first group when a non-empty list loads.
     */
    ExpandableGroup prviousgroup;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch logs that instead of crashing during destroy.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with no inflation shows an options menu with no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it maps to back navigation. true is returned for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
