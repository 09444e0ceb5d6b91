/*
 * Builds one tap-able tag view per string in the "FRG_NORTH" argument list and adds it to a
 * FlowLayout, with the season header hidden. The tags are built in onCreateView right after
 * binding, so the argument list must already be present. Back goes to the activity's back
 * handling, and Next asks the parent FrgTabRegions to show pager page 1.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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

public class FrgNorth extends Fragment {


 ArrayList<String> arrNorthData=new ArrayList<>();

    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    List<String> northList;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtBackTags)
    TextView txtBackTags;
    @BindView(R.id.txtNextTags)
    TextView txtNextTags;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);

        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // northList is assigned only here, and setData dereferences it. Without arguments
            // holding this key, northList stays null and setData throws.
            northList=getArguments().getStringArrayList("FRG_NORTH");
   Log.d("test","northList LIst Size : "+northList.size());
        }
        setData();

        txtSeasonTags.setVisibility(View.GONE);



        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume. Each call replaces the previous listeners instead of adding more.
        txtBackTags.setVisibility(View.VISIBLE);
        txtBackTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        txtNextTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires this fragment to be hosted as a child of FrgTabRegions; with any other
                // parent the cast throws ClassCastException.
                FrgTabRegions frgTabRegions = (FrgTabRegions) getParentFragment();
                frgTabRegions.setViewPagerCount( 1);


            }
        });
    }

    private void setData()  {
        for (int i = 0; i < northList.size(); i++) {
            // Each tag is inflated with a null parent, so the root layout parameters in
            // addseasonstag are ignored until addView gives it the FlowLayout's parameters.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.addseasonstag, null);
            final   LinearLayout	linearLayout=(LinearLayout)view.findViewById(R.id.llAdddata);
            TextView txtAdd=(TextView)view.findViewById(R.id.txtAdddata);
            String element =northList.get(i);
            // A null or empty entry still produces a tag view, just with its text left unset.
            if (!TextUtils.isEmpty(element)) {

                // The text is the upper-cased entry followed by a tab, the glyph drawn with
                // icomoon.ttf, and a tab.
                txtAdd.setText(Utilities.setIconWithText(getActivity(),"\uE91A","icomoon.ttf",element.toUpperCase()+"\t"+"\uE91A"+"\t",0.9f,0));

            }
            // The view carries its source string as a tag, so a later reader can recover the entry
            // from the view.
            view.setTag(element);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click sets the border background again. Nothing here removes it, so a
                    // tag stays marked once it has been tapped.
                    linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));

                }
            });
            llAddview.addView(view);



        }
    }
}
