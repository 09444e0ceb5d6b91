/*
 * Builds tappable tag chips for seasons, distances, terrains and regional places from the fragment
 * arguments, and records the user's picks in four string lists. The pick lists start from
 * ActivitySeasonTerrain's lists when those are non-empty.
 * ActivitySeasonTerrain.getInstance().isShow chooses the mode. In one mode Apply and Clear hand
 * the picks back to the calling activity as a result intent. In the other, Submit joins each list
 * with "|" and posts it through Retrofit. Direction buttons swap which region list fills
 * llDirections, and place picks persist across swaps because each rebuild reads
 * arrUserDirectionsData.
 */
package com.torvirel.lylf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivitySeasonTerrain;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Region;
import com.torvirel.lylf.model.TerrainResponse;
import com.torvirel.lylf.utility.Constants;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgSeason extends Fragment implements View.OnClickListener {

    /**
     * Gathers each season name, distance label and terrain name in the order their chips are
     * built.
     */
    ArrayList<String> arrays = new ArrayList<>();
    /**
     * Empty until onCreate and replaced by the argument list in onCreateView; onCreateView calls
     * isEmpty on it, so it must not be null.
     */
    ArrayList<String> seasonsList;
    ArrayList<String> terrainsList = new ArrayList<>();
    ArrayList<String> distanceList;
    /**
     * Supplies the place list for each direction through getList; it must be set from the
     * arguments before setDirectionData runs.
     */
    Region regionList;

    @BindView(R.id.horizonatlRecylcerView)
    HorizontalScrollView horizonatlRecylcerView;
    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    @BindView(R.id.llAddviewDistance)
    FlowLayout llAddviewDistance;
    @BindView(R.id.llAddviewTerrains)
    FlowLayout llAddviewTerrains;
    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtTerrainsTags)
    TextView txtTerrainsTags;
    @BindView(R.id.txtDistanceTags)
    TextView txtDistanceTags;

    @BindView(R.id.llDirections)
    FlowLayout llDirections;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.scrollViewTerrains)
    ScrollView scrollViewTerrains;
    @BindView(R.id.scrollViewDistance)
    ScrollView scrollViewDistance;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    @BindView(R.id.txtApply)
    TextView txtApply;
    @BindView(R.id.txtClear)
    TextView txtClear;
    /**
     * The direction label currently shown in the accent color. It starts as the first direction,
     * so the first tap on another direction can reset it to the normal font color.
     */
    TextView prevText = null;
    /**
     * Static, so it is shared by every instance of this fragment and reassigned by each
     * onCreateView.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static int int_items = 5;
    /**
     * The last name passed to getList, which sets it as a side effect; clearCityData reads it to
     * know which region's places are on screen.
     */
    String prevTag;
    ArrayList<String> directions = new ArrayList<>();
    /**
     * These four pick lists may end up as the same ArrayList objects that ActivitySeasonTerrain
     * holds, since onCreateView assigns the references. Any add, remove or clear here then changes
     * the activity's lists too.
     */
    public ArrayList<String> arrUserSessionData = new ArrayList<>();
    public ArrayList<String> arrUserDistanceData = new ArrayList<>();
    public ArrayList<String> arrUserTerrainData = new ArrayList<>();
    public ArrayList<String> arrUserDirectionsData = new ArrayList<>();
    /**
     * Parallel to distanceList: the same index gives the label shown (distanceList) and the value
     * stored in arrUserDistanceData (distanceListKm). For example, tapping row 2 stores
     * distanceListKm.get(2).
     */
    ArrayList<String> distanceListKm;

    public FrgSeason() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default empty lists let the isEmpty checks in onCreateView run when the fragment
        // gets no arguments.
        seasonsList = new ArrayList<>();
        distanceList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_seasons, container, false);
        ButterKnife.bind(this, view);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);


        // In the isShow mode the picks go back to the caller through Apply and can be reset with
        // Clear. Otherwise only Submit is offered, and it sends the picks to the server.
        if (ActivitySeasonTerrain.getInstance().isShow) {
            txtApply.setVisibility(View.VISIBLE);
            txtClear.setVisibility(View.VISIBLE);
            txtSubmit.setVisibility(View.GONE);
        } else {
            txtApply.setVisibility(View.GONE);
            txtClear.setVisibility(View.GONE);
            txtSubmit.setVisibility(View.VISIBLE);
        }

        // When arguments are present, every key must be set: the lists read here are used below
        // without null checks, and a key absent from a Bundle reads as null.
        if (getArguments() != null) {
            seasonsList = getArguments().getStringArrayList("FRG_SEASONS");
            terrainsList = getArguments().getStringArrayList("FRG_TERRAINS");
            regionList = getArguments().getParcelable("FRG_REGION");
            distanceList = getArguments().getStringArrayList("FRG_DISTANCE");
            distanceListKm = getArguments().getStringArrayList("FRG_DISTANCE_VALUE");
        }

        // A section whose source list is empty hides both its header and its scroll area.
        if (seasonsList.isEmpty()) {
            txtSeasonTags.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else {
            txtSeasonTags.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }

        if (terrainsList.isEmpty()) {
            txtTerrainsTags.setVisibility(View.GONE);
            scrollViewTerrains.setVisibility(View.GONE);
        } else {
            txtTerrainsTags.setVisibility(View.VISIBLE);
            scrollViewTerrains.setVisibility(View.VISIBLE);
        }
        if (distanceList.isEmpty()) {
            txtDistanceTags.setVisibility(View.GONE);
            scrollViewDistance.setVisibility(View.GONE);
        } else {
            txtDistanceTags.setVisibility(View.VISIBLE);
            scrollViewDistance.setVisibility(View.VISIBLE);
        }

        // The direction area does not depend on the arguments, so it is shown unconditionally.
        horizonatlRecylcerView.setVisibility(View.VISIBLE);
        llDirections.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        // The activity's lists are adopted only when they already hold picks. If one is empty,
        // this fragment keeps its own list, so picks made in that category reach the activity only
        // through the Apply result intent.
        if (!ActivitySeasonTerrain.getInstance().arrUserSessionData.isEmpty()) {
            arrUserSessionData = ActivitySeasonTerrain.getInstance().arrUserSessionData;
        }
        if (!ActivitySeasonTerrain.getInstance().arrUserDirectionsData.isEmpty()) {
            arrUserDirectionsData = ActivitySeasonTerrain.getInstance().arrUserDirectionsData;
        }
        if (!ActivitySeasonTerrain.getInstance().arrUserTerrainData.isEmpty()) {
            arrUserTerrainData = ActivitySeasonTerrain.getInstance().arrUserTerrainData;
        }
        if (!ActivitySeasonTerrain.getInstance().arrUserDistanceData.isEmpty()) {
            arrUserDistanceData = ActivitySeasonTerrain.getInstance().arrUserDistanceData;
        }

        Log.i("test", "data frgseason " + arrUserSessionData.toString() + "\n "
                + arrUserDistanceData.toString() + "\n "
                + arrUserTerrainData.toString() + "\n "
                + arrUserDirectionsData.toString() + "\n ");


        // The order is fixed. Index 0 (north) is the direction that setDirectionData highlights
        // and loads first, so these four adds must run before setDirectionData.
        directions.add(getResources().getString(R.string.north));
        directions.add(getResources().getString(R.string.east));
        directions.add(getResources().getString(R.string.south));
        directions.add(getResources().getString(R.string.west));

        // The chips are built after the pick lists are adopted above, so each chip can start in
        // the right selected or unselected state.
        setSeasonData();
        setDistanceData();
        setTerrainsData();
        setDirectionData();

        // All three buttons go to this fragment's onClick, which switches on the view id.
        txtSubmit.setOnClickListener(this);
        txtClear.setOnClickListener(this);
        txtApply.setOnClickListener(this);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Resets every selected distance chip to the unselected icon style and drops its km value.
     * Child i of llAddviewDistance is assumed to be row i of distanceList, which holds because
     * setDistanceData adds the rows in list order. The loop walks distanceList, not
     * arrUserDistanceData, so the removals do not shift the index.
     */
    private void clearDistance() {
        for (int i = 0; i < distanceList.size(); i++) {
            if (arrUserDistanceData.contains(distanceListKm.get(i))) {
                View view = llAddviewDistance.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
                String text = distanceList.get(i);
                // Restores the same icon label the chip had when first built outside the isShow
                // mode.
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", text + "\t" + " \uE91A" + "\t", 0.9f, 0));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
                arrUserDistanceData.remove(distanceListKm.get(i));

            }
        }
    }

    /**
     * Adds one chip per distance label to llAddviewDistance. Each row is tagged with its index, so
     * its click handler can find both the label and the km value. In the isShow mode, the icon
     * label is replaced by the plain label, colored by whether its km value is already picked.
     */
    private void setDistanceData() {
        txtDistanceTags.setText("DISTANCE IN KM");
        for (int i = 0; i < distanceList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.addseasonstag, null);

            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.llAdddata);
            TextView textView = (TextView) rowView.findViewById(R.id.txtAdddata);
            String label = distanceList.get(i);
            if (!TextUtils.isEmpty(label)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", label + "\t" + " \uE91A" + "\t", 0.9f, 0));
            }

            String labelText = distanceList.get(i);

            // Outside the isShow mode, the chip keeps the icon label and the default look from the
            // layout, even if its value is already in arrUserDistanceData.
            if (ActivitySeasonTerrain.getInstance().isShow) {
                if (arrUserDistanceData.contains(distanceListKm.get(i))) {
                    textView.setText(labelText);
                    textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setText(labelText);
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // the row index is used to look up the km value on click
            rowView.setTag(i);
            arrays.add(label);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer index set on the row, read back through its string
                    // form.
                    int tag = Integer.valueOf(view.getTag().toString());

                    String text = distanceListKm.get(tag);
                    String text1 = distanceList.get(tag);
                    // Removes only the first matching entry and then stops, so one tap undoes one
                    // add.
                    if (arrUserDistanceData.contains(text)) {
                        for (int i = 0; i < arrUserDistanceData.size(); i++) {
                            if (text.equalsIgnoreCase(arrUserDistanceData.get(i))) {
                                arrUserDistanceData.remove(i);
                                break;
                            }
                        }
                        // After any toggle, the label is plain text without the icon, in both
                        // directions.
                        textView.setText(text1);
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textView.setTextColor(getResources().getColor(R.color.black));

                    } else {
                        textView.setText(text1);
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        arrUserDistanceData.add(text);
                    }
                }
            });
            llAddviewDistance.addView(rowView);
        }
    }

    /**
     * Works like clearDistance, except that the stored value is the season name itself. It relies
     * on child i of llAddview being season i.
     */
    private void clearSeasonData() {

        for (int i = 0; i < seasonsList.size(); i++) {
            if (arrUserSessionData.contains(seasonsList.get(i))) {
                View view = llAddview.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
                String text = seasonsList.get(i);
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", text + "\t" + " \uE91A" + "\t", 0.9f, 0));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
                // remove(Object) drops the first equal entry, matching the one the contains check
                // just found.
                arrUserSessionData.remove(seasonsList.get(i));
            }
        }
    }

    /**
     * Adds one chip per season to llAddview. The row tag is the season name, which is also the
     * exact string stored in arrUserSessionData on selection.
     */
    private void setSeasonData() {
        txtSeasonTags.setText("SEASONS");
        for (int i = 0; i < seasonsList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.addseasonstag, null);

            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.llAdddata);
            TextView textView = (TextView) rowView.findViewById(R.id.txtAdddata);
            String name = seasonsList.get(i);
            if (!TextUtils.isEmpty(name)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", name + "\t" + " \uE91A" + "\t", 0.9f, 0));
            }

            rowView.setTag(name);
            arrays.add(name);

            // Only in the isShow mode does a chip start out highlighted when its name is already
            // among the picks.
            if (ActivitySeasonTerrain.getInstance().isShow) {
                if (arrUserSessionData.contains(name)) {
                    textView.setText(name);
                    textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setText(name);
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the name back from the tapped row's tag rather than from the loop
                    // variable, so each handler acts on its own row.
                    String tag = view.getTag().toString();
                    if (arrUserSessionData.contains(tag)) {
                        for (int i = 0; i < arrUserSessionData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserSessionData.get(i))) {
                                arrUserSessionData.remove(i);
                                break;
                            }
                        }
                        textView.setText(tag);
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textView.setText(tag);
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        // Stores the tag string, which equals the season name shown on this chip.
                        arrUserSessionData.add(view.getTag().toString());
                    }
                }
            });
            llAddview.addView(rowView);
        }
    }

    /**
     * Resets selected terrain chips to the unselected icon style and removes them from the picks.
     * It relies on child i of llAddviewTerrains being terrain i.
     */
    private void clearTerrainData() {
        for (int i = 0; i < terrainsList.size(); i++) {
            if (arrUserTerrainData.contains(terrainsList.get(i))) {
                View view = llAddviewTerrains.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
                String name = terrainsList.get(i);
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", name + "\t" + " \uE91A" + "\t", 0.9f, 0));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
                arrUserTerrainData.remove(terrainsList.get(i));
            }
        }
    }

    /**
     * Adds one chip per terrain to llAddviewTerrains, tagged with the terrain name. Unlike the
     * season and distance chips, toggled terrain chips keep an icon: one glyph marks the selected
     * state and another the unselected one.
     */
    private void setTerrainsData() {
        txtTerrainsTags.setText("TERRAINS");
        for (int i = 0; i < terrainsList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.addseasonstag, null);

            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.llAdddata);
            TextView textView = (TextView) rowView.findViewById(R.id.txtAdddata);
            String tag = terrainsList.get(i);
            if (!TextUtils.isEmpty(tag)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", tag + "\t" + "\uE91A" + "\t", 0.9f, 0));
            }

            rowView.setTag(tag);
            arrays.add(tag);
            if (ActivitySeasonTerrain.getInstance().isShow) {
                if (arrUserTerrainData.contains(tag)) {
                    textView.setText(tag);
                    textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setText(tag);
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The border drawable is set on the row container on every tap, whether the
                    // tap selects or unselects.
                    linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                    if (arrUserTerrainData.contains(tag)) {
                        for (int i = 0; i < arrUserTerrainData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserTerrainData.get(i))) {
                                arrUserTerrainData.remove(i);
                                break;
                            }
                        }
                        // Unselected state: the label goes back to the same icon form that
                        // clearTerrainData uses.
                        textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", tag + "\t" + " \uE91A" + "\t", 0.9f, 0));
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        // Selected state: a different glyph, with the accent background and white
                        // text.
                        textView.setText(Utilities.setIconWithText(getActivity(), "\uE94C", "icomoon.ttf", tag + "\t" + " \uE94C" + "\t", 0.9f, 0));
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        arrUserTerrainData.add(view.getTag().toString());
                    }
                }
            });
            llAddviewTerrains.addView(rowView);
        }
    }

    /**
     * Builds one text button per direction in llFilter, each tagged with its name. The first
     * button is highlighted and its region's places are loaded at once. A tap on a new direction
     * highlights it, dims the previous button and reloads llDirections when that region has
     * places.
     */
    private void setDirectionData() {

        for (int i = 0; i < directions.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.filter_directions, null);

            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.llAdddata);
            TextView textView = (TextView) rowView.findViewById(R.id.txtView);
            String name = directions.get(i);
            if (!TextUtils.isEmpty(name)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", name.toUpperCase() + "\t", 0.9f, 0));
            }

            // Highlighting the first direction here matches the loadData call after the loop,
            // which shows that same direction's places.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                prevText = textView;
            }
            textView.setTag(name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String name = view.getTag().toString();
                    // A tap on the button whose name was last passed to getList does nothing. For
                    // the first button, that name is set by the load after the loop.
                    if (name != prevTag) {
                        ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
                        // getList is called twice, and each call sets prevTag to this name, even
                        // when the region has no places and the old places stay on screen.
                        if (getList(name).size() > 0) {
                            loadData(getList(name));
                        }
                        if (prevText != null) {
                            prevText.setTextColor(getResources().getColor(R.color.fontColor));
                        }
                        prevText = (TextView) view;
                    }


                }
            });

            llFilter.addView(rowView);
        }
        // Each direction name must match one of getList's branches, because the returned list is
        // used without a null check.
        loadData(getList(directions.get(0)));
    }

    /**
     * Maps a direction name to the matching Region list by case-insensitive comparison with the
     * string resources, and records the name in prevTag. It returns null when no branch matches.
     */
    private List<String> getList(String name) {
        prevTag = name;
        if (name.equalsIgnoreCase(getResources().getString(R.string.northeast))) {
            return regionList.getNortheast();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.east))) {
            return regionList.getEast();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.west))) {
            return regionList.getWest();

        } else if (name.equalsIgnoreCase(getResources().getString(R.string.south))) {
            return regionList.getSouth();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.north))) {
            return regionList.getNorth();
        }

        return null;
    }

    /**
     * Resets the place chips now on screen and then empties all direction picks. llDirections
     * holds only the current region's rows in list order, so child i matches list entry i. Picks
     * from other regions are dropped by the final clear even though their chips are not shown.
     */
    private void clearCityData() {

        if (prevTag != null) {
            List<String> list = getList(prevTag);
            for (int i = 0; i < list.size(); i++) {
                if (arrUserDirectionsData.contains(list.get(i))) {
                    View view = llDirections.getChildAt(i);
                    TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
                    String name = list.get(i);
                    textView.setText(name);
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    arrUserDirectionsData.remove(list.get(i));
                }
            }
        }
        arrUserDirectionsData.clear();
    }

    /**
     * Replaces the rows in llDirections with one chip per place. Each chip's state comes from
     * arrUserDirectionsData, so places picked under one direction still show as selected after
     * switching away and back. Unlike the other sections, this highlighting does not depend on the
     * isShow mode.
     */
    private void loadData(List<String> data) {
        llDirections.removeAllViewsInLayout();

        for (int i = 0; i < data.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.addseasonstag, null);

            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.llAdddata);
            TextView textView = (TextView) rowView.findViewById(R.id.txtAdddata);
            String tag = data.get(i);
            if (!TextUtils.isEmpty(tag)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\uE91A", "icomoon.ttf", tag + "\t" + "\uE91A" + "\t", 0.9f, 0));
            }

            // The plain-label look set here overwrites the icon label set just above, whether or
            // not the place is picked.
            if (arrUserDirectionsData.contains(tag)) {
                textView.setText(tag);
                textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setText(tag);
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
            }

            rowView.setTag(tag);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                    // Toggles by the captured place name, removing only its first case-insensitive
                    // match.
                    if (arrUserDirectionsData.contains(tag)) {
                        for (int i = 0; i < arrUserDirectionsData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserDirectionsData.get(i))) {
                                arrUserDirectionsData.remove(i);
                                break;
                            }
                        }
                        textView.setText(tag);
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textView.setText(tag);
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        arrUserDirectionsData.add(view.getTag().toString());
                    }

                }
            });
            llDirections.addView(rowView);
        }
    }

    /**
     * Handles Clear, Submit and Apply, the three buttons registered in onCreateView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The clear methods run first because they find which chips to reset by checking the
            // pick lists. The clear() calls afterwards empty any entries that have no chip on
            // screen. Because the lists may be the activity's own objects, this empties those too.
            case R.id.txtClear:
                clearSeasonData();
                clearTerrainData();
                clearCityData();
                clearDistance();
                arrUserDistanceData.clear();
                arrUserDirectionsData.clear();
                arrUserTerrainData.clear();
                arrUserSessionData.clear();
                break;
            // Submit acts only outside the isShow mode. It needs at least one pick in any of the
            // four lists and an available network before it sends anything.
            case R.id.txtSubmit:
                if (!ActivitySeasonTerrain.getInstance().isShow) {
                    if (arrUserSessionData.size() == 0
                            && arrUserDistanceData.size() == 0
                            && arrUserTerrainData.size() == 0
                            && arrUserDirectionsData.size() == 0) {
                        Utilities.showToast(getActivity(), "Please select at least one option");
                    } else {


                        if (Utilities.isNetworkAvailable(getActivity())) {
                            call_SendTerrainDataAPI();
                        } else {
                            Utilities.showToast(getActivity(), "Please check your network connection");
                        }

                    }
                }
                break;
            // Returns all four pick lists to the calling activity with RESULT_OK, plus an empty
            // "result" extra, and then closes the activity.
            case R.id.txtApply:
                Intent intent = new Intent();
                intent.putExtra("result", "");
                intent.putStringArrayListExtra("arrUserDistanceData", arrUserDistanceData);
                intent.putStringArrayListExtra("arrUserDirectionsData", arrUserDirectionsData);
                intent.putStringArrayListExtra("arrUserTerrainData", arrUserTerrainData);
                intent.putStringArrayListExtra("arrUserSessionData", arrUserSessionData);

                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Joins each pick list into one "|"-separated string and trims the trailing separator with
     * removeLastChar. For example, ["Summer", "Winter"] becomes "Summer|Winter|" and then
     * "Summer|Winter". The four strings are posted with the saved "userid" (default ""). The
     * activity's progress wheel is shown before the call and hidden in every callback branch.
     */
    private void call_SendTerrainDataAPI() {
        String direction = "";
        String seasons = "";
        String terrains = "";
        String km = "";
        LoginInterface articleAPI = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        for (int i = 0; i < arrUserDirectionsData.size(); i++) {
            direction += arrUserDirectionsData.get(i) + "|";
        }
        direction = Utilities.removeLastChar(direction);

        for (int i = 0; i < arrUserSessionData.size(); i++) {
            seasons += arrUserSessionData.get(i) + "|";
        }
        seasons = Utilities.removeLastChar(seasons);

        for (int i = 0; i < arrUserTerrainData.size(); i++) {
            terrains += arrUserTerrainData.get(i) + "|";
        }
        terrains = Utilities.removeLastChar(terrains);

        for (int i = 0; i < arrUserDistanceData.size(); i++) {
            km += arrUserDistanceData.get(i) + "|";
        }
        km = Utilities.removeLastChar(km);

        Log.i("test", "arrUserDirectionsData is " + direction.toString() + " \n" + seasons.toString() + " \n"
                + terrains.toString() + " \n" + km.toString() + " \n");

        // The argument order is user id, directions, seasons, terrains and km, and it must match
        // sendSeasonsAndTerrainData's parameter order.
        Call<TerrainResponse> call = articleAPI.sendSeasonsAndTerrainData(SharedPrefsManager.getString("userid", ""), direction, seasons, terrains, km);

        ActivitySeasonTerrain.getInstance().progressWheelSeasonsTerrains.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<TerrainResponse>() {
            @Override
            public void onResponse(Call<TerrainResponse> call, Response<TerrainResponse> response) {
                int statusCode = response.code();
                ActivitySeasonTerrain.getInstance().progressWheelSeasonsTerrains.setVisibility(View.GONE);
                // Success requires a 2xx response, a non-null body, and a status of exactly 200.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    TerrainResponse terrainResponse = response.body();
                    // The stored flag records that the season and terrain setup was sent
                    // successfully.
                    SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);
                    if (!TextUtils.isEmpty(terrainResponse.getResponseMsg())) {
                        Utilities.showToast(getActivity(), terrainResponse.getResponseMsg());
                    }
                    // The server message toast stays visible during the Constants.ACTVITY_TIMER
                    // delay. Then the logout action is broadcast and the home screen is started
                    // with video set to yes. getActivity() is read when the delay ends, not when
                    // it starts; if the screen has left its activity by then, nothing is done.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            Intent i = new Intent();
                            i.setAction("com.package.ACTION_LOGOUT");
                            activity.sendBroadcast(i);

                            Intent intent = new Intent(activity, ActivityHomeScreen.class);
                            intent.putExtra("video", "yes");
                            activity.startActivity(intent);
                        }
                    }, Constants.ACTVITY_TIMER);

                } else {
                    // The error body is parsed into an APIError. Any exception during parsing is
                    // only printed, so a failed parse shows no toast.
                    try {
                        ActivitySeasonTerrain.getInstance().progressWheelSeasonsTerrains.setVisibility(View.GONE);
                        APIError apiError = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(apiError.message())) {
                            Utilities.showToast(getActivity(), apiError.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TerrainResponse> call, Throwable t) {
                ActivitySeasonTerrain.getInstance().progressWheelSeasonsTerrains.setVisibility(View.GONE);
            }
        });
    }
}
