/*
 * Shows the road tips of one trip in a RecyclerView and lets each row delete its tip on the
 * server. The adapter keeps the caller's list and the trip id. onBindViewHolder fills each row's
 * text and attaches a delete handler. That handler sends a Retrofit request with the trip id, the
 * tip's id and the stored user id. On a 200 reply it removes the tip from the shared list and
 * redraws every row; errors and failures are shown as toasts.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.RoadTip;
import com.torvirel.lylf.model.RoadTipDetails;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

public class RoadTipsListAdapter extends RecyclerView.Adapter<RoadTipsListAdapter.ViewHolder> {

    Context mcontext;
    /**
     * The caller's list, held by reference, so deletions made here also change the list the caller
     * holds.
     */
    List<RoadTip> tipsDetailsList;

    /**
     * Sent as the first argument of every delete request; the constructor replaces the empty
     * default with whatever the caller passes.
     */
    String tripId = "";


    public RoadTipsListAdapter(Context mcontext, List<RoadTip> json, String tripId) {
        this.mcontext = mcontext;
        this.tipsDetailsList = json;
        this.tripId = tripId;
    }


    @Override
    public RoadTipsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RoadTipsListAdapter.ViewHolder holder, final int position) {

        // A tip with text shows it along with "trip title - username"; otherwise both views are
        // cleared so a recycled holder does not keep another tip's text.
        if(!TextUtils.isEmpty(tipsDetailsList.get(position).getTip())) {
            if (!TextUtils.isEmpty(tipsDetailsList.get(position).getTip())) {
                holder.txtTipsLIst.setText(tipsDetailsList.get(position).getTip());
                holder.txtTip_username_Trips_title.setText(tipsDetailsList.get(position).getTriptitle() + " - " + tipsDetailsList.get(position).getUsername());
            }
        }else {
            holder.txtTipsLIst.setText("");
            holder.txtTip_username_Trips_title.setText("");
        }

        holder.btn_delete_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time, not the position it was bound at, so
                // a click still reaches the right tip after rows have shifted; NO_POSITION means
                // the row has no valid position, and the click is ignored.
                final int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                final RoadTip tip = tipsDetailsList.get(currentPosition);
                LoginInterface apiInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
                // The user id falls back to an empty string when none is stored.
                retrofit2.Call<RoadTipDetails> call = apiInterface.deleteRoadTips(tripId,tip.getId(), SharedPrefsManager.getString("userid", ""));
                call.enqueue(new retrofit2.Callback<RoadTipDetails>() {
                    @Override
                    public void onResponse(retrofit2.Call<RoadTipDetails> call, retrofit2.Response<RoadTipDetails> response) {
                        RoadTipDetails roadTipDetails = response.body();
                        int statusCode = response.code();
                        // Only a successful response with a body and a code of exactly 200 counts;
                        // for example a 201 reply takes the error branch.
                        if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                            Utilities.showToast(mcontext, roadTipDetails.getResponseMsg());

                            // Removes the tip object captured at click time rather than an index,
                            // so rows moving during the request do not change which tip is
                            // dropped; notifyDataSetChanged then rebinds every row.
                            tipsDetailsList.remove(tip);
                            notifyDataSetChanged();

                        } else {
                            try {
                                // Parsing the error body may throw, and then the exception is only
                                // logged and no toast appears; an empty error message shows
                                // nothing either.
                                APIError error = ErrorUtils.parseError(response);
                                if (!TextUtils.isEmpty(error.message())) {
                                    Utilities.showToast(mcontext, error.message());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    @Override
                    public void onFailure(retrofit2.Call<RoadTipDetails> call, Throwable t) {
                        // Retrofit calls this for network failures or a response that could not be
                        // processed, not for HTTP error codes, which reach onResponse.
                        Utilities.showToast(mcontext, "Failed to delete tip.");
                    }
                });
            }
        });

    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        TextView txtTipsLIst, txtTip_username_Trips_title;
        Button btn_delete_tips;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            btn_delete_tips = (Button) mView.findViewById(R.id.btn_delete_tips);
            txtTipsLIst = (TextView) mView.findViewById(R.id.txtTipsLIst);
            txtTip_username_Trips_title = (TextView) mView.findViewById(R.id.txtTip_username_Trips_title);

        }
    }

    @Override
    public int getItemCount() {
        return tipsDetailsList.size();
    }


}
