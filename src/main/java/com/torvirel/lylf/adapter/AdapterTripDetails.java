/*
 * Builds the pages of a horizontal trip carousel from a list of trip records, where the final
 * entry is shown as a fixed "view more" tile instead of a trip. instantiateItem inflates one page
 * per position and fills the title, date, distance, time, images and counters. It also wires
 * clicks: the top area opens either the trip screen or the discover-more screen, and the like and
 * share counters call FrgPlanTrip once a user id is stored. A successful like updates the record's
 * count and flag in place, then calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, that call rebuilds every page from the updated list.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.fragment.FrgPlanTrip;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterTripDetails extends PagerAdapter
{
    /**
     * These view references are reassigned on every instantiateItem call, so they always point at
     * the most recently built page; click handlers therefore read the position from the clicked
     * view's tag rather than from these fields.
     */
    TextView txtFromTo,txtDistanceTime,txtLikes,txtLikesData=null,txtBookmark,txtViews,txtShare,txtUserName,txt_my_trip_date;
    TextView txt_MapIcon_icon,txtViewMore;
    View viewdata;
    LinearLayout llTop,llData,llLike;
    LikeButton likeButton;
    CircleImageView circleImageView;
    ImageView imageView;
    Context context;

    /**
     * type is forwarded to the discover-more screen and to sendLike and decides whether the year
     * is shown; if_liked briefly holds the toggled like flag during a like click.
     */
    String bannerImage,if_liked,type;
    ViewGroup viewGroup;
    private List<TripDetail> tripDetails;

    /**
     * The list is kept by reference, so the like handler's setLikes and setIf_liked calls change
     * the caller's records too.
     */
    public AdapterTripDetails(Context context, List<TripDetail> tripDetails,String type,String path){
        this.context = context;
        this.tripDetails = tripDetails;
        this.type = type;
        this.bannerImage = path;
    }

    @Override
    public int getCount() {
        // The count includes the trailing "view more" entry, so a list of n records gives n-1 trip
        // pages plus one tile.
        return tripDetails.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so an identity
        // check is enough; the cast assumes the layout root is a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Log.i("android", "instantiateItem " + position);

        this.viewGroup = viewGroup;

        // attachToRoot is false because the page is added to the container explicitly at the end
        // of this method.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_plan_item, viewGroup, false);
        imageView = (ImageView) itemView.findViewById(R.id.imgviewpager);
        circleImageView = (CircleImageView) itemView.findViewById(R.id.img_expert_choice);
        txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
        txt_my_trip_date = (TextView) itemView.findViewById(R.id.txt_my_trip_date);
        viewdata = itemView.findViewById(R.id.view1);
        txtFromTo = (TextView)itemView.findViewById(R.id.txtFrom);
        txtDistanceTime = (TextView)itemView.findViewById(R.id.txtTime);
        txtLikes = (TextView)itemView.findViewById(R.id.txtLike);
        txtBookmark = (TextView)itemView.findViewById(R.id.txtBookMark);
        txtViews = (TextView)itemView.findViewById(R.id.txtViews);
        txtShare = (TextView)itemView.findViewById(R.id.txtShare);
        likeButton = (LikeButton)itemView.findViewById(R.id.star_button);
        llLike = (LinearLayout)itemView.findViewById(R.id.llLike);
        txt_MapIcon_icon = (TextView)itemView.findViewById(R.id.txt_MapIcon_icon);
        txtViewMore = (TextView)itemView.findViewById(R.id.txtViewMore);

        llData = (LinearLayout)itemView.findViewById(R.id.llData);
        llTop = (LinearLayout)itemView.findViewById(R.id.llTop);
        llTop.setTag(type);
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        likeButton.setVisibility(View.VISIBLE);
        llTop.setTag(position + "");
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the tag because the closure must act on the page that
                // was tapped, not on whatever the shared fields last held.
                int pos = Integer.valueOf(view.getTag().toString());
                // the last page opens the "discover more" list, the others open the trip itself
                if(pos == tripDetails.size()-1)
                {
                    Intent intent = new Intent(context,ActivityDiscoverMoreTrips.class);
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,ActivityPublishTripDetails.class);
                    // Non-last pages open the trip screen in "publish" mode with the trip id,
                    // regardless of the adapter's own type.
                    intent.putExtra("tripid",tripDetails.get(pos).getTripId());
                    intent.putExtra("type","publish");
                    context.startActivity(intent);
                }

            }
        });
        // The last position is the "view more" tile: it shows an icon and the data block, hides
        // the like row and divider, and uses a fixed drawable, so none of that record's fields are
        // displayed.
        if(position == tripDetails.size()-1)
        {
            txt_MapIcon_icon.setText(Utilities.setIconWithText(context,"\ue951","icomoon.ttf","\ue951",1.3f,0));
            llLike.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            viewdata.setVisibility(View.GONE);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view_more));
        }
        else {
            llData.setVisibility(View.GONE);
            llLike.setVisibility(View.VISIBLE);
            circleImageView.setVisibility(View.VISIBLE);
            txtUserName.setVisibility(View.VISIBLE);
            viewdata.setVisibility(View.VISIBLE);

            // Each field is set only when non-empty; otherwise the value from the inflated layout
            // stays.
            if(!TextUtils.isEmpty(tripDetails.get(position).getUserName()))
                txtUserName.setText(tripDetails.get(position).getUserName());
            if (!TextUtils.isEmpty(tripDetails.get(position).getTripTitle()))
                txtFromTo.setText(tripDetails.get(position).getTripTitle().toUpperCase());
            if (!TextUtils.isEmpty(tripDetails.get(position).getDate())) {
                try {
                    // The date is expected as year-month-day separated by "-": index 1 is turned
                    // into a month name and index 2 is the day plus a suffix from getDateData.
                    String[] date = tripDetails.get(position).getDate().split("-");
                    String year = "";
                    // Only the "user" type shows the year; other types leave it blank, so the text
                    // ends with a trailing space.
                    if (type.equalsIgnoreCase("user")) {
                        year = date[0];
                    }
                    String month = Utilities.getMonth(Integer.valueOf(date[1]));
                    String newDate = date[2] + Utilities.getDateData(Integer.valueOf(date[2]));
                    txt_my_trip_date.setText(newDate + " " + month + " " + year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(tripDetails.get(position).getEdistance()))
            {
                // "##.##" keeps at most two fraction digits and drops trailing zeros, so 3.0
                // becomes "3" and 7.456 becomes "7.46".
                DecimalFormat df = new DecimalFormat("##.##");
                try {
                    // Long.valueOf throws NumberFormatException on a non-numeric time, which skips
                    // the whole distance-and-time text, not just the time.
                    String time = Utilities.timeConversion(Long.valueOf(tripDetails.get(position).getEtime()));
                    if (TextUtils.isEmpty(time)) {
                        time = "";
                    }
                    // Distance and time are joined with four spaces into one line, for example
                    // "7.46 km    " followed by the converted time.
                    txtDistanceTime.setText(df.format(Double.parseDouble(tripDetails.get(position).getEdistance() + "" )) + " km" + "    " + time);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            // The "view more" drawable is the placeholder while loading and the fallback if the
            // banner fails.
            if (!TextUtils.isEmpty(tripDetails.get(position).getBanner()))
                Picasso.with(context).load(tripDetails.get(position).getBanner()).placeholder(R.drawable.view_more).error(R.drawable.view_more).fit().into(imageView);

            if (!TextUtils.isEmpty(tripDetails.get(position).getUserImage()))
            {
                Picasso.with(context).load(tripDetails.get(position).getUserImage()).placeholder(R.drawable.leaderboardprofile).error(R.drawable.leaderboardprofile).fit().into(circleImageView);
                circleImageView.setVisibility(View.VISIBLE);
            } else {
                // Without a user image, the avatar is hidden but still loaded with the default
                // profile drawable.
                circleImageView.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.leaderboardprofile).fit().into(circleImageView);
            }


            // The like counter, its colour and its click handler are only set up for trips that
            // have a title.
            if (!TextUtils.isEmpty(tripDetails.get(position).getTripTitle()))  {
                if(!TextUtils.isEmpty(tripDetails.get(position).getLikes()))
                    txtLikes.setText(Utilities.setIconWithText(context,"\ue807","fontello.ttf","\ue807"+"  "+tripDetails.get(position).getLikes(),0.8f,0));
                Utilities.setTypeface(txtLikes, "fontello.ttf");
                Log.i("android","like data  is "+tripDetails.get(position).getLikes());
                // Any flag other than "N" (case-insensitive) counts as liked and gets the primary
                // colour; "N" gets the translucent white.
                if(tripDetails.get(position).getIf_liked().equalsIgnoreCase("N"))
                    txtLikes.setTextColor(context.getResources().getColor(R.color.transparentWhite));
                else
                    txtLikes.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                if(tripDetails.get(position).getIf_liked().equalsIgnoreCase("N"))
                    likeButton.setLiked(false);
                else
                    likeButton.setLiked(true);

                // The star button's state mirrors the flag, but the button is hidden, so the
                // counter text acts as the like control.
                likeButton.setVisibility(View.GONE);
                txtLikes.setTag(String.valueOf(position));
                llLike.setTag(String.valueOf(position));
                likeButton.setTag(String.valueOf(position));

                txtLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SharedPrefsManager.checkString("userid")) {
                            final TextView txt = (TextView) view;
                            // Position comes from the tag set above, so the record is looked up
                            // again at click time.
                            final int tag = Integer.valueOf(view.getTag().toString());
                            final TripDetail trip = tripDetails.get(tag);
                            final String tripid = trip.getTripId();
                            if_liked = trip.getIf_liked();
                            Log.i("android", "like data  is " + tag);
                            // toggle the like state before sending it
                            if (if_liked.equalsIgnoreCase("N")) {
                                if_liked = "Y";
                            } else {
                                if_liked = "N";
                            }
                            // A final copy is needed because the callback runs later, and the
                            // shared field may be overwritten by a click on another page.
                            final String liked = if_liked;
                            // On a false result nothing is updated, so the count and colour keep
                            // their old values.
                            FrgPlanTrip.getInstance().sendLike(tripid, liked, type, new Callback() {
                                @Override
                                public void onSuccess(boolean result) {
                                    if (result) {
                                        if (liked.equalsIgnoreCase("N")) {
                                            // Example: a count of "5" being un-liked becomes 4 and
                                            // is stored back as "4"; a liked one becomes 6.
                                            int likes = Integer.valueOf(tripDetails.get(tag).getLikes()) - 1;
                                            trip.setLikes(String.valueOf(likes));
                                            String data = "\ue807" + "  " + likes;
                                            // The new text is set as a plain string rather than
                                            // through setIconWithText.
                                            txt.setText(data);
                                            txt.setTextColor(context.getResources().getColor(R.color.transparentWhite));
                                        } else {
                                            int likes = Integer.valueOf(tripDetails.get(tag).getLikes()) + 1;
                                            trip.setLikes(String.valueOf(likes));
                                            String data = "\ue807" + "  " + likes;
                                            txt.setText(data);
                                            txt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                        }
                                        trip.setIf_liked(liked);
                                        // This triggers a rebuild of all pages, so the updated
                                        // count and flag also reach the freshly inflated views.
                                        notifyDataSetChanged();
                                    }

                                }
                            });
                        } else {
                            Utilities.showToast(context, "Please Login to the App");
                        }
                    }
                });
            }
            // Bookmarks, views and shares show an icon followed by two spaces and the count, each
            // only when the count is non-empty.
            if (!TextUtils.isEmpty(tripDetails.get(position).getBookmarks()))
                txtBookmark.setText(Utilities.setIconWithText(context,"\ue810","fontello.ttf","\ue810"+"  "+tripDetails.get(position).getBookmarks(),0.8f,0));

            if (!TextUtils.isEmpty(tripDetails.get(position).getViews()))
                txtViews.setText(Utilities.setIconWithText(context,"\ue927","icomoon.ttf","\ue927"+"  "+tripDetails.get(position).getViews(),0.8f,0));

            if (!TextUtils.isEmpty(tripDetails.get(position).getShares()))
                txtShare.setText(Utilities.setIconWithText(context,"\ue802","fontello.ttf","\ue802"+"  "+tripDetails.get(position).getShares(),0.8f,0));

            // The share handler also reads its position from this tag, and the result of shareTrip
            // is not used here.
            txtShare.setTag(String.valueOf(position));
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing, like liking, needs a stored user id; without one a login prompt
                    // toast is shown instead.
                    if(SharedPrefsManager.checkString("userid")) {
                        int tag = Integer.valueOf(view.getTag().toString());
                        String tripid = tripDetails.get(tag).getTripId();
                        FrgPlanTrip.getInstance().shareTrip(tripid, new Callback() {
                            @Override
                            public void onSuccess(boolean result) {
                            }
                        });
                    }else {
                        Utilities.showToast(context, "Please Login to the App");
                    }
                }
            });
        }
        // The page must be added to the container here, because ViewPager only keeps the returned
        // object and never attaches the view itself.
        viewGroup.addView(itemView);
        return itemView;
    }

    // recreate every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and re-instantiate each page, which is
        // how the like updates become visible.
        return POSITION_NONE;
    }


}
