/*
 * Builds a four-tab account pager and sets the host's action bar title, logo and back arrow, so
 * the host must be an AppCompatActivity with a support action bar. The fragment and its pager are
 * published through static fields; both are set in onCreateView, so they are null until a view is
 * made and then refer to the last one made.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The account page: personal info, preferences, points and gallery tabs. The "pagernumber"
 * argument picks the first tab shown; the tabs share this page's progress wheel.
 */
public class FrgTabUserAccount extends Fragment {

    /**
     * Static, so it survives this fragment and is overwritten by each new account page view.
     */
    public static ViewPager viewPager;
    public ProgressWheel progressWheel;
    private static FrgTabUserAccount instance;

    public static FrgTabUserAccount getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_tab_user_account, container, false);
        instance = this;
        progressWheel = view.findViewById(R.id.progressWheel);
        FrgShareTrip.PublishTripAdapter adapter = new FrgShareTrip.PublishTripAdapter(getChildFragmentManager());
        adapter.addFragment(new FrgUserPersonalInfo(), "Personal Info");
        adapter.addFragment(new FrgProfileSeason(), "Preferences");
        adapter.addFragment(new FrgUserLeaderBoard(), "Points");
        adapter.addFragment(new FrgUserGallery(), "Gallery");
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // With four pages a limit of three keeps every page alive once built.
        viewPager.setOffscreenPageLimit(3);
        if (getArguments() != null) {
            // Set after the adapter so the page count is known; a missing "pagernumber" gives 0,
            // Personal Info.
            viewPager.setCurrentItem(getArguments().getInt("pagernumber"));
        }
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Account".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        return view;
    }
}
