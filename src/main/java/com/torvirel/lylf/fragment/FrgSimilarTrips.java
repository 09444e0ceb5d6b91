/*
 * Shows the trips similar to one trip, fetched from the server, and sends like and share requests
 * for a trip on the stored user's behalf. onCreateView binds the views, reads the "tripid"
 * argument and sets up the list, and onActivityCreated then starts the similar-trips request, so
 * the id is read before it is sent. Each request runs asynchronously through Retrofit with a
 * progress wheel shown while it is pending. sendLike reports its result through the passed
 * callback, and shareTrip opens a share chooser; both are public and can be reached through the
 * static instance returned by getInstance.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.SimilarTripsRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.SimilarTripDetails;
import com.torvirel.lylf.model.SimilarTripDetailsList;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgSimilarTrips extends Fragment {
    /**
     * Stays "" when the fragment has no arguments; with arguments but no "tripid" key,
     * Bundle.getString returns null.
     */
    private String tripid = "";
    @BindView(R.id.recycler_view_similar_trips)
    RecyclerView recyclerView;
    /**
     * Starts empty in onCreate and is replaced by the server's list when the load succeeds.
     */
    List<SimilarTripDetails> similarTrips;
    @BindView(R.id.linLay_similar_places)
    LinearLayout linLay_similar_places;
    /**
     * Wheel for the similar-trips load; the like and share requests use the separate progress
     * wheel below.
     */
    @BindView(R.id.progressWheelSimilarTrip)
    ProgressWheel progressWheel;
    @BindView(R.id.progress)
    ProgressWheel progress;
    /**
     * Set in onCreateView, so it is null until a view has been created, and each new view replaces
     * the previous instance.
     */
    private static FrgSimilarTrips mainAct;

    /**
     * Returns null before any view exists, otherwise the fragment whose view was created most
     * recently.
     */
    public static FrgSimilarTrips getInstance() {
        return mainAct;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        similarTrips = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_similar_trips, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Must run before onActivityCreated sends the request, which is what this callback
            // order ensures.
            tripid = getArguments().getString("tripid");
        }
        mainAct=this;
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip measuring itself again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after onCreateView has bound the views that getSimilarTrips touches; when
        // offline the user gets a toast and no request is made.
        if (Utilities.isNetworkAvailable(getActivity())) {
            getSimilarTrips();
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }

    /**
     * Asks for the trips similar to tripid. A non-empty result goes into a new adapter, and an
     * empty one hides the list and shows the linLay_similar_places layout instead.
     */
    private void getSimilarTrips() {
        LoginInterface tripService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<SimilarTripDetailsList> tripResponseCall = tripService.getSimilarTrips(tripid);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        tripResponseCall.enqueue(new Callback<SimilarTripDetailsList>() {
            @Override
            public void onResponse(Call<SimilarTripDetailsList> call, Response<SimilarTripDetailsList> response) {
                int statusCode = response.code();
                // All three checks must hold, so a 2xx code other than 200 (for example 204) goes
                // to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheel.setVisibility(View.GONE);
                    SimilarTripDetailsList similarTripDetailsList = response.body();
                    similarTrips = similarTripDetailsList.getTripDetails();
                    if (similarTrips.size() != 0) {
                        SimilarTripsRecyclerAdapter similarTripsRecyclerAdapter = new SimilarTripsRecyclerAdapter(getActivity(), similarTrips);
                        recyclerView.setAdapter(similarTripsRecyclerAdapter);
                    } else {
                        linLay_similar_places.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    progressWheel.setVisibility(View.GONE);
                    // The error body is parsed for a message, which is shown only if non-empty;
                    // any exception while parsing or showing it is printed and swallowed so the
                    // callback does not crash.
                    try {
                        APIError apiError = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(apiError.message())) {
                            Utilities.showToast(getActivity(), apiError.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimilarTripDetailsList> call, Throwable t) {
                // Network or conversion failures only hide the wheel and log; the user sees no
                // message.
                progressWheel.setVisibility(View.GONE);
                Log.d("test", "Similar trips response Error............. " + t.getMessage());
            }
        });
    }

    /**
     * Sends opinionType for tripId with the stored user id, or "" when none is stored. The
     * callback is given true or false only after a 200 response with a body; on an HTTP error or a
     * failure it is never called.
     */
    public void sendLike(String tripId, String opinionType, final com.torvirel.lylf.interfaces.Callback callback) {
        if (Utilities.isNetworkAvailable(getActivity())) {
            Log.i("android", "tag is " + tripId + " " + opinionType + " " + SharedPrefsManager.getString("userid", ""));
            LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            Call<CloseTrip> call = service.LikeTrip(tripId, SharedPrefsManager.getString("userid", ""), opinionType);
            progress.setVisibility(View.VISIBLE);
            progress.spin();
            call.enqueue(new Callback<CloseTrip>() {
                @Override
                public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                    int statusCode = response.code();
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        progress.setVisibility(View.GONE);
                        CloseTrip like = response.body();
                        // Compared ignoring case, so "SUCCESS" also counts; any other code gives
                        // onSuccess(false).
                        if (like.getResponseCode().equalsIgnoreCase("success")) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
                        }
                    } else {
                        // Same handling as the load error: the progress wheel is hidden and a
                        // non-empty server message is toasted.
                        try {
                            APIError apiError = ErrorUtils.parseError(response);
                            progress.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(apiError.message())) {
                                Utilities.showToast(getActivity(), apiError.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CloseTrip> call, Throwable t) {
                    // Hides the wheel only; the caller's callback is not notified.
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }


    /**
     * Needs both a network and a stored user id, checked in that order, each with its own toast
     * when missing. On success it asks the server for share text and a link and hands them to the
     * system share sheet.
     */
    public void shareTrip(String tripId, final com.torvirel.lylf.interfaces.Callback callback) {
        if (Utilities.isNetworkAvailable(getActivity())) {
            if (SharedPrefsManager.checkString("userid")) {
                LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
                Call<CloseTrip> call = service.ShareTrip(tripId, SharedPrefsManager.getString("userid", ""));
                progress.setVisibility(View.VISIBLE);
                progress.spin();
                call.enqueue(new Callback<CloseTrip>() {
                    @Override
                    public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                        // getResources and startActivity below need an attached host activity, so
                        // a response that arrives after the fragment is detached is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        int statusCode = response.code();
                        if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                            progress.setVisibility(View.GONE);
                            CloseTrip share = response.body();
                            // Text and link are joined with one space: copy "Nice trip" and url
                            // "u" give "Nice trip u".
                            String copy = share.getCopy() + " " + share.getUrl();
                            // Markup is reduced to plain text, e.g. "Go&amp;see <b>it</b>" becomes
                            // "Go&see it".
                            String sharebody = Html.fromHtml(copy).toString();
                            // The app's name becomes the subject for targets that use one, such as
                            // mail.
                            String sharesubject = getResources().getString(R.string.app_name);
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, sharesubject);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                            // The chooser asks the user for a target every time, even if a default
                            // app for sending text has been set.
                            startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        } else {
                            try {
                                APIError apiError = ErrorUtils.parseError(response);
                                progress.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(apiError.message())) {
                                    Utilities.showToast(getActivity(), apiError.message());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CloseTrip> call, Throwable t) {
                        // Only hides the wheel; no message is shown.
                        progress.setVisibility(View.GONE);
                    }
                });
            } else {
                Utilities.showToast(getActivity(), "Please Login to the App");
            }
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }
}
