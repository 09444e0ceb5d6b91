/*
 * Binds a list of things-to-do entries to rows of the shared tips_list_item layout for a
 * ListView-style AdapterView. getView inflates a row only when no recycled view is passed, and
 * keeps its views in a holder stored as the view's tag. It then sets the entry's text, shows a
 * "trip title - username" line only for entries by a user other than the stored "userid", and
 * hides the delete button.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.PublishTripThingsToDo;

import java.util.List;

public class PublishTipsListAdapter extends BaseAdapter {

    Context mcontext;
    List<PublishTripThingsToDo> tipsDetailsList;
    private String tripId = "";

    public PublishTipsListAdapter(Context context, List<PublishTripThingsToDo> tipsDetailsList) {
        this.mcontext = context;
        this.tipsDetailsList = tipsDetailsList;
    }

    @Override
    public int getCount() {
        return tipsDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads entries from tipsDetailsList directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This new holder is discarded and replaced by the tagged one when a view is recycled.
        ViewHolder holder = new ViewHolder();


        if (view == null) {

            view = layoutInflater.inflate(R.layout.tips_list_item, null);
            holder.btn_delete_tips = view.findViewById(R.id.btn_delete_tips);
            holder.txtTipsLIst = view.findViewById(R.id.txtTipsLIst);
            holder.txtTip_username_Trips_title = view.findViewById(R.id.txtTip_username_Trips_title);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Logs each bound entry's text at error level; String.valueOf turns a null tip into "null"
        // rather than throwing.
        Log.e("test case", String.valueOf(tipsDetailsList.get(i).getTip()));
        // A null or empty entry text leaves the row blank with the author line hidden. Setting
        // visibility in every branch keeps recycled rows from showing stale state.
        if (!TextUtils.isEmpty(tipsDetailsList.get(i).getTip()))
        {

            holder.txtTipsLIst.setText(tipsDetailsList.get(i).getTip());

            // The comparison ignores case, and a missing stored id defaults to "", so entries with
            // any non-empty user id count as another user's.
            if (!(tipsDetailsList.get(i).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))))
            {
                holder.txtTip_username_Trips_title.setVisibility(View.VISIBLE);
                // Built as trip title, " - ", then username, for example "Old Town - lee".
                String title = tipsDetailsList.get(i).getTriptitle() + " - " + tipsDetailsList.get(i).getUsername();
                holder.txtTip_username_Trips_title.setText(title);
            }
            else
            {
                holder.txtTip_username_Trips_title.setVisibility(View.GONE);
            }

        }
        else {
            holder.txtTipsLIst.setText("");
            holder.txtTip_username_Trips_title.setVisibility(View.GONE);
        }

        // Every row hides the delete button.
        holder.btn_delete_tips.setVisibility(View.GONE);


        return view;
    }

    private class ViewHolder {
        Button btn_delete_tips;
        TextView txtTipsLIst;
        TextView txtTip_username_Trips_title;
    }

}
