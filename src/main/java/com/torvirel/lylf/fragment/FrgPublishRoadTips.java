/*
 * Shows the road tips passed in the fragment's arguments as a vertical list. onCreateView inflates
 * the shared things-to-do layout, binds the views and reads the list under the "roadtips" key.
 * onActivityCreated, which runs after it, builds a ListView adapter and a RecyclerView adapter
 * over that same list, attaches both, then shows only the RecyclerView. With no arguments the list
 * stays empty and no adapter is attached.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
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
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.PublishRoadTipsListAdapter;
import com.torvirel.lylf.adapter.PublishRoadTipsListAdapter_Recycler;
import com.torvirel.lylf.helper.ListUtils;
import com.torvirel.lylf.model.PublishTripRoadTips;

import java.util.ArrayList;
import java.util.List;

public class FrgPublishRoadTips extends Fragment {

    @BindView(R.id.topListview)
    ListView topListview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PublishRoadTipsListAdapter publishTipsListAdapter;
    PublishRoadTipsListAdapter_Recycler publishRoadTipsListAdapter_recycler;

    private Context mContext;

    /**
     * Starts as an empty list so the size checks below work when no arguments were supplied;
     * otherwise the argument list replaces it whole.
     */
    List<PublishTripRoadTips> publishTripThingsToDo = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_publish_things_to_do, container, false);

        ButterKnife.bind(this, view);

        Log.d("test","u r in frg publish Road Tips..........");



        // Reads the tips only when arguments exist, and the list under the key then replaces the
        // empty default.
        if (getArguments() != null) {

            publishTripThingsToDo = getArguments().getParcelableArrayList("roadtips");

        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView

        recyclerView.setHasFixedSize(true);
        // A vertical linear layout manager stacks the tips one per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // use a linear layout manager
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Log.d("test", "THings to do tips size : " + publishTripThingsToDo.size());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapters are created only for a non-empty list, so an empty one leaves both views with
        // whatever visibility and content the layout gives them.
        if (publishTripThingsToDo.size() > 0) {

            // Both adapters are built from the same list object, so they see the same items.
            publishTipsListAdapter = new PublishRoadTipsListAdapter(getActivity(), publishTripThingsToDo);
            topListview.setAdapter(publishTipsListAdapter);

            publishRoadTipsListAdapter_recycler = new
                    PublishRoadTipsListAdapter_Recycler(getActivity(), publishTripThingsToDo);

            Log.e("adapter lenght", publishRoadTipsListAdapter_recycler.getItemCount() + "");
            ListUtils.setDynamicHeight(topListview);
            recyclerView.setAdapter(publishRoadTipsListAdapter_recycler);
            ListUtils.setDynamicHeight(topListview);
            // The RecyclerView is the one left on screen. The ListView keeps its adapter but is
            // set to GONE, so it takes no layout space.
            recyclerView.setVisibility(View.VISIBLE);
            topListview.setVisibility(View.GONE);


        }
    }
}
