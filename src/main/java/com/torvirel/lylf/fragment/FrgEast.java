/*
 * Shows one page of a region-selection pager. Each string in the "FRG_EAST" argument list becomes
 * a tag view in a FlowLayout, labelled in upper case and followed by an icon glyph. The Back and
 * Next texts call the parent FrgTabRegions' setViewPagerCount with 1 and 3. The season label of
 * the shared layout is hidden.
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

public class FrgEast extends Fragment {
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.txtNextTags)
    TextView txtNextTags;
    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    ArrayList<String> arreastData = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView and iterated by setData, so the fragment needs the
     * "FRG_EAST" list in its arguments.
     */
    List<String> eastList;
    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtBackTags)
    TextView txtBackTags;

    public FrgEast() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            eastList = getArguments().getStringArrayList("FRG_EAST");
            Log.d("test", "northList LIst Size : " + eastList.size());
        }
        // Tags are built while the view is being created, before it is returned.
        setData();
        txtSeasonTags.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners cast getParentFragment() to FrgTabRegions, so this fragment must be a
        // child fragment of a FrgTabRegions.
        txtBackTags.setVisibility(View.VISIBLE);
        txtBackTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrgTabRegions frgTab = (FrgTabRegions) getParentFragment();
                frgTab.setViewPagerCount(1);
            }
        });

        txtNextTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrgTabRegions frgTab = (FrgTabRegions) getParentFragment();
                frgTab.setViewPagerCount(3);
            }
        });

    }

    private void setData() {
        for (int i = 0; i < eastList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.addseasonstag, null);
            final LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
            final TextView txtAdddata = (TextView) view.findViewById(R.id.txtAdddata);
            String favplaces = eastList.get(i);
            // An empty or null entry still gets a tag view, but with no text. Only non-empty
            // entries are upper-cased and given the icon glyph between tab characters.
            if (!TextUtils.isEmpty(favplaces)) {
                txtAdddata.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", favplaces.toUpperCase() + "\t\ue91a\t", 0.9f, 0));
            }
            // The view keeps the raw string, not the upper-cased label, as its tag.
            view.setTag(favplaces);

            // A tap gives the tag's inner layout the border background. Tapping it again sets the
            // same background again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llAdddata.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                }
            });
            llAddview.addView(view);
        }
    }
}
