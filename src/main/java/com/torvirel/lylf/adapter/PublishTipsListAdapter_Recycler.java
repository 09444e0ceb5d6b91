/*
 * Shows things-to-do entries in a RecyclerView using the tips_list_item row layout.
 * onCreateViewHolder inflates a row, and the ViewHolder constructor finds its text views and
 * delete button once. onBindViewHolder then fills them for each position. The author line appears
 * only for entries whose user id differs, ignoring case, from the "userid" in SharedPrefsManager.
 * The list is read at construction for logging and on every count and bind, so it must be
 * non-null.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripThingsToDo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PublishTipsListAdapter_Recycler extends RecyclerView.Adapter<PublishTipsListAdapter_Recycler.ViewHolder> {

    Context mcontext;
    List<PublishTripThingsToDo> tipsDetailsList;
    private String tripId = "";

    public PublishTipsListAdapter_Recycler(Context context, List<PublishTripThingsToDo> tipsDetailsList) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
        // Logs the list size at construction, which throws if the list is null.
        Log.e(getClass().getCanonicalName(), "length " + tipsDetailsList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {


        // A null or empty tip gives blank text and hides the author line.
        if (!TextUtils.isEmpty(tipsDetailsList.get(i).getTip()))
        {

            holder.txtTipsLIst.setText(tipsDetailsList.get(i).getTip());

            // If no "userid" is stored, the default "" matches no non-empty id, so such entries
            // show the author line. A null user id on an entry would throw.
            if (!(tipsDetailsList.get(i).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))))
            {
                holder.txtTip_username_Trips_title.setVisibility(View.VISIBLE);
                // For example, trip title "Lake Loop" and username "sam" give "Lake Loop - sam".
                String title = tipsDetailsList.get(i).getTriptitle() + " - " + tipsDetailsList.get(i).getUsername();
                holder.txtTip_username_Trips_title.setText(title);
            }
            else
            {
                // Visibility is set on both paths because holders are reused across positions.
                holder.txtTip_username_Trips_title.setVisibility(View.GONE);
            }

        }
        else {
            holder.txtTipsLIst.setText("");
            holder.txtTip_username_Trips_title.setVisibility(View.GONE);
        }

        // The delete button is hidden on each bind.
        holder.btn_delete_tips.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return tipsDetailsList.size();
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtstar1;
        public TextView txtStar2;
        public TextView txtStar3;
        public TextView txtStar4;
        public TextView txtStar5;
        public TextView txtUserNameReviewList;
        RatingBar ratingBaruserReviews;
        CircleImageView imgPic;

        Button btn_delete_tips;
        TextView txtTipsLIst;
        TextView txtTip_username_Trips_title;

        /**
         * Looks up the three row views once per holder; binds reuse these references.
         */
        public ViewHolder(View view) {
            super(view);

            btn_delete_tips = view.findViewById(R.id.btn_delete_tips);
            txtTipsLIst = view.findViewById(R.id.txtTipsLIst);
            txtTip_username_Trips_title = view.findViewById(R.id.txtTip_username_Trips_title);

        }

        @Override
        public String toString() {
            // Appends a space, a quote and the text of txtUserNameReviewList, or only the space
            // and quote when that view is null; this class never assigns it, so it stays null
            // unless set elsewhere.
            return super.toString() + " '" + (txtUserNameReviewList != null ? txtUserNameReviewList.getText() : "");
        }
    }


}
