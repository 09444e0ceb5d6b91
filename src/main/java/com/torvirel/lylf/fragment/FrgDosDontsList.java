/*
 * Requests a trip's do's and don'ts each time the fragment resumes and shows them as a numbered
 * list, or the add placeholder when there are none. onCreateView must run first so the bound views
 * and layout manager exist; the Retrofit call is asynchronous and its callback, delivered on the
 * main thread, hands the list to showDosDonts.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.model.DosDonts;
import com.torvirel.lylf.model.DosDontsResponse;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The do's and don'ts tab of ActivityEditTrip: the trip's list from trip/dosdonts (argument
 * "tripid"), or the add placeholder when it is empty. Reloads on every resume, so edits made in
 * ActivityAddData show on return.
 */
public class FrgDosDontsList extends Fragment {
    @BindView(R.id.recyclerviewDosDontsList)
    RecyclerView recyclerView;
    @BindView(R.id.linLay_Add_No_dos_donts)
    LinearLayout linLay_Add_No_dos_donts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dos_donts_list, container, false);
        // Fills recyclerView and linLay_Add_No_dos_donts, which showDosDonts later toggles
        // between.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, only a toast appears; no request is made and the previously shown list stays.
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        // Needs arguments carrying "tripid"; a fragment created without a bundle throws
        // NullPointerException here.
        ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).callDosDonts(getArguments().getString("tripid"))
                .enqueue(new Callback<DosDontsResponse>() {
                    @Override
                    public void onResponse(Call<DosDontsResponse> call, Response<DosDontsResponse> response) {
                        // Only a 200 response with a body is shown, and only while recyclerView is
                        // set; every other outcome leaves the screen as it was.
                        if (response.isSuccessful() && response.body() != null && response.code() == 200 && recyclerView != null)
                            showDosDonts(response.body().getDosDonts());
                    }

                    @Override
                    public void onFailure(Call<DosDontsResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Swaps placeholder and list by emptiness, then sets a new adapter over the given list, so
     * each reload replaces the old items; an empty list still gets an adapter with zero rows.
     */
    private void showDosDonts(final List<DosDonts> dosDonts) {
        linLay_Add_No_dos_donts.setVisibility(dosDonts.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(dosDonts.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The platform's one-line row has a TextView as its root, which onBindViewHolder
                // relies on when it casts itemView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            // Numbering starts at one: with three entries the rows read "1. ", "2. " and "3. "
            // followed by each value.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText((position + 1) + ". " + dosDonts.get(position).getValue());
            }

            @Override
            public int getItemCount() {
                return dosDonts.size();
            }
        });
    }
}
