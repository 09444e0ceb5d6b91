/*
 * Shows the signed-in user's trips in a vertical list and opens the trip editor when a row is
 * tapped. onCreate creates an empty myTrips list. onCreateView binds the views and starts the
 * spinner. onActivityCreated then either starts the Retrofit request or reports that there is no
 * network, and attaches the row-tap listener. The response callback replaces myTrips with the
 * server list and sets a new adapter on that same list, so tap positions always index the rows
 * being shown.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.adapter.MyTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.ClickListener;
import com.torvirel.lylf.helper.RecyclerTouchListener;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.MyTrip;
import com.torvirel.lylf.model.MyTripsList;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgMyTrips extends Fragment {
    @BindView(R.id.recycler_view_my_trips)
    RecyclerView recyclerView;
    @BindView(R.id.progressWheelMyTrip)
    ProgressWheel progressWheelMyTrip;
    /**
     * Holds the rows shown in the list, and the tap handler reads from it by adapter position.
     * Until a successful response arrives it is the empty list from onCreate, so no rows exist to
     * tap.
     */
    List<MyTrip> myTrips;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view or request exists, so the tap handler never sees a null
        // list.
        myTrips = new ArrayList<>();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_trips, container, false);
        // Fills recyclerView and progressWheelMyTrip through FrgMyTrips_ViewBinding, so it must
        // run before either field is used below.
        ButterKnife.bind(this, view);

        // Tells the RecyclerView that its own size does not change when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The spinner runs from view creation until the request ends. It is hidden again in every
        // response branch, in onFailure, and when no request is made.
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no network, a toast is shown, the spinner is hidden and no request is made.
        if (Utilities.isNetworkAvailable(getActivity())) {
            getMyTrips();
        } else {
            progressWheelMyTrip.setVisibility(View.GONE);
            Utilities.showToast(getActivity(), "Please check your network connection");
        }

        // Attached even when there is no network. With no adapter set there are no rows, so no tap
        // reaches the handler.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intentEditTrip = new Intent(getActivity(), ActivityEditTrip.class);
                Log.d("test", "Trip Id in Frg My trip : " + myTrips.get(position).getTripid());
                // Passes the id of the tapped trip under the key "tripid". The same myTrips
                // element is read for the log line above.
                intentEditTrip.putExtra("tripid", myTrips.get(position).getTripid());
                startActivity(intentEditTrip);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }


    private void getMyTrips() {

        LoginInterface apiService =
                ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        // The user id stored in shared preferences under "userid" is the only request parameter.
        Call<MyTripsList> call = apiService.getMyTrips(SharedPrefsManager.getString("userid", ""));

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which is why they can update views directly.
        call.enqueue(new Callback<MyTripsList>() {
                         @Override
                         public void onResponse(Call<MyTripsList> call, Response<MyTripsList> response) {
                             int statusCode = response.code();
                             // All three checks must pass. For example, a 204 reply is successful
                             // but not 200, so it falls to the error branch and the list is left
                             // unchanged.
                             if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                                 progressWheelMyTrip.setVisibility(View.GONE);
                                 MyTripsList myTripsList = response.body();
                                 // The field is replaced rather than copied into, so the adapter
                                 // built next and the tap handler share one list.
                                 myTrips = myTripsList.getMytrips();

                                 MyTripsRecyclerAdapter tripsRecyclerAdapter = new MyTripsRecyclerAdapter(getActivity(), myTrips);
                                 recyclerView.setAdapter(tripsRecyclerAdapter);
                             } else {
                                 progressWheelMyTrip.setVisibility(View.GONE);
                                 try {
                                     // Parses the error body. Any exception during parsing is
                                     // caught and printed, so a malformed body cannot crash the
                                     // fragment, and a toast appears only when a non-empty message
                                     // was parsed.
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
                         public void onFailure(Call<MyTripsList> call, Throwable t) {
                             // Covers network and conversion failures. The spinner is hidden and
                             // the error is only logged, with no message shown to the user.
                             progressWheelMyTrip.setVisibility(View.GONE);

                             Log.d("test", "My trips response Error............. " + t.getMessage());
                         }
                     }

        );
    }
}
