/*
 * Adapts a thoughtbot ExpandableRecyclerViewAdapter to a list of social media groups. Group rows
 * use list_parent_item with Parentholder, and child rows use list_child_item with Childholder. The
 * library maps each flat position to a group and a child index and calls the bind methods with
 * them. Binding hands the group, or one item of it, to the holder, which fills its own views.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvirel.lylf.R;
import com.torvirel.lylf.holder.Childholder;
import com.torvirel.lylf.holder.Parentholder;
import com.torvirel.lylf.model.SocialMediaChildHolder;
import com.torvirel.lylf.model.SocialMediaParent;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class SocialmediExapandable extends ExpandableRecyclerViewAdapter<Parentholder, Childholder> {
    Context context;

    public SocialmediExapandable(List<? extends ExpandableGroup> groups,Context context) {
        super(groups);
        // Kept only to pass to each Childholder.
        this.context = context;
    }

    @Override
    public Parentholder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_parent_item, parent, false);
        return new Parentholder(view);
    }

    @Override
    public Childholder onCreateChildViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_child_item, parent, false);
        return new Childholder(view,context);
    }

    @Override
    public void onBindChildViewHolder(Childholder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {

        // Every group must be a SocialMediaParent, or the cast throws ClassCastException;
        // childIndex picks the item within that group's list.
        final SocialMediaChildHolder childPageItem = ((SocialMediaParent) group).getItems().get(childIndex);
        holder.setText(childPageItem);
    }

    @Override
    public void onBindGroupViewHolder(Parentholder holder, int flatPosition, ExpandableGroup group) {
        holder.setTitle(group);
    }

}
