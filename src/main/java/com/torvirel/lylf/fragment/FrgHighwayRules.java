/*
 * Builds the highway rules screen: onCreateView inflates the layout, lets ButterKnife fill the
 * bound view fields and records a screen view. It then fills two containers from paired
 * string-array resources, one inflated row per heading and message pair: highway rules go into
 * topLayout and safety tips into gridLayout. The RecyclerView gets a vertical LinearLayoutManager,
 * a default item animator and a HighwayrulesAdapter over the travelCheckLists field. The private
 * setText helper maps a fixed set of icon-font keys to uppercased HTML captions with colored
 * spans.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.HighwayrulesAdapter;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.model.ModelDrivingEssentials;
import com.torvirel.lylf.model.TravelCheckList;

import java.util.ArrayList;
import java.util.List;

/**
 * @class FrgHighwayRules
 * FrgHighwayRules fragment extends a Fragment and in this class we display highway rules
 * file corrosponding layout is "R.layout.frg_highway_rules"
 */
public class FrgHighwayRules extends Fragment {

    /**
     * Fields marked with BindView are package-private so the generated FrgHighwayRules_ViewBinding
     * can assign them; they stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.gridLayout)
    LinearLayout gridLayout;

    /**
     * List passed to HighwayrulesAdapter when the view is created.
     */
    List<TravelCheckList> travelCheckLists = new ArrayList<>();
    List<ModelDrivingEssentials> modelDrivingEssentialses = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_highway_rules, container, false);
        ButterKnife.bind(this, view);

        AppController.getInstance().trackScreenView("Highway Rules");
        // A fixed size lets the RecyclerView skip re-measuring itself when adapter contents
        // change, so its size must not depend on the item count.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // Each heading array is paired by index with its messages array, so the messages array
        // must be at least as long as the headings array or the loop below throws
        // ArrayIndexOutOfBoundsException; extra messages are ignored.
        String[] highwayRulesHeading = getResources().getStringArray(R.array.highwayrulesheading);
        String[] highwayRulesMessages = getResources().getStringArray(R.array.highwayrulesMessages);

        String[] safetyTipsHeading = getResources().getStringArray(R.array.safetytipsheading);
        String[] safetyTipsMessages = getResources().getStringArray(R.array.safetytipsMessages);

        // Drops any children declared in the layout XML for the two containers before rows are
        // added, so only rows built from the resources are shown.
        topLayout.removeAllViewsInLayout();
        gridLayout.removeAllViewsInLayout();

        for (int i = 0; i < highwayRulesHeading.length; i++) {
            // The row is inflated with no parent, so its root's layout parameters from XML are not
            // applied and addView gives it the container's default LinearLayout parameters.
            View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.highway_rules_subitem, null);
            TextView txtHeading = (TextView) rowView.findViewById(R.id.txtHeading);
            TextView txtMessage = (TextView) rowView.findViewById(R.id.txtMessage);
            // An empty or null heading or message keeps whatever text the row layout defines, so a
            // heading "X" paired with message "" still adds a row, showing only the heading.
            if (!TextUtils.isEmpty(highwayRulesHeading[i])) {
                txtHeading.setText(highwayRulesHeading[i]);
            }
            if (!TextUtils.isEmpty(highwayRulesMessages[i])) {
                txtMessage.setText(highwayRulesMessages[i]);
            }
            topLayout.addView(rowView);
        }

        // Same row building as above, but for safety tips, placed in gridLayout rather than
        // topLayout.
        for (int i = 0; i < safetyTipsHeading.length; i++) {
            View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.highway_rules_subitem, null);
            TextView txtHeading = (TextView) rowView.findViewById(R.id.txtHeading);
            TextView txtMessage = (TextView) rowView.findViewById(R.id.txtMessage);
            if (!TextUtils.isEmpty(safetyTipsHeading[i])) {
                txtHeading.setText(safetyTipsHeading[i]);
            }
            if (!TextUtils.isEmpty(safetyTipsMessages[i])) {
                txtMessage.setText(safetyTipsMessages[i]);
            }
            gridLayout.addView(rowView);
        }

        HighwayrulesAdapter adapter = new HighwayrulesAdapter(getActivity(), travelCheckLists);
        recyclerView.setAdapter(adapter);
        String[] ttfString = new String[]{"\uE96A", "\uE96D", "\uE96B", "\uE969", "\uE967", "\uE96E", "\uE949", "\uE968", "\uE96F", "\uE96C"};

        return view;
    }

    /**
     * Sets textView to an HTML caption chosen by exact match of ttfString against ten keys,
     * uppercasing the whole markup string before Html.fromHtml parses it; any other key leaves the
     * TextView unchanged.
     */
    private void setText(String ttfString, TextView textView) {
        switch (ttfString) {
            case "\uE96A":
                textView.setText(Html.fromHtml("Don't<br><font color=#e52d27>TAIlGATE</font>".toUpperCase()));
                break;
            case "\uE96D":
                textView.setText(Html.fromHtml("FOLLOW<br><font color=#e52d27>TURN SIGNALS</font>".toUpperCase()));
                break;
            case "\uE96B":
                textView.setText(Html.fromHtml("Don't Impede<br><font color=#cc0029> The flow of <br>Traffic</font>".toUpperCase()));
                break;
            case "\uE969":
                textView.setText(Html.fromHtml("Drive within<br><font color=#cc0029>speed limits</font>".toUpperCase()));
                break;
            case "\uE967":
                textView.setText(Html.fromHtml("plan ahead </br> and  use <font color=#cc0029>mirrors</font> </br>efficiently".toUpperCase()));
                break;
            case "\uE96E":
                textView.setText(Html.fromHtml("don't <font color=#cc0029>drink <br> and drive</font>".toUpperCase()));
                break;
            case "\uE949":
                textView.setText(Html.fromHtml("follow <font color=#cc0029>LANE </br>discipline</font>".toUpperCase()));
                break;
            case "\uE968":
                textView.setText(Html.fromHtml("Overtake <font color=#cc0029></font> only</br> from the <font color=#cc0029> Right side".toUpperCase()));
                break;
            case "\uE96F":
                textView.setText(Html.fromHtml("SAY NO</br> To Cell Phones<font color=#cc0029></font></br> while driving".toUpperCase()));
                break;
            case "\uE96C":
                textView.setText(Html.fromHtml("USE STIPULATED<br><font color=#cc0029>HAND SIGNALS</font> TO </br> INDICATE <font color=#cc0029> SLOW <br>STOP & OVERTAKE </font>".toUpperCase()));
                break;
            default:
                break;
        }
    }
}
