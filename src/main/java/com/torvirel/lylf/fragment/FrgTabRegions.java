/*
 * Builds a five-page pager from the Region passed as "FRG_REGION", giving every page a copy of
 * this fragment's arguments plus its own city list under a page key. setViewPagerCount moves the
 * pager and needs onCreateView to have set viewPager first.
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
import com.torvirel.lylf.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Region pager: North, West, East, South and Northeast, each showing its cities from the "FRG_REGION"
 * argument. Every page also gets the other arguments (FrgNorthEast reads "FRG_TERRAINS",
 * "session_data" and "FRG_DISTANCE"); the pages' back and next move the pager.
 */
public class FrgTabRegions extends Fragment {

    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_tab_regions, container, false);
        // A missing arguments bundle or region throws at this line or the next.
        Region region = getArguments().getParcelable("FRG_REGION");
        FrgShareTrip.PublishTripAdapter adapter = new FrgShareTrip.PublishTripAdapter(getChildFragmentManager());
        adapter.addFragment(page(new FrgNorth(), "FRG_NORTH", region.getNorth()), getString(R.string.north));
        adapter.addFragment(page(new FrgWest(), "FRG_WEST", region.getWest()), getString(R.string.west));
        adapter.addFragment(page(new FrgEast(), "FRG_EAST", region.getEast()), getString(R.string.east));
        adapter.addFragment(page(new FrgSouth(), "FRG_SOUTH", region.getSouth()), getString(R.string.south));
        adapter.addFragment(page(new FrgNorthEast(), "FRG_NORTHEAST", region.getNortheast()), getString(R.string.northeast));
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }

    private Fragment page(Fragment fragment, String key, List<String> cities) {
        // new Bundle copies the mappings, so adding the city key touches only this page's bundle:
        // FrgWest gets everything passed here plus "FRG_WEST". A null city list throws when copied
        // into the ArrayList.
        Bundle bundle = new Bundle(getArguments());
        bundle.putStringArrayList(key, new ArrayList<>(cities));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Position follows the order pages were added: 0 North through 4 Northeast.
     */
    public void setViewPagerCount(int position) {
        viewPager.setCurrentItem(position);
    }
}
