/*
 * Shows the terrain names passed in the fragment arguments as tappable tags, lets the user toggle
 * any number of them, and uploads the chosen terrains together with region, session and distance
 * lists handed over by the previous screen. onCreateView reads the four argument lists and builds
 * the tags through setData, and onActivityCreated wires the back and next buttons. The next button
 * starts the upload only when at least one terrain is selected and the network is reachable.
 * call_SendTerrainDataAPI pipe-joins each list and posts it with the stored user id. On success it
 * sets a preference flag, sends a broadcast and opens the home screen after a delay.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.TerrainResponse;
import com.torvirel.lylf.utility.Constants;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgTerrains extends Fragment {

    @BindView(R.id.llAddview)
    FlowLayout llAddview;
    @BindView(R.id.txtSeasonTags)
    TextView txtSeasonTags;
    @BindView(R.id.txtNextTags)
    TextView txtNextTags;
    @BindView(R.id.txtBackTags)
    TextView txtBackTags;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    /**
     * Collects every tag string that setData adds, in argument order, empty ones included.
     */
    ArrayList<String> arrays = new ArrayList<>();

    /**
     * Terrain names from the "FRG_TERRAINS" argument; setData builds one tag view for each entry.
     */
    ArrayList<String> arr = new ArrayList<>();
    ArrayList<String> destinationList = new ArrayList<>();
    /**
     * Terrains the user has currently selected, in tap order. The next button requires it to be
     * non-empty, and the upload sends it as the terrain field.
     */
    ArrayList<String> arrUserData = new ArrayList<>();
    ArrayList<String> arrUserSessionData = new ArrayList<>();
    /**
     * Region list from the "FRG_REGION" argument, forwarded unchanged in the upload.
     */
    public ArrayList<String> finalArrListRegion = new ArrayList<>();
    ArrayList<String> arrUserDistanceData = new ArrayList<>();

    public FrgTerrains() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);
        ButterKnife.bind(this, view);
        // Each key is expected to be present: Bundle.getStringArrayList returns null for a missing
        // key, replacing the initialized empty list, and setData and call_SendTerrainDataAPI read
        // these lists without null checks.
        if (getArguments() != null) {
            arr = getArguments().getStringArrayList("FRG_TERRAINS");
            finalArrListRegion = getArguments().getStringArrayList("FRG_REGION");
            arrUserSessionData = getArguments().getStringArrayList("session_data");
            arrUserDistanceData = getArguments().getStringArrayList("FRG_DISTANCE");
        }

        // setData has to run after ButterKnife.bind because it writes into the bound llAddview and
        // txtSeasonTags.
        setData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        txtBackTags.setVisibility(View.VISIBLE);
        txtBackTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops this fragment off the back stack, showing whatever fragment was below
                // it.
                getFragmentManager().popBackStack();
            }
        });

        txtNextTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while no terrain is selected. The request builds its own joined
                // strings inside call_SendTerrainDataAPI.
                if (arrUserData.size() != 0) {
                    String strArg = TextUtils.join("|", arrUserSessionData);
                    String strTerrain = TextUtils.join("|", arrUserData);
                    String strDirection = TextUtils.join("|", finalArrListRegion);
                    String strDistance = TextUtils.join("|", arrUserDistanceData);

                    if (Utilities.isNetworkAvailable(getActivity())) {
                        // Each response path and the failure path of the request hide the wheel
                        // again.
                        progressWheel.setVisibility(View.VISIBLE);
                        progressWheel.spin();
                        call_SendTerrainDataAPI();
                    } else
                        Utilities.showToast(getActivity(), "Please check your network connection");

                } else {
                    Utilities.showToast(getActivity(), "Please Select at least one Terrain.");
                }

            }
        });
    }

    private void setData() {
        txtSeasonTags.setText("TERRAINS");
        // Each terrain gets its own inflated tag view. tag is final, so every click listener keeps
        // the value for its own view.
        for (int i = 0; i < arr.size(); i++) {
            LayoutInflater linflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = linflator.inflate(R.layout.addseasonstag, null);
            final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.llAdddata);
            final TextView txt = (TextView) v.findViewById(R.id.txtAdddata);
            final String tag = arr.get(i);
            // An empty tag keeps the layout's default text but is still stored and made clickable.
            // A non-empty tag's first label is the upper-cased name followed by an icomoon.ttf
            // glyph.
            if (!TextUtils.isEmpty(tag)) {
                txt.setText(Utilities.setIconWithText(getActivity(), "\ue91a", "icomoon.ttf", tag.toUpperCase() + "\t" + "\ue91a" + "\t", 0.9f, Color.TRANSPARENT));
            }
            v.setTag(tag);
            arrays.add(tag);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every tap sets the border background, whether it selects or deselects.
                    linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));

                    // Toggle the terrain's selection state
                    if (arrUserData.contains(tag)) {
                        for (int i = 0; i < arrUserData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserData.get(i))) {
                                // break stops after the first entry that matches ignoring case;
                                // removing shifts the later indexes.
                                arrUserData.remove(i);
                                break;
                            }
                        }
                        txt.setText(tag.toUpperCase());
                        txt.setBackgroundColor(getResources().getColor(R.color.transparent));
                        txt.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        txt.setText(tag.toUpperCase());
                        txt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        txt.setTextColor(getResources().getColor(R.color.white));
                        // The view's tag is the same string as tag, set before the listener was
                        // attached.
                        arrUserData.add(v.getTag().toString());

                    }
                }
            });
            llAddview.addView(v);

        }
    }

    /**
     * For each list, the loop appends "|" after every element: ["North","East"] gives
     * "North|East|", and the result is then passed through Utilities.removeLastChar. An empty list
     * leaves "" going into that call.
     */
    private void call_SendTerrainDataAPI() {
        String regionData = "", sessionData = "", terrainData = "", distanceData = "";

        for (int i = 0; i < finalArrListRegion.size(); i++) {
            regionData = regionData + finalArrListRegion.get(i) + "|";
        }
        regionData = Utilities.removeLastChar(regionData);

        for (int i = 0; i < arrUserSessionData.size(); i++) {
            sessionData = sessionData + arrUserSessionData.get(i) + "|";
        }
        sessionData = Utilities.removeLastChar(sessionData);

        for (int i = 0; i < arrUserData.size(); i++) {
            terrainData = terrainData + arrUserData.get(i) + "|";
        }
        terrainData = Utilities.removeLastChar(terrainData);

        for (int i = 0; i < arrUserDistanceData.size(); i++) {
            distanceData = distanceData + arrUserDistanceData.get(i) + "|";
        }
        distanceData = Utilities.removeLastChar(distanceData);

        Call<TerrainResponse> callSendTerrainAPI;
        LoginInterface apiService =
                ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        // The user id comes from shared preferences, with "" when nothing is stored.
        callSendTerrainAPI = apiService.sendSeasonsAndTerrainData(SharedPrefsManager.getString("userid", ""), regionData, sessionData, terrainData, distanceData);

        Log.i("test", "arrUserDirectionsData is " + finalArrListRegion.toString() + " " + "\n" +
                arrUserSessionData.toString() + " " + "\n" +
                arrUserData.toString() + " " + "\n" +
                arrUserDistanceData.toString() + " " + "\n");

        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so they can touch views directly.
        callSendTerrainAPI.enqueue(new Callback<TerrainResponse>() {
            @Override
            public void onResponse(Call<TerrainResponse> call, Response<TerrainResponse> response) {

                int statusCode = response.code();
                progressWheel.setVisibility(View.GONE);
                // Success needs a successful response, a non-null body and exactly status 200.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {

                    TerrainResponse terrainResponse = response.body();
                    SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);

                    if (!TextUtils.isEmpty(terrainResponse.getResponseMsg())) {
                        Utilities.showToast(getActivity(), terrainResponse.getResponseMsg());
                    }

                    // Close the current screens and open the home screen
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction("com.package.ACTION_LOGOUT");
                            getActivity().sendBroadcast(intent);

                            Intent i = new Intent(getActivity(), ActivityHomeScreen.class);
                            getActivity().startActivity(i);
                        }
                    }, Constants.ACTVITY_TIMER);


                } else {
                    // The error body is parsed by ErrorUtils. Any exception here, including from a
                    // null error, is only printed, so the user gets no message in that case.
                    try {
                        progressWheel.setVisibility(View.GONE);
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TerrainResponse> call, Throwable t) {
                // A transport failure only hides the wheel and shows no message.
                progressWheel.setVisibility(View.GONE);
            }
        });
    }
}
