/*
 * Binds a RecyclerView of trips, one MyTrip per row, through a ViewHolder that looks up its child
 * views once when it is created. onCreateViewHolder inflates the row and writes four
 * icon-plus-count labels once per holder, and onBindViewHolder then fills the row from the trip at
 * that position. Binding first reads the trip's date to choose the row layout. A date earlier than
 * now shows halts, divider bars and the likes row, while a later or unreadable date hides them and
 * shifts the details block right. Title, banner, distance and travel time are set next, and each
 * one is cleared when its value is empty.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.MyTrip;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyTripsRecyclerAdapter extends RecyclerView.Adapter<MyTripsRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference: getItemCount and each bind read the list's current contents.
     */
    List<MyTrip> myTrips;
    Context mcontext;

    public MyTripsRecyclerAdapter(Context mcontext, List<MyTrip> myTrips) {
        this.mcontext = mcontext;
        this.myTrips = myTrips;
    }

    /**
     * Holds the row's child views, which are found once per inflated view so that rebinding does
     * no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        ImageView imgMyTrip;
        TextView txt_my_trip_date;
        TextView txt_my_trips_from_to;
        TextView txt_my_trip_distance;
        TextView txt_my_trip_travel_time;
        TextView txt_my_trip_no_of_halts;
        TextView txt_my_trip_likes;
        TextView txt_my_trip_bookmark;
        TextView txt_my_trip_Views;
        TextView txt_my_trip_share;
        TextView txt_verticalbar_before_taveltime;
        TextView txt_verticalbar_before_halts;
        RelativeLayout relLay_distance_halts_hrs;
        LinearLayout linearLayout_likes_share;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            imgMyTrip = (ImageView) view.findViewById(R.id.img_my_trip);
            txt_my_trip_date = (TextView) view.findViewById(R.id.txt_my_trip_date);
            txt_my_trips_from_to = (TextView) view.findViewById(R.id.txt_my_trips_from_to);
            txt_my_trip_distance = (TextView) view.findViewById(R.id.txt_my_trip_distance);
            txt_my_trip_travel_time = (TextView) view.findViewById(R.id.txt_my_trip_travel_time);
            txt_my_trip_no_of_halts = (TextView) view.findViewById(R.id.txt_my_trip_no_of_halts);
            txt_my_trip_likes = (TextView) view.findViewById(R.id.txt_my_trip_likes);
            txt_my_trip_bookmark = (TextView) view.findViewById(R.id.txt_my_trip_bookmark);
            txt_my_trip_Views = (TextView) view.findViewById(R.id.txt_my_trip_Views);
            txt_my_trip_share = (TextView) view.findViewById(R.id.txt_my_trip_share);
            txt_verticalbar_before_taveltime = (TextView) view.findViewById(R.id.txt_verticalbar_before_taveltime);
            txt_verticalbar_before_halts = (TextView) view.findViewById(R.id.txt_verticalbar_before_halts);
            relLay_distance_halts_hrs = (RelativeLayout) view.findViewById(R.id.relLay_distance_halts_hrs);
            linearLayout_likes_share = (LinearLayout) view.findViewById(R.id.linearLayout_likes_share);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view to the list itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frg_my_trips_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // These four labels are written once per holder with fixed counts of 309, 105, 110 and
        // 155, which are not taken from any trip, so binding never changes them.
        viewHolder.txt_my_trip_likes.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807" + "\t" + "309", 1f, 0));
        viewHolder.txt_my_trip_bookmark.setText(Utilities.setIconWithText(mcontext, "\ue810", "fontello.ttf", "\ue810" + "\t" + "105", 1f, 0));
        viewHolder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue809", "fontello.ttf", "\ue809" + "\t" + "110", 1f, 0));
        viewHolder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802" + "\t" + "155", 1f, 0));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A fixed time and offset are appended to the date. The pattern below ends at minutes, and
        // SimpleDateFormat.parse stops once the pattern is matched, so the seconds and offset are
        // ignored. A yyyy-MM-dd date is therefore read as 10:00 in the device's default time zone.
        String time = myTrips.get(position).getDate() + "T10:00:00-0700";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        Date d = null;


        // A date that does not match the pattern leaves d null, which selects the no-date layout
        // below instead of failing the bind.
        try {
            d = format.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Date startDate = new Date();
            Date endDate = d;
            Log.d("test", "Given Date : " + endDate);
            // Each branch sets the visibility of every toggled view and the margin, because a
            // recycled holder keeps whatever the previous trip's bind left behind.
            if (d != null ) {
                // The comparison is against the current time, so a trip dated today counts as past
                // once 10:00 local time has gone by.
                if (d.before(startDate)) {
                    Log.d("test", "Past date.........");
                    holder.txt_my_trip_no_of_halts.setVisibility(View.VISIBLE);
                    holder.txt_verticalbar_before_halts.setVisibility(View.VISIBLE);
                    // The cast requires the details block to sit inside a RelativeLayout.
                    // setMargins takes pixels, so 0 here and 200 in the other branches are pixel
                    // offsets.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relLay_distance_halts_hrs.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    holder.relLay_distance_halts_hrs.setLayoutParams(params);
                    holder.linearLayout_likes_share.setVisibility(View.VISIBLE);
                    holder.txt_verticalbar_before_taveltime.setVisibility(View.VISIBLE);
                    String dateInMonth = (String) DateFormat.format("MMM", d);
                    int dateInDate = d.getDate();
                    Log.d("test", "Converted Month : " + dateInMonth);
                    Log.d("test", "Converted Date : " + dateInDate);


                    // The day gets its English ordinal suffix, so day 12 reads "<short month> 12th".
                    holder.txt_my_trip_date.setText(dateInMonth+" "+dateInDate+Utilities.getDateData(dateInDate));

                }
                else {
                    Log.d("test", "future date.........");
                    holder.txt_my_trip_no_of_halts.setVisibility(View.GONE);
                    holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
                    holder.txt_verticalbar_before_taveltime.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relLay_distance_halts_hrs.getLayoutParams();
                    // Future trips hide the halts and likes row and indent the details block by
                    // 200 pixels, but the date is still shown in the same month-and-day form.
                    params.setMargins(200, 0, 0, 0);
                    holder.relLay_distance_halts_hrs.setLayoutParams(params);
                    holder.linearLayout_likes_share.setVisibility(View.GONE);
                    String dateInMonth = (String) DateFormat.format("MMM", d);
                    int dateInDate = d.getDate();
                    Log.d("test", "Converted Month : " + dateInMonth);
                    Log.d("test", "Converted Date : " + dateInDate);


                    holder.txt_my_trip_date.setText(dateInMonth+" "+dateInDate+Utilities.getDateData(dateInDate));
                }
            }
            else{
                Log.d("test", "No date.........");
                holder.txt_my_trip_no_of_halts.setVisibility(View.GONE);
                holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
                holder.txt_verticalbar_before_taveltime.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relLay_distance_halts_hrs.getLayoutParams();
                params.setMargins(200, 0, 0, 0);
                holder.relLay_distance_halts_hrs.setLayoutParams(params);
                holder.linearLayout_likes_share.setVisibility(View.GONE);
                // Without a readable date, the row uses the same hidden layout as a future trip
                // and an empty date label.
                holder.txt_my_trip_date.setText("");
            }

            if (!TextUtils.isEmpty(myTrips.get(position).getTripTitle())) {
                // The title is upper-cased using the device's default locale.
                holder.txt_my_trips_from_to.setText(myTrips.get(position).getTripTitle().toUpperCase());

            }
            else {
                holder.txt_my_trips_from_to.setText("");
            }

            // With no banner URL the image view shows the placeholder. With a URL, only a load error
            // shows the placeholder.
            if (!TextUtils.isEmpty(myTrips.get(position).getBanner())) {
                Picasso.with(mcontext).load(myTrips.get(position).getBanner())

                        .error(R.drawable.placeholder_big)
                        .into(holder.imgMyTrip);
            }
            else {
                // Cancelling first stops a load still pending for this recycled image view from
                // replacing the placeholder later.
                Picasso.with(mcontext).cancelRequest(holder.imgMyTrip);
                holder.imgMyTrip.setImageResource(R.drawable.placeholder_big);
            }

            if (!TextUtils.isEmpty(myTrips.get(position).getEdistance())) {
                // The distance is shown as stored with " km" appended, so "12" becomes "12 km".
                holder.txt_my_trip_distance.setText(myTrips.get(position).getEdistance() + " km");
            }
            else{
                holder.txt_my_trip_distance.setText("");
            }

            if (!TextUtils.isEmpty(myTrips.get(position).getEtime())) {
                // Non-numeric etime throws NumberFormatException here. The catch below logs it
                // and clears the travel time text.
                long travel_time_in_millis = Long.valueOf(myTrips.get(position).getEtime());
                Log.d("test", "Travel Time in Milis : MyTrip Frg : " + travel_time_in_millis);

                TimeUnit.SECONDS.toHours(travel_time_in_millis);

                // Turning the raw etime number into display text is left to
                // Utilities.timeConversion. An empty result leaves the label's previous text
                // unchanged.
                String time_from_API = Utilities.timeConversion(travel_time_in_millis);

                if (!TextUtils.isEmpty(time_from_API))
                    holder.txt_my_trip_travel_time.setText(time_from_API);
            }
            else {
                    holder.txt_my_trip_travel_time.setText("");
                }

        }catch (NumberFormatException e) {
            e.printStackTrace();
            holder.txt_my_trip_travel_time.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return myTrips.size();
    }
}
