/*
 * Shows a list of halt details passed in through the "halts" fragment argument. onCreateView
 * inflates the same layout as the manual-trip halt screen, takes the argument list if present, and
 * attaches a HaltTripDetailRecyclerAdapter only when that list has entries, so an empty list
 * leaves the RecyclerView without an adapter. getInstance returns the instance that most recently
 * created a view.
 */
package com.torvirel.lylf.fragment;

import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.HaltTripDetailRecyclerAdapter;
import com.torvirel.lylf.model.HaltDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FrgGalleryPublishTripDetails extends Fragment{

    @BindView(R.id.recyclerviewHaltList)
    RecyclerView recyclerviewHaltList;

    public HaltTripDetailRecyclerAdapter haltListRecyclerAdapter;

    /**
     * Set in onCreateView and not cleared anywhere in this class, so it keeps pointing at the last
     * instance that built a view.
     */
    private static FrgGalleryPublishTripDetails mainAct;
    Address mAddressHalt;

    /**
     * Starts empty, so with no arguments the size check below finds 0 and no adapter is set.
     */
    List<HaltDetail> haltDetail = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddressHalt = new Address(Locale.US);
    }

    public static FrgGalleryPublishTripDetails getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_gallery_publish_manual_trip, container, false);
        ButterKnife.bind(this, view);
        mainAct = FrgGalleryPublishTripDetails.this;

        if (getArguments() != null) {
            // Replaces the empty default list when the key holds a list.
            List<HaltDetail> halts = getArguments().getParcelableArrayList("halts");
            if (halts != null) {
                haltDetail = halts;
            }
        }

        recyclerviewHaltList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerviewHaltList.setLayoutManager(mLayoutManager);
        recyclerviewHaltList.setItemAnimator(new DefaultItemAnimator());
        Log.i("test","size is haltListRecyclerAdapter "+haltDetail.size());

        if(haltDetail.size()>0) {
            // The cast holds because both the argument value and the default list are ArrayLists.
            haltListRecyclerAdapter = new HaltTripDetailRecyclerAdapter(getActivity(), (ArrayList<HaltDetail>) haltDetail);
            recyclerviewHaltList.setAdapter(haltListRecyclerAdapter);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
