/*
 * Lists similar road tips from other users, each with the tip text, a "trip title - username"
 * line, the user's picture and a button that assigns the tip to a trip. The button sends the trip
 * id held statically by ActivityEditTrip, the tip's id and the stored user id through a Retrofit
 * LoginInterface call. It shows the server's response message as a toast when a response body
 * arrives.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.RoadTipDetails;
import com.torvirel.lylf.model.SimilarRoadTips;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestedRoadTipListAdapter extends RecyclerView.Adapter<SuggestedRoadTipListAdapter.ViewHolder> {



    Context mcontext;
    List<SimilarRoadTips> tipsDetailsList;


    public SuggestedRoadTipListAdapter(Context context, List<SimilarRoadTips> tipsDetailsList) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;


        ImageView imgUserSimilarTips;
        Button btn_assign_tips;
        TextView txtTipsLIst, txtTip_username_Trips_title;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            imgUserSimilarTips = (ImageView) mView.findViewById(R.id.imgUserSimilarTips);
            btn_assign_tips = (Button) mView.findViewById(R.id.btn_assign_tips);
            txtTipsLIst = (TextView) mView.findViewById(R.id.txtTipsLIst);
            txtTip_username_Trips_title = (TextView) mView.findViewById(R.id.txtTip_username_Trips_title);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggested_tips_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

              // Both texts are set in either branch, so a recycled row never keeps an old tip; the
              // title line is built only when the tip text is non-empty.
              if(!TextUtils.isEmpty(tipsDetailsList.get(position).getTip())) {
                  holder.txtTipsLIst.setText(tipsDetailsList.get(position).getTip());
                  holder.txtTip_username_Trips_title.setText(tipsDetailsList.get(position).getTriptitle()+" - "+tipsDetailsList.get(position).getUsername());
              }else {
                  holder.txtTipsLIst.setText("");
                  holder.txtTip_username_Trips_title.setText("");
              }
            // The final position is captured, so a click assigns the tip at the index this row had
            // when it was last bound.
            holder.btn_assign_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ActivityEditTrip.tripid is read at click time, not bind time;
                    // SharedPrefsManager returns an empty string when no user id is stored.
                    Call<RoadTipDetails> call = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL)
                            .assignRoadTips(ActivityEditTrip.tripid, tipsDetailsList.get(position).getId(),SharedPrefsManager.getString("userid", ""));

                    // The Callback is raw, so the body is cast to RoadTipDetails. A null body
                    // shows no toast.
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {

                            RoadTipDetails roadTipDetails=(RoadTipDetails)response.body();
                            if (roadTipDetails != null)
                                Utilities.showToast(mcontext,  roadTipDetails.getResponseMsg()+ "to your Trip.");
                        }

                        // Network failures show nothing and are not retried.
                        @Override
                        public void onFailure(Call call, Throwable t) {

                        }
                    });



                }
            });

            // An empty image URL loads the default profile drawable; the same drawable is the
            // error image when a URL fails.
            if(!TextUtils.isEmpty(tipsDetailsList.get(position).getUserimage()))
                Picasso.with( mcontext)
                        .load(tipsDetailsList.get(position).getUserimage())
                        .error(R.drawable.leaderboardprofile)
                        .placeholder(R.drawable.leaderboardprofile)
                        .into(holder.imgUserSimilarTips);
            else
                Picasso.with(mcontext)
                        .load(R.drawable.leaderboardprofile)
                        .error(R.drawable.leaderboardprofile)
                        .into(holder.imgUserSimilarTips);

    }

    @Override
    public int getItemCount() {
        return tipsDetailsList.size();
    }

}
