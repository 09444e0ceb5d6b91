/*
 * Builds the editable trip's two-page tips pager and exposes itself, with its hide flag, through a
 * static getInstance. Both the static reference and hide are set when the view is created, so
 * getInstance returns null before the first view and the latest creator afterwards.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvirel.lylf.R;

/**
 * The tips tab of ActivityEditTrip: things to do and road tips, each given this fragment's
 * arguments ("tripid"). A true "hide" argument hides both tabs' suggested tips.
 */
public class FrgAddTips extends Fragment {
    public boolean hide;
    /**
     * Static, so it outlives this fragment and is overwritten by each new view creation.
     */
    private static FrgAddTips mainAct;

    public static FrgAddTips getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_add_tips, container, false);
        mainAct = this;
        // No arguments bundle, or no "hide" key, both give false.
        hide = getArguments() != null && getArguments().getBoolean("hide");
        FrgThingsToDo thingsToDo = new FrgThingsToDo();
        thingsToDo.setArguments(getArguments());
        FrgRoadTips roadTips = new FrgRoadTips();
        roadTips.setArguments(getArguments());
        FrgTipsList.Adapter adapter = new FrgTipsList.Adapter(getChildFragmentManager());
        adapter.addFragment(thingsToDo, "THINGS TO DO");
        adapter.addFragment(roadTips, "ROAD TIPS");
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpagerAddTips);
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tabsAddTips)).setupWithViewPager(viewPager);
        return view;
    }
}
