/*
 * Binds a list of SimilarTip entries to rows. Each row shows the tip text, a "trip title -
 * username" line, the author's image and an assign button. The boolean type, fixed at
 * construction, decides what the button does. When true, it sends assignThingsToDoTips with the
 * adapter's tripId and refreshes FrgThingsToDo on success. When false, it sends assignRoadTips
 * with ActivityEditTrip.tripid and refreshes FrgRoadTips. Both paths read approval and join state
 * from the ActivityEditTrip instance and the user id from SharedPrefsManager under "userid", and
 * the requests are enqueued so results arrive in callbacks after onClick returns.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgRoadTips;
import com.torvirel.lylf.fragment.FrgThingsToDo;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.RoadTipDetails;
import com.torvirel.lylf.model.SimilarTip;
import com.torvirel.lylf.model.TipsDetails;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SuggestedTipsListAdapter extends BaseAdapter {

    Context mcontext;
    List<SimilarTip> tipsDetailsList;
    /**
     * Trip id sent only with things-to-do assignments; the road-tip path ignores it and uses
     * ActivityEditTrip.tripid instead.
     */
    private String tripId = "";
    /**
     * True selects the things-to-do assign request and false selects the road-tip one, for every
     * row of this adapter.
     */
    boolean type;

    /**
     * Stores the list itself, not a copy, so getCount and getView read whatever it holds at the
     * time they run.
     */
    public SuggestedTipsListAdapter(Context context, List<SimilarTip> tipsDetailsList, String tripId, boolean type) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
        this.tripId = tripId;
        this.type = type;
    }

    @Override
    public int getCount() {
        // One row per SimilarTip; an empty list gives no rows.
        return tipsDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads tipsDetailsList by position instead, so
        // callers cannot fetch an item through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh holder is made on each call, but for a recycled row it is replaced by the
            // holder saved in the view's tag when that view was inflated.
            holder = new ViewHolder();

            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }

            else {
                // Inflated with a null parent; the four views are then looked up once and cached
                // in the holder through setTag, so recycled rows skip findViewById.
                convertView = mInflater.inflate(R.layout.suggested_tips_list_item, null);
                holder.imgUserSimilarTips = (ImageView) convertView.findViewById(R.id.imgUserSimilarTips);
                holder.btn_assign_tips =(Button)convertView.findViewById(R.id.btn_assign_tips);
                holder.txtTipsLIst = (TextView) convertView.findViewById(R.id.txtTipsLIst);
                holder.txtTip_username_Trips_title = (TextView) convertView.findViewById(R.id.txtTip_username_Trips_title);
                convertView.setTag(holder);
            }


            // Both text lines depend only on the tip text: an empty or null tip also blanks the
            // title line, even when a title and username exist.
            if (!TextUtils.isEmpty(tipsDetailsList.get(position).getTip())) {

                holder.txtTipsLIst.setText(tipsDetailsList.get(position).getTip());
                // For example, trip title "T" and username "U" give "T - U".
                holder.txtTip_username_Trips_title.setText(tipsDetailsList.get(position).getTriptitle() + " - " + tipsDetailsList.get(position).getUsername());
            }else {
                // Blanking is needed because a recycled row would otherwise keep the text of the
                // row it showed before.
                holder.txtTipsLIst.setText("");
                holder.txtTip_username_Trips_title.setText("");
            }

            // A new listener is set on every bind and replaces the one from the row's earlier
            // position, so the captured final position always matches the row now shown.
            if(type){

                holder.btn_assign_tips.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only approved members reach the request; everyone else gets the alert in
                        // the else branch.
                        if (ActivityEditTrip.getInstance().isApproved) {
                            if (Utilities.isNetworkAvailable(mcontext)) {

                                // A service is built per click; the call carries tripId, the
                                // clicked tip's id and the stored user id, read with "" as the
                                // default.
                                final LoginInterface apiServiceTips = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
                                Call<TipsDetails> callTips = apiServiceTips.assignThingsToDoTips(tripId, tipsDetailsList.get(position).getId(), SharedPrefsManager.getString("userid", ""));
                                try {

                                    // The spinner is shown before enqueue so it is up while the
                                    // request runs; any exception here is printed and the request
                                    // is still sent.
                                    if (ActivityEditTrip.getInstance() != null) {

                                        ActivityEditTrip.getInstance().progressWheel.setVisibility(View.VISIBLE);
                                        ActivityEditTrip.getInstance().progressWheel.spin();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                callTips.enqueue(new Callback<TipsDetails>() {

                                    @Override
                                    public void onResponse(Call<TipsDetails> call, retrofit2.Response<TipsDetails> response) {

                                        int statusCode = response.code();

                                        // The spinner is hidden first, so it goes away on success
                                        // and on error alike.
                                        try {
                                            if (ActivityEditTrip.getInstance() != null) {

                                                ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Success needs isSuccessful, a non-null body and a status
                                        // of exactly 200; another 2xx code such as 201 falls to
                                        // the error branch.
                                        if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                                            TipsDetails tipslistdetl = response.body();
                                            // The local list is not changed; FrgThingsToDo reloads
                                            // its data from the server to show the assigned tip.
                                            FrgThingsToDo.getInstance().callThingsToDoApi();
                                            Utilities.showToast(mcontext, "Tip Added.");
                                        } else {

                                            try {
                                                // ErrorUtils turns the error response into an
                                                // APIError; a toast appears only when its message is
                                                // non-empty, and any exception while parsing is
                                                // printed and otherwise ignored.
                                                APIError error = ErrorUtils.parseError(response);

                                                if (!TextUtils.isEmpty(error.message()))
                                                    Utilities.showToast(mcontext, error.message());

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // A network failure hides the spinner and shows a
                                    // connection message.
                                    @Override
                                    public void onFailure(Call<TipsDetails> call, Throwable t) {

                                        try {
                                            if (ActivityEditTrip.getInstance() != null) {

                                                ActivityEditTrip.getInstance().progressWheel.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Utilities.showToast(mcontext, "Please check your network connection");
                                    }
                                });
                            } else {
                                // When no network is reported, no request is built and no spinner
                                // is shown.
                                Utilities.showToast(mcontext, "Please check your network connection");
                            }
                        } else {
                            // A user who is not approved gets one of two alerts: one says the join
                            // request has not been accepted (isTripJoined true), the other asks
                            // them to join (isTripJoined false).
                            if (ActivityEditTrip.getInstance().isTripJoined) {
                                Utilities.alert(mcontext, "Your join trip request is not accepted by the owner.");
                            } else
                                Utilities.alert(mcontext, "Please Join the Trip");
                        }
                    }
                });

            }else {
                holder.btn_assign_tips.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ActivityEditTrip.getInstance().isApproved) {
                            if (Utilities.isNetworkAvailable(mcontext)) {

                                final LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
                                // Unlike the things-to-do path, the trip id comes from the static
                                // ActivityEditTrip.tripid, not from this adapter's tripId.
                                Call<RoadTipDetails> call = apiService.assignRoadTips(ActivityEditTrip.tripid, tipsDetailsList.get(position).getId(),SharedPrefsManager.getString("userid", "")    );

                                // This path shows no spinner. A successful response shows
                                // "Tip Added." and refreshes the road tips.
                                call.enqueue(new Callback<RoadTipDetails>() {

                                    @Override
                                    public void onResponse(Call<RoadTipDetails> call, retrofit2.Response<RoadTipDetails> response) {

                                        // Here any successful response counts, with no check of
                                        // the body or of status 200, and the body read below is
                                        // not used further.
                                        if (response.isSuccessful()) {
                                            RoadTipDetails roadTipDetailses = response.body();
                                            Utilities.showToast(mcontext,"Tip Added.");
                                            FrgRoadTips.getInstance().callRoadTipApi();
                                        } else {
                                            try {
                                                APIError error = ErrorUtils.parseError(response);
                                                if (!TextUtils.isEmpty(error.message()))
                                                    Utilities.showToast(mcontext, error.message());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // A network failure here shows a connection message.
                                    @Override
                                    public void onFailure(Call<RoadTipDetails> call, Throwable t) {
                                        Utilities.showToast(mcontext, "Please check your network connection");
                                    }
                                });
                            } else {
                                // Without a network, no road-tip request is sent.
                                Utilities.showToast(mcontext, "Please check your network connection");
                            }
                        } else {
                            if (ActivityEditTrip.getInstance().isTripJoined) {
                                Utilities.alert(mcontext, "Your join trip request is not accepted by the owner.");
                            } else
                                Utilities.alert(mcontext, "Please Join the Trip");
                        }
                    }
                });
            }

            try {
                // With an empty image URL the image view shows the profile drawable.
                if (!TextUtils.isEmpty(tipsDetailsList.get(position).getUserimage())) {

                    try {
                        // Picasso shows the profile drawable while loading and again if the load
                        // fails.
                        Picasso.with(mcontext).load(tipsDetailsList.get(position).getUserimage())
                                .placeholder(R.drawable.leaderboardprofile)   // optional
                                .error(R.drawable.leaderboardprofile)      // optional
                                .into(holder.imgUserSimilarTips);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cancelling first stops a load still pending from this view's earlier row
                    // from later overwriting the default drawable.
                    Picasso.with(mcontext).cancelRequest(holder.imgUserSimilarTips);
                    holder.imgUserSimilarTips.setImageResource(R.drawable.leaderboardprofile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            // Any binding exception is printed and convertView is returned as it stands, which is
            // null when the failure came before inflation.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the row's views in the tag so each rebind avoids findViewById lookups.
     */
    private class ViewHolder {

        TextView txtTipsLIst, txtTip_username_Trips_title;
        ImageView imgUserSimilarTips;
        Button btn_assign_tips;
    }


}
