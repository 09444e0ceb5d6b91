/*
 * Shows a list of strings, passed in the fragment arguments under the key "FRG_SOUTH", as tappable
 * tags inside a FlowLayout. It also has back and next labels that move a parent FrgTabRegions
 * pager. onCreateView binds the views, reads the list and builds the tags through setData before
 * returning the layout. onActivityCreated then wires the two navigation clicks. The list must be
 * read before setData runs, because setData iterates over it.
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

public class FrgSouth extends Fragment {

    /**
     * Filled only from the arguments in onCreateView; setData reads it, so it has to be assigned
     * before that call.
     */
    List<String> southList;

    ArrayList<String> arrsouthData = new ArrayList<>();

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);
        // Binding comes first because every annotated view field is null until ButterKnife assigns
        // it.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            southList = getArguments().getStringArrayList("FRG_SOUTH");
            Log.d("test", "northList LIst Size : " + southList.size());
        }

        // Tags are built on every view creation, so a recreated view starts with an empty
        // FlowLayout and gets its tags again.
        setData();

        txtSeasonTags.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        txtBackTags.setVisibility(View.VISIBLE);
        // Back asks the parent to show pager position 2; the cast means this fragment must be a
        // child of FrgTabRegions, or the click throws ClassCastException.
        txtBackTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FrgTabRegions) getParentFragment()).setViewPagerCount(2);
            }
        });

        // Next asks the same parent for pager position 4, with the same requirement on the
        // parent's type.
        txtNextTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FrgTabRegions) getParentFragment()).setViewPagerCount(4);
            }
        });
    }

    /**
     * For each string in list order, inflates one tag view, shows the upper-cased text followed by
     * an icon glyph from icomoon.ttf, tags the view with the raw string and appends it to
     * llAddview.
     */
    private void setData() {

        for (int i = 0; i < southList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewChild = inflater.inflate(R.layout.addseasonstag, null);
            final LinearLayout linearLayout = (LinearLayout) viewChild.findViewById(R.id.llAdddata);
            TextView txtAdddata = (TextView) viewChild.findViewById(R.id.txtAdddata);
            String data = southList.get(i);
            // Null or empty entries still get a tag view, just with the layout's default text.
            if (!TextUtils.isEmpty(data))
                txtAdddata.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", data.toUpperCase() + "\t" + "\ue91a" + "\t", 0.9f, 0));
            viewChild.setTag(data);
            viewChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only adds the border background to that tag's own LinearLayout;
                    // nothing here removes it, so a selected tag stays bordered.
                    linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                }
            });
            llAddview.addView(viewChild);
        }

    }
}
