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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.CompletedTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CompletedTrip;
import com.torvirel.lylf.model.ListOfCompletedTrips;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in user's completed trips. With no stored "userid" it shows a login prompt, and
 * when the list is empty or the request fails it shows a "No Trips Found" panel.
 */
public class FrgCompletedTrips extends Fragment {
    @BindView(R.id.recycler_view_published_trips)
    RecyclerView recyclerView;
    @BindView(R.id.progressWheelPublishedTrip)
    ProgressWheel progressWheelMyTrip;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    @BindView(R.id.txtNodata)
    TextView txtNodata;
    View view;
    /**
     * Starts empty in onCreate and is replaced by the list from each successful response.
     */
    List<CompletedTrip> completedTrips;

    double latitudeSrc = 0.0;
    double longitudeSrc = 0.0;
    double latitudeDest = 0.0;
    double longitudeDest = 0.0;
    /**
     * Inserted as is between the destination and sensor parameters in getDirectionsUrl. While
     * empty, the URL carries an empty "&&" segment.
     */
    String strWaypoints = "";
    String polyLineOption;

    List<LatLng> point;

    public FrgCompletedTrips() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so the field is set before the first response arrives.
        completedTrips = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can be called before onCreateView, while view and the bound fields
        // are still null. In that case loading is left to onActivityCreated.
        if (isVisibleToUser) {
            if (view != null) {
                if (Utilities.isNetworkAvailable(getActivity())) {

                    // A stored "userid" counts as signed in and is the id sent with the trips
                    // request.
                    if (SharedPrefsManager.checkString("userid")) {
                        getCompletedTrips();
                        bthLogin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Login");
                        txtNodata.setText("Login To The App");
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_published_trips, container, false);
        // Must run before any bound field is used; it fills recyclerView, the progress wheel,
        // rlTop, bthLogin and txtNodata.
        ButterKnife.bind(this, view);

        AppController.getInstance().trackScreenView("Completed Trips");

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 1 = vertical list orientation
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Same branch as in setUserVisibleHint. Both paths can run for one showing, and each
        // starts its own request.
        if (Utilities.isNetworkAvailable(getActivity())) {

            if (SharedPrefsManager.checkString("userid")) {
                getCompletedTrips();
                bthLogin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                bthLogin.setText("Login");
                txtNodata.setText("Login To The App");
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }

        // The click logs out whatever the label says. It broadcasts the logout and close actions,
        // clears stored data and opens the login screen. Exceptions are only printed.
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentlogout = new Intent();
                    intentlogout.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(intentlogout);
                    Intent intent = new Intent("CLOSE_ALL");
                    getActivity().sendBroadcast(intent);

                    // Removes "userid" along with the other stored data, so on return this
                    // fragment shows the login prompt.
                    SharedPrefsManager.clerAllData();
                    Intent intentLogin = new Intent(getActivity(), ActivityUserLogin.class);
                    startActivity(intentLogin);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads completed trips for the stored user id. The progress wheel stays visible until one of
     * the callbacks hides it.
     */
    private void getCompletedTrips() {
        LoginInterface service = ServiceGenerator.createService(
                LoginInterface.class, API.BASE_URL);
        Call<ListOfCompletedTrips> call = service.getCompletedTrips(SharedPrefsManager.getString("userid", ""));
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        call.enqueue(new Callback<ListOfCompletedTrips>() {
            @Override
            public void onResponse(Call<ListOfCompletedTrips> call, Response<ListOfCompletedTrips> response) {
                int statusCode = response.code();
                // Only a 200 with a body counts as success; any other 2xx falls into the error
                // branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {

                    progressWheelMyTrip.setVisibility(View.GONE);
                    ListOfCompletedTrips listOfCompletedTrips = response.body();
                    completedTrips = listOfCompletedTrips.getCompletedtrips();
                    // An empty list shows "No Trips Found". The button ends up hidden even though
                    // its text is set first.
                    if (completedTrips.size() > 0) {
                        CompletedTripsRecyclerAdapter completedTripsRecyclerAdapter = new CompletedTripsRecyclerAdapter(getActivity(), completedTrips);
                        recyclerView.setAdapter(completedTripsRecyclerAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        rlTop.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        bthLogin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    progressWheelMyTrip.setVisibility(View.GONE);
                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.VISIBLE);
                    bthLogin.setText("Plan Trip");
                    txtNodata.setText("No Trips Found");
                    bthLogin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    try {
                        // Parsing the error body may throw. It is caught so the empty-state views
                        // set above remain.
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
            public void onFailure(Call<ListOfCompletedTrips> call, Throwable t) {
                // Same empty state as the error branch, but without a toast; the cause is only
                // logged.
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                bthLogin.setText("Plan Trip");
                txtNodata.setText("No Trips Found");
                bthLogin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                progressWheelMyTrip.setVisibility(View.GONE);
                Log.d("test", "completed trips response Error............. " + t.getMessage());
            }
        });
    }

    /**
     * Builds a Directions API JSON request. For origin (18.5, 73.8), destination (19.0, 72.8) and
     * no waypoints the query is "origin=18.5,73.8&destination=19.0,72.8&&sensor=false".
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String sensor = "sensor=false";

        String parameters = str_origin + "&" + str_dest + "&" + strWaypoints + "&" + sensor;
        String output = "json";
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
        // Only spaces are escaped. The logged URL is the unescaped one.
        String finalUrl = url.replace(" ", "%20");
        Log.i("test", "url is " + url);
        return finalUrl;
    }

    /**
     * Returns the whole body as one string. Any exception inside the try yields "", because data
     * is assigned only after the full read. Only close can throw IOException to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine strips line breaks, so the lines are joined with no separator.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

}
