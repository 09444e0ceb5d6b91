/*
 * Switches between a tile-grid container and a three-page pager under one four-tab strip, keeping
 * tab index, pager page and the page field in step: tab i stands for page i - 1, and tab 0 for the
 * grid. Tab clicks, pager swipes, setViewPagerCount and showHome all route through show, which
 * updates both views and selects the matching tab; these need onCreateView to have run first.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvirel.lylf.R;

/**
 * Home tab host: tab HOME shows the FrgHome tile grid, tabs PLAN, START and SHARE the pages
 * FrgPlanTrip, FrgStartTrip and FrgShareTrip (pages 0, 1 and 2; argument "pos" opens one).
 */
public class FrgTabHome extends Fragment {
    /**
     * Tab order fixes the mapping in show: index 0 is the grid and index n is pager page n - 1.
     */
    private static final String[] TITLES = {"HOME", "PLAN", "START", "SHARE"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FrameLayout containerHome;
    /** Page shown, or -1 for the tile grid. */
    private int page = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view exists so the closing show(page) in onCreateView opens the
        // requested page; no arguments or no "pos" keeps -1, the grid.
        if (getArguments() != null) {
            page = getArguments().getInt("pos", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_tab_home, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        containerHome = (FrameLayout) view.findViewById(R.id.containerHome);

        // After recreation the child manager restores FrgHome itself; adding only into an empty
        // container avoids a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.containerHome) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.containerHome, new FrgHome(), "FRG_HOME").commit();
        }
        // With three pages a limit of two keeps all of them alive once built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new FrgPlanTrip();
                if (position == 1) return new FrgStartTrip();
                return new FrgShareTrip();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // The strip is not set up with the pager, since it has one tab more than the pager has
        // pages; the two listeners below keep them in step.
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab START, index 2, shows page 1; tab HOME gives -1, the grid.
                show(tab.getPosition() - 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });
        show(page);
        return view;
    }

    /**
     * Shows page count of the pager: 0 plan, 1 start, 2 share.
     */
    public void setViewPagerCount(int count) {
        show(count);
    }

    /**
     * Shows the tile grid; false when it is already shown.
     */
    public boolean showHome() {
        if (page < 0) return false;
        show(-1);
        return true;
    }

    /**
     * select() fires onTabSelected and setCurrentItem can fire onPageSelected, each calling back
     * here with the same count; the isSelected check ends this loop once the tab matches. count
     * must lie between -1 and 2, or getTabAt returns no tab to select.
     */
    private void show(int count) {
        page = count;
        containerHome.setVisibility(count < 0 ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(count < 0 ? View.GONE : View.VISIBLE);
        if (count >= 0) viewPager.setCurrentItem(count);
        TabLayout.Tab tab = tabLayout.getTabAt(count + 1);
        if (!tab.isSelected()) tab.select();
    }
}
