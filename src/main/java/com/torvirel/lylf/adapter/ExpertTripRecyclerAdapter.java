/*
 * Turns a list of TripDetail objects into trip cards in a RecyclerView, showing the banner, author
 * picture, distance and time, title, author name, date, and like, bookmark, view and share counts.
 * Each bind stores the row position as a String tag on the clickable views, and their listeners
 * parse it back to index into myTrips. Tapping a card records an analytics event named after the
 * type string, then opens ActivityPublishTripDetails with the trip id and type. Tapping likes
 * flips the trip's Y/N flag through ActivityDiscoverMoreTrips.getInstance().sendLike and, on
 * success, changes the count and redraws the list.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter showing experts choice and user pick trips.
 */
public class ExpertTripRecyclerAdapter extends RecyclerView.Adapter<ExpertTripRecyclerAdapter.ViewHolder> {
    Context mcontext;
    List<TripDetail> myTrips;
    /**
     * When true, the year is appended to the displayed date; when false the date ends with a
     * trailing space instead.
     */
    boolean isFlag;
    /**
     * "expert" and "userPick" pick their own analytics category and any other value falls into
     * "Just for You"; the value is also passed on as the "type" extra.
     */
    String type;
    /**
     * Scratch value that every like click overwrites; the handler copies it into a final local so
     * its async callback keeps the value from its own click.
     */
    String if_liked;

    /**
     * Keeps the list reference as given, so the like handler's edits to its TripDetail objects are
     * what later binds read.
     */
    public ExpertTripRecyclerAdapter(Context mcontext, List<TripDetail> myTrips,
                                     String type, boolean isFlag) {
        this.mcontext = mcontext;
        this.myTrips = myTrips;
        this.type = type;
        this.isFlag = isFlag;
        Log.d("test", "in expert Pick Adapter Called....");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_plan_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Text fields are written only when their value is non-empty, so for an empty value a recycled
     * holder keeps whatever that view showed for an earlier row.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //Setting the trip banner picture.
        if (!TextUtils.isEmpty(myTrips.get(position).getBanner()))
            Picasso.with(mcontext)
                    .load(myTrips.get(position).getBanner())
                    .error(R.drawable.placeholder_big)
                    .into(holder.imgMyTrip);

        //Settting the user Pick image if any otherwise
        //default image is loaded.
        if (!TextUtils.isEmpty(myTrips.get(position).getUserImage())) {
            Picasso.with(mcontext)
                    .load(myTrips.get(position).getUserImage())
                    .placeholder(R.drawable.leaderboardprofile)
                    .error(R.drawable.leaderboardprofile)
                    .into(holder.img_expert_choice);
            // The author picture is shown only when the trip has an image URL.
            holder.img_expert_choice.setVisibility(View.VISIBLE);
        } else {
            // Without a URL the view is hidden but still gets the default drawable, so it never
            // holds the previous row's picture.
            holder.img_expert_choice.setVisibility(View.GONE);
            Picasso.with(mcontext)
                    .load(R.drawable.leaderboardprofile)
                    .error(R.drawable.leaderboardprofile)
                    .placeholder(R.drawable.leaderboardprofile)
                    .into(holder.img_expert_choice);
        }

        //Setting the distance.
        if (!TextUtils.isEmpty(myTrips.get(position).getEdistance())) {
            try {
                // "##.##" prints at most two decimals and drops trailing zeros, so "12.50" becomes
                // "12.5" and "7" stays "7".
                DecimalFormat f = new DecimalFormat("##.##");
                String time = Utilities.timeConversion(Long.valueOf(myTrips.get(position).getEtime()));
                // A null or empty result from timeConversion becomes "", so the word null never
                // reaches the text.
                if (TextUtils.isEmpty(time))
                    time = "";
                // A distance of "12.5" and a converted time T give "12.5 km  T", with two spaces.
                // If either number fails to parse, the catch leaves the view's current text.
                holder.txt_my_trip_distance.setText(f.format(Double.valueOf((String.valueOf(myTrips.get(position).getEdistance())))) + " km" + "  " + time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        //Setting the trip title.
        if (!TextUtils.isEmpty(myTrips.get(position).getTripTitle())) {
            holder.txt_my_trips_from_to.setText(myTrips.get(position).getTripTitle().toUpperCase());
        }

        //Setting the user name.
        if (!TextUtils.isEmpty(myTrips.get(position).getUserName())) {
            holder.txtUserName.setText(myTrips.get(position).getUserName());
            holder.txtUserName.setVisibility(View.VISIBLE);
        } else {
            holder.txtUserName.setVisibility(View.GONE);
        }

        //Setting the trip date
        if (!TextUtils.isEmpty(myTrips.get(position).getDate())) {
            try {
                String date = myTrips.get(position).getDate();
                // Splitting on "-" expects year, month and day in that order; too few parts or a
                // non-numeric part throws and the catch leaves the text unchanged.
                String[] parts = date.split("-");
                String year = "";
                if (isFlag) {
                    year = parts[0];
                }
                String ddmm = "";
                ddmm = Utilities.getMonth(Integer.valueOf(parts[1]));
                // The day keeps its original string, including any leading zero, and is followed
                // by the suffix getDateData returns for its numeric value.
                String newInput = parts[2] + Utilities.getDateData(Integer.valueOf(parts[2]));
                // The result reads day plus suffix, month name, then year or an empty string.
                holder.txt_my_trip_date.setText(newInput + " " + ddmm + " " + year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Setting the likes
        if (!TextUtils.isEmpty(myTrips.get(position).getLikes())) {
            // The count text starts with an icon character from the fontello font, so that
            // typeface is set before the text.
            Utilities.setTypeface(holder.txtLikes, "fontello.ttf");
            holder.txtLikes.setText("\ue807" + " " + myTrips.get(position).getLikes());
            // Any value other than "N" (in any case) is shown as liked, in colorPrimary.
            if (myTrips.get(position).getIf_liked().equalsIgnoreCase("N")) {
                holder.txtLikes.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
            } else {
                holder.txtLikes.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
            }
        }

        // The tag is set again on every bind, so a recycled view always points at the row it now
        // shows and not the one it was created for.
        holder.llTop.setTag(String.valueOf(position));

        // Handling the click event of trip and opening publishTripActivity.
        holder.llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNetworkAvailable(mcontext)) {
                    // Reads the position from the tag rather than the bind-time parameter it
                    // shadows.
                    int position = Integer.valueOf(v.getTag().toString());
                    //Event Tracking
                    AppController app = AppController.getInstance();
                    if (type.equals("expert")) {
                        app.trackEvent("Experts Choice", "Click", myTrips.get(position).getTripTitle().toUpperCase());
                    } else if (type.equals("userPick")) {
                        app.trackEvent("Users Choice", "Click", myTrips.get(position).getTripTitle().toUpperCase());
                    } else {
                        app.trackEvent("Just for You", "Click", myTrips.get(position).getTripTitle().toUpperCase());
                    }
                    Intent i = new Intent(mcontext, ActivityPublishTripDetails.class);
                    i.putExtra("tripid", myTrips.get(position).getTripId());
                    i.putExtra("type", type);
                    mcontext.startActivity(i);
                } else {
                    Utilities.showToast(mcontext, "Please check your network connection");
                }
            }
        });


        //Handling the click event for like/unlike.
        holder.txtLikes.setTag(String.valueOf(position));
        holder.txtLikes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Liking requires a stored "userid"; without one only a toast is shown.
                if (SharedPrefsManager.checkString("userid")) {
                    TextView tv = (TextView) v;
                    final int tag = Integer.valueOf(v.getTag().toString());
                    final TripDetail tripDetail = myTrips.get(tag);
                    String osm_id = tripDetail.getTripId();

                    if_liked = tripDetail.getIf_liked();
                    Log.i("android", "like data  is " + tag);
                    // Toggles the current flag: "N" becomes "Y" and anything else becomes "N".
                    if (if_liked.equalsIgnoreCase("N")) {
                        if_liked = "Y";
                    } else {
                        if_liked = "N";
                    }
                    // A final copy is required so the anonymous callback can read it; the field
                    // itself may change if another row is tapped before the reply arrives.
                    final String newLiked = if_liked;
                    ActivityDiscoverMoreTrips.getInstance().sendLike(osm_id, newLiked, new Callback() {
                        @Override
                        public void onSuccess(boolean success) {
                            if (success) {
                                // newLiked holds the new state, so "N" here means an unlike
                                // succeeded and the count drops by one.
                                if (newLiked.equalsIgnoreCase("N")) {
                                    // Starting from a stored count of "4", an unlike writes "3"
                                    // back into tripDetail and onto the tapped view. A like writes
                                    // "5" in the else branch.
                                    int likes = Integer.valueOf(myTrips.get(tag).getLikes()) - 1;
                                    tripDetail.setLikes(String.valueOf(likes));
                                    String icon = "\ue807" + " " + (String.valueOf(likes));
                                    tv.setText(icon);
                                    tv.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
                                } else {
                                    int likes = Integer.valueOf(myTrips.get(tag).getLikes()) + 1;
                                    tripDetail.setLikes(String.valueOf(likes));
                                    String icon = "\ue807" + " " + (String.valueOf(likes));
                                    tv.setText(icon);
                                    tv.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                                }
                                // The liked flag is changed only after the server reports success,
                                // so a failed call leaves both flag and count as they were.
                                tripDetail.setIf_liked(newLiked);
                                // Rebinding every row redraws this one from the updated
                                // TripDetail, so it matches the direct text and colour change
                                // above.
                                ExpertTripRecyclerAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    Utilities.showToast(mcontext, "Please Login to the App");
                }
            }
        });


        //Setting the other icons for trip.
        if (!TextUtils.isEmpty(myTrips.get(position).getBookmarks())) {
            // setIconWithText takes the icon character, the font file, the full text and a size
            // factor; views use icomoon.ttf at 0.8f, and bookmarks and shares use fontello.ttf at
            // 1.0f.
            holder.txtBookmark.setText(Utilities.setIconWithText(mcontext, "\ue810",
                    "fontello.ttf", "\ue810" + " " + myTrips.get(position).getBookmarks(), 1.0f, 0));
        }

        if (!TextUtils.isEmpty(myTrips.get(position).getViews())) {
            holder.txtViews.setText(Utilities.setIconWithText(mcontext, "\ue927",
                    "icomoon.ttf", "\ue927" + " " + myTrips.get(position).getViews(), 0.8f, 0));
        }

        if (!TextUtils.isEmpty(myTrips.get(position).getShares())) {
            holder.txtShare.setText(Utilities.setIconWithText(mcontext, "\ue802",
                    "fontello.ttf", "\ue802" + " " + myTrips.get(position).getShares(), 1.0f, 0));
        }

        // Tagged with the position for the same reason as the card and like views.
        holder.txtShare.setTag(String.valueOf(position));
          /*Sharing of Trips*/
        holder.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = Integer.valueOf(v.getTag().toString());
                String osmid = myTrips.get(tag).getTripId();
                // The callback does nothing, so the share count shown is not changed here.
                ActivityDiscoverMoreTrips.getInstance().shareTrip(osmid, new Callback() {
                    @Override
                    public void onSuccess(boolean isSucess) {
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the size is read live, so the list owner has to notify the
        // adapter after changing it.
        return myTrips.size();
    }


    /**
     * View Holder class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        ImageView imgMyTrip;
        TextView txt_my_trips_from_to;
        TextView txt_my_trip_distance;
        TextView txt_my_trip_date;
        LinearLayout llTop;
        TextView txtLikes;
        TextView txtBookmark;
        TextView txtViews;
        TextView txtShare;
        TextView txtUserName;
        ImageView img_expert_choice;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            // Some layout ids differ from the field names; for example the distance and time text
            // comes from txtTime and the title from txtFrom.
            imgMyTrip = (ImageView) v.findViewById(R.id.imgviewpager);
            img_expert_choice = (ImageView) v.findViewById(R.id.img_expert_choice);
            txt_my_trips_from_to = (TextView) v.findViewById(R.id.txtFrom);
            txt_my_trip_distance = (TextView) v.findViewById(R.id.txtTime);
            txt_my_trip_date = (TextView) v.findViewById(R.id.txt_my_trip_date);
            txtUserName = (TextView) v.findViewById(R.id.txtUserName);
            txtLikes = (TextView) v.findViewById(R.id.txtLike);
            txtBookmark = (TextView) v.findViewById(R.id.txtBookMark);
            txtViews = (TextView) v.findViewById(R.id.txtViews);
            txtShare = (TextView) v.findViewById(R.id.txtShare);
            llTop = (LinearLayout) v.findViewById(R.id.llTop);
        }
    }
}
