/*
 * Loads road-side assistance entries for the stored user and lists them under a description
 * header. onCreateView binds the views and starts getRsa right away. getRsa shows the progress
 * wheel and enqueues a Retrofit call with the "userid" preference and the "android" tag; on a 200
 * response it builds a RoadSideAssitance adapter. addHeaderView reads the response stored in
 * roadSideAssistance, so it must run after that field is set.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.RoadSideAssitance;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.RoadSideAssistance;
import com.torvirel.lylf.model.RoadSideAssistance_item;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgRoadSideAssistance extends Fragment {

    Context context;

    /**
     * Holds the last successful response. onResponse sets it just before addHeaderView reads its
     * description.
     */
    RoadSideAssistance roadSideAssistance;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @Override
    public void onAttach(Context cntxt) {
        super.onAttach(cntxt);
        this.context = cntxt;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("test", "View created for Holiday....");
        View view = inflater.inflate(R.layout.frg_road_side_assistance, container, false);
        AppController.getInstance().trackScreenView("Road Side Assis");
        ButterKnife.bind(this, view);
        // The request starts as soon as the view exists, so it is sent again each time the view is
        // recreated.
        getRsa();
        return view;
    }


    private void getRsa() {
        Utilities.hideKeyboard(getActivity());
        if (Utilities.isNetworkAvailable(getActivity())) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
            LoginInterface api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            Call<RoadSideAssistance> call = api.getRoadSideAssistance(SharedPrefsManager.getString("userid", ""), "android");
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Both callbacks hide the wheel, so it stops spinning once the call ends,
                    // whether or not the call succeeded.
                    progressWheel.setVisibility(View.GONE);
                    int statusCode = response.code();

                    // getActivity is checked because the response can arrive after the fragment is
                    // detached, when there would be no activity for the adapter and the header
                    // inflation. Non-200 responses are dropped silently and the list stays as it
                    // was.
                    if (response.isSuccessful() && null != response.body()
                            && statusCode == 200 && getActivity() != null) {
                        roadSideAssistance = (RoadSideAssistance) response.body();
                        List<RoadSideAssistance_item> roadTripAssitanceItemList = roadSideAssistance.getMahindraRsa();
                        RoadSideAssitance roadSideAssitance = new RoadSideAssitance(getActivity(), roadTripAssitanceItemList);
                        // The header is added before setAdapter because, on platform versions
                        // before API 19, ListView accepts header views only before an adapter is
                        // set.
                        listView.removeAllViewsInLayout();
                        addHeaderView();
                        listView.setAdapter(roadSideAssitance);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.d("test", "Holiday response Error............. " + t.getMessage());
                    progressWheel.setVisibility(View.GONE);
                }
            });
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }

    private void addHeaderView() {
        // The header is inflated without a parent, so ListView supplies its layout params when it
        // is added as a header.
        View header = getActivity().getLayoutInflater().inflate(R.layout.road_side_assistance_desc, null);
        TextView txtBrandName = (TextView) header.findViewById(R.id.txtBrandName);

        // A null or empty description leaves txtBrandName with the text from its layout.
        if (!TextUtils.isEmpty(roadSideAssistance.getResponseDesc()))
            txtBrandName.setText(roadSideAssistance.getResponseDesc());

        listView.addHeaderView(header);
    }
}
