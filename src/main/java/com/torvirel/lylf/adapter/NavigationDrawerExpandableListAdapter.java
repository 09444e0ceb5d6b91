/*
 * Adapts an ordered map of drawer headers to an ExpandableListView, with one group per map entry
 * and one child per item in that header. Group order follows the map's insertion order, captured
 * as a list of keys when the adapter is built, and each group or child lookup goes from position
 * to key to header. Group rows show an icon glyph, a title and an expand arrow. Child rows show
 * the item title, and every row stores its title or its item in the view tag.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.NavigationDrawerHeader;
import com.torvirel.lylf.model.NavigationDrawerItem;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class NavigationDrawerExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LinkedHashMap<String, NavigationDrawerHeader> mExpandableListDetail;
    private ArrayList<String> mExpandableListTitle;
    private LayoutInflater mLayoutInflater;

    public NavigationDrawerExpandableListAdapter(Context context, LinkedHashMap<String, NavigationDrawerHeader> expandableListDetail) {
        mContext = context;
        mExpandableListDetail = expandableListDetail;
        // The key list is a copy taken here, so headers added to the map later get no group
        // position.
        mExpandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is passed straight to the header's getItem, so the header decides which
        // item it maps to.
        return mExpandableListDetail.get(mExpandableListTitle.get(groupPosition)).getItem(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are simply positions, which fits with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final NavigationDrawerItem navigationDrawerItem = (NavigationDrawerItem) getChild(groupPosition, childPosition);
        final String expandedListText = navigationDrawerItem.getTitle();

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.navigation_drawer_list_item, null);
        }

        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.drawer_list_item);
        // An item titled "Navigation", in any letter case, is displayed as "Upcoming Trips". The
        // title must not be null.
        if (!expandedListText.equalsIgnoreCase("Navigation")) {
            expandedListTextView.setText(expandedListText);
        } else {
            expandedListTextView.setText("Upcoming Trips");
        }

        // Tagging the row with its item lets code holding the view read back which item it shows.
        convertView.setTag(navigationDrawerItem);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mExpandableListDetail.get(mExpandableListTitle.get(groupPosition)).getItemSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExpandableListDetail.get(mExpandableListTitle.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final NavigationDrawerHeader navigationDrawerHeader = (NavigationDrawerHeader) getGroup(groupPosition);

        final String title = navigationDrawerHeader.getTitle();
        final String icon = navigationDrawerHeader.getIcon();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.navigation_drawer_group_header, null);
        }

        TextView menuIcon = (TextView) convertView.findViewById(R.id.txtIcon);

        TextView txtMenuTitle = (TextView) convertView.findViewById(R.id.txtValue);

        if(!TextUtils.isEmpty(title))
        {
            txtMenuTitle.setText(title);
        }
        // Only a group with children shows the arrow, pointing up while it is open.
        txtMenuTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, getChildrenCount(groupPosition) == 0 ? 0
                : isExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float, 0);
        // Tablets get icon sizes 2 points larger, so the default 15 becomes 17.
        int textSize = 0;
        if(Utilities.isTablet(mContext))
           textSize= 2;
        if(!TextUtils.isEmpty(icon))
        {
            menuIcon.setText(icon);
        }
        // The icon size depends on the glyph: 10 or 13 for two particular glyphs and 15 for all
        // others. icon must be non-null, because this comparison runs even when the emptiness
        // check above fails.
        if (icon.equalsIgnoreCase("\ue948"))
            menuIcon.setTextSize(10+textSize);
        else if (icon.equalsIgnoreCase("\ue906"))
            menuIcon.setTextSize(13+textSize);
        else {
            menuIcon.setTextSize(15+textSize);
        }

        Utilities.setTypeface(menuIcon, "icomoon.ttf");
        // Group views are tagged with their title, whereas child views are tagged with their item.
        convertView.setTag(title);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
