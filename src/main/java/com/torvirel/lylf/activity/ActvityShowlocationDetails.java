/*
 * Shows the location list handed over by the map screen in a ViewPager, starting at the tapped
 * entry. onCreate reads the "shooLocationDetails" list and the "pos" index from the intent, then
 * setupViewPager wraps the list in an AdapterShowlocationViewPager and selects that page.
 */
package com.torvirel.lylf.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.AdapterShowlocationViewPager;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.model.ShooLocationDetails;

import java.util.ArrayList;

public class ActvityShowlocationDetails extends BaseActivity {
    @BindView(R.id.viewpagerPlaceDetails)
    ViewPager viewPager;
    private ArrayList<ShooLocationDetails> shooLocationDetails=new ArrayList<>();
    int pos=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_place_details);
        ButterKnife.bind(this);
        // With no extras the list stays empty and pos stays 0.
        if(getIntent().getExtras()!=null) {
            shooLocationDetails= getIntent().getParcelableArrayListExtra("shooLocationDetails");
            pos=getIntent().getExtras().getInt("pos");
        }
        setupViewPager(viewPager);
    }

    private void setupViewPager(final ViewPager viewPager) {
        AdapterShowlocationViewPager adapterViewPager = new AdapterShowlocationViewPager(ActvityShowlocationDetails.this,shooLocationDetails);
        viewPager.setAdapter(adapterViewPager);
        // Set after setAdapter so the index refers to a real page. For example, pos 2 opens the
        // third location.
        viewPager.setCurrentItem(pos);
    }

}
