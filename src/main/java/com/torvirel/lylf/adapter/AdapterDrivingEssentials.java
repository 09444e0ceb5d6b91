/*
 * Fills a list of driving-essential rows, each showing an icon built from the item's heading
 * string and a fixed HTML caption chosen from that same heading. getView reuses rows through a
 * ViewHolder kept in the row's tag and stores the current holder in the shared field holder. It
 * then calls setText, which writes into that holder, so setText must only run right after getView
 * has set holder for the row being bound. Rows whose heading is empty keep whatever text their
 * recycled view last showed.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.ModelDrivingEssentials;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

public class AdapterDrivingEssentials extends BaseAdapter {

    private List<ModelDrivingEssentials> items;
    private Context mContext;
    /**
     * Holder of the row currently being bound; getView assigns it before setText reads it.
     */
    ViewHolder holder;
    boolean isdelete;
    private boolean mFlag;


    String favourite;

    public AdapterDrivingEssentials(Context context, List<ModelDrivingEssentials> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count follows the list given to the constructor, so that list must not be null.
        return this.items.size();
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


        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Inflated without a parent, so the row's root layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.driving_essentials, null);

            holder = new ViewHolder();

            holder.txtValue = (TextView) convertView
                    .findViewById(R.id.txtValue);

            holder.txtIcon = (TextView) convertView
                    .findViewById(R.id.txtIcon);

            holder.txtValue1 = (TextView) convertView
                    .findViewById(R.id.txtValue1);


            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView
                    .setTag(holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag();
        }

        ModelDrivingEssentials essentials = items.get(position);

        if (!TextUtils.isEmpty(essentials.getHeading())) {
            // The same heading string drives both the icon here and, through setText, the caption
            // below.
            holder.txtIcon.setText(Utilities.setIconWithText(mContext, essentials.getHeading(), "icomoon.ttf", essentials.getHeading(), 1.3f, 0));
            setText(essentials.getHeading());
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txtValue, txtIcon, txtValue1;
    }

    private void setText(String heading) {


        // txtValue is always hidden and txtValue1 always shown, so only the HTML caption is
        // visible for a row with a heading.
        holder.txtValue.setVisibility(View.GONE);
        holder.txtValue1.setVisibility(View.VISIBLE);

        // -1 means the heading matched no case; the second switch has no branch for it, so the
        // caption keeps its previous text.
        int flag = -1;

        // Maps each of the eight known heading strings to a distinct caption index from 0 to 7.
        switch (heading) {
            case "\ue929":
                flag = 3;
                break;
            case "\ue92b":
                flag = 4;
                break;

            case "\ue92d":
                flag = 1;

                break;
            case "\ue92e":
                flag = 7;
                break;

            case "\ue92f":
                flag = 2;
                break;
            case "\ue961":
                flag = 5;
                break;

            case "\ue962":
                flag = 6;
                break;

            case "\ue965":
                flag = 0;
                break;


        }

        // Each caption is HTML rendered by Html.fromHtml: a small prefix, a line break and a large
        // keyword in a red font colour.
        switch (flag) {
            case 0:
                // The whole string, tags included, is upper-cased before parsing, so the caption
                // reads in capitals.
                holder.txtValue1.setText(Html.fromHtml(("<small>Check The </small><br><big><font color=#cc0029>" + "FLUIDS</font>").toUpperCase()));
                break;
            case 1:
                holder.txtValue1.setText(Html.fromHtml(("<small>Check The </small><br><big><font color=#cc0029>" + "AIR PRESSURE</font>").toUpperCase()));
                break;
            case 2:
                holder.txtValue1.setText(Html.fromHtml(("<small>Check The </small><br><big><font color=#cc0029>" + "TYRE</font><small>WEAR</small>").toUpperCase()));
                break;
            case 3:
                holder.txtValue1.setText(Html.fromHtml(("<small>Check The </small><br><big><font color=#cc0029>" + "AIR FILTER</font>").toUpperCase()));
                break;
            case 4:
                holder.txtValue1.setText(Html.fromHtml(("<small>Check The </small><br><big><font color=#cc0029>" + "SEAT BELTS</font>").toUpperCase()));
                break;

            case 5:
                holder.txtValue1.setText(Html.fromHtml(("<small>CARRY ALL</small>" + "<br><big><font color=#cc0029>" + "EMERGENCY<br></font><small>EQUIPMENTS</small>").toUpperCase()));
                break;
            case 6:
                // Here only the final literal goes through toUpperCase; the earlier pieces are
                // already written in capitals.
                holder.txtValue1.setText(Html.fromHtml("<small>SEE IF </small><br><big><font color=#cc0029>" + "LIGHTS</font><small> AND </small>" +
                        "<br><big><font color=#cc0029>" + "SIGNALS</font></big>ARE<br>"
                        + " <small>FUNCTIONAL</small>".toUpperCase()));
                break;
            case 7:
                holder.txtValue1.setText(Html.fromHtml("<big><font color=#cc0029>" + "WASH</font></big><br>"
                        + " <small>YOUR CAR</small>".toUpperCase()));
                break;


        }


    }
}
