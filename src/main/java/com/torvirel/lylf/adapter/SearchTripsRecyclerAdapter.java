/*
 * Lists published trips from a search in a RecyclerView; each row shows the banner, title, date,
 * distance, travel time, author and the like, view and share counts. onCreateViewHolder inflates a
 * row and puts default counts in it. onBindViewHolder rewrites every field from the Publishedtrip
 * at that position and stores the position as a string tag on the clickable views. Clicks read
 * that tag back: the row opens the trip details screen, and the like view sends a like toggle
 * through FrgSearchPager's shared instance, updating the count and colour on success. The share
 * view sends a share request; like and share both need a stored user id.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.fragment.FrgSearchPager;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.Publishedtrip;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchTripsRecyclerAdapter extends RecyclerView.Adapter<SearchTripsRecyclerAdapter.ViewHolder> {

    Context mcontext;
    /**
     * The caller's list, held by reference; like updates write new counts and like states back
     * into its items.
     */
    List<Publishedtrip> publishedtrips;
    /**
     * Holds the like state requested by the most recent like click on any row. Each click keeps
     * its own copy, which its success callback uses to decide whether to decrement or increment.
     */
    String if_liked = "N";


    public SearchTripsRecyclerAdapter(Context mcontext, List<Publishedtrip> json) {
        this.mcontext = mcontext;
        this.publishedtrips = json;
    }


    @Override
    public SearchTripsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_published_trips_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // These are default counts set once per holder. onBind replaces them on every bind.
        viewHolder.txt_my_trip_likes.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807\t309", 0.8f, 0));
        viewHolder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927\t110", 0.8f, 0));
        viewHolder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802\t155", 0.8f, 0));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchTripsRecyclerAdapter.ViewHolder holder, final int position) {

        // The bookmark view is hidden on every row.
        holder.txt_my_trip_bookmark.setVisibility(View.GONE);
        String convertedDate = "";
        if (!TextUtils.isEmpty(publishedtrips.get(position).getDate())) {
            // SimpleDateFormat.parse(String) stops once the pattern's minutes are read, so the
            // trailing offset is ignored. A yyyy-MM-dd value becomes 10:00 on that day in the
            // device's default time zone.
            convertedDate = publishedtrips.get(position).getDate() + "T10:00:00-0700";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = null;
            try {
                // If parsing fails, date stays null and the date lines below throw; the outer
                // catch swallows this, so the layout changes above them still apply and the date
                // text is left as it was.
                date = format.parse(convertedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new Date();
                // Resets the stats row for dated rows: halts shown, the halts bar hidden, margins
                // zeroed and the likes/share bar shown.
                holder.txt_my_trip_no_of_halts.setVisibility(View.VISIBLE);
                holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relLay_distance_halts_hrs.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                holder.relLay_distance_halts_hrs.setLayoutParams(layoutParams);
                holder.linearLayout_likes_share.setVisibility(View.VISIBLE);
                holder.txt_verticalbar_before_taveltime.setVisibility(View.VISIBLE);

                String monthName = (String) DateFormat.format("MMM", date);
                int day = date.getDate();
                String dayOfTrip = monthName + " " + day;
                try {
                    if (!TextUtils.isEmpty(dayOfTrip)) {
                        // This "MMM dth" text is overwritten by the second date block further down
                        // whenever parsing succeeds, so only that later format is seen.
                        holder.txt_my_trip_date.setText(monthName + " " + day + "th");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(publishedtrips.get(position).getTripTitle())) {
            holder.txt_my_trips_from_to.setText(publishedtrips.get(position).getTripTitle().toUpperCase());
        } else {
            holder.txt_my_trips_from_to.setText("");
        }
        if (!TextUtils.isEmpty(publishedtrips.get(position).getBanner())) {
            // With an empty banner no load starts, and the image view keeps whatever it showed
            // before.
            Picasso.with(mcontext).load(publishedtrips.get(position).getBanner()).error(R.drawable.placeholder_big).into(holder.imgMyTrip);
        }

        try {
            if (!TextUtils.isEmpty(publishedtrips.get(position).getEdistance())) {
                holder.relLay_distance_halts_hrs.setVisibility(View.VISIBLE);
                holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
                // "##.##" keeps at most two decimals and drops trailing zeros: 123.456 shows
                // "123.46 km" and 12.0 shows "12 km". A non-numeric distance throws
                // NumberFormatException, which is caught, leaving the distance text unchanged.
                DecimalFormat df = new DecimalFormat("##.##");
                holder.txt_my_trip_distance.setText(df.format(Double.valueOf(String.valueOf(publishedtrips.get(position).getEdistance()))) + " km");
            } else {
                holder.txt_my_trip_distance.setText("");
                holder.relLay_distance_halts_hrs.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Runs after the distance block, so an empty travel time hides the whole stats row even
        // when a distance was set. The value must be a whole-number string because Long.valueOf
        // parses it.
        if (!TextUtils.isEmpty(publishedtrips.get(position).getEtime())) {
            holder.relLay_distance_halts_hrs.setVisibility(View.VISIBLE);
            holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
            long duration = Long.valueOf(publishedtrips.get(position).getEtime());
            String time = Utilities.timeConversion(duration);
            if (!TextUtils.isEmpty(time)) {
                holder.txt_my_trip_travel_time.setText(time);
            }
        } else {
            holder.relLay_distance_halts_hrs.setVisibility(View.GONE);
            holder.txt_my_trip_travel_time.setText("");
        }


        if (!TextUtils.isEmpty(publishedtrips.get(position).getUser_image())) {
            Picasso.with(mcontext).load(publishedtrips.get(position).getUser_image()).placeholder(R.drawable.leaderboardprofile).error(R.drawable.leaderboardprofile).fit().into(holder.circleImageView);
            holder.circleImageView.setVisibility(View.VISIBLE);
        } else {
            // With no user image the default drawable is loaded, but the avatar is hidden anyway.
            Picasso.with(mcontext).load(R.drawable.leaderboardprofile).fit().into(holder.circleImageView);
            holder.circleImageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishedtrips.get(position).getUser_name())) {
            holder.txtUserName.setText(publishedtrips.get(position).getUser_name());
        } else {
            holder.txtUserName.setText("");
        }


        // The bound position is stored as a string tag and read back on click to index the list;
        // tags only change when the row is bound again.
        holder.llTop.setTag(String.valueOf(position));
        holder.llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int tag = Integer.valueOf(v.getTag().toString());
                // Opens the details screen only when the trip id is non-empty, passing it as
                // "tripid" with "type" set to "publish".
                if (!TextUtils.isEmpty(publishedtrips.get(tag).getTrip_id())) {
                    Intent i = new Intent(mcontext, ActivityPublishTripDetails.class);
                    i.putExtra("tripid", publishedtrips.get(tag).getTrip_id());
                    i.putExtra("type", "publish");
                    mcontext.startActivity(i);
                }
            }
        });

        // Likes are shown and clickable only for rows with a title. Other rows clear the text and
        // drop the listener, so a recycled holder cannot send a like for a trip it no longer
        // shows.
        if (!TextUtils.isEmpty(publishedtrips.get(position).getTripTitle())) {

            if (!TextUtils.isEmpty(publishedtrips.get(position).getLikes())) {
                // The icon font is applied only when likes is non-empty, but the text is set
                // either way, and a null count shows as "null".
                Utilities.setTypeface(holder.txt_my_trip_likes, "fontello.ttf");
            }
            holder.txt_my_trip_likes.setText("\ue807  " + publishedtrips.get(position).getLikes());
            // A like state of "N" (any case) or null gives the faded colour; any other value
            // counts as liked and gives the primary colour.
            if (publishedtrips.get(position).getIf_liked() != null) {
                if (publishedtrips.get(position).getIf_liked().equalsIgnoreCase("N")) {
                    holder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
                } else {
                    holder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                }
            } else {
                holder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
            }


            holder.txt_my_trip_likes.setTag(String.valueOf(position));
            holder.txt_my_trip_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like needs a stored user id; without one only a toast is shown.
                    if (SharedPrefsManager.checkString("userid")) {
                        final TextView likeView = (TextView) v;
                        final int tag = Integer.valueOf(v.getTag().toString());
                        final Publishedtrip tripDetail = publishedtrips.get(tag);
                        final String tripId = tripDetail.getTrip_id();
                        if (tripDetail.getIf_liked() != null) {
                            // The stored state is copied and then flipped: a trip stored as "Y"
                            // sends "N", and one stored as "N" or null sends "Y".
                            if_liked = tripDetail.getIf_liked();
                        } else {
                            if_liked = "N";
                        }
                        Log.i("android", "like data  is " + tag);
                        // toggle the like state
                        if (if_liked.equalsIgnoreCase("N")) {
                            if_liked = "Y";
                        } else {
                            if_liked = "N";

                        }

                        // This is the value sent to the server; on success it also becomes the
                        // trip's new like state.
                        final String requestedLike = if_liked;
                        FrgSearchPager.getInstance().sendLike(tripId, requestedLike, new Callback() {
                            @Override
                            public void onSuccess(boolean success) {
                                // When success is false nothing changes, so the count and colour
                                // stay as they were.
                                if (success) {
                                    if (requestedLike.equalsIgnoreCase("N")) {
                                        // Likes must be a numeric string or empty, which counts as
                                        // 0. For example "12" becomes 11 on unlike and 13 on like.
                                        int likescount = TextUtils.isEmpty(publishedtrips.get(tag).getLikes()) ? 0 : Integer.valueOf(publishedtrips.get(tag).getLikes());
                                        likescount--;
                                        // The new count is written to the model so the rebind
                                        // triggered by notifyDataSetChanged shows the same number.
                                        tripDetail.setLikes(String.valueOf(likescount));
                                        String likes = "\ue807  " + likescount;
                                        likeView.setText(likes);
                                        likeView.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
                                    } else {
                                        // The count is read from the item at the tag position,
                                        // while the write goes to tripDetail captured at click;
                                        // both are the same item as long as the list is not
                                        // reordered before the reply.
                                        int likescount = TextUtils.isEmpty(publishedtrips.get(tag).getLikes()) ? 0 : Integer.valueOf(publishedtrips.get(tag).getLikes());
                                        likescount++;
                                        tripDetail.setLikes(String.valueOf(likescount));
                                        String likes = "\ue807  " + likescount;
                                        likeView.setText(likes);
                                        likeView.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                                    }
                                    tripDetail.setIf_liked(requestedLike);

                                    // Rebinds every row, re-applying text and colours from the
                                    // updated models.
                                    notifyDataSetChanged();
                                }
                            }
                        });


                    } else {
                        Utilities.showToast(mcontext, "Please Login to the App");
                    }
                }
            });
        } else {
            holder.txt_my_trip_likes.setText("");
            holder.txt_my_trip_likes.setOnClickListener(null);
        }

        // The second date pass: the day, the suffix from Utilities.getDateData rendered as HTML,
        // then the month name. Day 5 in March gives "5", the suffix and " Mar" (month name in the
        // device's locale).
        if (!TextUtils.isEmpty(publishedtrips.get(position).getDate())) {
            convertedDate = publishedtrips.get(position).getDate() + "T10:00:00-0700";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = null;
            try {
                date = format.parse(convertedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The null check keeps an unparsable date from throwing here; the row then keeps the
            // text from the earlier pass or from its previous binding.
            if (date != null) {
                try {
                    String monthName = (String) DateFormat.format("MMM", date);
                    int day = date.getDate();
                    String dayOfTrip = monthName + " " + day;
                    try {
                        if (!TextUtils.isEmpty(dayOfTrip)) {
                            holder.txt_my_trip_date.setText(Html.fromHtml(day + Utilities.getDateData(day) + " " + monthName));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Replaces the placeholder count set in onCreateViewHolder; an empty value shows the icon
        // alone.
        if (!TextUtils.isEmpty(publishedtrips.get(position).getViews())) {
            holder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927  " + publishedtrips.get(position).getViews(), 0.8f, 0));
        } else {
            holder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927", 0.8f, 0));
        }
        // Same rule for shares: the count after the icon when present, the icon alone when empty.
        if (!TextUtils.isEmpty(publishedtrips.get(position).getShares())) {
            holder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802  " + publishedtrips.get(position).getShares(), 0.8f, 0));
        } else {
            holder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802", 0.8f, 0));
        }


        // Uses the same position tag scheme as the row and like views.
        holder.txt_my_trip_share.setTag(String.valueOf(position));
        holder.txt_my_trip_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefsManager.checkString("userid")) {
                    int tag = Integer.valueOf(v.getTag().toString());
                    String tripId = publishedtrips.get(tag).getTrip_id();
                    // The share result is ignored, so the share count on the row does not change
                    // after sharing.
                    FrgSearchPager.getInstance().shareTrip(tripId, new Callback() {
                        @Override
                        public void onSuccess(boolean success) {

                        }
                    });
                } else {
                    Utilities.showToast(mcontext, "Please Login to the App");
                }
            }
        });

    }

    /**
     * Looks up all row views once. The avatar and user name are made visible at creation, and
     * onBind hides the avatar when a trip has no user image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        LinearLayout llTop;
        TextView txt_my_trip_date, txt_my_trip_distance, txt_my_trip_travel_time, txt_my_trip_no_of_halts,
                txt_my_trip_likes, txt_my_trip_bookmark, txt_my_trip_Views, txt_my_trip_share, txt_my_trips_from_to;
        ImageView imgMyTrip;
        TextView txt_verticalbar_before_taveltime, txt_verticalbar_before_halts, txtUserName;
        RelativeLayout relLay_distance_halts_hrs;
        LinearLayout linearLayout_likes_share;
        CircleImageView circleImageView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgMyTrip = (ImageView) mView.findViewById(R.id.img_my_trip);
            txt_my_trip_date = (TextView) mView.findViewById(R.id.txt_my_trip_date);
            txt_my_trips_from_to = (TextView) mView.findViewById(R.id.txt_my_trips_from_to);
            txt_my_trip_distance = (TextView) mView.findViewById(R.id.txt_my_trip_distance);
            txt_my_trip_travel_time = (TextView) mView.findViewById(R.id.txt_my_trip_travel_time);
            txt_my_trip_no_of_halts = (TextView) mView.findViewById(R.id.txt_my_trip_no_of_halts);
            txt_my_trip_likes = (TextView) mView.findViewById(R.id.txt_my_trip_likes);
            txt_my_trip_bookmark = (TextView) mView.findViewById(R.id.txt_my_trip_bookmark);
            txt_my_trip_Views = (TextView) mView.findViewById(R.id.txt_my_trip_Views);
            txt_my_trip_share = (TextView) mView.findViewById(R.id.txt_my_trip_share);
            txt_verticalbar_before_taveltime = (TextView) mView.findViewById(R.id.txt_verticalbar_before_taveltime);
            txt_verticalbar_before_halts = (TextView) mView.findViewById(R.id.txt_verticalbar_before_halts);
            txtUserName = (TextView) mView.findViewById(R.id.txtUserName);

            circleImageView = (CircleImageView) mView.findViewById(R.id.profilePic);
            circleImageView.setVisibility(View.VISIBLE);
            txtUserName.setVisibility(View.VISIBLE);
            relLay_distance_halts_hrs = (RelativeLayout) mView.findViewById(R.id.relLay_distance_halts_hrs);
            linearLayout_likes_share = (LinearLayout) mView.findViewById(R.id.linearLayout_likes_share);

            llTop = (LinearLayout) mView.findViewById(R.id.llTop);


        }
    }

    @Override
    public int getItemCount() {
        // One row per trip in the shared list, so list changes made elsewhere need a notify call
        // before they show.
        return publishedtrips.size();
    }


}
