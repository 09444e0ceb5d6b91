/*
 * Shows the signed-in user's notifications in a list and turns a tapped row into navigation.
 * onCreateView binds the views and sets up the list and action bar. When the network is up, it
 * fetches notifications for the user id stored in shared preferences, and the response fills the
 * notifications field that the touch listener later reads by position. A tap passes the row's type
 * and sub-type to deepLinking, which either starts another activity or asks the ActivityHomeScreen
 * instance to load a fragment. The fragment is also published in a static field so other code can
 * call Invite_Accpet_Reject, which sends an accept or reject status and reports the result through
 * a callback.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityEarnPoints;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.activity.ActivityFullscreenVideo;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityMyTravelKit;
import com.torvirel.lylf.activity.ActivityMyTripsSection;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.activity.ActvityShowLocation;
import com.torvirel.lylf.adapter.NotficationAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.ClickListener;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.RecyclerTouchListener;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.Notification;
import com.torvirel.lylf.model.Notification_sublist;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgNotification extends Fragment {
    /**
     * Set in onCreateView and returned by getInstance, so it points at the last fragment whose
     * view was created.
     */
    private static FrgNotification mainAct;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressWheel progress;
    Context context;

    /**
     * Assigned from the response body in getAllNotfication; the click listener indexes into it by
     * adapter position, so the rows and this list share one order.
     */
    List<Notification_sublist> notifications;
    LoginInterface loginInterface;

    /**
     * Retrofit service built once per fragment instance and used by getAllNotfication;
     * Invite_Accpet_Reject builds its own service each time.
     */
    public FrgNotification() {
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the action bar setup at the end of onCreateView, which casts it to
        // AppCompatActivity, so the host must be one.
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_notification, null);
        ButterKnife.bind(this, view);

        // Published before the fetch starts, so getInstance already returns this fragment while
        // the request is pending.
        mainAct = this;

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Without a connection no request is made, the list stays without an adapter and only a
        // toast is shown.
        if (Utilities.isNetworkAvailable(getActivity())) {
            // get all the notifications
            String userId = SharedPrefsManager.getString("userid", "");
            getAllNotfication(userId);
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            public void onClick(View view, int position) {
                // The position maps straight into notifications because the adapter is built from
                // this same list.
                Notification_sublist sublist = notifications.get(position);
                // Rows with no type do nothing when tapped.
                if (!TextUtils.isEmpty(sublist.getType())) {
                    deepLinking(sublist.getType(), sublist.getSub_type());
                }
            }

            public void onLongClick(View view, int position) {

            }
        }));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Notifications".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) context).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        return view;
    }

    /**
     * Maps a notification type, compared case-insensitively, to a screen; subType carries a page
     * index, id, title or video link depending on the type. A type that matches no branch leaves
     * only the showNotfication call at the start in effect.
     */
    private void deepLinking(String type, String subType) {
        ActivityHomeScreen.getInstance().showNotfication();
        // An empty sub-type becomes "0", so branches that parse it as an integer or compare it
        // with "0" get a default; for example, a "discover" row with no sub-type opens the expert
        // list.
        if (TextUtils.isEmpty(subType)) {
            subType = "0";
        }
        // The plan, start and share types open home tabs 0, 1 and 2 through startHome.
        if (type.equalsIgnoreCase("plan")) {
            startHome(0);
        } else if (type.equalsIgnoreCase("start")) {
            startHome(1);
        } else if (type.equalsIgnoreCase("share")) {
            startHome(2);
        } else if (type.equalsIgnoreCase("my_travel_kit") || type.equalsIgnoreCase("sos")){
            Intent myTravelKit = new Intent(getActivity(), ActivityMyTravelKit.class);
            myTravelKit.putExtra("address", ActivityHomeScreen.getInstance().address);
            myTravelKit.putExtra("currentLatitude", ActivityHomeScreen.getInstance().currentLatitude);
            myTravelKit.putExtra("currentLongitude", ActivityHomeScreen.getInstance().currentLongitude);
            // The sub-type is parsed as the pager page; a non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            myTravelKit.putExtra("pagerNumber", Integer.valueOf(subType));
            startActivity(myTravelKit);
        } else if (type.equalsIgnoreCase("discover")) {
            Intent newIntent = new Intent(getActivity(), ActivityDiscoverMoreTrips.class);
            // "0" selects the expert list, "1" the user list, and any other value the recommended
            // list.
            if (subType.equalsIgnoreCase("0")) {
                newIntent.putExtra("type", "expert");
            } else if (subType.equalsIgnoreCase("1")) {
                newIntent.putExtra("type", "user");
            } else {
                newIntent.putExtra("type", "recomended");
            }
            startActivity(newIntent);
        } else if (type.equalsIgnoreCase("my_trips")) {
                Intent newIntent = new Intent(getActivity(), ActivityMyTripsSection.class);
                newIntent.putExtra("pagerNumber",Integer.valueOf(subType));
                startActivity(newIntent);
        } else if (type.equalsIgnoreCase("open_trip")) {
                Intent openDetails = new Intent(getActivity(), ActivityPublishTripDetails.class);
                // For this type the sub-type is the trip id, passed on as a string.
                openDetails.putExtra("tripid", subType);
                openDetails.putExtra("type", "publish");
                startActivity(openDetails);
        } else if (type.equalsIgnoreCase("video")) {
            // For video links, only the text after the first "=" up to any "&" is kept:
            // "watch?v=abc&t=5" gives "abc". A value without "?" is passed through unchanged.
            if(subType.contains("?")) {
                String[] splitArray = subType.split("\\=");
                if (splitArray != null && splitArray.length > 1) {
                    String linkId = splitArray[1].split("&")[0];
                    subType = linkId;
                }
            }
            if(!TextUtils.isEmpty(subType)){
                Intent videoIntent = new Intent(getActivity(), ActivityFullscreenVideo.class);
                videoIntent.putExtra("videoUrl",  subType);
                startActivity(videoIntent);
            }
        } else if (type.equalsIgnoreCase("location")) {
            if (Utilities.isNetworkAvailable(getActivity())) {
                String mTitle;
                // A sub-type of "0", which includes the empty default, shows a fixed title; any
                // other value becomes the title itself.
                if(subType.equalsIgnoreCase("0"))
                    mTitle= "TV AD SHOOT LOCATIONS";
                else
                    mTitle= subType;

                Intent lIntent = new Intent(getActivity(), ActvityShowLocation.class);
                lIntent.putExtra("title", mTitle);
                startActivity(lIntent);
            } else {
                Utilities.showToast(getActivity(), "Please check your network connection");
            }
        } else if (type.equalsIgnoreCase("askexpert")) {
            Intent askexpert = new Intent(getActivity(), ActivityForum.class);
            // The sub-type is forwarded as the forum question id.
            askexpert.putExtra("questionid",subType);
            startActivity(askexpert);
        } else if(type.equalsIgnoreCase("invite")){
            // Invite handling is left to the home screen, which receives the sub-type.
            ActivityHomeScreen.getInstance().checkInviteDetails(subType);
        } else if(type.equalsIgnoreCase("my_account") || type.equalsIgnoreCase("points")){

            // Account and points links act only when a "userid" is stored; otherwise the user is
            // asked to log in.
            if(SharedPrefsManager.checkString("userid")) {
                // Sub-type 3 opens the earn-points screen with the drawer turned off; any other
                // number is the user-account tab page, e.g. "1" loads FrgTabUserAccount with
                // pagernumber 1. A non-numeric value throws NumberFormatException.
                if(Integer.valueOf(subType) == 3){
                    ActivityHomeScreen.getInstance().mDrawerFragment.toggleDrawerUse(false);
                    startActivity(new Intent(getActivity(), ActivityEarnPoints.class));
                } else {
                    FrgTabUserAccount mFragment = new FrgTabUserAccount();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pagernumber", Integer.valueOf(subType));
                    mFragment.setArguments(bundle);
                    ActivityHomeScreen.getInstance().loadUserAccount(mFragment);
                }
            } else {
                Utilities.showToast(getActivity(), "Login to the app");
            }
        }
    }

    /**
     * Re-enables the drawer, then loads a new FrgTabHome into the home screen with its "pos"
     * argument set to the requested tab index.
     */
    private void startHome(int junk) {
        ActivityHomeScreen.getInstance().mDrawerFragment.toggleDrawerUse(true);
        ActivityHomeScreen.getInstance().mDrawerFragment.toggleDrawerUse(true);
        ActivityHomeScreen.getInstance().showNotfication();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", junk);
        FrgTabHome mTabHome = new FrgTabHome();
        mTabHome.setArguments(bundle);
        ActivityHomeScreen.getInstance().loadHomeScreen(mTabHome);
    }

    // get all the notifications of the user
    private void getAllNotfication(String userId) {
        // The call runs asynchronously; the progress wheel stays visible until one of the two
        // callbacks hides it.
        Call<Notification> call = loginInterface.getAllNotifcation(userId);
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        call.enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {
                int statusCode = response.code();
                // A non-2xx code, an empty body or any code other than 200 counts as failure. The
                // error body is parsed for a message to toast, and a parse exception is only
                // printed, so the callback returns quietly.
                if (!response.isSuccessful() || response.body() == null || statusCode != 200) {
                    progress.setVisibility(View.GONE);
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if(!TextUtils.isEmpty(error.message())){
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                Notification notificationData = response.body();
                notifications = notificationData.getJson();
                progress.setVisibility(View.GONE);
                // An empty list leaves the view without an adapter and shows the server's message,
                // or a default toast when there is none.
                if (notifications.size() == 0) {
                    if (!TextUtils.isEmpty(notificationData.getResponseMsg())) {
                        Utilities.showToast(getActivity(), notificationData.getResponseMsg());
                    } else {
                        Utilities.showToast(getActivity(), "No Notification found");
                    }
                } else {
                    NotficationAdapter mAdapter = new NotficationAdapter(getActivity(), notifications, false);
                    recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
                // A transport failure only hides the spinner; no message is shown.
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the fragment last published in onCreateView, or null if no view has been created
     * yet.
     */
    public static FrgNotification getInstance() {
        return mainAct;
    }

    /**
     * Sends the stored user id, notification id and status with the "android" tag, then calls
     * mCallback.onSuccess(true) only when the response code equals "success" ignoring case, and
     * false otherwise. Error responses and transport failures return without calling mCallback,
     * and without a network connection only a toast appears.
     */
    public void Invite_Accpet_Reject(String notif_id, String status, final com.torvirel.lylf.interfaces.Callback mCallback){
        Log.i("test", "notif_id "+ notif_id+" "+status);
        if (Utilities.isNetworkAvailable(getActivity())) {
            LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            String userId = SharedPrefsManager.getString("userid", "");
            Call<CloseTrip> call = loginInterface.inviteAcceptReject(userId,notif_id,status,"android");
            progress.setVisibility(View.VISIBLE);
            progress.spin();
            call.enqueue(new Callback<CloseTrip>() {
                @Override
                public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                    int statusCode = response.code();
                    if (!response.isSuccessful() || response.body() == null || statusCode != 200) {
                        try {
                            APIError error = ErrorUtils.parseError(response);
                            progress.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(error.message())){
                                Utilities.showToast(getActivity(), error.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    progress.setVisibility(View.GONE);
                    CloseTrip customResponse = response.body();
                    if(customResponse.getResponseCode().equalsIgnoreCase("success")) {
                        mCallback.onSuccess(true);

                    } else {
                        mCallback.onSuccess(false);
                    }
                }

                @Override
                public void onFailure(Call<CloseTrip> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }
}
