/*
 * Lists expert-chosen trips that match the filters the user picked in ActivityDiscoverMoreTrips.
 * getExpert joins each of the activity's four filter lists into a pipe-separated string and sends
 * them with the stored user id through Retrofit. On a reply it either shows the trips in a
 * RecyclerView, or shows a "No Trips Found" panel and moves the activity's pager to page 0 or 1.
 * The activity's progress wheel shows while a request runs, and onCreateView exposes the fragment
 * through the static getInstance reference.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.ExpertTripRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PlanSection;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgExpertsPick extends Fragment {
    @BindView(R.id.progressWheelStartTrip)
    ProgressWheel progressWheelStartTrip;
    /**
     * Cleared at the start of getExpert, then replaced by the response's list rather than added
     * to.
     */
    public ArrayList<TripDetail> tripExpert;
    @BindView(R.id.recycler_view_start_trips)
    RecyclerView recyclerView;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.txtNodata)
    TextView txtNodata;
    ExpertTripRecyclerAdapter expertTripRecyclerAdapter;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    /**
     * Retrofit service built once for each fragment instance, against API.BASE_URL.
     */
    LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
  /**
   * Set at the end of onCreateView, so getInstance returns the fragment whose view was created
   * last.
   */
  private static FrgExpertsPick mainAct;


    public FrgExpertsPick() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tripExpert = new ArrayList();
        Log.d("test", "Expret trip List Size : " + tripExpert.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_experts_pick, container, false);
        ButterKnife.bind(this, v);
        AppController.getInstance().trackScreenView("Expert's Choice");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first load passes back=false, so an empty result moves the pager to page 0. Without
        // a network only a toast appears and the list stays empty.
        if (Utilities.isNetworkAvailable(getActivity())) {
            getExpert(false);
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }

        // Sends the "com.package.ACTION_LOGOUT" and "CLOSE_ALL" broadcasts, clears all saved
        // preferences, then opens ActivityUserLogin. Any exception is only printed.
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(intent);
                    Intent intent1 = new Intent("CLOSE_ALL");
                    getActivity().sendBroadcast(intent1);
                    SharedPrefsManager.clerAllData();
                    Intent i = new Intent(getActivity(), ActivityUserLogin.class);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
      mainAct = this;
        return v;
    }

  public static FrgExpertsPick getInstance(){
    return mainAct;
  }


    /**
     * back picks the pager page used when no trips come back: 1 when true, 0 when false.
     * ActivityDiscoverMoreTrips.getInstance() must be non-null, because its filter lists and
     * progress wheel are used directly.
     */
    public void getExpert(final boolean back) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        tripExpert.clear();
        String seasonFilter = "";
        String terrainFilter = "";
        String destinationFilter = "";
        String favouriteregion = "";

        // Each list entry is followed by a '|' and the result goes through
        // Utilities.removeLastChar. For example, directions ["North", "East"] build "North|East|"
        // before that call. An empty list passes an empty string.
        for (int iLoop = 0; iLoop < ActivityDiscoverMoreTrips.getInstance().arrUserDirectionsData.size(); iLoop++) {
            favouriteregion += ActivityDiscoverMoreTrips.getInstance().arrUserDirectionsData.get(iLoop) + "|";
        }
        String north = Utilities.removeLastChar(favouriteregion);
        for (int iLoop = 0; iLoop < ActivityDiscoverMoreTrips.getInstance().arrUserSessionData.size(); iLoop++) {
            seasonFilter += ActivityDiscoverMoreTrips.getInstance().arrUserSessionData.get(iLoop) + "|";
        }
        String season = Utilities.removeLastChar(seasonFilter);

        for (int iLoop = 0; iLoop < ActivityDiscoverMoreTrips.getInstance().arrUserTerrainData.size(); iLoop++) {
            terrainFilter += ActivityDiscoverMoreTrips.getInstance().arrUserTerrainData.get(iLoop) + "|";
        }
        String terrain = Utilities.removeLastChar(terrainFilter);
        for (int iLoop = 0; iLoop < ActivityDiscoverMoreTrips.getInstance().arrUserDistanceData.size(); iLoop++) {
            destinationFilter += ActivityDiscoverMoreTrips.getInstance().arrUserDistanceData.get(iLoop) + "|";
        }

        String filterdest = Utilities.removeLastChar(destinationFilter);
        // Arguments go in this order: user id ("" when none is stored), then the joined direction,
        // season, terrain and distance filters.
        Call<PlanSection> call = loginInterface.getExperts(SharedPrefsManager.getString("userid", ""), north, season, terrain, filterdest);
        // The spinner belongs to the activity, so it is shown here and hidden again in both
        // callbacks.
        ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.VISIBLE);
        ActivityDiscoverMoreTrips.getInstance().progressWheel.spin();
        call.enqueue(new Callback<PlanSection>() {
            @Override
            public void onResponse(Call<PlanSection> call, Response<PlanSection> response) {
                int responseCode = response.code();
                ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.GONE);
                // The body is turned back into JSON only for logging.
                String userids = new Gson().toJson(response.body());
                Log.e("experttrip", userids);
                // Success needs isSuccessful(), a non-null body and a status of exactly 200.
                if (response.isSuccessful() && response.body() != null && responseCode == 200) {
                    PlanSection model = response.body();
                    tripExpert = model.getTripDetails();
                    // A non-empty result gets a new adapter, tagged "expert", on every load, and
                    // the no-data panel is hidden.
                    if (tripExpert.size() > 0) {
                        expertTripRecyclerAdapter = new ExpertTripRecyclerAdapter(getActivity(), tripExpert, "expert", false);
                        recyclerView.setAdapter(expertTripRecyclerAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        rlTop.setVisibility(View.GONE);
                    } else {
                        // With zero trips the no-data panel shows "No Trips Found". The button's
                        // text is changed, but the button ends up GONE, and the list is hidden.
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        bthLogin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // back=true moves the activity's static viewPager to page 1, false moves
                        // it to page 0.
                        if (back) {
                            ActivityDiscoverMoreTrips.getInstance();
                            ActivityDiscoverMoreTrips.viewPager.setCurrentItem(1);
                        } else {
                            ActivityDiscoverMoreTrips.getInstance();
                            ActivityDiscoverMoreTrips.viewPager.setCurrentItem(0);
                        }
                    }
                } else {
                    // For a non-success reply, ErrorUtils parses the error body into an APIError,
                    // and its message is toasted when it is non-empty. Any parsing exception is
                    // printed.
                    ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.GONE);
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message()))
                            Utilities.showToast(getActivity(), error.message());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlanSection> call, Throwable t) {
                // On a transport failure the spinner is hidden and a message is shown. The list
                // keeps its earlier contents.
                ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Unable to load trips. Please try again");
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
