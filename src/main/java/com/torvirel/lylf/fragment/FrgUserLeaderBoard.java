/*
 * Shows the signed-in user's point total, badge and progress text above a grid of top rankings.
 * onCreateView inflates the layout and calls initViews, which builds a header for the
 * HeaderGridView, binds its labels and click handlers and, if the network is up, starts
 * getMyPoints. That request, keyed by the user id kept in SharedPrefsManager, fills the header and
 * the grid when the response arrives, and setPointsData then pushes the parsed total to
 * preferences and the home screen. The myPoint field is shared with onClick, which hands it to the
 * redeem screen.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEarnPoints;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityRedeemPoints;
import com.torvirel.lylf.adapter.LeaderBoardRecyclerAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.HeaderGridView;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.LeaderBoard;
import com.torvirel.lylf.model.TopRanking;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgUserLeaderBoard extends Fragment implements View.OnClickListener {


    /**
     * Starts hidden in initViews and is made visible only once a non-empty ranking list has been
     * set as its adapter.
     */
    private HeaderGridView gridView;
    View header;
    LinearLayout linearlayMyPoints;
    private TextView mTxtUserEarnMorePoints, mTxtUserPoints, mTxtUserPointsText,
            mTxtUserPointsAway, mTxtUserPointsAwayText,
            mTxtUserRankNo, mTxtUserRankText, txt_redeem_points;
    TextView txtDistance, kmaway, txtTitle, txtTypeName;

    /**
     * Starts at 0 and is replaced only by a successfully parsed server value, so the redeem screen
     * gets "0" if the request has not finished, failed or returned unparsable text.
     */
    Integer myPoint = 0;
    Integer pointsAway;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_leader_board, container, false);
        AppController.getInstance().trackScreenView("User Leader Board");
        // Binds the header views and may start the points request, so it must run on the freshly
        // inflated view before it is returned.
        initViews(view);
        return view;
    }

    private void getMyPoints() {
        String userid = SharedPrefsManager.getString("userid", "");
        LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<LeaderBoard> call = apiService.getMyPoints(userid);
        // The progress wheel is owned by the FrgTabUserAccount instance reached statically; it is
        // shown here and hidden again in the success, error and failure paths.
        FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.VISIBLE);
        FrgTabUserAccount.getInstance().progressWheel.spin();
        call.enqueue(new Callback<LeaderBoard>() {
            @Override
            public void onResponse(Call<LeaderBoard> call, Response<LeaderBoard> response) {
                FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.GONE);
                int statusCode = response.code();
                // isSuccessful accepts any 2xx code, but this also requires exactly 200 and a
                // body, so a 204 or empty body falls through to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    LeaderBoard model = response.body();
                    try {
                        // An empty value keeps the previous myPoint; text such as "12a" throws
                        // NumberFormatException, which is caught and also keeps it.
                        if (!TextUtils.isEmpty(model.getMypoints())) {
                            myPoint = Integer.valueOf(model.getMypoints());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // pointsAway is "distance|title"
                    String[] str = model.getPointsAway().split("\\|");
                    String mybadge = model.getMybadge();
                    if (!TextUtils.isEmpty(mybadge))
                        txtTypeName.setText(mybadge);
                    if (str.length > 1) {
                        try {
                            txtDistance.setText(str[0]);
                            txtTitle.setText(str[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after parsing so the header and home screen show the new total.
                    setPointsData();
                    List<TopRanking> ranking = model.getTopRankings();
                    // With an empty list no adapter is set and the grid stays hidden.
                    if (ranking.size() > 0) {
                        LeaderBoardRecyclerAdapter adapter = new LeaderBoardRecyclerAdapter(getActivity(), ranking);
                        gridView.setAdapter(adapter);
                        gridView.setVisibility(View.VISIBLE);
                    }
                } else {
                    FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.GONE);
                    try {
                        // Reads the error body into an APIError; any exception while parsing is
                        // caught, so no toast is shown.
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
            public void onFailure(Call<LeaderBoard> call, Throwable t) {
                // Network failure only hides the wheel; the labels keep their layout defaults and
                // no message is shown.
                FrgTabUserAccount.getInstance().progressWheel.setVisibility(View.GONE);
            }
        });
    }

    private void setPointsData() {
        // myPoint is initialised to 0 and assigned only from Integer.valueOf, so in this code the
        // branch is taken.
        if (myPoint != null) {
            // Concatenating makes a String; passing the Integer directly would unbox to
            // setText(int), which treats the number as a string resource id.
            mTxtUserPoints.setText("" + myPoint);
            try {
                // Both writes share one try, so an exception from either skips what follows it,
                // while mTxtUserPoints is already updated.
                SharedPrefsManager.putString("userpoints", String.valueOf(myPoint));
                ActivityHomeScreen.getInstance().mtxtUserNumber.setText("Points Earned:" + myPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void initViews(View view) {
        gridView = (HeaderGridView) view.findViewById(R.id.gridView);
        gridView.setVisibility(View.GONE);
        // Inflated with no parent, so the header's root layout attributes are not resolved against
        // a container.
        header = getActivity().getLayoutInflater().inflate(R.layout.points_header, null);
        gridView.addHeaderView(header);


        txt_redeem_points = (TextView) header.findViewById(R.id.txt_redeem_points);
        mTxtUserEarnMorePoints = (TextView) header.findViewById(R.id.txt_earn_points);
        mTxtUserPoints = (TextView) header.findViewById(R.id.txtMyPoints);
        mTxtUserPointsText = (TextView) header.findViewById(R.id.txtMyPointsText);
        mTxtUserPointsAway = (TextView) header.findViewById(R.id.txtPointsAwayNo);
        mTxtUserPointsAwayText = (TextView) header.findViewById(R.id.txtPointsAwayText);
        mTxtUserRankNo = (TextView) header.findViewById(R.id.txtUserRankNo);
        mTxtUserRankText = (TextView) header.findViewById(R.id.txtUserRankText);
        linearlayMyPoints = (LinearLayout) header.findViewById(R.id.linearlayMyPoints);
        txtDistance = (TextView) header.findViewById(R.id.txtDistance);
        kmaway = (TextView) header.findViewById(R.id.kmaway);
        txtTitle = (TextView) header.findViewById(R.id.txtTitle);
        txtTypeName = (TextView) header.findViewById(R.id.txtTypeName);
        mTxtUserEarnMorePoints.setOnClickListener(this);
        txt_redeem_points.setOnClickListener(this);
        // Without a connection only a toast is shown, the grid stays hidden and myPoint stays 0.
        if (Utilities.isNetworkAvailable(getActivity())) {
            getMyPoints();
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_earn_points:
                startActivity(new Intent(getActivity(), ActivityEarnPoints.class));
                break;
            case R.id.txt_redeem_points:
                Intent intent = new Intent(getActivity(), ActivityRedeemPoints.class);
                // Sent as a String extra under "points", taken from whatever myPoint holds at tap
                // time.
                intent.putExtra("points", String.valueOf(myPoint));
                startActivity(intent);
                break;
        }
    }
}
