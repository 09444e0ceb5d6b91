/*
 * Shows a row of place-category icons drawn as font glyphs, one for each Places_icons entry. The
 * entry at the static selected_item index is coloured red and the rest grey. Icon names listed in
 * arrayList use the icomoon font and all others use fontello; "mahindra_centre" also gets a
 * smaller text size. Because selected_item is static and shared by all instances, changing it
 * recolours a row only when that row is bound again.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.Places_icons;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.ViewHolder> {
    ArrayList<String> arrayList = new ArrayList<String>();
    Context context;
    /**
     * Starts at 0, so the first icon is red until this is changed.
     */
    public static int selected_item;

    @Override
    public PlacesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.places_list_item, null);
        // icon names drawn with the icomoon font
        arrayList.add("club_mahindra");
        arrayList.add("place_to_see");
        arrayList.add("toilet");
        arrayList.add("mahindra_centre");

        PlacesAdapter.ViewHolder viewHolder = new PlacesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.i("android", "icon  name is " + itemsData.get(position).getIconName());

        holder.txtIcon.setText(itemsData.get(position).getIconValue());
        // The list check is exact and case-sensitive, unlike the equalsIgnoreCase size check
        // below.
        if (arrayList.contains(itemsData.get(position).getIconName())) {
            Utilities.setTypeface(holder.txtIcon, "icomoon.ttf");
        } else {
            Utilities.setTypeface(holder.txtIcon, "fontello.ttf");

        }
        if (itemsData.get(position).getIconName().equalsIgnoreCase("mahindra_centre")) {
            holder.txtIcon.setTextSize(18.0f);

        } else {
            holder.txtIcon.setTextSize(20.0f);

        }
        // Both branches set a colour, so a recycled holder loses an earlier red highlight.
        if (position == selected_item) {
            holder.txtIcon.setTextColor(Color.RED);
        } else {
            holder.txtIcon.setTextColor(Color.GRAY);
        }
    }

    /**
     * Held by reference from the constructor; binding and getItemCount read it directly.
     */
    private List<Places_icons> itemsData;

    public PlacesAdapter(Context context, List<Places_icons> itemsData) {
        this.context = context;
        this.itemsData = itemsData;

    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtIcon;

        public ViewHolder(View view) {
            super(view);
            txtIcon = (TextView) view.findViewById(R.id.txtIcon);

        }

    }
}
