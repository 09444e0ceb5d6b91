/*
 * Fetches trips from the server for the user id stored in shared preferences, filtered by the
 * direction, session, terrain and distance choices held by ActivityDiscoverMoreTrips, and shows
 * them in a vertical RecyclerView or, when none come back, a "No Trips Found" panel. onCreateView
 * binds the views, sets up the list and starts getUser when the network is up, then publishes the
 * instance through a static field that getInstance returns and onDestroy clears. getUser builds
 * the four filter strings, empties tripUser and enqueues the call, and the callback later puts the
 * returned list in place with a new adapter. The progress wheel hidden on every response and
 * failure belongs to the activity, not to this fragment.
 */
package com.torvirel.lylf.fragment;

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

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.adapter.ExpertTripRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PlanSection;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgUsersPick extends Fragment {
    /**
     * Most recently created instance, set at the end of onCreateView. onDestroy clears it only
     * while it still points to the instance being destroyed, so a newer fragment that has already
     * registered keeps its entry.
     */
    private static FrgUsersPick mainAct;
    /**
     * Backing list for the shown trips. getUser empties it before each request, and a successful
     * response replaces the reference with the server's list rather than adding to it.
     */
    public ArrayList<TripDetail> tripUser = new ArrayList<>();
    @BindView(R.id.progressWheelStartTrip)
    ProgressWheel progressWheelStartTrip;
    @BindView(R.id.recycler_view_start_trips)
    RecyclerView recyclerView;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    @BindView(R.id.txtNodata)
    TextView txtNodata;
    ExpertTripRecyclerAdapter expertTripRecyclerAdapter;
    /**
     * The Retrofit service is built once per fragment instance, when its fields are initialised,
     * and is reused by every getUser call.
     */
    LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_experts_pick, container, false);
        // Binding must happen before any of the annotated view fields are touched, because they
        // stay null until then.
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("User's Choice");
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        Log.i("android", "in users Pick...." + this.tripUser.size());
        // Without a network no request is sent and only a toast is shown, so the list stays empty
        // until getUser is called again.
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
        } else {
            getUser();
        }
        // The instance is published only after the request has been enqueued. This still works
        // because the callback runs later, but getInstance returns null during the earlier steps
        // of this method.
        mainAct = this;
        return view;
    }

    /**
     * Returns null before the first onCreateView and after the registered instance has been
     * destroyed, so callers must check for null.
     */
    public static FrgUsersPick getInstance() {
        return mainAct;
    }

    public void onDestroy() {
        if (mainAct == this) {
            mainAct = null;
        }
        super.onDestroy();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("android", "onActivityCreated in users Pick...." + this.tripUser.size());
    }

    /**
     * Reads the four filter lists from ActivityDiscoverMoreTrips.getInstance(), so that activity
     * must be alive whenever this runs. The request is asynchronous and this method returns as
     * soon as the call is queued.
     */
    public void getUser() {
        if (Utilities.isNetworkAvailable(getActivity())) {
            int i;
            // Each filter list is sent as a single '|'-separated value
            String userDirection = "";
            // Each value is followed by a bar and removeLastChar then drops the final character;
            // for example ["North", "East"] builds "North|East|" and becomes "North|East".
            for (i = 0; i < ActivityDiscoverMoreTrips.getInstance().arrUserDirectionsData.size(); i++) {
                userDirection = userDirection + ActivityDiscoverMoreTrips.getInstance().arrUserDirectionsData.get(i) + "|";
            }
            userDirection = Utilities.removeLastChar(userDirection);
            String userSession = "";
            for (i = 0; i < ActivityDiscoverMoreTrips.getInstance().arrUserSessionData.size(); i++) {
                userSession = userSession + ActivityDiscoverMoreTrips.getInstance().arrUserSessionData.get(i) + "|";
            }
            userSession = Utilities.removeLastChar(userSession);
            String userTerrain = "";
            for (i = 0; i < ActivityDiscoverMoreTrips.getInstance().arrUserTerrainData.size(); i++) {
                userTerrain = userTerrain + ActivityDiscoverMoreTrips.getInstance().arrUserTerrainData.get(i) + "|";
            }
            userTerrain = Utilities.removeLastChar(userTerrain);
            // The loop counter is shared with the earlier loops, so it is reset to 0 before the
            // distance list is joined in the same way.
            i = 0;
            String temp = "";
            while (i < ActivityDiscoverMoreTrips.getInstance().arrUserDistanceData.size()) {
                temp = temp + ActivityDiscoverMoreTrips.getInstance().arrUserDistanceData.get(i) + "|";
                i++;
            }
            String userDistance = Utilities.removeLastChar(temp);
            Log.i("test", " " + userDirection + " " + userSession + " " + userTerrain + " " + userDistance);
            // The user id falls back to the default given here when none is stored. The four
            // joined strings are passed in the order the service method declares.
            Call<PlanSection> callByUserId = this.loginInterface.getUser(SharedPrefsManager.getString("userid", ""), userDirection, userSession, userTerrain, userDistance);
            Log.i("test", "arrUserDirectionsData is " + userDirection.toString() + " \n" + userSession.toString() + " \n" + userTerrain.toString() + " \n" + userDistance.toString() + " \n");
            // Because the list is emptied before the call is queued, a request that fails leaves
            // tripUser empty rather than holding the previous results.
            this.tripUser.clear();
            callByUserId.enqueue(new Callback<PlanSection>() {
                public void onResponse(Call<PlanSection> call, Response<PlanSection> response) {
                    int statusCode = response.code();
                    ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.GONE);
                    // All three conditions must hold. For example, a 204 counts as successful in
                    // Retrofit but is not 200, so it goes to the error branch.
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        PlanSection tripUserListResponse = response.body();
                        FrgUsersPick.this.tripUser = tripUserListResponse.getTripDetails();
                        if (FrgUsersPick.this.tripUser.size() > 0) {
                            // A new adapter is built on the freshly returned list each time,
                            // replacing any previous one. The list is then shown and the top panel
                            // is hidden.
                            FrgUsersPick.this.expertTripRecyclerAdapter = new ExpertTripRecyclerAdapter(FrgUsersPick.this.getActivity(), FrgUsersPick.this.tripUser, "userPick", true);
                            FrgUsersPick.this.recyclerView.setAdapter(FrgUsersPick.this.expertTripRecyclerAdapter);
                            FrgUsersPick.this.recyclerView.setVisibility(View.VISIBLE);
                            FrgUsersPick.this.rlTop.setVisibility(View.GONE);
                        } else {
                            // For an empty result the top panel is shown with "No Trips Found".
                            // The button's last visibility call is GONE, so it ends up hidden even
                            // though its label is set.
                            FrgUsersPick.this.rlTop.setVisibility(View.VISIBLE);
                            FrgUsersPick.this.bthLogin.setVisibility(View.VISIBLE);
                            FrgUsersPick.this.bthLogin.setText("Plan Trip");
                            FrgUsersPick.this.txtNodata.setText("No Trips Found");
                            FrgUsersPick.this.bthLogin.setVisibility(View.GONE);
                            FrgUsersPick.this.recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.GONE);
                        try {
                            // The error body is parsed into an APIError, and a toast appears only
                            // when its message is non-empty. Any exception while parsing is
                            // printed and otherwise ignored.
                            APIError error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message())) {
                                Utilities.showToast(FrgUsersPick.this.getActivity(), error.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A transport failure hides the wheel, shows a message and leaves the current list
                // as it is.
                public void onFailure(Call<PlanSection> call, Throwable t) {
                    ActivityDiscoverMoreTrips.getInstance().progressWheel.setVisibility(View.GONE);
                    // getActivity returns null once the fragment is detached, and the toast is
                    // skipped in that case.
                    if (getActivity() != null) {
                        Utilities.showToast(getActivity(), "Unable to load trips. Please try again");
                    }
                }
            });
            return;
        }
        // This is reached only when no network was available, because the branch that queues the
        // request returns first.
        Utilities.showToast(getActivity(), "Please check your network connection");
    }
}
