/*
 * Binds a list of Tip entries to rows showing the tip text, each with a delete button. Tips by
 * other users also get a "trip title - username" line. The flag isFlag picks the request: true
 * calls deleteTips and refreshes FrgThingsToDo, false calls deleteRoadTips and refreshes
 * FrgRoadTips. Clicks read approval state, join state and the progressWheel from the
 * ActivityEditTrip instance, and the user id from SharedPrefsManager under "userid". The delete is
 * enqueued, so the reload and toast come later in the callback, and the adapter never edits its
 * own list.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgRoadTips;
import com.torvirel.lylf.fragment.FrgThingsToDo;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Tip;
import com.torvirel.lylf.model.RoadTipDetails;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TipsListAdapter extends BaseAdapter {

    Context mcontext;
    List<Tip> tipsDetailsList;

    /**
     * Sent with both delete requests.
     */
    private String tripId = "";
    private boolean isFlag;//if isFlag = true then tips are things todo

    /**
     * Keeps the given list by reference; rows read it by position at bind time.
     */
    public TipsListAdapter(Context context, List<Tip> tipsDetailsList, String tripId, boolean isFlag) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
        this.tripId = tripId;
        this.isFlag = isFlag;
    }

    @Override
    public int getCount() {
        return tipsDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; getView reads tipsDetailsList directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new ViewHolder();

            // For a recycled row, the fresh holder is replaced by the one saved in its tag.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }

            else {
                // Inflated without a parent; its three views are cached in the holder through
                // setTag.
                convertView = mInflater.inflate(R.layout.tips_list_item, null);
                holder.btn_delete_tips = (Button) convertView.findViewById(R.id.btn_delete_tips);
                holder.txtTipsLIst = (TextView) convertView.findViewById(R.id.txtTipsLIst);

                holder.txtTip_username_Trips_title = (TextView) convertView.findViewById(R.id.txtTip_username_Trips_title);
                convertView.setTag(holder);
            }


            if (!TextUtils.isEmpty(tipsDetailsList.get(position).getTip())) {

                holder.txtTipsLIst.setText(tipsDetailsList.get(position).getTip());

                // Compares the tip's userid with the stored id, ignoring case, so stored "ab12"
                // and tip userid "AB12" count as the same user; the title line shows only when
                // they differ, so the user's own tips show just the text.
                if(!tipsDetailsList.get(position).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))){
                    // Visibility is set on both branches because a recycled row may carry a hidden
                    // or shown title from its earlier position.
                    holder.txtTip_username_Trips_title.setVisibility(View.VISIBLE);
                    holder.txtTip_username_Trips_title.setText(tipsDetailsList.get(position).getTriptitle() + " - " + tipsDetailsList.get(position).getUsername());
                }else {
                    holder.txtTip_username_Trips_title.setVisibility(View.GONE);
                }

            } else{
                // The tip text is cleared here and the title line is hidden.
                holder.txtTipsLIst.setText("");
                holder.txtTip_username_Trips_title.setVisibility(View.GONE);
            }

            // The listener is set on each bind so the captured final position belongs to the row
            // now shown.
            holder.btn_delete_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not approved get an alert instead, with no request and no
                    // spinner.
                    if (ActivityEditTrip.getInstance().isApproved) {

                        if (Utilities.isNetworkAvailable(mcontext)) {

                            try {
                                if (ActivityEditTrip.getInstance() != null) {

                                    // The spinner is shown before the request is built and
                                    // enqueued.
                                    ActivityEditTrip.getInstance().progressWheel.setVisibility(View.VISIBLE);
                                    ActivityEditTrip.getInstance().progressWheel.spin();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
                            Call<RoadTipDetails> call;
                            // Both endpoints take tripId, the tip's id and the stored user id, and
                            // share the RoadTipDetails response type.
                            if (isFlag) {
                                call = loginInterface.deleteTips(tripId, tipsDetailsList.get(position).getId(), SharedPrefsManager.getString("userid", ""));
                            } else {
                                call = loginInterface.deleteRoadTips(tripId, tipsDetailsList.get(position).getId(), SharedPrefsManager.getString("userid", ""));
                            }

                            call.enqueue(new Callback<RoadTipDetails>() {
                                @Override
                                public void onResponse(Call<RoadTipDetails> call, Response<RoadTipDetails> response) {
                                    int statusCode = response.code();

                                    try {
                                        if (ActivityEditTrip.getInstance() != null) {

                                            ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Only a successful response with a body and status exactly
                                    // 200 triggers a reload and a toast; any other response just
                                    // hides the spinner, with no message.
                                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {

                                        // The matching fragment reloads from the server, which
                                        // drops the deleted row; the local list is left as is.
                                        if (isFlag) {
                                            FrgThingsToDo.getInstance().callThingsToDoApi();
                                            Log.i("test", "Delete rhing to do");
                                        } else {
                                            FrgRoadTips.getInstance().callRoadTipApi();
                                        }


                                        Log.i("test", "position is " + position);

                                        Utilities.showToast(mcontext, "Tip Removed.");

                                    }
                                }

                                @Override
                                public void onFailure(Call<RoadTipDetails> call, Throwable t) {
                                    // The failure toast is shown before the spinner is hidden.
                                    Utilities.showToast(mcontext, "Failed to delete Tips.");

                                    try {
                                        if (ActivityEditTrip.getInstance() != null) {

                                            ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            Utilities.showToast(mcontext, "Please check your network connection");
                        }
                    } else {
                        // isTripJoined separates a pending join request from no join at all.
                        if (ActivityEditTrip.getInstance().isTripJoined) {
                            Utilities.alert(mcontext, "Your join trip request is not accepted by the owner.");
                        } else
                            Utilities.alert(mcontext, "Please Join the Trip");
                    }

                }
            });

        } catch (Exception e) {
            // Binding errors are printed and convertView is returned as it stands.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's views, stored as the row's tag.
     */
    private class ViewHolder {

        TextView txtTipsLIst, txtTip_username_Trips_title;
        Button btn_delete_tips;
    }


}
