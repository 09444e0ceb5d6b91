/*
 * Shows a profile screen where the user picks seasons, distances, terrains and cities grouped by
 * direction as toggle chips, then saves those picks to the server. onCreateView starts
 * callSeasonsAPI. Its response fills the option lists, the server's earlier picks (selected) and
 * the region map, and then builds each chip group. Chips found in selected start highlighted, and
 * their values go into the matching arrUser*Data list. Each chip's click handler adds or removes
 * its value from that list, and the submit button posts all four lists through
 * call_SendTerrainDataAPI, while clear and apply reset them or hand them back as an activity
 * result.
 */
package com.torvirel.lylf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Region;
import com.torvirel.lylf.model.Seasons;
import com.torvirel.lylf.model.TerrainResponse;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the submit, clear and apply buttons share the single onClick
 * switch below; chip clicks use their own anonymous listeners instead.
 */
public class FrgProfileSeason extends Fragment implements View.OnClickListener {

    public static int int_items = 5;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Collects the label of every season, distance and terrain chip built, in build order; code
     * here only ever appends to it.
     */
    ArrayList<String> arrays = new ArrayList<>();
    /**
     * Option lists start empty and are replaced wholesale in onResponse, so the clear methods
     * index into whatever the last response returned.
     */
    ArrayList<String> seasonsList = new ArrayList<>();
    ArrayList<String> terrainsList = new ArrayList<>();
    /**
     * Display labels for distance chips; distanceListKm holds the value sent to the server at the
     * same index, so the two lists must match in length and order.
     */
    ArrayList<String> distanceList = new ArrayList<>();
    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtTerrainsTags)
    TextView txtTerrainsTags;
    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    @BindView(R.id.llAddviewDistance)
    FlowLayout llAddviewDistance;
    @BindView(R.id.llAddviewTerrains)
    FlowLayout llAddviewTerrains;
    @BindView(R.id.llDirections)
    FlowLayout llDirections;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    /**
     * Direction whose cities are currently shown in llDirections; it is set only as a side effect
     * of getList and read by the direction click handler and clearCityData.
     */
    String prevTag;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.txtClear)
    TextView txtClear;
    @BindView(R.id.txtApply)
    TextView txtApply;
    @BindView(R.id.txtDistanceTags)
    TextView txtDistanceTags;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.scrollViewSeason)
    ScrollView scrollViewSeason;
    @BindView(R.id.scrollViewDistance)
    ScrollView scrollViewDistance;
    @BindView(R.id.scrollViewTerrains)
    ScrollView scrollViewTerrains;
    @BindView(R.id.horizonatlRecylcerView)
    HorizontalScrollView horizonatlRecylcerView;
    /**
     * Filled only by the seasons response and null until then, so distance chips depend on that
     * call having succeeded.
     */
    ArrayList<String> distanceListKm;

    /**
     * Values the server reports as already chosen, used to pre-highlight chips; city chip clicks
     * also add to and remove from it, so a direction revisited later keeps its highlights.
     */
    ArrayList<String> selected;
    /**
     * The four current selections, one per chip group, which submit sends and apply returns;
     * distance holds km values, the others hold the displayed strings.
     */
    public ArrayList<String> arrUserSessionData = new ArrayList<>();
    public ArrayList<String> arrUserDistanceData = new ArrayList<>();
    public ArrayList<String> arrUserTerrainData = new ArrayList<>();
    public ArrayList<String> arrUserDirectionsData = new ArrayList<>();

    /**
     * Direction headers in display order; the first one is shown and highlighted when
     * setDirectionData runs.
     */
    ArrayList<String> directions = new ArrayList<>();
    /**
     * Holds each direction's city list; getList reads it, so it must be set before any direction
     * chip is built or clicked.
     */
    Region regionList;


    /**
     * Inflates and binds the layout, then starts the seasons request; the chip groups are built
     * later in the response callback, so here the bound views are only configured. The direction
     * list is filled before the request because setDirectionData reads it from that callback.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Seasons");
        // Only the submit button is shown on this screen; clear and apply are hidden but still get
        // this fragment as their listener.
        txtApply.setVisibility(View.GONE);
        txtClear.setVisibility(View.GONE);
        txtSubmit.setVisibility(View.VISIBLE);

        directions.add(getResources().getString(R.string.north));
        directions.add(getResources().getString(R.string.east));
        directions.add(getResources().getString(R.string.south));
        directions.add(getResources().getString(R.string.west));


        callSeasonsAPI();

        // The content stays hidden until the request answers; both onResponse and onFailure make
        // it visible again.
        scrollView.setVisibility(View.GONE);
        txtSubmit.setOnClickListener(this);
        txtClear.setOnClickListener(this);
        txtApply.setOnClickListener(this);
        return view;
    }

    /**
     * Fetches the season, distance, terrain and region options for the stored user id, together
     * with what that user already picked; an empty id is sent when none is stored.
     */
    private void callSeasonsAPI() {

        LoginInterface jsonService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        final Call<Seasons> call = jsonService.getSeasonsAndTerrains(SharedPrefsManager.getString("userid", ""));
        call.enqueue(new Callback<Seasons>() {

            @Override
            public void onResponse(Call<Seasons> call, Response<Seasons> response) {
                // The callback can arrive after the fragment has left its activity; returning here
                // avoids using resources and inflating chips with no context.
                if (getActivity() == null) {
                    return;
                }
                // The content is made visible as soon as any response arrives, before the status
                // is checked.
                scrollView.setVisibility(View.VISIBLE);
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {

                    Seasons seasons = response.body();
                    seasonsList = seasons.getSeason();
                    distanceList = seasons.getKm();
                    distanceListKm = seasons.getKmvalue();
                    terrainsList = seasons.getTerrain();
                    regionList = seasons.getRegion();
                    // Each group's heading and scroller are hidden when the server sends no
                    // options for it, so an empty list leaves no blank section.
                    if (seasonsList.isEmpty()) {
                        txtSeasonTags.setVisibility(View.GONE);
                        scrollViewSeason.setVisibility(View.GONE);
                    } else {
                        txtSeasonTags.setVisibility(View.VISIBLE);
                        scrollViewSeason.setVisibility(View.VISIBLE);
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

                    // The direction areas are shown whether or not the region lists hold any
                    // cities.
                    horizonatlRecylcerView.setVisibility(View.VISIBLE);
                    llDirections.setVisibility(View.VISIBLE);
                    // selected must be assigned before the builders run, since each of them reads
                    // it to pre-highlight chips.
                    selected = seasons.getSelected();
                    Log.i("test", "selected is " + selected);
                    // Each builder appends views to its own layout without clearing it first, so
                    // running these again would duplicate the chips.
                    setSeasonData();
                    setDistanceData();
                    setTerrainsData();
                    setDirectionData();

                } else {
                    try {
                        // A non-200 status or an empty body is parsed as an API error; a toast
                        // appears only when it carries a message, and a parsing failure is just
                        // logged.
                        APIError er = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(er.message())) {
                            Utilities.showToast(getActivity(), er.message());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<Seasons> call, Throwable t) {
                // On network failure the content is shown anyway, with no chips since none were
                // built.
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unhighlights selected distance chips by matching chip i in llAddviewDistance to option i, so
     * it relies on the layout holding exactly one child per option in the same order, as
     * setDistanceData builds them.
     */
    private void clearDistance() {

        for (int i = 0; i < distanceList.size(); i++) {

            if (arrUserDistanceData.contains(distanceListKm.get(i))) {

                View view = llAddviewDistance.getChildAt(i);

                TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
                String tag = distanceList.get(i);
                // The label is restored with the icon glyph, the same form an unselected chip had
                // when it was first built.
                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag + "\t ", 0.9f, 0));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
                arrUserDistanceData.remove(distanceList.get(i));
            }
        }

    }

    /**
     * Builds one chip per distance option, showing the label from distanceList but toggling the
     * value at the same index of distanceListKm. For example, with labels 5 km and 10 km and
     * values 5 and 10, tapping the second chip reads position 1 and adds or removes 10 in
     * arrUserDistanceData.
     */
    private void setDistanceData() {
        txtDistanceTags.setText("DISTANCE IN KM");
        for (int i = 0; i < distanceList.size(); i++) {
            try {
                // Failures while building a single chip are caught so the remaining chips still
                // get built.
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.addseasonstag, null);
                LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
                final TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
                String tag = distanceList.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag + "\t ", 0.9f, 0));
                }

                final String tag1 = distanceList.get(i);
                final String tag2 = distanceListKm.get(i);
                // Preselection compares the server's selected list against the label, but stores
                // the km value, which is what the click handler toggles.
                if (isShow) {
                    if (selected.contains(distanceList.get(i))) {
                        textView.setText(tag1);
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        arrUserDistanceData.add(tag2);
                    } else {

                        textView.setText(tag1);
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                }

                // The tag holds the position, used to look up both the label and the km value
                view.setTag(i);
                arrays.add(tag);


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position comes back from the view tag, so one handler body serves
                        // every chip without capturing the loop index.
                        int pos = Integer.valueOf(view.getTag().toString());
                        final String tag = distanceListKm.get(pos);
                        String value = distanceList.get(pos);

                        // Removal scans for the first case-insensitive match and stops, then the
                        // chip goes back to its unselected look with the icon.
                        if (arrUserDistanceData.contains(tag)) {
                            for (int i = 0; i < arrUserDistanceData.size(); i++) {
                                if (tag.equalsIgnoreCase(arrUserDistanceData.get(i))) {
                                    arrUserDistanceData.remove(i);
                                    break;
                                }
                            }
                            textView.setText(value);
                            textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", value + "\t ", 0.9f, 0));
                            textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            textView.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            // Selected chips show plain text on the primary colour, while
                            // unselected ones are redrawn with the icon prefix.
                            textView.setText(value);
                            textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            textView.setTextColor(getResources().getColor(R.color.white));
                            arrUserDistanceData.add(tag);

                        }

                    }
                });
                llAddviewDistance.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unhighlights selected season chips by position in llAddview and removes their labels from
     * arrUserSessionData; it assumes one child per entry of seasonsList in the same order, as
     * setSeasonData builds them.
     */
    private void clearSeasonData() {

        for (int i = 0; i < seasonsList.size(); i++) {

            if (arrUserSessionData.contains(seasonsList.get(i))) {

                View view = llAddview.getChildAt(i);

                TextView textView = (TextView) view.findViewById(R.id.txtAdddata);

                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", seasonsList.get(i) + "\t ", 0.9f, 0));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
                arrUserSessionData.remove(seasonsList.get(i));
            }
        }

    }

    /**
     * Builds one chip per season and tags each view with its label so the click handler knows
     * which season it toggles. Chips start with the icon prefix and, because isShow starts true,
     * are then redrawn as selected or not from the server's selected list.
     */
    private void setSeasonData() {

        txtSeasonTags.setText("SEASONS");
        for (int i = 0; i < seasonsList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.addseasonstag, null);
            LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
            final TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
            String tag = seasonsList.get(i);
            if (!TextUtils.isEmpty(tag)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag + "\t ", 0.9f, 0));
            }
            view.setTag(tag);
            arrays.add(tag);
            if (isShow) {
                if (selected.contains(tag)) {
                    textView.setText(tag);

                    textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    arrUserSessionData.add(tag);

                } else {

                    textView.setText(tag);
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is read from the view tag rather than a loop variable, so the
                    // value toggled is the tapped chip's own season.
                    final String tag = view.getTag().toString();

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
                        arrUserSessionData.add(view.getTag().toString());

                    }

                }
            });
            llAddview.addView(view);
        }
    }

    /**
     * Same position-based reset as clearSeasonData, applied to the terrain chips in
     * llAddviewTerrains and to arrUserTerrainData.
     */
    private void clearTerrainData() {

        for (int i = 0; i < terrainsList.size(); i++) {

            if (arrUserTerrainData.contains(terrainsList.get(i))) {

                View view = llAddviewTerrains.getChildAt(i);

                TextView textView = (TextView) view.findViewById(R.id.txtAdddata);

                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", terrainsList.get(i) + "\t ", 0.9f, 0));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));

                arrUserTerrainData.remove(terrainsList.get(i));
            }
        }

    }

    /**
     * Builds terrain chips the same way as seasons; the click handler checks the captured label
     * and adds the view tag, and both hold the same string.
     */
    private void setTerrainsData() {

        txtTerrainsTags.setText("TERRAINS");
        for (int i = 0; i < terrainsList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.addseasonstag, null);
            LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
            final TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
            final String tag = terrainsList.get(i);
            if (!TextUtils.isEmpty(tag)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag + "\t", 0.9f, 0));
            }
            view.setTag(tag);
            arrays.add(tag);
            if (isShow) {
                if (selected.contains(tag)) {
                    textView.setText(tag);

                    textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    arrUserTerrainData.add(tag);

                } else {

                    textView.setText(tag);
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (arrUserTerrainData.contains(tag)) {
                        for (int i = 0; i < arrUserTerrainData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserTerrainData.get(i))) {
                                arrUserTerrainData.remove(i);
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
                        arrUserTerrainData.add(view.getTag().toString());

                    }
                }
            });
            llAddviewTerrains.addView(view);
        }
    }

    /**
     * Builds the direction headers in llFilter and then shows the cities of the first direction.
     * Only one header is highlighted at a time: prevText tracks it and is set back to the normal
     * font colour when another header is tapped.
     */
    private void setDirectionData() {
        for (int i = 0; i < directions.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.filter_directions, null);
            LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
            final TextView textView = (TextView) view.findViewById(R.id.txtView);
            final String tag = directions.get(i);
            if (!TextUtils.isEmpty(tag)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag + "\t", 0.9f, 0));
            }
            // The first direction starts highlighted because its cities are the ones loaded at the
            // end of this method.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                prevText = textView;
            }
            textView.setTag(tag);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tagValue = view.getTag().toString();
                    // getList stored the shown direction's tag string in prevTag, so tapping the
                    // header that is already shown does nothing.
                    if (tagValue != prevTag) {
                        TextView selectedText = (TextView) view;
                        selectedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        // A direction with no cities just empties llDirections instead of calling
                        // loadData; getList runs twice here and sets prevTag to the same value
                        // each time.
                        if (getList(tagValue).size() > 0) {
                            loadData((getList(tagValue)));
                        } else {
                            llDirections.removeAllViews();
                        }
                        if (prevText != null) {
                            prevText.setTextColor(getResources().getColor(R.color.fontColor));
                        }

                        prevText = selectedText;
                    }
                }
            });
            llFilter.addView(view);
        }

        // This also sets prevTag to the first direction, which the header click check and
        // clearCityData rely on.
        List<String> connectionList = getList(directions.get(0));
        loadData(connectionList);
    }

    // Also remembers the given direction as the current one
    private List<String> getList(String tagValue) {
        // A string that matches none of the five resource names gives null; every entry of the
        // directions list matches one of them.
        prevTag = tagValue;
        if (tagValue.equalsIgnoreCase(getResources().getString(R.string.northeast))) {
            return regionList.getNortheast();
        } else if (tagValue.equalsIgnoreCase(getResources().getString(R.string.east))) {
            return regionList.getEast();
        } else if (tagValue.equalsIgnoreCase(getResources().getString(R.string.west))) {
            return regionList.getWest();
        } else if (tagValue.equalsIgnoreCase(getResources().getString(R.string.south))) {
            return regionList.getSouth();
        } else if (tagValue.equalsIgnoreCase(getResources().getString(R.string.north))) {
            return regionList.getNorth();
        }
        return null;
    }

    /**
     * Unhighlights the selected city chips of the direction currently shown, matching each city to
     * the llDirections child at the same index. It then empties arrUserDirectionsData, including
     * cities picked under other directions, and leaves the selected list as it is.
     */
    private void clearCityData() {
        if (prevTag != null) {

            List<String> list = getList(prevTag);

            for (int i = 0; i < list.size(); i++) {

                if (arrUserDirectionsData.contains(list.get(i))) {

                    View view = llDirections.getChildAt(i);

                    TextView textView = (TextView) view.findViewById(R.id.txtAdddata);

                    textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", list.get(i) + "\t ", 0.9f, 0));
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    arrUserDirectionsData.remove(list.get(i));
                }
            }
        }
        // The list is emptied even when no direction was shown, so it ends empty in every case.
        arrUserDirectionsData.clear();


    }

    /**
     * Replaces the city chips in llDirections with one chip per city of the given direction.
     * Highlighting comes from selected rather than arrUserDirectionsData, because the click
     * handler keeps selected in step and so it remembers picks made under any direction.
     */
    private void loadData(List<String> connectionList) {
        // removeAllViewsInLayout drops the old chips without requesting a layout pass; the addView
        // calls below request one.
        llDirections.removeAllViewsInLayout();
        for (int i = 0; i < connectionList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.addseasonstag, null);
            LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
            final TextView textView = (TextView) view.findViewById(R.id.txtAdddata);
            final String tag = connectionList.get(i);
            if (!TextUtils.isEmpty(tag)) {
                textView.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag + "\t", 0.9f, 0));
            }

            if (selected.contains(tag)) {
                // Guarded because revisiting a direction rebuilds its chips and would otherwise
                // add the same city a second time.
                if (!arrUserDirectionsData.contains(tag)) {
                    arrUserDirectionsData.add(tag);
                }

                textView.setText(tag);
                textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setText(tag);
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.black));
            }


            view.setTag(tag);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each toggle updates both arrUserDirectionsData and selected, so switching to
                    // another direction and back redraws the chip the way the user left it.
                    if (arrUserDirectionsData.contains(tag)) {
                        for (int i = 0; i < arrUserDirectionsData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserDirectionsData.get(i))) {
                                arrUserDirectionsData.remove(i);
                                break;
                            }
                        }
                        for (int i = 0; i < selected.size(); i++) {
                            if (tag.equalsIgnoreCase(selected.get(i))) {
                                selected.remove(i);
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
                        selected.add(view.getTag().toString());
                    }
                }
            });
            llDirections.addView(view);
        }
    }

    /**
     * Handles only the three action buttons; the chip groups use their own listeners.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            // Each clear method first unhighlights chips by position, and then all four lists are
            // emptied, including any entries the clear methods did not match.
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

            case R.id.txtApply:
                // Returns the four selections to the host activity under fixed extra keys; the
                // activity is not finished here.
                Intent intent = new Intent();
                intent.putExtra("result", "");
                intent.putStringArrayListExtra("arrUserDistanceData", arrUserDistanceData);
                intent.putStringArrayListExtra("arrUserDirectionsData", arrUserDirectionsData);
                intent.putStringArrayListExtra("arrUserTerrainData", arrUserTerrainData);
                intent.putStringArrayListExtra("arrUserSessionData", arrUserSessionData);
                getActivity().setResult(Activity.RESULT_OK, intent);


                break;

            case R.id.txtSubmit:

                // At least one chip in any group must be selected, and the request is sent only
                // when a network connection is available.
                if (isShow) {
                    if (arrUserSessionData.size() == 0 && arrUserDistanceData.size() == 0 && arrUserTerrainData.size() == 0 && arrUserDirectionsData.size() == 0) {
                        Utilities.showToast(getActivity(), "Please select at least one option");
                    } else {

                        String result = TextUtils.join("|", arrUserSessionData);
                        String result1 = TextUtils.join("|", arrUserTerrainData);
                        String result2 = TextUtils.join("|", arrUserDirectionsData);
                        String result3 = TextUtils.join("|", arrUserDistanceData);

                        if (Utilities.isNetworkAvailable(getActivity())) {
                            call_SendTerrainDataAPI();
                        } else {
                            Utilities.showToast(getActivity(), "Please check your network connection");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the four selections for the stored user id and shows the progress wheel of the current
     * FrgTabUserAccount instance while the request runs, with each list turned into one
     * pipe-separated string.
     */
    private void call_SendTerrainDataAPI() {
        String result1 = "", result2 = "", result3 = "", result4 = "";
        if (FrgTabUserAccount.getInstance() != null) {
            FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.VISIBLE);
            FrgTabUserAccount.getInstance().progressWheel.spin();
        }
        // Each loop appends a pipe after every item, giving A|B| for items A and B before
        // removeLastChar is applied.
        for (int i = 0; i < arrUserDirectionsData.size(); i++) {
            result1 = result1 + arrUserDirectionsData.get(i) + "|";
        }
        result1 = Utilities.removeLastChar(result1);

        for (int i = 0; i < arrUserSessionData.size(); i++) {
            result2 = result2 + arrUserSessionData.get(i) + "|";
        }
        result2 = Utilities.removeLastChar(result2);

        for (int i = 0; i < arrUserTerrainData.size(); i++) {
            result3 = result3 + arrUserTerrainData.get(i) + "|";
        }
        result3 = Utilities.removeLastChar(result3);

        for (int i = 0; i < arrUserDistanceData.size(); i++) {
            result4 = result4 + arrUserDistanceData.get(i) + "|";
        }
        result4 = Utilities.removeLastChar(result4);


        LoginInterface jsonService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        Call<TerrainResponse> call = jsonService.sendSeasonsAndTerrainData(SharedPrefsManager.getString("userid", ""), result1, result2, result3, result4);


        Log.i("test", "arrUserDirectionsData is " + arrUserDirectionsData.toString() + " \n"
                + arrUserSessionData.toString() + " \n" +
                arrUserTerrainData.toString() + " \n" +
                arrUserDistanceData.toString() + " \n");
        call.enqueue(new Callback<TerrainResponse>() {

            @Override
            public void onResponse(Call<TerrainResponse> call, Response<TerrainResponse> response) {
                int statusCode = response.code();
                // The wheel is hidden on any response, and also on failure, whenever the account
                // fragment instance still exists.
                if (FrgTabUserAccount.getInstance() != null) {
                    FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.GONE);
                }

                if (response.isSuccessful() && response.body() != null && statusCode == 200) {

                    TerrainResponse terrainResponse = response.body();
                    // The flag is stored only after a 200 with a body, marking that the season and
                    // terrain choices were saved.
                    SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);

                    if (!TextUtils.isEmpty(terrainResponse.getResponseMsg())) {
                        Utilities.showToast(getActivity(), terrainResponse.getResponseMsg());
                    }

                } else {
                    try {
                        APIError er = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(er.message())) {
                            Utilities.showToast(getActivity(), er.message());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<TerrainResponse> call, Throwable t) {

                if (FrgTabUserAccount.getInstance() != null) {
                    FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.GONE);
                }
                // The failure toast is shown only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Your choices could not be saved. Please try again");
                }
            }


        });
    }

    /**
     * Direction header currently highlighted; it is null until setDirectionData marks the first
     * one.
     */
    TextView prevText = null;
    /**
     * Starts true, which makes the builders apply the server's selections and lets submit run;
     * nothing in this class changes it.
     */
    boolean isShow = true;
}
