/*
 * Binds home-screen grid tiles from a list of HomeSubitem. Each tile shows an image loaded by
 * Picasso, a title, and one of three badge sections with an icon picked from the item's type. The
 * constructor stores the list and obtains the inflater. getView reuses tiles through a GridHolder
 * kept in the view tag, then sets the image and title and, when a type is present, the badge
 * section and its icon from getIcon.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.HomeSubitem;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterHomeScreen extends BaseAdapter {


    /**
     * Per instance, so each adapter inflates with the context it was created with.
     */
    private LayoutInflater inflater = null;
    Context mContext;
    private List<HomeSubitem> homeSubitemList;

    public AdapterHomeScreen(Context mContext, List<HomeSubitem> homeSubitem) {

        // A failure here is only printed, and inflater stays null.
        try {
            this.homeSubitemList = homeSubitem;
            this.mContext = mContext;

            inflater = (LayoutInflater) mContext.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return homeSubitemList.size();
    }


    @Override
    public Object getItem(int position) {
        // Item and id are both just the position, so getItem does not return the HomeSubitem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call, but the tagged one replaces it when the tile is
        // recycled.
        GridHolder holder = new GridHolder();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.frg_home_screens_items, null);


            holder.img = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.txt_starttrip_icon = (TextView) convertView.findViewById(R.id.txt_starttrip_icon);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
            holder.llWatchSequel = (LinearLayout) convertView.findViewById(R.id.llWatchSequel);
            holder.llTvAdd = (LinearLayout) convertView.findViewById(R.id.llTvAdd);

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        HomeSubitem homeSubitem = homeSubitemList.get(position);

        // An empty or null image URL loads the placeholder drawable directly; a URL that fails to
        // load falls back to the same placeholder.
        if (!TextUtils.isEmpty(homeSubitem.getImage())) {
            Picasso.with(mContext).load(homeSubitem.getImage()).placeholder(R.drawable.placeholder_home)
                    .error(R.drawable.placeholder_home).into(holder.img);
        } else {
            Picasso.with(mContext).load(R.drawable.placeholder_home).into(holder.img);
        }

        // With an empty title, the TextView keeps whatever a recycled tile last showed.
        if (!TextUtils.isEmpty(homeSubitem.getTitle())) {
            holder.txtTitle.setText(homeSubitem.getTitle());
        }

        if (!TextUtils.isEmpty(homeSubitem.getType())) {

            // All three sections are hidden first so a recycled tile never shows two at once;
            // exactly one is then made visible.
            holder.llMain.setVisibility(View.GONE);
            holder.llTvAdd.setVisibility(View.GONE);
            holder.llWatchSequel.setVisibility(View.GONE);
            String startTripItem = getIcon(homeSubitem.getType());

            // Type matching here ignores case, so VIDEO shows the watch section, but getIcon's
            // switch compares exactly, so VIDEO gets an empty icon string.
            if (homeSubitem.getType().equalsIgnoreCase("video")) {
                holder.llWatchSequel.setVisibility(View.VISIBLE);
            } else if (homeSubitem.getType().equalsIgnoreCase("location")) {
                holder.llTvAdd.setVisibility(View.VISIBLE);
            } else {
                holder.llMain.setVisibility(View.VISIBLE);
            }
            holder.txt_starttrip_icon.setText(Utilities.setIconWithText(mContext, startTripItem, "icomoon.ttf", startTripItem, 1, 0));
        }
        return convertView;
    }

    /**
     * Maps a type name to its icon character and returns an empty string for unknown names.
     * Callers pass only non-empty types, because a null would throw in the string switch.
     */
    private String getIcon(String iconString) {
        switch (iconString) {
            case "location":
                return "\ue98b";
            case "holiday":
                return "\ue93b";
            case "video":
                return "\ue98a";
            case "expert":
                return "\ue97b";
            case "nearby":
                return "\ue93e";
            case "upcoming":
                return "\ue97c";
            case "travelkit":
                return "\ue924";
            case "askexpert":
                return "\ue939";
            case "start":
                return "\ue921";
            case "plan":
                return "\ue903";
            case "favourite":
                return "\ue910";
            case "share":
                return "\ue91e";
            case "profile":
                return "\ue958";
            case "user":
                return "\ue912";
            case "sos":
                return "\ue95e";
        }
        return "";
    }

    /**
     * Views looked up once per tile and kept in the tile's tag.
     */
    public class GridHolder {
        TextView txtTitle, txt_starttrip_icon;
        ImageView img;
        LinearLayout llMain, llWatchSequel, llTvAdd;
    }
}
