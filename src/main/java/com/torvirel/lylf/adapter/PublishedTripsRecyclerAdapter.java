/*
 * Binds a list of published trips to RecyclerView rows, showing each trip's day and month, title,
 * banner image, distance, travel time and like, view and share counts. onCreateViewHolder inflates
 * a row and records the parent RecyclerView, which the row's pop-up menu later uses as its anchor
 * window. onBindViewHolder fills the row and rewrites each clickable view's tag with the current
 * position, so every listener reads the trip that row now shows. Likes, shares and deletions go
 * through the ActivityMyTripsSection instance, and the like and delete callbacks update the shared
 * list and refresh the whole adapter. startClick turns the pop-up menu's choice into a share or a
 * confirmed delete.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityMyTripsSection;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.Publishedtrip;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The adapter works on the caller's list object itself, so removing a deleted trip here also
 * removes it from the list that was passed in.
 */
public class PublishedTripsRecyclerAdapter extends RecyclerView.Adapter<PublishedTripsRecyclerAdapter.ViewHolder> {


    /**
     * Used for resources, colours, image loading, dialogs and starting the details activity, so it
     * has to be a context that can show dialogs and start activities.
     */
    Context mcontext;
    /**
     * Backs every row; the positions read back from view tags index into it, so they stay valid
     * only until the list changes and the adapter rebinds.
     */
    List<Publishedtrip> publishedtrips;
    /**
     * Holds the like state sent by the most recent tap on any row. Each sendLike callback uses its
     * own copy of the state it sent to decide whether to add or subtract one.
     */
    String if_liked = "N";

    /**
     * Keeps both references as given, without copying or checking them, so a null list fails at
     * the first getItemCount call.
     */
    public PublishedTripsRecyclerAdapter(final Context context, List<Publishedtrip> publishedTrips) {
        this.mcontext = context;
        this.publishedtrips = publishedTrips;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_published_trips_list_item, parent, false);

        // The pop-up opened from txtViewmore is shown against this stored parent, so at least one
        // holder must be created before any menu can open.
        this.parent = parent;
        final ViewHolder viewholder = new ViewHolder(view);
        // Creation-time text for the counters. Binding always replaces views and shares, and
        // likes only when the trip has a title.
        viewholder.txt_my_trip_likes.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807\t309", 0.80f, 0));
        viewholder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927\t110", 0.80f, 0));
        viewholder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802\t155", 0.80f, 0));
        // The view-more icon is drawn larger than the counters (1.10 against 0.80) and keeps this
        // text for the row's life, since binding never resets it.
        viewholder.txtViewmore.setText(Utilities.setIconWithText(mcontext, "\ue915","icomoon.ttf", "\ue915", 1.10f, 0));

        return viewholder;
    }

    /**
     * Runs each time a row is reused for a trip, so the else branches that clear text, hide views
     * or drop listeners stop an earlier trip's data from showing on this one.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bookmark control is hidden on every row of this list.
        holder.txt_my_trip_bookmark.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(publishedtrips.get(position).getDate())) {
            // The appended time and zone only pad the text: the pattern below stops after hours
            // and minutes, and SimpleDateFormat.parse(String) ignores the unparsed ":00-0700"
            // tail, so a "yyyy-MM-dd" value becomes 10:00 that day in the device's time zone and
            // the offset is never applied.
            String srtdatefmt = publishedtrips.get(position).getDate()+"T10:00:00-0700";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date strDate = null;

            try {
                strDate = sdf.parse(srtdatefmt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If parsing failed, strDate is still null and getDate throws. This catch swallows
            // that and clears the date view.
            try {
                // "MMM" gives the abbreviated month name in the device's default locale.
                String month_name = (String) android.text.format.DateFormat.format("MMM", strDate);

                // Date.getDate returns the day of the month, 1 to 31, which is shown before
                // whatever Utilities.getDateData returns for it, and Html.fromHtml renders any
                // markup in that returned text.
                int date = strDate.getDate();

                try {
                    if(!TextUtils.isEmpty(month_name+" "+date))
                    {
                        holder.txt_my_trip_date.setText(Html.fromHtml(date+Utilities.getDateData(date)+" "+month_name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.txt_my_trip_date.setText("");
            }
        }

        if (!TextUtils.isEmpty(publishedtrips.get(position).getTripTitle())) {
            // The title is uppercased with the default locale.
            holder.txt_my_trips_from_to.setText(publishedtrips.get(position).getTripTitle().toUpperCase());
        }
        if (!TextUtils.isEmpty(publishedtrips.get(position).getBanner())) {
            // Picasso loads the banner asynchronously into the image view; if loading fails, the
            // error drawable is shown instead.
            Picasso.with(mcontext)
                    .load(publishedtrips.get(position).getBanner())
                    .error(R.drawable.placeholder_big)
                    .into(holder.imgMyTrip);
        } else {
            // Cancelling first stops an earlier load still pending for this recycled ImageView
            // from landing after the placeholder is set.
            Picasso.with(mcontext).cancelRequest(holder.imgMyTrip);
            holder.imgMyTrip.setImageResource(R.drawable.placeholder_big);
        }
        try {
            if (!TextUtils.isEmpty(publishedtrips.get(position).getEdistance())) {
                holder.relLay_distance_halts_hrs.setVisibility(View.VISIBLE);
                holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
                // "##.##" keeps at most two decimals and drops trailing zeros, so "12.3456" shows
                // as "12.35 km" and "8.50" as "8.5 km".
                DecimalFormat format = new DecimalFormat("##.##");
                holder.txt_my_trip_distance.setText(format.format(Double.valueOf(String.valueOf(publishedtrips.get(position).getEdistance()))) + " km");
            } else {
                holder.txt_my_trip_distance.setText("");
                holder.relLay_distance_halts_hrs.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // This block runs after the distance block and sets the same container's visibility, so
        // its result wins: a trip with a distance but no travel time ends up with the whole
        // container hidden.
        if (!TextUtils.isEmpty(publishedtrips.get(position).getEtime())) {
            holder.relLay_distance_halts_hrs.setVisibility(View.VISIBLE);
            holder.txt_verticalbar_before_halts.setVisibility(View.GONE);
            // Long.valueOf throws NumberFormatException on a non-numeric time, and nothing here
            // catches it, so it propagates out of onBindViewHolder.
            long time_taken = Long.valueOf(publishedtrips.get(position).getEtime());
            String time = Utilities.timeConversion(time_taken);
            // The travel time text is replaced only when the conversion returns a non-empty
            // string.
            if (!TextUtils.isEmpty(time)) {
                holder.txt_my_trip_travel_time.setText(time);
            }
        } else {
            holder.relLay_distance_halts_hrs.setVisibility(View.GONE);
            holder.txt_my_trip_travel_time.setText("");
        }

        // The tag is rewritten on every bind so that the listener below reads the position this
        // recycled view currently holds.
        holder.llTop.setTag(String.valueOf(position));
        holder.llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the tag rather than the bound position means the click opens the trip
                // the row shows now, not the one it showed when the listener was created.
                int position = Integer.valueOf(v.getTag().toString());
                Intent intent = new Intent(mcontext, ActivityPublishTripDetails.class);
                // The details screen receives the trip id plus a fixed "type" extra of "publish".
                intent.putExtra("tripid", publishedtrips.get(position).getTripid());
                intent.putExtra("type", "publish");
                mcontext.startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(publishedtrips.get(position).getTripTitle())) {
            if (!TextUtils.isEmpty(publishedtrips.get(position).getLikes())) {
                // The icon font is applied only when a like count exists; the text below is set
                // either way, and becomes the icon followed by "null" if getLikes returns null.
                Utilities.setTypeface(holder.txt_my_trip_likes, "fontello.ttf");
            }
            holder.txt_my_trip_likes.setText("\ue807  " + publishedtrips.get(position).getLikes());
            // Only a non-null value other than "N", in any case, shows the liked colour; null and
            // "N" both show the unliked colour.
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
                public void onClick(final View v) {
                    // Liking needs a stored user id; without one the tap only shows a toast.
                    if (SharedPrefsManager.checkString("userid")) {
                        final TextView textview_like = ((TextView) v);
                        final int position = Integer.valueOf(v.getTag().toString());
                        final Publishedtrip publishedtrip = publishedtrips.get(position);
                        final String tripId = publishedtrip.getTripid();

                        if (publishedtrips.get(position).getIf_liked() != null) {
                            // The trip's stored state, not the row's current colour, is what gets
                            // toggled, and a missing state counts as not liked.
                            if_liked = publishedtrips.get(position).getIf_liked();
                        } else {
                            if_liked = "N";
                        }
                        Log.i("android", "like data  is " + position);
                        // toggle the like state before sending it
                        if (if_liked.equalsIgnoreCase("N")) {
                            if_liked = "Y";
                        } else {
                            if_liked = "N";
                        }
                        final String sentLiked = if_liked;
                        // The request carries the new state; if the callback reports false, the
                        // count, colour and stored state stay unchanged.
                        ActivityMyTripsSection.getInstance().sendLike(tripId, if_liked, new Callback() {
                            @Override
                            public void onSuccess(boolean callback) {
                                if (callback == true) {
                                    if (sentLiked.equalsIgnoreCase("N")) {
                                        // Example: a trip with likes "309" and stored state "Y"
                                        // sends "N"; on success this yields 308 and the unliked
                                        // colour. Integer.valueOf throws if the stored count is
                                        // not numeric.
                                        int likes = Integer.valueOf(publishedtrips.get(position).getLikes()) - 1;
                                        publishedtrip.setLikes(String.valueOf(likes));
                                        String likesText = "\ue807  " + likes;
                                        textview_like.setText(likesText);
                                        textview_like.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
                                    } else {
                                        int likes = Integer.valueOf(publishedtrips.get(position).getLikes()) + 1;
                                        publishedtrip.setLikes(String.valueOf(likes));
                                        String likesText = "\ue807  " + likes;
                                        textview_like.setText(likesText);
                                        textview_like.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                                    }
                                    // The stored state changes only after the server confirms, so
                                    // the next tap toggles from the confirmed value, and the full
                                    // refresh then rebinds every row from the list.
                                    publishedtrip.setIf_liked(sentLiked);
                                    PublishedTripsRecyclerAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });

                    } else {
                        Utilities.showToast(mcontext, "Please Login to the App");
                    }


                }
            });
        } else {
            // Rows without a title get no like handler, which also drops a handler left on this
            // recycled view by an earlier trip.
            holder.txt_my_trip_likes.setOnClickListener(null);
        }
        // The views count follows the icon when present; otherwise only the icon is shown, at full
        // scale rather than the creation-time 0.80.
        if (!TextUtils.isEmpty(publishedtrips.get(position).getViews())) {
            holder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927  " +
                    publishedtrips.get(position).getViews(), 1.0f, 0));
        } else {
            holder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf", "\ue927", 1.0f, 0));
        }


        if (!TextUtils.isEmpty(publishedtrips.get(position).getShares())) {
            holder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802  "
                    + publishedtrips.get(position).getShares(), 1.0f, 0));
        } else {
            holder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf", "\ue802", 1.0f, 0));
        }

        holder.txt_my_trip_share.setTag(String.valueOf(position));
        // Sharing passes a callback that does nothing, so the share count shown here does not
        // change after a share.
        holder.txt_my_trip_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = Integer.valueOf(v.getTag().toString());
                final String tripId = publishedtrips.get(position).getTripid();

                ActivityMyTripsSection.getInstance().shareTrip(tripId, new Callback() {
                    @Override
                    public void onSuccess(boolean callback) {
                    }
                });
            }
        });

        holder.txtViewmore.setTag(String.valueOf(position));
        holder.txtViewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position read here is captured by the menu's item listener and passed to
                // startClick with the chosen index.
                final int position = Integer.valueOf(v.getTag().toString());
                LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated without a root, so its layout params are set explicitly
                // on the next line.
                View popupView = layoutInflater.inflate(R.layout.listview, null);
                popupView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                final PopupWindow popupWindow = new PopupWindow();

                // A background plus outside-touchable lets a tap outside close the pop-up, and
                // focusable lets it take key events such as the back press handled below.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                int width = (int) mcontext.getResources().getDimension(R.dimen.dialogWidth);
                popupWindow.setWidth(width);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(popupView);

                // The content view must be focusable in touch mode to receive the back key; the
                // listener dismisses the pop-up and consumes that key, passing every other key on.
                popupWindow.getContentView().setFocusableInTouchMode(true);
                popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popupWindow.dismiss();
                            return true;
                        }

                        return false;
                    }
                });
                ListView listView = (ListView) popupView.findViewById(R.id.listViewmore);
                String[] string = mcontext.getResources().getStringArray(R.array.publishTrip);

                // Each entry of R.array.publishTrip becomes one menu row, and its index is the
                // value startClick switches on, so the array's order must match the cases there.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.simple_textview, R.id.txt1, string);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int selposition, long id) {
                        popupWindow.dismiss();
                        startClick(selposition, position);
                    }
                });

                // show the menu just below the clicked view
                Rect rect = Utilities.locateView(v);
                popupWindow.showAtLocation(parent, Gravity.TOP|Gravity.LEFT, rect.left, rect.bottom);
            }
        });

    }

    /**
     * selposition is the chosen menu index and position the trip's row: 0 shares, 1 asks for
     * confirmation and then deletes, and any other index does nothing.
     */
    private void startClick(int selposition, int position) {
        // The trip object is captured now, so the delete callback removes this exact object even
        // if the list changes before the server replies.
        final Publishedtrip publishedtrip = publishedtrips.get(position);
        final String tripId = publishedtrip.getTripid();
        switch (selposition) {
            case 0:
                ActivityMyTripsSection.getInstance().shareTrip(tripId, new Callback() {
                    @Override
                    public void onSuccess(boolean callback) {
                    }
                });
                break;
            case 1:
                // cancelable(false) means the dialog can only be closed with YES or NO, not by the
                // back key or an outside tap.
                new MaterialDialog.Builder(mcontext)
                        .content("Are you sure you want to Delete this Trip?")
                        .positiveText("YES")
                        .cancelable(false)
                        .typeface(Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"), Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"))
                        .negativeText("NO")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The dialog is closed before the delete request is sent, so
                                // nothing on screen changes until the callback reports success.
                                dialog.cancel();
                                ActivityMyTripsSection.getInstance().deleteTrip(tripId, new Callback() {
                                    @Override
                                    public void onSuccess(boolean callback) {
                                        // Removes the trip captured when the menu opened,
                                        // and only after the server delete succeeds. The full
                                        // refresh then re-tags the remaining rows with their new
                                        // positions.
                                        if (callback) {
                                            publishedtrips.remove(publishedtrip);
                                            PublishedTripsRecyclerAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                // Choosing NO only closes the dialog; the trip and the list are
                                // untouched.
                                dialog.cancel();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Counts the shared list, so after a successful delete this shrinks by one before the refresh.
     */
    @Override
    public int getItemCount() {
        return publishedtrips.size();
    }

    /**
     * Set in onCreateViewHolder and used only as the window anchor for the view-more pop-up.
     */
    ViewGroup parent;

    /**
     * Looks up every row view once when the holder is created, so each rebind reuses these
     * references instead of searching the layout again.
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
        TextView txtViewmore;
        RelativeLayout relLay_distance_halts_hrs;
        LinearLayout linearLayout_likes_share;
        LinearLayout llTop;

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
            txtViewmore = (TextView) view.findViewById(R.id.txtViewmore);
            relLay_distance_halts_hrs = (RelativeLayout) view.findViewById(R.id.relLay_distance_halts_hrs);
            linearLayout_likes_share = (LinearLayout) view.findViewById(R.id.linearLayout_likes_share);
            llTop = (LinearLayout) view.findViewById(R.id.llTop);
        }
    }
}
