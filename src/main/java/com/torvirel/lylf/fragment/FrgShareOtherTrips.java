/*
 * Shows the trips the server returns for the logged-in user in a vertical list. When there is no
 * user, no trips or an error, it shows a panel with a message and a button instead. The lifecycle
 * fixes the order: onAttach keeps the context, onCreate starts an empty list, onCreateView binds
 * the views and sets up the list and action bar, and onActivityCreated uses those bound views to
 * choose between loading trips and showing a login prompt. getPublishedTrips runs asynchronously,
 * and its callbacks switch the same views between the list and the panel. The panel button signs
 * the user out and opens the login screen.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.PublishedTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.ListOfPublishedTrips;
import com.torvirel.lylf.model.Publishedtrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgShareOtherTrips extends Fragment
{

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreateView and stay null
     * until then.
     */
    @BindView(R.id.recycler_view_published_trips)
    RecyclerView recyclerView;

    @BindView(R.id.progressWheelPublishedTrip)
    ProgressWheel progressWheelMyTrip;
    /**
     * Starts empty in onCreate and is replaced wholesale by the server's list on a code-200
     * response before being handed to the adapter.
     */
    List<Publishedtrip> publishedtrips;

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.bthLogin)
    Button bthLogin;

    @BindView(R.id.txtNodata)
    TextView txtNodata;


    /**
     * Kept from onAttach and later cast to AppCompatActivity to set the back-arrow icon, so the
     * host must be an AppCompatActivity.
     */
    Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        publishedtrips = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frg_published_trips, container, false);
        // Binding to this fragment and the inflated view must come before any of the bound fields
        // below are touched.
        ButterKnife.bind(this,view);

        // Tells the list that changes to its content do not change its own size. The
        // LinearLayoutManager lays the items out vertically.
        recyclerView.setHasFixedSize(true);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Share Trips".toUpperCase());

        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);

        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((AppCompatActivity) context).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        return view;


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (Utilities.isNetworkAvailable(getActivity()))
        {
            if (Utilities.isNetworkAvailable(getActivity()))
            {
                // A stored user id counts as logged in: the trip request starts and the list is
                // shown. Without one, the panel reads "Login To The App" with a Login button, and
                // the list is hidden.
                if (SharedPrefsManager.checkString("userid"))
                {
                    getPublishedTrips();
                    bthLogin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.VISIBLE);
                    bthLogin.setText("Login");
                    txtNodata.setText("Login To The App");
                    recyclerView.setVisibility(View.GONE);
                }
            }
            else
            {
                Utilities.showToast(getActivity(), "Please check your network connection");
            }

        }
        else
        {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }

        // The listener is attached in every branch, including the offline ones.
        bthLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try{
                    // The logout action and CLOSE_ALL broadcasts are sent first. Then all shared
                    // preferences are cleared, so a later onActivityCreated finds no user id, and
                    // the login screen is started. Any exception is printed and the fragment is
                    // left as it was.
                    Intent intent = new Intent();
                    intent.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(intent);
                    Intent broadcastIntent = new Intent("CLOSE_ALL");
                    getActivity().sendBroadcast(broadcastIntent);

                    SharedPrefsManager.clerAllData();
                    Intent intentLogin = new Intent(getActivity(),ActivityUserLogin.class);

                    startActivity(intentLogin);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }


    private void getPublishedTrips()
    {
        // A new service is built for each call, and the stored user id is the only argument sent.
        LoginInterface loginInterface= ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<ListOfPublishedTrips> call = loginInterface.getPublishedTrips(SharedPrefsManager.getString("userid", ""));
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        call.enqueue(new Callback<ListOfPublishedTrips>()
        {
            @Override
            public void onResponse(Call<ListOfPublishedTrips> call, Response<ListOfPublishedTrips> response)
            {
                int statusCode = response.code();
                // Only code 200 with a non-null body counts as data. Any other result, such as a
                // 204 with no body, shows the "No Trips Found" panel and hides the list.
                if(response.isSuccessful() && response.body()!=null && statusCode ==200 )
                {
                    progressWheelMyTrip.setVisibility(View.GONE);
                    ListOfPublishedTrips set = response.body();
                    publishedtrips = set.getPublishedtrips();
                    // A non-empty list gets a fresh adapter. An empty one shows the "No Trips
                    // Found" panel, with the button left hidden.
                    if (publishedtrips.size()>0)
                    {
                        PublishedTripsRecyclerAdapter myTripsRecyclerAdapter = new PublishedTripsRecyclerAdapter(FrgShareOtherTrips.this.getActivity(),publishedtrips);
                        recyclerView.setAdapter(myTripsRecyclerAdapter);
                    }
                    else
                    {
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.VISIBLE);
                        bthLogin.setText("Plan Trip");
                        txtNodata.setText("No Trips Found");
                        bthLogin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
                else
                {
                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.VISIBLE);
                    bthLogin.setText("Plan Trip");
                    txtNodata.setText("No Trips Found");
                    bthLogin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                    progressWheelMyTrip.setVisibility(View.GONE);
                    // The error body is parsed only to show a toast. A parse failure or a missing
                    // activity is caught and printed, and the panel set above stays in place.
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(),error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailure(Call<ListOfPublishedTrips> call, Throwable t) {

                // Transport failures show the no-trips panel and a message.
                progressWheelMyTrip.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.GONE);
                txtNodata.setText("No Trips Found");
                recyclerView.setVisibility(View.GONE);
                // The activity is checked because this callback can arrive after the fragment has
                // been detached, when getActivity returns null.
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Unable to load trips. Please try again");
                }
                Log.d("test", "Pulished trips response Error............. " + t.getMessage());
            }
        });
    }
}
