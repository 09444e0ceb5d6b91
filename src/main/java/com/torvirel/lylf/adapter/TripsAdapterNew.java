/*
 * Binds a list of PublishTripThingsToDo entries to rows of the tips_list_item layout. Each row
 * shows the tip text and, for entries by another user, a "trip title - username" line. A
 * RecyclerView.ViewHolder subclass serves only as the row's tag to cache its views, and the row's
 * delete button is looked up but not wired here.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripThingsToDo;

import java.util.List;

public class TripsAdapterNew extends BaseAdapter {


    List<PublishTripThingsToDo> tipsDetailsList;
    Context mcontext;

    /**
     * Both log lines call size(), so the list must be non-null at construction; it is stored by
     * reference.
     */
    public TripsAdapterNew(Context context, List<PublishTripThingsToDo> tipsDetailsList) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
        Log.e("tipsDetailses", "-----123456-----------------" + tipsDetailsList.size() + "------------------------");
        Log.e("tipsDetailsList", "-----123456-----------------" + this.tipsDetailsList.size() + "------------------------");
    }

    @Override
    public int getCount() {
        return tipsDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry at the position, unlike the other tip adapters, whose getItem returns
        // null.
        return tipsDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the three row views; it is kept as the row's
     * tag and never handed to a RecyclerView.
     */
    public static final class Viewholder extends RecyclerView.ViewHolder {
        Button btn_delete_tips;
        TextView txtTipsLIst, txtTip_username_Trips_title;

        public Viewholder(View itemView) {

            super(itemView);
            btn_delete_tips = (Button) itemView.findViewById(R.id.btn_delete_tips);

            txtTipsLIst = (TextView) itemView.findViewById(R.id.txtTipsLIst);
            txtTip_username_Trips_title = (TextView) itemView.findViewById(R.id.txtTip_username_Trips_title);
        }
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so layout params come from the parent;
            // the holder is created once per inflated view.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.tips_list_item, parent, false);
            convertView.setTag(new Viewholder(convertView));
        }
        // Bind both freshly inflated and recycled rows
        Viewholder viewholder = (Viewholder) convertView.getTag();
        // The tip text is set on every bind, replacing whatever a recycled row showed.
        viewholder.txtTipsLIst.setText(tipsDetailsList.get(position).getTip());

        // A case-insensitive match with the stored "userid" hides the title line, and any other
        // user shows it, so visibility is reset on every bind.
        if (!tipsDetailsList.get(position).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))) {
            viewholder.txtTip_username_Trips_title.setVisibility(View.VISIBLE);
            viewholder.txtTip_username_Trips_title.setText(tipsDetailsList.get(position).getTriptitle() + " - " + tipsDetailsList.get(position).getUsername());
        } else {
            viewholder.txtTip_username_Trips_title.setVisibility(View.GONE);
        }
        return convertView;
    }
}
