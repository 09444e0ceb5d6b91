/*
 * Lists roadside assistance brands, one row per item, with the brand name and one tappable entry
 * per phone number. A phone string containing commas is split into several numbers, each paired by
 * index with the comma-split extra text. Otherwise the whole string and the whole extra form a
 * single entry. Tapping an entry opens the dialer with that number through ACTION_DIAL. Rows are
 * recycled through a ViewHolder kept in the view tag, and their phone entries are rebuilt on each
 * bind; exceptions while building or dialing are printed and skipped.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.RoadSideAssistance_item;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

public class RoadSideAssitance extends BaseAdapter {
    private Context mcontext;

    /**
     * Reassigned on each getView call and valid only for the row being bound.
     */
    ViewHolder holder;
    private boolean mFlag;
    private List<RoadSideAssistance_item> items;
    String favourite,ifLike,ifblocked;
    boolean isdelete;

    public RoadSideAssitance(Context mcontext, List<RoadSideAssistance_item> items) {
        this.mcontext = mcontext;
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

        LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.road_side_assistance_header, null);
            holder = new ViewHolder();
            holder.llData = (LinearLayout) convertView.findViewById(R.id.llLayout);
            holder.txtBrandName = (TextView) convertView.findViewById(R.id.txtBrandName);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       final RoadSideAssistance_item roadSideAssistance_item = items.get(position);
        if (!TextUtils.isEmpty(roadSideAssistance_item.getBrand())) {
            holder.txtBrandName.setText(roadSideAssistance_item.getBrand());
        } else {
            // Cleared when empty so a recycled row does not keep another brand's name.
            holder.txtBrandName.setText("");
        }

        // Phone entries are rebuilt on every bind, so the ones added for the row's previous item
        // are removed first.
        holder.llData.removeAllViewsInLayout();
        final LayoutInflater vi1 = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1;
        // Several numbers are comma separated, each paired with the extra text at the same index
        if (roadSideAssistance_item.getPhoneno().contains(",")) {
            try {
                String[] phoneNo = roadSideAssistance_item.getPhoneno().split(",");

                // Extras are split separately and may have fewer pieces than the numbers. With
                // "111,222" and "24x7", the entries are "111 (24x7)" and plain "222". A null extra
                // string counts as empty, so the numbers are shown without extra text.
                String[] extraString = TextUtils.isEmpty(roadSideAssistance_item.getExtrastring()) ? new String[0]
                        : roadSideAssistance_item.getExtrastring().split(",");
                if (phoneNo.length > 0) {

                    for (int i = 0; i < phoneNo.length; i++) {
                        v1 = vi1.inflate(R.layout.roadside_assiatance_phonenoe, null);
                        TextView txtPhoneno = (TextView) v1.findViewById(R.id.txtPhoneno);

                        String phono = "";
                        // An empty piece, such as the middle of "111,,222", leaves phono empty and
                        // adds no entry, so that input yields two entries.
                        if (!TextUtils.isEmpty(phoneNo[i])) {
                            phono = phoneNo[i];
                        }

                        String extrastring = "";
                        // An index past the end of the extras array throws and is caught here,
                        // which leaves the extra empty for that number.
                        try {
                            if (!TextUtils.isEmpty(extraString[i])) {
                                extrastring = extraString[i];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(phono)) {
                            String data = phono;
                            if (!TextUtils.isEmpty(extrastring)) {
                                data = phono + " (" + extrastring + ")";
                            }
                            txtPhoneno.setText(Utilities.setIconWithText(mcontext,"\ue900", "icomooncall.ttf", "\ue900  "+data, 1.0f, 0));
                            // The tag holds the bare number without the extra text, so the dial
                            // URI gets only the number.
                            txtPhoneno.setTag(phono);
                            txtPhoneno.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!TextUtils.isEmpty(v.getTag().toString()))
                                    {
                                        try
                                        {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in and does not place the call; if starting it
                                            // throws, the exception is printed and the tap does
                                            // nothing.
                                            Uri number = Uri.parse("tel:"+v.getTag().toString());
                                            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                            mcontext.startActivity(callIntent);
                                        }catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            holder.llData.addView(v1);
                        }
                    }
                }
            } catch (Exception e) {
                // If anything in the loop throws, entries added before that point stay, and the
                // rest are skipped.
                e.printStackTrace();
            }


        } else {
            try {
                // Used when the string has no comma: the whole phone string is one number and the
                // whole extra string is its text, so "111" with "24x7" shows "111 (24x7)".
                if (!TextUtils.isEmpty(roadSideAssistance_item.getPhoneno())) {
                    String data = roadSideAssistance_item.getPhoneno();
                    if (!TextUtils.isEmpty(roadSideAssistance_item.getExtrastring())) {
                        data = roadSideAssistance_item.getPhoneno() + " (" + roadSideAssistance_item.getExtrastring() + ")";
                    }
                    v1 = vi1.inflate(R.layout.roadside_assiatance_phonenoe, null);
                    TextView txtPhoneno = (TextView) v1.findViewById(R.id.txtPhoneno);

                    txtPhoneno.setText(Utilities.setIconWithText(mcontext,"\ue900", "icomooncall.ttf", "\ue900  "+data, 1.0f, 0));
                    txtPhoneno.setTag(roadSideAssistance_item.getPhoneno());
                    txtPhoneno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(v.getTag().toString()))
                            {
                                try
                                {
                                    Uri number = Uri.parse("tel:"+v.getTag().toString());
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                    mcontext.startActivity(callIntent);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    holder.llData.addView(v1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The row is returned even when building its entries failed, with whatever entries were
        // added.
        return convertView;


    }

    static class ViewHolder {
        TextView txtBrandName;
        LinearLayout llData;
    }

}
