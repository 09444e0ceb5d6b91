package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * Shows destination tags as toggle chips, then sends the selection together with the terrain and
 * season lists it received in its arguments.
 */
public class FrgDestination extends Fragment {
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

    ArrayList<String> arrays = new ArrayList<>();
    ArrayList<String> destinationList = new ArrayList<>();
    /**
     * Destination tags picked by the user, in click order, toggled by the chips.
     */
    ArrayList<String> arrUserDestinationData = new ArrayList<>();
    ArrayList<String> arrUserTerrainData = new ArrayList<>();
    ArrayList<String> arrUserSessionData = new ArrayList<>();

    public FrgDestination() {

        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_seasons_terrains_destinations, container, false);
        ButterKnife.bind(this, view);

        // Callers must supply all three keys. getStringArrayList returns null for a missing key,
        // and these lists are then used without checks.
        if (getArguments() != null) {
            destinationList = getArguments().getStringArrayList("FRG_DESTINATIONS");
            arrUserTerrainData = getArguments().getStringArrayList("terrain_data");
            arrUserSessionData = getArguments().getStringArrayList("session_data");
        }
        txtBackTags.setVisibility(View.VISIBLE);
        // Must run after binding because it adds chips to llAddview.
        setData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        txtBackTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        txtNextTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate is on arrUserDestinationData, so at least one destination must be
                // selected before the request is sent.
                if (arrUserDestinationData.size() != 0) {
                    String strTerrains = TextUtils.join("|", arrUserSessionData);
                    String strSeasonData = TextUtils.join("|", arrUserTerrainData);
                    String strDestinations = TextUtils.join("|", arrUserDestinationData);

                    if (Utilities.isNetworkAvailable(getActivity())) {
                        progressWheel.setVisibility(View.VISIBLE);
                        progressWheel.spin();
                        call_SendTerrainDataAPI();
                    } else {
                        Utilities.showToast(getActivity(), "Please check your network connection");
                    }

                } else {
                    Utilities.showToast(getActivity(), "Please Select at least one Destination.");
                }

            }
        });
    }

    /**
     * Each string is its list joined with "|" and the trailing "|" dropped. For example,
     * ["goa","ooty"] gives "goa|ooty|", then "goa|ooty".
     */
    private void call_SendTerrainDataAPI() {

        String strDestinations = "";
        String strTerrains = "";
        String strTerrainData = "";
        String strSeaosonsData = "";
        String strDestinationData = "";
        for (int i = 0; i < arrUserDestinationData.size(); i++) {
            strDestinations = strDestinations + arrUserDestinationData.get(i) + "|";
        }
        String strDestinationTags = Utilities.removeLastChar(strDestinations);

        for (int i = 0; i < arrUserTerrainData.size(); i++) {
            strTerrains = strTerrains + arrUserTerrainData.get(i) + "|";
        }
        strTerrainData = Utilities.removeLastChar(strTerrains);

        for (int i = 0; i < arrUserSessionData.size(); i++) {
            strSeaosonsData = strSeaosonsData + arrUserSessionData.get(i) + "|";
        }
        strSeaosonsData = Utilities.removeLastChar(strSeaosonsData);

        for (int i = 0; i < arrUserDestinationData.size(); i++) {
            strDestinationData = strDestinationData + arrUserDestinationData.get(i) + "|";
        }
        strDestinationData = Utilities.removeLastChar(strDestinationData);

        LoginInterface service = ServiceGenerator.createService(
                LoginInterface.class, API.BASE_URL);

        // An empty string is sent as the user id when "userid" is not stored.
        Call<TerrainResponse> call = service.sendSeasonsAndTerrainData(SharedPrefsManager.getString("userid", ""), strDestinationTags,
                strSeaosonsData,
                strTerrainData, strDestinationData);
        call.enqueue(new Callback<TerrainResponse>() {
            @Override
            public void onResponse(Call<TerrainResponse> call, Response<TerrainResponse> response) {
                int statusCode = response.code();
                progressWheel.setVisibility(View.GONE);
                // On success, SEASON_TERRAIN is stored as true and the server message is toasted.
                // The home screen opens only after Constants.ACTVITY_TIMER ms.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    TerrainResponse seasonsResponse = response.body();
                    SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);
                    if (!TextUtils.isEmpty(seasonsResponse.getResponseMsg())) {
                        Utilities.showToast(getActivity(), seasonsResponse.getResponseMsg());
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            // Same action as the logout broadcast in FrgCompletedTrips. It is sent
                            // before the home screen is started.
                            intent.setAction("com.package.ACTION_LOGOUT");
                            getActivity().sendBroadcast(intent);
                            Intent intent_Main = new Intent(getActivity(), ActivityHomeScreen.class);
                            getActivity().startActivity(intent_Main);
                        }
                    }, Constants.ACTVITY_TIMER);

                } else {
                    try {
                        progressWheel.setVisibility(View.GONE);
                        APIError error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TerrainResponse> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
            }
        });
    }

    /**
     * Adds one chip per destination, in argument order. The same tag string is kept on the view
     * and in the listener.
     */
    private void setData() {
        txtSeasonTags.setText("FAMOUS DESTINATION");
        for (int i = 0; i < destinationList.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent; the chip is attached later by addView.
            final View add_data = layoutInflater.inflate(R.layout.addseasonstag, null);
            final LinearLayout llAdddata = (LinearLayout) add_data.findViewById(R.id.llAdddata);
            final TextView textView = (TextView) add_data.findViewById(R.id.txtAdddata);
            String strDestinationTag = destinationList.get(i);
            if (!TextUtils.isEmpty(strDestinationTag)) {
                textView.setText(strDestinationTag.toUpperCase());
            }
            add_data.setTag(strDestinationTag);
            final String tag = strDestinationTag;
            arrays.add(strDestinationTag);
            add_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second click on a selected chip removes its first case-insensitive match
                    // and restores the unselected colours.
                    if (arrUserDestinationData.contains(tag)) {
                        for (int i = 0; i < arrUserDestinationData.size(); i++) {
                            if (tag.equalsIgnoreCase(arrUserDestinationData.get(i))) {
                                arrUserDestinationData.remove(i);
                                break;
                            }
                        }
                        textView.setText(tag.toUpperCase());
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textView.setText(tag.toUpperCase());
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        // Adds the view's tag, which is the same string as tag.
                        arrUserDestinationData.add(v.getTag().toString());
                    }

                }
            });
            llAddview.addView(add_data);
        }
    }

}
