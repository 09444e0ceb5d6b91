/*
 * Pages through a list of trip details in a ViewPager, inflating one trip card per page.
 * instantiateItem inflates the card, looks up its views into fields shared by all pages, fills the
 * four counter labels with icon text and adds the card to the container. destroyItem removes the
 * card again. The shared fields end up pointing at the most recently created page, and
 * isViewFromObject relies on the returned page object being the inflated view itself, whose root
 * is cast to LinearLayout.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.utility.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterExpertChoiceViewPager extends PagerAdapter {

    CircleImageView imgExpertImage;
    Context context;
    ImageView imageView;
    TextView txtFromTo, txtDistanceTime, txtLikes, txtShare, txtViews, txtBookmark;
    private List<TripDetail> tripDetails;

    /**
     * Leaves context and tripDetails unset, while getCount and instantiateItem need both.
     */
    public AdapterExpertChoiceViewPager() {
    }

    public AdapterExpertChoiceViewPager(Context context, List<TripDetail> tripDetails) {
        this.context = context;
        this.tripDetails = tripDetails;
    }

    @Override
    public int getCount() {
        return tripDetails.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the page key, so an identity comparison matches a
        // page to its view.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because addView below attaches the view; passing the container
        // only supplies the layout parameters.
        View view = layoutInflater.inflate(R.layout.list_plan_item, container, false);

        imageView = (ImageView) view.findViewById(R.id.imgviewpager);

        txtFromTo = (TextView) view.findViewById(R.id.txt_recommended_from_to);
        txtDistanceTime = (TextView) view.findViewById(R.id.txt_plantrip_distance_time);
        txtLikes = (TextView) view.findViewById(R.id.txt_plan_trip_likes);
        txtBookmark = (TextView) view.findViewById(R.id.txt_plan_trip_bookmark);
        txtViews = (TextView) view.findViewById(R.id.txt_plan_trip_Views);
        txtShare = (TextView) view.findViewById(R.id.txt_plan_trip_share);
        imgExpertImage = (CircleImageView) view.findViewById(R.id.img_expert_choice);


        // Each counter label gets its icon character followed by a tab and a fixed count of 105;
        // no trip data is read here.
        txtLikes.setText(Utilities.setIconWithText(context, "\ue807", "fontello.ttf", "\ue807\t105", 1, 0));
        txtBookmark.setText(Utilities.setIconWithText(context, "\ue810", "fontello.ttf", "\ue810\t105", 1, 0));
        txtViews.setText(Utilities.setIconWithText(context, "\ue809", "fontello.ttf", "\ue809\t105", 1, 0));
        txtShare.setText(Utilities.setIconWithText(context, "\ue802", "fontello.ttf", "\ue802\t105", 1, 0));


        container.addView(view);
        return view;
    }


}
