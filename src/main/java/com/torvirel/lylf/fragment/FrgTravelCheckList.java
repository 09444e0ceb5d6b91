/*
 * Fills one screen with two lists each time its view is created. One is a header grid of ten fixed
 * headings; the other is a vertical list that pairs entries of a heading string array and a
 * message string array by index. Both backing lists are cleared before they are refilled, so a
 * recreated view does not duplicate entries. Each list is then handed to its own adapter.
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
import com.torvirel.lylf.adapter.AdapterTravelCheckList;
import com.torvirel.lylf.adapter.HighwayrulesAdapter;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.HeaderGridView;
import com.torvirel.lylf.model.ModelDrivingEssentials;
import com.torvirel.lylf.model.TravelCheckList;

import java.util.ArrayList;
import java.util.List;

public class FrgTravelCheckList extends Fragment {

    /**
     * Grid data with one entry per fixed heading; the field outlives the view and is cleared on
     * every onCreateView.
     */
    List<ModelDrivingEssentials> modelDrivingEssentialses = new ArrayList<>();
    List<TravelCheckList> travelCheckLists;
    @BindView(R.id.gridView)
    HeaderGridView gridView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public FrgTravelCheckList() {
        travelCheckLists = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_travel_checklist, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Travel Essentials");

        // Ten fixed strings, used in this order as the headings of the grid items.
        String[] notificationIconstr = {"\ue976",
                "\ue979", "\ue977", "\ue975",
                "\ue973", "\ue970", "\ue972",
                "\ue978", "\ue974", "\ue971"};
        modelDrivingEssentialses.clear();
        for (int i = 0; i < notificationIconstr.length; i++) {
            ModelDrivingEssentials modelDrivingEssentials = new ModelDrivingEssentials();
            modelDrivingEssentials.setHeading(notificationIconstr[i]);
            modelDrivingEssentialses.add(modelDrivingEssentials);
        }
        // Clears views already laid out in the grid before the header is added again.
        gridView.removeAllViewsInLayout();
        // The header row is inflated without a parent and shows the travelCheckListHeading string.
        View view1 = getActivity().getLayoutInflater().inflate(R.layout.textview, null);
        TextView txtHeader = (TextView) view1.findViewById(R.id.txtHeader);
        txtHeader.setText(getResources().getString(R.string.travelCheckListHeading));
        gridView.addHeaderView(view1);
        AdapterTravelCheckList adapterNotification = new AdapterTravelCheckList(getActivity(), modelDrivingEssentialses);
        gridView.setAdapter(adapterNotification);

        // heading and message are read as parallel arrays: item i gets heading[i] and message[i].
        // message needs at least as many entries as heading, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String heading[] = getResources().
                getStringArray(R.array.travelessentials);
        String message[] = getResources().
                getStringArray(R.array.travelessentialsmessage);

        // Tells the RecyclerView that changes to its items do not change its own size.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        travelCheckLists.clear();
        for (int i = 0; i < heading.length; i++) {
            TravelCheckList travelCheckList1 = new TravelCheckList();
            travelCheckList1.setHeading(heading[i]);
            travelCheckList1.setMessage(message[i]);

            travelCheckLists.add(travelCheckList1);
        }
        Log.i("test", "trevale check list size is " + travelCheckLists.size());
        recyclerview.setVisibility(View.VISIBLE);
        // The travel list is shown with HighwayrulesAdapter, which gets the list built above.
        HighwayrulesAdapter highwayrulesAdapter = new HighwayrulesAdapter(getActivity(), travelCheckLists);
        recyclerview.setAdapter(highwayrulesAdapter);

        return view;
    }
}
