/*
 * Shows the signed-in user's favourite trips in a vertical list loaded from the server, or a login
 * prompt when no "userid" is stored. Loading starts in onActivityCreated and again whenever the
 * fragment becomes visible, but the visibility path runs only once onCreateView has inflated and
 * bound the views. getCompletedTrips shows the progress wheel, enqueues a Retrofit call, and its
 * callback either installs a new adapter or shows the "No Trips Found" panel. The shared button
 * broadcasts a logout, clears stored data and opens the login screen. getDirectionsUrl and
 * downloadUrl build and fetch a directions request URL.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.FavouriteTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Favourite;
import com.torvirel.lylf.model.FavouriteTrip;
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

public class FrgFavouriteTrips extends Fragment {

    /**
     * Set in onCreateView; it stays null before inflation, which is what setUserVisibleHint checks
     * before touching any bound view.
     */
    View view;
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


    /**
     * Created empty in onCreate so the first response can clear it; each successful response then
     * replaces it with the list from the body.
     */
    List<FavouriteTrip> completedTrips;

    List<LatLng> point;

    String polyLineOption;
    /**
     * Inserted as-is between the destination and sensor parameters of the directions URL; it
     * starts empty, which leaves an empty "&&" pair in the query.
     */
    String strWaypoints;

    double latitudeSrc = 0;
    double longitudeSrc = 0;

    double latitudeDest = 0;
    double longitudeDest = 0;

    public FrgFavouriteTrips() {
        strWaypoints = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        completedTrips = new ArrayList<>();
    }

    /**
     * Containers that page fragments can call this before the view exists, so bound views are used
     * only when view is non-null; any exception from the refresh is caught and printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            try {
                if (view != null) {
                    if (Utilities.isNetworkAvailable(getActivity())) {

                        if (Utilities.isNetworkAvailable(getActivity())) {
                            // The presence of a stored "userid" decides between fetching
                            // favourites and showing the login prompt with the list hidden.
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

                    } else {
                        Utilities.showToast(getActivity(), "Please check your network connection");
                    }
                }
            } catch (Exception d) {
                d.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All ids bound below belong to this layout, so it must be inflated before
        // ButterKnife.bind.
        view = inflater.inflate(R.layout.frg_published_trips, container, false);
        // Fills the @BindView fields through FrgFavouriteTrips_ViewBinding; every later use of
        // recyclerView, rlTop, bthLogin or txtNodata depends on this call.
        ButterKnife.bind(this, view);

        AppController.getInstance().trackScreenView("Favourite Trips");
        // Fixed size lets the list skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First load after the activity is created, using the same branching as setUserVisibleHint
        // but without its null-view guard, since onCreateView has already run.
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

        // The code in this class leaves the button visible only in the login-prompt state; in the
        // empty-result states it is shown and then hidden again.
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The logout action and "CLOSE_ALL" broadcasts go out before stored data is
                    // cleared, so receivers are notified ahead of the login screen starting.
                    Intent intent = new Intent();
                    intent.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(intent);

                    Intent in = new Intent("CLOSE_ALL");
                    getActivity().sendBroadcast(in);

                    // Clearing stored data removes the "userid" that the fetch path depends on.
                    SharedPrefsManager.clerAllData();
                    Intent intent1 = new Intent(getActivity(), ActivityUserLogin.class);
                    startActivity(intent1);


                } catch (Exception d) {
                    d.printStackTrace();
                }

            }
        });
    }


    private void getCompletedTrips() {
        // The request carries the stored user id, with "" as the fallback, though both callers
        // only get here when "userid" is present.
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<Favourite> call = service.getFavourite(SharedPrefsManager.getString("userid", ""));

        // The wheel is shown before the call is enqueued and is hidden again in every branch of
        // both callbacks.
        try {
            progressWheelMyTrip.setVisibility(View.VISIBLE);
            progressWheelMyTrip.spin();
        } catch (Exception d) {
            d.printStackTrace();
        }


        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // update views directly.
        call.enqueue(new Callback<Favourite>() {
            @Override
            public void onResponse(Call<Favourite> call, Response<Favourite> response) {

                int statusCode = response.code();
                // The old list is cleared before the result is checked, so on an error response
                // the old list is empty even though the field is not replaced.
                completedTrips.clear();

                // Only a successful response with a non-null body and status exactly 200 fills the
                // list; anything else takes the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheelMyTrip.setVisibility(View.GONE);

                    Favourite data = response.body();
                    // The field now points at the list from the response, and that same list
                    // object is handed to the adapter.
                    completedTrips = data.getFavouriteTrips();

                    if (completedTrips.size() > 0) {
                        // A new adapter is built for each successful response instead of updating
                        // an existing one.
                        FavouriteTripsRecyclerAdapter favouriteTripsRecyclerAdapter = new FavouriteTripsRecyclerAdapter(getActivity(), completedTrips);
                        recyclerView.setAdapter(favouriteTripsRecyclerAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        rlTop.setVisibility(View.GONE);
                    } else {
                        // An empty result shows only the "No Trips Found" message: the button gets
                        // the "Plan Trip" label but ends up hidden.
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        bthLogin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // An error response shows the same empty panel, then a toast with the server's
                    // message if the error body parses and the message is non-empty.
                    progressWheelMyTrip.setVisibility(View.GONE);

                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.VISIBLE);
                    bthLogin.setText("Plan Trip");
                    txtNodata.setText("No Trips Found");
                    bthLogin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                    try {
                        APIError errorCode = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(errorCode.message()))
                            Utilities.showToast(getActivity(), errorCode.message());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<Favourite> call, Throwable t) {
                // Log error here since request failed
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
     * Builds a Directions API query from the two points. For example, origin (1.5, 2.5) and
     * destination (3, 4) give "origin=1.5,2.5&destination=3.0,4.0&&sensor=false" after the json
     * path.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String sensor = "sensor=false";

        String parameters = str_origin + "&" + str_dest + "&" + strWaypoints + "&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/"
                + output + "?" + parameters;

        // Only spaces are percent-encoded; every other character is left as it is.
        url = url.replace(" ", "%20");
        Log.i("test", "url is " + url);
        return url;
    }


    /**
     * Reads the whole response body, joining lines without separators, so "a\nb" comes back as
     * "ab". Any exception inside the try yields "", and only closing the stream in finally can
     * throw the declared IOException.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // Errors are ignored; an empty string is returned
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
