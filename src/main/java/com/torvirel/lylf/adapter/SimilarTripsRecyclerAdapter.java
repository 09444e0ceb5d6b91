/*
 * Binds each SimilarTripDetails in the list to one row of a RecyclerView: title, banner, distance,
 * travel time, author image and name, a formatted date, and icon-prefixed counts for likes,
 * bookmarks, views and shares. Each value is read from the list at bind time and checked for
 * emptiness before it is shown. A tap on a row opens ActivityPublishTripDetails for that trip.
 * Like and share taps are passed to FrgSimilarTrips.getInstance(); for a like, its callback
 * updates the row's model and text and then rebinds the whole list. Each clickable view carries
 * its row position as a string tag, which its listener reads back to find the trip.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.fragment.FrgSimilarTrips;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.SimilarTripDetails;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SimilarTripsRecyclerAdapter extends RecyclerView.Adapter<SimilarTripsRecyclerAdapter.ViewHolder> {
    /**
     * Held as passed, not copied, so changes the caller makes to these items are what the next
     * bind shows; the like callback also writes counts and flags back into these objects.
     */
    List<SimilarTripDetails> similarTrips;
    /**
     * Used for Picasso loads, resource colours, toasts and starting the details activity.
     */
    Context mcontext;

    public SimilarTripsRecyclerAdapter(Context context, List<SimilarTripDetails> trips) {
        mcontext = context;
        similarTrips = trips;

    }

    /**
     * Shared by every row. It holds the flag sent by the latest like tap; each sendLike
     * callback keeps its own copy of that flag when it decides whether to add or subtract.
     */
    String if_liked;

    @Override
    public SimilarTripsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_similar_trips_list_item, parent, false);


        return new ViewHolder(view);
    }

    @Override

    public void onBindViewHolder(SimilarTripsRecyclerAdapter.ViewHolder holder, final int position) {

        // Any exception while binding is printed and ends the bind for this row, so the views
        // after the failing step keep whatever a recycled row last showed.
        try {

            // A null or empty title shows blank; otherwise the title is upper-cased in the default
            // locale.
            if (!TextUtils.isEmpty(similarTrips.get(position).getTripTitle())) {
                holder.txt_my_trips_from_to.setText(similarTrips.get(position).getTripTitle().toUpperCase());
            } else {
                holder.txt_my_trips_from_to.setText("");
            }

            // Without a banner URL the placeholder is still loaded through Picasso, so a recycled
            // row's earlier image is replaced; a failed URL load falls back to the same
            // placeholder.
            if(!TextUtils.isEmpty(similarTrips.get(position).getBanner())) {
                Picasso.with(mcontext).load(similarTrips.get(position).getBanner())
                        .error(R.drawable.placeholder_big)
                        .into(holder.imgMyTrip);
            } else {
                Picasso.with(mcontext).load(R.drawable.placeholder_big).into(holder.imgMyTrip);
            }

            if (!TextUtils.isEmpty(similarTrips.get(position).getEdistance())) {

                // The distance is truncated to whole km, e.g. "12.5" shows "12 km  "; a
                // non-numeric one shows nothing.
                try {
                    int tripDistance = (int) (Double.parseDouble(similarTrips.get(position).getEdistance()));
                    Log.d("test", "Similar Trip Distance : " + tripDistance);

                    holder.txt_my_trip_distance.setText(tripDistance + " km  ");
                } catch (NumberFormatException e) {
                    holder.txt_my_trip_distance.setText("");
                }

            } else {
                Log.d("test", "No distance in Similar Trip screen ");
                holder.txt_my_trip_distance.setText("");
            }

            if (!TextUtils.isEmpty(similarTrips.get(position).getEtime())) {
                // A non-numeric Etime shows no time. Utilities.timeConversion decides how the
                // number is shown.
                try {
                    // Etime must be a whole number: "90" passes, while "90.5" throws
                    // NumberFormatException and blanks the view.
                    long t = (long) (Long.valueOf(similarTrips.get(position).getEtime()));
                    Log.d("test", "Travel Time in Milis : similar Frg : " + t);
                    String timeInDay = Utilities.timeConversion(t);
                    // If the conversion gives an empty string, the text view is left as it was.
                    if(!(TextUtils.isEmpty(timeInDay))) {

                        holder.txt_my_trip_travel_time.setText("  "+timeInDay);
                    }
                } catch (NumberFormatException e) {
                    holder.txt_my_trip_travel_time.setText("");
                }
            } else {
                Log.d("test", "No Time in Similar Trip screen ");
                holder.txt_my_trip_travel_time.setText("");
            }
            // With a user image URL the avatar is shown, using the leaderboard drawable while
            // loading and on error; without one the avatar is set to GONE, so it takes no space in
            // the row.
            if(!TextUtils.isEmpty(similarTrips.get(position).getUserImage())) {
                Picasso.with(mcontext).load(similarTrips.get(position).getUserImage())
                        .error(R.drawable.leaderboardprofile)
                        .placeholder(R.drawable.leaderboardprofile)
                        .into(holder.circleImageView);

                holder.circleImageView.setVisibility(View.VISIBLE);
            }
            else{
                Picasso.with(mcontext).load(R.drawable.leaderboardprofile)
                        .error(R.drawable.leaderboardprofile)
                        .into(holder.circleImageView);

                holder.circleImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(similarTrips.get(position).getDate())) {

                // A fixed time and offset suffix is appended to the yyyy-MM-dd value before
                // parsing.
                String date_time_hr = similarTrips.get(position).getDate() + "T" + "10:00:00-0700";
                String inputTime =  date_time_hr;

                // The pattern stops at minutes, and parse(String) ignores any text after it. So
                // only the date, hour and minute are read, in the default time zone; the seconds
                // and offset in the suffix have no effect.
                String minSecPattern = "yyyy-MM-dd'T'HH:mm";


                SimpleDateFormat sdfInMinSec = new SimpleDateFormat(
                        minSecPattern);
                Date dateMinSec = null;
                try {

                    // On a parse failure dateMinSec stays null and the date view is not updated.
                    dateMinSec = sdfInMinSec.parse(inputTime);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                if (dateMinSec != null) {
                    String month_name = "";
                    int day = 0;

                    try {
                        month_name = (String) DateFormat
                                .format("MMM", dateMinSec); //Jun
                        // Date.getDate returns the day of the month (1 to 31) in the default time
                        // zone.
                        day = dateMinSec.getDate();
                        String date = month_name + " " + day;


                        if (!TextUtils.isEmpty(date)) {
                            // Month name is in the default locale and the suffix follows the day,
                            // e.g. month 06 and day 14 give "Jun 14th".
                            holder.txt_my_trip_date.setText(month_name + " " + day + Utilities.getDateData(day));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                holder.txt_my_trip_date.setText("");
            }
            // The listener finds its trip through this tag, so each bind must reset the tag to the
            // current position.
            holder.llTop.setTag(String.valueOf(position));
            holder.llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Utilities.isNetworkAvailable reports no network, only a toast shows and
                    // no activity starts.
                    if (Utilities.isNetworkAvailable(mcontext)) {
                        int p = Integer.valueOf(v.getTag().toString());
                        // The details screen gets the trip id under "tripid" and the fixed type
                        // "similar".
                        Intent similarIntent = new Intent(mcontext, ActivityPublishTripDetails.class);
                        similarIntent.putExtra("tripid", similarTrips.get(p).getTripId());
                        similarIntent.putExtra("type", "similar");
                        mcontext.startActivity(similarIntent);
                    } else {
                        Utilities.showToast(mcontext, "Please check your network connection");

                    }
                }
            });
            if (!TextUtils.isEmpty(similarTrips.get(position).getUserName())) {
                holder.txtUserName.setText(similarTrips.get(position).getUserName());
            } else {
                holder.txtUserName.setText("");
            }
            // Like taps are wired only for trips with a non-empty title. Otherwise the listener
            // and tag are cleared, so a recycled row does not keep the previous trip's handler.
            if (!TextUtils.isEmpty(similarTrips.get(position).getTripTitle())) {
                if(!TextUtils.isEmpty(similarTrips.get(position).getLikes())){
                     Utilities.setTypeface(holder.txt_my_trip_likes,"fontello.ttf");
                }
                // This text is replaced further down by the setIconWithText call, which sets what
                // the row finally shows; the colour set here stays.
                holder.txt_my_trip_likes.setText("\ue807  "+similarTrips.get(position).getLikes());
                // "N" in any case, or no flag, shows the unliked colour and any other value the
                // liked colour.
                if(similarTrips.get(position).getIf_liked() == null || similarTrips.get(position).getIf_liked().equalsIgnoreCase("N"))
                    holder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
                else
                    holder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                holder.txt_my_trip_likes.setTag(String.valueOf(position));
                holder.txt_my_trip_likes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The like is sent only when SharedPrefsManager.checkString("userid")
                        // returns true; otherwise a login toast shows.
                        if(SharedPrefsManager.checkString("userid")) {
                            final TextView tvLikeCount = ((TextView) view);
                            final int tag = Integer.valueOf(view.getTag().toString());
                            final SimilarTripDetails tripDetail = similarTrips.get(tag);
                            String tripId = tripDetail.getTripId();
                            if_liked = tripDetail.getIf_liked();
                            Log.i("android", "like data  is " + tag);
                            // Toggles the flag: "N" or no flag becomes "Y", and any other value
                            // becomes "N".
                            if (if_liked == null || if_liked.equalsIgnoreCase("N"))
                                if_liked = "Y";
                            else
                                if_liked = "N";
                            final String likedFlag = if_liked;
                            // The count and colour change only when the callback reports true;
                            // false, or no call at all, leaves the row as it was. Example: flag
                            // "N" becomes "Y", and a stored count "4" becomes 5 in both the model
                            // and the tapped view.
                            FrgSimilarTrips.getInstance().sendLike(tripId, if_liked, new Callback() {
                                @Override
                                public void onSuccess(boolean result) {
                                    if (result) {
                                        if (likedFlag.equalsIgnoreCase("N")) {
                                            // An empty count counts as zero, any other must parse as
                                            // an int, and it is read from the list, not from the view.
                                            int likes = parseLikes(similarTrips.get(tag).getLikes());
                                            likes = likes - 1;
                                            tripDetail.setLikes(String.valueOf(likes));
                                            tvLikeCount.setText("\ue807  " + likes);
                                            tvLikeCount.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
                                        } else {
                                            int likes = parseLikes(similarTrips.get(tag).getLikes());
                                            likes = likes + 1;
                                            tripDetail.setLikes(String.valueOf(likes));
                                            tvLikeCount.setText("\ue807  " + likes);
                                            tvLikeCount.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                                        }

                                        tripDetail.setIf_liked(likedFlag);
                                        // The model gets the new flag, and the full rebind redraws
                                        // every row from the updated list, including the colour
                                        // chosen from that flag.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }else{
                            Utilities.showToast(mcontext,"Please Login to the App");
                        }
                    }
                });

            } else {
                holder.txt_my_trip_likes.setOnClickListener(null);
                holder.txt_my_trip_likes.setTag(null);
            }
            // Each count below is shown as its icon glyph from the named font, then two spaces and
            // the count; an empty count shows the glyph alone.
            if (!TextUtils.isEmpty(similarTrips.get(position).getLikes())) {
                String like_count = similarTrips.get(position).getLikes();
                holder.txt_my_trip_likes.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807" + "  " + like_count, 0.8f, 0));

            } else {
                holder.txt_my_trip_likes.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807", 0.8f, 0));
            }
            if (!TextUtils.isEmpty(similarTrips.get(position).getBookmarks())) {
                String bookmark = similarTrips.get(position).getBookmarks();
                holder.txt_my_trip_bookmark.setText(Utilities.setIconWithText(mcontext, "\ue810", "fontello.ttf", "\ue810" + "  " + bookmark, 0.8f, 0));

            } else {
                holder.txt_my_trip_bookmark.setText(Utilities.setIconWithText(mcontext, "\ue810", "fontello.ttf", "\ue810", 0.8f, 0));
            }
            // The views count uses the icomoon font, while the other counts use fontello.
            if (!TextUtils.isEmpty(similarTrips.get(position).getViews())) {
                String views = similarTrips.get(position).getViews();
                holder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927" + "  " + views, 0.8f, 0));

            } else {
                holder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927", 0.8f, 0));
            }

            if (!TextUtils.isEmpty(similarTrips.get(position).getShares())) {
                String shares = similarTrips.get(position).getShares();
                holder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802" + "  " + shares, 0.8f, 0));

            } else {
                holder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802", 0.8f, 0));
            }
            // Share taps pass the trip id to FrgSimilarTrips.shareTrip. The callback ignores its
            // result, so the row's share count is not changed here.
            holder.txt_my_trip_share.setTag(String.valueOf(position));
            holder.txt_my_trip_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int tag  = Integer.valueOf(view.getTag().toString());
                    String tripId = similarTrips.get(tag).getTripId();
                    FrgSimilarTrips.getInstance().shareTrip(tripId, new Callback() {
                        @Override
                        public void onSuccess(boolean result) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so both give 0; "7" gives 7.
     */
    private static int parseLikes(String likes) {
        return TextUtils.isEmpty(likes) ? 0 : Integer.valueOf(likes);
    }

    @Override
    public int getItemCount() {
        // Reads the list's size directly, so the list must not be null.
        return similarTrips.size();
    }

    /**
     * Looks up each child view once, when a row is inflated, so binding needs no findViewById
     * calls; an id missing from the layout leaves its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        LinearLayout relLay_distance_halts_hrs;
        LinearLayout linearLayout_likes_share;
        CircleImageView circleImageView;
        TextView txt_my_trip_date;
        TextView txtUserName;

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

        ImageView imgMyTrip;
        LinearLayout llTop;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgMyTrip = (ImageView) view.findViewById(R.id.img_similar_trip);

            circleImageView = (CircleImageView) view.findViewById(R.id.img_expert_choice);

            txt_my_trip_date = (TextView) view.findViewById(R.id.txt_similar_trip_date);

            txtUserName = (TextView) view.findViewById(R.id.txtUserName);

            txt_my_trips_from_to = (TextView) view.findViewById(R.id.txt_similar_trips_from_to);


            txt_my_trip_distance = (TextView) view.findViewById(R.id.txt_similar_trip_distance);


            txt_my_trip_travel_time = (TextView) view.findViewById(R.id.txt_similar_trip_travel_time);

            txt_my_trip_no_of_halts = (TextView) view.findViewById(R.id.txt_similar_trip_no_of_halts);

            txt_my_trip_likes =  (TextView) view.findViewById(R.id.txt_similar_trip_likes);

            txt_my_trip_bookmark = (TextView) view.findViewById(R.id.txt_similar_trip_bookmark);

            txt_my_trip_Views = (TextView) view.findViewById(R.id.txt_similar_trip_Views);

            txt_my_trip_share = (TextView) view.findViewById(R.id.txt_similar_trip_share);

            txt_verticalbar_before_taveltime = (TextView) view.findViewById(R.id.txt_verticalbar_before_taveltime);
            txt_verticalbar_before_halts = (TextView) view.findViewById(R.id.txt_verticalbar_before_halts);

            relLay_distance_halts_hrs = (LinearLayout)view.findViewById(R.id.relLay_similar_trips_distance_halts_hrs);
            linearLayout_likes_share= (LinearLayout)view.findViewById(R.id.ll_similar_trips__likes_share);

            llTop = (LinearLayout) view.findViewById(R.id.llTop);

        }
    }

}
