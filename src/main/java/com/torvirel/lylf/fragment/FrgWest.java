/*
 * Shows the strings passed in the fragment arguments under "FRG_WEST" as tappable tag views in a
 * FlowLayout, one tag per entry, inside a pager owned by a parent FrgTabRegions. onCreateView
 * binds the views, reads the list, builds the tags through setData and hides the season heading.
 * onActivityCreated then wires the back and next labels to move the parent pager to pages 0 and 2.
 * The parent fragment must be a FrgTabRegions, or the casts in the click handlers throw.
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

public class FrgWest extends Fragment {
    /**
     * Filled only from the arguments. setData reads it straight after, so the list has to be
     * supplied when the fragment is created.
     */
    List<String> westList;
    ArrayList<String> arrwestData = new ArrayList<>();
    @BindView(R.id.txtNextTags)
    TextView txtNextTags;
    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtBackTags)
    TextView txtBackTags;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            this.westList = getArguments().getStringArrayList("FRG_WEST");
        }
        setData();
        this.txtSeasonTags.setVisibility(View.GONE);
        return view;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back label is made visible here, and both labels change the page only through the
        // parent fragment.
        this.txtBackTags.setVisibility(View.VISIBLE);
        this.txtBackTags.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((FrgTabRegions) FrgWest.this.getParentFragment()).setViewPagerCount(0);
            }
        });
        this.txtNextTags.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((FrgTabRegions) FrgWest.this.getParentFragment()).setViewPagerCount(2);
            }
        });
    }

    /**
     * Inflates one tag layout per entry, in list order, and adds each to the FlowLayout. Calling
     * it again would add a second set of tags.
     */
    private void setData() {
        for (int i = 0; i < this.westList.size(); i++) {
            View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.addseasonstag, null);
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llAdddata);
            TextView txtAdddata = (TextView) view.findViewById(R.id.txtAdddata);
            String temp = this.westList.get(i);
            // An empty or null entry still gets a tag view and a click handler, but its text is
            // never set.
            if (!TextUtils.isEmpty(temp)) {
                String dataText = temp.toUpperCase();
                // The label is the upper-cased entry followed by a tab, an icon glyph and a tab,
                // rendered with the named font through Utilities.setIconWithText.
                txtAdddata.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", dataText + "\t\ue91a\t", 0.9f, 0));
            }
            // The tag keeps the entry as given, before upper-casing.
            view.setTag(temp);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap only applies the border background. No code here resets it, so a
                    // selected tag stays marked.
                    linearLayout.setBackgroundDrawable(FrgWest.this.getResources().getDrawable(R.drawable.border));
                }
            });
            this.llAddview.addView(view);
        }
    }
}
