/*
 * Hosts a two-tab pager. setupViewPager fills a pager adapter with a FrgThingsToDo page and a
 * FrgAddDosDonts page, and setupWithViewPager turns the adapter's page titles into tabs.
 * changeTabsFont then walks the created tab views and applies a custom font and text size to their
 * labels.
 */
package com.torvirel.lylf.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;

import java.util.ArrayList;
import java.util.List;

public class FrgTipsList extends Fragment {
    @BindView(R.id.viewpagerTipList)
    ViewPager viewPager;
    @BindView(R.id.tips_tabs)
    TabLayout tabLayout;


    public FrgTipsList() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_tips_list, container, false);
        ButterKnife.bind(this, view);

        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        // Tabs are built from the adapter's titles, so this must follow setupViewPager and come
        // before changeTabsFont, which expects the tab views to exist.
        tabLayout.setupWithViewPager(viewPager);
        changeTabsFont();
        return view;
    }


    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        Adapter adapter = new Adapter(getChildFragmentManager());
        adapter.addFragment(new FrgThingsToDo(), "THINGS TO DO");
        adapter.addFragment(new FrgAddDosDonts(), "ROAD TIPS");
        viewPager.setAdapter(adapter);
    }

    private void changeTabsFont() {

        // The TabLayout's first child is taken as the strip holding one ViewGroup per tab. Every
        // TextView inside a tab gets the font from assets and the size from R.integer.tabTextsize,
        // with the font loaded anew for each label.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gravity-Regular.otf");
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setTextSize(getResources().getInteger(R.integer.tabTextsize));

                }
            }
        }
    }


    /**
     * Keeps pages and titles in two parallel lists indexed by position, so addFragment must add to
     * both together; page order follows the order of the addFragment calls.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the fragment instance added earlier rather than creating a new one.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override

        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


}
