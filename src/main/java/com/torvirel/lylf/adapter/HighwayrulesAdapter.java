/*
 * Lists highway rules in a RecyclerView, each row showing the heading and message of one
 * TravelCheckList entry. Rows are inflated from highway_rules_subitem, ViewHolder finds their two
 * text views once, and onBindViewHolder only sets text.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.TravelCheckList;

import java.util.List;

public class HighwayrulesAdapter extends RecyclerView.Adapter<HighwayrulesAdapter.ViewHolder> {

    Context mcontext;
    /**
     * Held by reference, so the row count follows the list's size at each getItemCount call.
     */
    List<TravelCheckList> highwayrules;

    public HighwayrulesAdapter(Context context, List<TravelCheckList> rules) {
        mcontext = context;
        this.highwayrules = rules;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches it later.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.highway_rules_subitem, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null or empty heading or message clears that field, so a recycled row shows no
        // earlier text.
        if (!TextUtils.isEmpty(highwayrules.get(position).getHeading())) {
            holder.txtHeading.setText(highwayrules.get(position).getHeading());
        } else {
            holder.txtHeading.setText("");
        }

        if (!TextUtils.isEmpty(highwayrules.get(position).getMessage())) {
            holder.txtMessage.setText(highwayrules.get(position).getMessage());
        } else {
            holder.txtMessage.setText("");
        }

    }

    /**
     * Define each row's View attributes
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        TextView txtHeading, txtMessage;

        public ViewHolder(final View mView) {
            super(mView);
            this.mView = mView;
            // Looked up once per row view, so binding needs no further lookups.
            txtHeading = (TextView) mView.findViewById(R.id.txtHeading);
            txtMessage = (TextView) mView.findViewById(R.id.txtMessage);
        }

    }

    @Override
    public int getItemCount() {
        return highwayrules.size();
    }


}
