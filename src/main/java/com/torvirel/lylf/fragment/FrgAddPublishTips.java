/*
 * Builds the two-page tips pager for a published trip: each page gets this fragment's arguments,
 * both are registered on FrgTipsList.Adapter in tab order, and the tab strip is then tied to the
 * pager.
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
 * The tips tab of a published trip: things to do and road tips, each page given this fragment's
 * arguments ("thingstodo", "roadtips").
 */
public class FrgAddPublishTips extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_add_publish_tips, container, false);
        FrgPublishThingsToDo thingsToDo = new FrgPublishThingsToDo();
        thingsToDo.setArguments(getArguments());
        FrgPublishRoadTips roadTips = new FrgPublishRoadTips();
        roadTips.setArguments(getArguments());
        // The child fragment manager keeps the pages owned by this fragment, so they are saved and
        // restored along with it rather than by the activity.
        FrgTipsList.Adapter adapter = new FrgTipsList.Adapter(getChildFragmentManager());
        adapter.addFragment(thingsToDo, "THINGS TO DO");
        adapter.addFragment(roadTips, "ROAD TIPS");
        // Tabs take their labels from the adapter titles in the order added: THINGS TO DO first,
        // ROAD TIPS second.
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpagerPublishTips);
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tabsPublishTips)).setupWithViewPager(viewPager);
        return view;
    }
}
