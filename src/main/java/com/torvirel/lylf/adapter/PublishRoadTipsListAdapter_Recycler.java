/*
 * Shows the same road-tip rows as the ListView adapter, but through RecyclerView.
 * onCreateViewHolder inflates tips_list_item, and the ViewHolder constructor looks up the row's
 * views once. onBindViewHolder then fills them for a position. The author line appears only when
 * the tip's user id differs, ignoring case, from the "userid" saved in SharedPrefsManager; the
 * delete button is hidden on every bind.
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

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripRoadTips;

import java.util.List;

public class PublishRoadTipsListAdapter_Recycler extends RecyclerView.Adapter<PublishRoadTipsListAdapter_Recycler.ViewHolder> {

    Context mcontext;
    List<PublishTripRoadTips> tipsDetailsList;

    public PublishRoadTipsListAdapter_Recycler(Context context, List<PublishTripRoadTips> tipsDetailsList) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so that its layout params apply, but it is not
        // attached, since RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {


        // A null or empty tip takes the else branch, which blanks the text and hides the author
        // line, so a reused holder shows nothing from its last position.
        if (!TextUtils.isEmpty(tipsDetailsList.get(i).getTip())) {

            holder.txtTipsLIst.setText(tipsDetailsList.get(i).getTip());
            // If no "userid" is stored, the default "" differs from any non-empty user id, so
            // every such tip shows its author line. A null user id would throw here.
            if (!(tipsDetailsList.get(i).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))))
            {
                holder.txtTip_username_Trips_title.setVisibility(View.VISIBLE);
                // For example, trip title "Hill Pass" and username "raj" give "Hill Pass - raj".
                String title = tipsDetailsList.get(i).getTriptitle() + " - " + tipsDetailsList.get(i).getUsername();
                holder.txtTip_username_Trips_title.setText(title);
            }
            else {
                holder.txtTip_username_Trips_title.setVisibility(View.GONE);
            }
        } else {
            holder.txtTipsLIst.setText("");
            holder.txtTip_username_Trips_title.setVisibility(View.GONE);
        }
        // The delete button is hidden on each bind, whoever owns the tip.
        holder.btn_delete_tips.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return tipsDetailsList.size();
    }


    @Override
    public long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtstar1;
        public TextView txtStar2;
        public TextView txtStar3;
        public TextView txtStar4;
        public TextView txtStar5;

        Button btn_delete_tips;
        TextView txtTipsLIst;
        TextView txtTip_username_Trips_title;

        /**
         * Runs once per created holder; later binds reuse these references.
         */
        public ViewHolder(View view) {
            super(view);

            btn_delete_tips = view.findViewById(R.id.btn_delete_tips);
            txtTipsLIst = view.findViewById(R.id.txtTipsLIst);
            txtTip_username_Trips_title = view.findViewById(R.id.txtTip_username_Trips_title);

        }
    }

}
