/*
 * Fills the rows of a leaderboard list from a list of TopRanking entries, and reuses row views
 * through a ViewHolder kept in each row's tag. getCount reports the list size, and getView binds
 * one entry per call. getView first styles the row by its position, giving the first three rows a
 * coloured profile border, and then fills in the name, profile picture, badge background, points
 * and rank. Profile and badge images load asynchronously through Picasso. Styling runs before any
 * entry data is read, so a row whose data throws still keeps the styling for its position.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.TopRanking;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaderBoardRecyclerAdapter extends BaseAdapter {
    Context mcontext;
    /**
     * The list is held by reference, so getCount and getView read whatever it contains at the time
     * of each call.
     */
    List<TopRanking> myPoints;
    /**
     * Reassigned on every getView call to the holder of the row being bound. It carries nothing
     * over between calls.
     */
    ViewHolder holder;

    public LeaderBoardRecyclerAdapter(Context mcontext, List<TopRanking> myPoints) {
        this.mcontext = mcontext;
        this.myPoints = myPoints;
    }

    @Override
    public int getCount() {

        // The row count equals the list size. A null list passed to the constructor makes this
        // call throw.
        return myPoints.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views, looked up once when the row is inflated, so recycled rows skip
     * the findViewById calls.
     */
    static class ViewHolder {
        CircleImageView imgProfilePic;
        ImageView imgbg;
        TextView txtUserName, txtUserCity, txtUserPoints, txtUserRank, txtUserBadges, txtKmaway;
        LinearLayout llData, linearLayoutUserData;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once. Otherwise the holder stored in the tag by that earlier
        // inflation is reused.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.lis_item_leaderboard_top_rankings, null);

            holder = new ViewHolder();

            holder.imgProfilePic =
                    (CircleImageView) convertView.findViewById(R.id.imgProfilePic);
            holder.imgbg =
                    (ImageView) convertView.findViewById(R.id.imgbg);
            holder.txtUserName =
                    (TextView) convertView.findViewById(R.id.txtUserName);
            holder.txtUserCity =
                    (TextView) convertView.findViewById(R.id.txtUserCity);
            holder.txtUserPoints =
                    (TextView) convertView.findViewById(R.id.txtUserPoints);
            holder.txtUserRank =
                    (TextView) convertView.findViewById(R.id.txtUserRank);
            holder.txtUserBadges =
                    (TextView) convertView.findViewById(R.id.txtUserBadges);
            holder.llData =
                    (LinearLayout) convertView.findViewById(R.id.llData);
            holder.txtKmaway =
                    (TextView) convertView.findViewById(R.id.txtKmaway);
            holder.linearLayoutUserData =
                    (LinearLayout) convertView.findViewById(R.id.linearLayoutUserData);

            // The else branch below relies on this tag to recover the holder when the view comes
            // back as convertView.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The top three positions get a coloured badge border
        int color = 0;
        if (position == 0) {
            color = R.color.orange_bagde;

        } else if (position == 1) {
            color = R.color.blue_bagde;

        } else if (position == 2) {
            color = R.color.purple_bagde;
        }

        // Both branches set the border, background, badge visibility and text colours, because a
        // recycled row may still carry top-three styling. For example, position 5 reusing the row
        // last used for position 0 gets border width 0 and a transparent border.
        if (color != 0) {
            holder.txtUserBadges.setText(Utilities.setIconWithText(mcontext, "\ue95b", "icomoon.ttf", "\ue95b", 1.5f, color));
            holder.txtUserBadges.setVisibility(View.GONE);
            holder.llData.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
            holder.imgProfilePic.setBorderColor(mcontext.getResources().getColor(color));
            holder.imgProfilePic.setBorderWidth(6);

            holder.txtKmaway.setTextColor(mcontext.getResources().getColor(R.color.leaderboradTextcolor));
            holder.txtUserName.setTextColor(mcontext.getResources().getColor(R.color.leaderboradTextcolor));
            holder.txtUserCity.setTextColor(mcontext.getResources().getColor(R.color.leaderboradTextcolor));
        } else {
            holder.llData.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
            holder.imgProfilePic.setBorderColor(mcontext.getResources().getColor(R.color.transparent));
            holder.imgProfilePic.setBorderWidth(0);
            holder.txtUserBadges.setVisibility(View.GONE);

            holder.txtKmaway.setTextColor(mcontext.getResources().getColor(R.color.leaderboradTextcolor));
            holder.txtUserName.setTextColor(mcontext.getResources().getColor(R.color.leaderboradTextcolor));
            holder.txtUserCity.setTextColor(mcontext.getResources().getColor(R.color.leaderboradTextcolor));

        }

        // Any exception while reading the entry is printed, and the row is returned with whatever
        // was set before the exception.
        try {

            if (!TextUtils.isEmpty(myPoints.get(position).getName())) {
                holder.txtUserName.setText(myPoints.get(position).getName());
            }
            // With an image URL, Picasso shows the default profile drawable while loading and on
            // failure. Without a URL, that drawable is set directly.
            if (!TextUtils.isEmpty(myPoints.get(position).getImage())) {
                Picasso.with(mcontext).load(myPoints.get(position).getImage())
                        .error(R.drawable.leaderboardprofile)
                        .placeholder(R.drawable.leaderboardprofile)
                        .into(holder.imgProfilePic);
            } else {
                holder.imgProfilePic.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.leaderboardprofile));
            }

            if (!TextUtils.isEmpty(myPoints.get(position).getBadgeimage())) {
                Picasso.with(mcontext).load(myPoints.get(position).getBadgeimage())
                        .error(R.color.transparent)
                        .placeholder(R.color.transparent)
                        .into(holder.imgbg);
            }

            if (!TextUtils.isEmpty(myPoints.get(position).getPoints()))
                holder.txtUserCity.setText(myPoints.get(position).getPoints());

            // Only null is skipped here, so empty points still overwrite the points text.
            if (myPoints.get(position).getPoints() != null)
                holder.txtUserPoints.setText("" + myPoints.get(position).getPoints());

            // The zero prefix depends on the position, not on the rank value. Position 3 with rank
            // 4 shows "04", and position 9 with rank 10 shows "10".
            if (position > 8) {
                holder.txtUserRank.setText("" + myPoints.get(position).getRank());
            } else {
                holder.txtUserRank.setText("0" + myPoints.get(position).getRank());
            }

            myPoints.get(position).getRank();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return convertView;
    }
}
