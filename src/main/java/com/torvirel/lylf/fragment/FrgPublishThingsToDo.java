/*
 * Shows the things-to-do items passed in the fragment's arguments under the "thingstodo" key.
 * onCreateView inflates the layout, binds the ListView and RecyclerView fields and configures the
 * RecyclerView. onActivityCreated, called afterwards, wraps the same list in a ListView adapter
 * and a RecyclerView adapter and leaves only the RecyclerView visible. Without arguments the list
 * stays empty and neither adapter is made.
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
import com.torvirel.lylf.adapter.PublishTipsListAdapter;
import com.torvirel.lylf.adapter.PublishTipsListAdapter_Recycler;
import com.torvirel.lylf.helper.ListUtils;
import com.torvirel.lylf.model.PublishTripThingsToDo;

import java.util.ArrayList;
import java.util.List;

public class FrgPublishThingsToDo extends Fragment {

    @BindView(R.id.topListview)
    ListView topListview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PublishTipsListAdapter publishTipsListAdapter;
    PublishTipsListAdapter_Recycler publishTipsListAdapter_recycler;

    private Context mContext;

    /**
     * Defaults to an empty list so the size log and the check in onActivityCreated have something
     * to measure when no arguments are given.
     */
    List<PublishTripThingsToDo> publishTripThingsToDo = new ArrayList<>();

    /**
     * Adds nothing to the base onCreate; all setup happens in onCreateView and onActivityCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_publish_things_to_do, container, false);

        ButterKnife.bind(this, view);

        Log.d("test","u r in frg publish Things to Do..........");



        // Arguments are optional. When they are present, the list stored under the key replaces
        // the default.
        if (getArguments() != null) {

            publishTripThingsToDo = getArguments().getParcelableArrayList("thingstodo");

        }



        Log.d("test", "THings to do tips size : " + publishTripThingsToDo.size());

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView

        recyclerView.setHasFixedSize(true);
         // A vertical linear layout places one item per row.
         LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // use a linear layout manager
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());



        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a non-empty list gets adapters, so with zero items both views keep their layout
        // state.
        if (publishTripThingsToDo.size() > 0) {

            // Both adapters wrap the same list instance.
            publishTipsListAdapter = new PublishTipsListAdapter(getActivity(), publishTripThingsToDo);
            publishTipsListAdapter_recycler = new PublishTipsListAdapter_Recycler(getActivity(),publishTripThingsToDo);
            topListview.setAdapter(publishTipsListAdapter);

            recyclerView.setAdapter(publishTipsListAdapter_recycler);
            ListUtils.setDynamicHeight(topListview);
            // Only the RecyclerView stays visible. The ListView has an adapter, but GONE removes
            // it from layout.
            recyclerView.setVisibility(View.VISIBLE);
            topListview.setVisibility(View.GONE);


        }
    }
}
