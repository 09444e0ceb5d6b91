/*
 * Shows a driving-essentials screen made of two lists: a HeaderGridView of eight icon tiles under
 * a text header, and a RecyclerView of heading and message pairs read from two parallel
 * string-array resources. All the work happens in onCreateView. It binds the views with
 * ButterKnife, records a screen view named "Driving Essentials" and rebuilds both backing lists
 * from scratch each time.
 */
package com.torvirel.lylf.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.AdapterDrivingEssentials;
import com.torvirel.lylf.adapter.HighwayrulesAdapter;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.HeaderGridView;
import com.torvirel.lylf.model.ModelDrivingEssentials;
import com.torvirel.lylf.model.TravelCheckList;

import java.util.ArrayList;
import java.util.List;

public class FrgDrivingEssentials extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.gridView)
    HeaderGridView gridView;
    /**
     * Both backing lists are fields that outlive the view, which is why onCreateView clears them
     * before refilling. Without the clear, a recreated view would show duplicated rows.
     */
    List<ModelDrivingEssentials> modelDrivingEssentialses = new ArrayList<>();
    List<TravelCheckList> travelCheckLists = new ArrayList<>();

    public FrgDrivingEssentials() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_driving_essentials, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Driving Essentials");
        // Each string becomes one tile's heading, so the grid gets one tile per entry.
        String images[] = new String[]{"\uE965", "\uE92D", "\uE92F", "\uE929", "\uE92B", "\uE961", "\uE962", "\uE92E"};
        modelDrivingEssentialses.clear();
        for (int i = 0; i < images.length; i++) {
            ModelDrivingEssentials essentials = new ModelDrivingEssentials();
            essentials.setHeading(images[i]);
            modelDrivingEssentialses.add(essentials);
        }
        // Clears any views already laid out in the grid. The header is then added before
        // setAdapter is called on the grid.
        gridView.removeAllViewsInLayout();
        View header = getActivity().getLayoutInflater().inflate(R.layout.textview, null);
        TextView txtHeader = (TextView) header.findViewById(R.id.txtHeader);
        txtHeader.setText(getResources().getString(R.string.drivingessentials));
        gridView.addHeaderView(header);

        AdapterDrivingEssentials essentials = new AdapterDrivingEssentials(getActivity(), modelDrivingEssentialses);
        gridView.setAdapter(essentials);

        String travelChecklist[] = getResources().getStringArray(R.array.drivingessesntials);
        String travelCheckMessage[] = getResources().getStringArray(R.array.drivingessesntialssmessage);


        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        //Adding into model data
        travelCheckLists.clear();
        // The message array is indexed with the heading array's index, so it needs at least as
        // many entries as R.array.drivingessesntials, or an ArrayIndexOutOfBoundsException is
        // thrown.
        for (int i = 0; i < travelChecklist.length; i++) {
            TravelCheckList model = new TravelCheckList();
            model.setHeading(travelChecklist[i]);
            model.setMessage(travelCheckMessage[i]);
            travelCheckLists.add(model);
        }
        Log.i("test", "trevale check list size is " + travelCheckLists.size());
        recyclerview.setVisibility(View.VISIBLE);
        HighwayrulesAdapter highwayrulesAdapter = new HighwayrulesAdapter(getActivity(), travelCheckLists);
        recyclerview.setAdapter(highwayrulesAdapter);
        return view;
    }
}
