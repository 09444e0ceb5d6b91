/*
 * Binds a list of road tips to rows built from tips_list_item for a ListView-style AdapterView.
 * getView inflates a row only when no recycled view is passed in, and caches the row's three views
 * in a ViewHolder stored as the view's tag. Each call then fills the tip text. It shows a "trip
 * title - username" line only for tips whose user id differs from the "userid" stored in
 * SharedPrefsManager, and it hides the delete button on every row.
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

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripRoadTips;

import java.util.List;

public class PublishRoadTipsListAdapter extends BaseAdapter {

    Context mcontext;
    List<PublishTripRoadTips> tipsDetailsList;
    private String tripId = "";

    public PublishRoadTipsListAdapter(Context context, List<PublishTripRoadTips> tipsDetailsList) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
        Log.e("getView", "tipsdetailslist");
    }

    @Override
    public int getCount() {
        // The list is read on each call, so it must not be null; an empty list gives zero rows.
        return tipsDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return tipsDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Log.e("getView", "getView is called");

        LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new holder is made on every call, but when a view is recycled it is replaced by the
        // one saved in that view's tag.
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            // The row is inflated without a parent and is only tagged with its holder here, so
            // later calls for the same view skip the findViewById lookups.
            view = layoutInflater.inflate(R.layout.tips_list_item, null);

            holder.btn_delete_tips = view.findViewById(R.id.btn_delete_tips);
            holder.txtTipsLIst = view.findViewById(R.id.txtTipsLIst);
            holder.txtTip_username_Trips_title = view.findViewById(R.id.txtTip_username_Trips_title);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null or empty tip gives blank text and hides the author line. Both branches set
        // visibility, so a recycled row never keeps the previous row's state.
        if (!TextUtils.isEmpty(tipsDetailsList.get(i).getTip()))
        {

            holder.txtTipsLIst.setText(tipsDetailsList.get(i).getTip());

            // Tips by other users show their trip title and author; own tips hide that line
            if (!(tipsDetailsList.get(i).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))))
            {
                holder.txtTip_username_Trips_title.setVisibility(View.VISIBLE);
                // For example, trip title "Coast Road" and username "ana" give "Coast Road - ana".
                String title = tipsDetailsList.get(i).getTriptitle() + " - " + tipsDetailsList.get(i).getUsername();
                holder.txtTip_username_Trips_title.setText(title);
            }
            else
            {
                holder.txtTip_username_Trips_title.setVisibility(View.GONE);
            }

        }
        else {
            holder.txtTipsLIst.setText("");
            holder.txtTip_username_Trips_title.setVisibility(View.GONE);
        }

        // The delete button is hidden on every row, whatever the tip's owner.
        holder.btn_delete_tips.setVisibility(View.GONE);


        return view;
    }

    /**
     * Holds the row's views so that a recycled row is not searched again with findViewById.
     */
    private class ViewHolder {


        Button btn_delete_tips;
        TextView txtTipsLIst;
        TextView txtTip_username_Trips_title;
    }


}
