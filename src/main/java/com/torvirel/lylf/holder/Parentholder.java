package com.torvirel.lylf.holder;

import android.view.View;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the social media list (layout list_parent_item): shows the group's title. A tap
 * expands or collapses the group through GroupViewHolder.
 */
public class Parentholder extends GroupViewHolder {
    private TextView txtTitle;

    public Parentholder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.txtParentTitle);
    }

    public void setTitle(ExpandableGroup group) {
        txtTitle.setText(group.getTitle());
    }
}
