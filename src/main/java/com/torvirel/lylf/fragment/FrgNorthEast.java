/*
 * Renders the "FRG_NORTHEAST" argument strings as tag views in a FlowLayout, in the same way as
 * FrgNorth, with the season header hidden. It also copies the terrain, "session_data" and distance
 * argument lists into fields. Listeners are attached in onActivityCreated, after the view exists.
 * Back asks the parent FrgTabRegions to show pager page 3.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class FrgNorthEast extends Fragment {

    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    List<String> northEastList;
    /**
     * These lists start empty but are overwritten from the arguments. Bundle.getStringArrayList
     * returns null for a missing key, so after that copy any of them can be null.
     */
    ArrayList<String> terrainsList = new ArrayList<>();
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtBackTags)
    TextView txtBackTags;
    @BindView(R.id.txtNextTags)
    TextView txtNextTags;
    ArrayList<String> arrnorthEastData = new ArrayList<>();
    ArrayList<String> arrUserSessionData = new ArrayList<>();
    ArrayList<String> arrUserDistanceData = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);

        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // Like FrgNorth, setData needs this list. Without arguments holding "FRG_NORTHEAST",
            // northEastList is null and setData throws.
            northEastList=getArguments().getStringArrayList("FRG_NORTHEAST");
            terrainsList=getArguments().getStringArrayList("FRG_TERRAINS");
            arrUserSessionData=getArguments().getStringArrayList("session_data");
            arrUserDistanceData=getArguments().getStringArrayList("FRG_DISTANCE");
        }
        setData();

        txtSeasonTags.setVisibility(View.GONE);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation, so the listeners are set once for each view rather than
        // on every resume.
        txtBackTags.setVisibility(View.VISIBLE);
        txtBackTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the parent fragment to be FrgTabRegions. Page index 3 is the
                // target here, where FrgNorth's Next uses 1.
                FrgTabRegions frgTabRegions = (FrgTabRegions) getParentFragment();
                frgTabRegions.setViewPagerCount(3);
            }
        });
        txtNextTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    private void setData() {
        for (int i = 0; i < northEastList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.addseasonstag, null);
            final   LinearLayout	linearLayout=(LinearLayout)view.findViewById(R.id.llAdddata);
            TextView txtAdd=(TextView)view.findViewById(R.id.txtAdddata);
            String element =northEastList.get(i);
            // An empty entry still yields a tag view, with no text.
            if (!TextUtils.isEmpty(element)) {

                txtAdd.setText(Utilities.setIconWithText(getActivity(),"\uE91A","icomoon.ttf",element.toUpperCase()+"\t"+"\uE91A"+"\t",0.9f,0));

            }
            // The tag stores the entry string on its view.
            view.setTag(element);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking adds the border. No code path clears it afterwards.
                    linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));

                }
            });
            llAddview.addView(view);



        }
    }
}
