/*
 * Shows each MapMarkerDetails in the list as an editable row whose text field starts with the
 * item's description, and copies every edit straight back into that same object, so the list holds
 * what the user typed. Taps on the text field or the delete button are not handled here but
 * forwarded to the ListView as item clicks for the row's position, with the tapped view as the
 * clicked view.
 */
package com.torvirel.lylf.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.MapMarkerDetails;

import java.util.ArrayList;

public class ViaAdapter extends ArrayAdapter<MapMarkerDetails> {
    /**
     * Same list given to the superclass; getCount and getItem read this reference, so changes made
     * to it show after notifyDataSetChanged.
     */
    private ArrayList<MapMarkerDetails> alMapMarkerDetails;
    /**
     * Must be an Activity, since getView casts it to reach the layout inflater.
     */
    private Context context;
    /**
     * The layout must hold a TextView btn_delete_via and an EditText et_via.
     */
    private int intLayoutResourceId;

    public ViaAdapter(Context context, int resource, ArrayList<MapMarkerDetails> alMapMarkerDetails) {
        super(context, resource, alMapMarkerDetails);
        this.intLayoutResourceId = resource;
        this.context = context;
        this.alMapMarkerDetails = alMapMarkerDetails;
    }

    @Override
    public int getCount() {
        return alMapMarkerDetails.size();
    }

    @Override
    public MapMarkerDetails getItem(int position) {
        return alMapMarkerDetails.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Rows are always inflated anew; convertView is not reused
        View row = ((Activity) context).getLayoutInflater().inflate(intLayoutResourceId, parent, false);

        final ViaHolder holder = new ViaHolder();
        holder.mmdMarkerDetail = alMapMarkerDetails.get(position);

        holder.btn_delete_via = (TextView) row.findViewById(R.id.btn_delete_via);
        // The model rides on the delete button's tag, so a click handler given that view can find
        // the item it belongs to.
        holder.btn_delete_via.setTag(holder.mmdMarkerDetail);

        holder.et_via = (EditText) row.findViewById(R.id.et_via);

        // parent is cast to ListView, so this adapter only works inside one; the item id passed on
        // is always 0.
        holder.btn_delete_via.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        holder.et_via.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        // Attached before setupItem sets the text, so that first setText also runs the watcher and
        // writes the same text back into the model.
        setViaTextChangeListener(holder);

        row.setTag(holder);

        setupItem(holder);

        return row;
    }

    private void setupItem(ViaHolder holder) {
        holder.et_via.setText(holder.mmdMarkerDetail.getDescription());
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public static class ViaHolder {
        EditText et_via;
        TextView btn_delete_via;
        MapMarkerDetails mmdMarkerDetail;
    }

    private void setViaTextChangeListener(final ViaHolder holder) {
        holder.et_via.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.mmdMarkerDetail.setDescription(s.toString());
            }
        });
    }
}
