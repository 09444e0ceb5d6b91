/*
 * Feeds a grid of RedeemResponse items, one cell per item, with an image loaded by Picasso behind
 * a placeholder, a title and a points text. Recycled cells keep their ViewHolder in the view tag.
 * Each field is reset when its value is empty, so nothing from an earlier item stays visible.
 * getItem returns null and getItemId returns 0 for every position.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.RedeemResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Reedemadapter extends  BaseAdapter {

    private Context mContext;

    /**
     * Reassigned on every getView call, so it refers to the current cell's holder only during that
     * call.
     */
    ViewHolder holder;
    private boolean mFlag;

    private List<RedeemResponse> items;
    String favourite;
    boolean isdelete;

    public Reedemadapter(Context mContext, List<RedeemResponse> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated only when no recycled view is offered; otherwise the holder comes
        // back from the view's tag.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.reedempoints_griditem, null);
            holder = new ViewHolder();
            holder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rlTop);
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtPointText = (TextView) convertView.findViewById(R.id.txtPointText);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is logged, and the row view is returned as it stands.
        try {
            final RedeemResponse redeemResponse = items.get(position);
            if (!TextUtils.isEmpty(redeemResponse.getImage())) {
                Picasso.with(mContext)
                        .load(redeemResponse.getImage())
                        .placeholder(R.drawable.placeholder_home)
                        .error(R.drawable.placeholder_home)
                        .into(holder.imageview);
            } else {
                // Cancelling stops a load started for the cell's previous item from filling the
                // image after it has been cleared.
                Picasso.with(mContext).cancelRequest(holder.imageview);
                holder.imageview.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(redeemResponse.getTitle())) {
                holder.txtTitle.setText(redeemResponse.getTitle());
            } else {
                // The title is cleared because the cell may be recycled from an item that had one.
                holder.txtTitle.setText("");
            }

            if (!TextUtils.isEmpty(redeemResponse.getPoints())) {
                holder.txtPointText.setText(""+redeemResponse.getPoints());
            } else {
                holder.txtPointText.setText("");
            }

        } catch (Exception e) {
            Log.e("Reedemadapter", "Failed to bind row " + position, e);
        }

        return convertView;

    }

    static class ViewHolder {
        ImageView imageview;
        TextView txtTitle,txtPointText;
        RelativeLayout rlTop;
    }


}
