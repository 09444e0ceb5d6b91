/*
 * Builds the pages of a ViewPager, one per ShooLocationDetails entry, each with a collapsing
 * toolbar, a title, a description, a fixed icon and an image loaded by Picasso. instantiateItem
 * inflates the page, fills it, adds it to the container and returns the page view as its key;
 * isViewFromObject and destroyItem use that key as a CoordinatorLayout. The context must be an
 * ActvityShowlocationDetails, because each new page installs its own toolbar as that activity's
 * support action bar. Whichever page was instantiated last therefore owns the action bar. The
 * toolbar, collapsingToolbarLayout and appbarPlaceDetail fields are overwritten for every page.
 */
package com.torvirel.lylf.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActvityShowlocationDetails;
import com.torvirel.lylf.model.ShooLocationDetails;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterShowlocationViewPager extends PagerAdapter {

    MaterialDialog dialog = null;
    Context context;
    boolean isNearBy;


    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appbarPlaceDetail;
    TextView txtRatingValueForUserToEnter;
    private ArrayList<ShooLocationDetails> locationArrayList = new ArrayList<ShooLocationDetails>();

    /**
     * With this constructor the context stays null and the list stays empty, so getCount returns
     * 0.
     */
    public AdapterShowlocationViewPager() {
    }

    public AdapterShowlocationViewPager(Context context, ArrayList<ShooLocationDetails> locationArraylist) {

        this.context = context;
        this.locationArrayList = locationArraylist;
    }


    @Override
    public int getCount() {
        return locationArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so the two must be the same instance.
        return view == (CoordinatorLayout) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and rebuild every page after
        // notifyDataSetChanged, instead of keeping stale pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so removing it from the container removes the page.
        container.removeView((CoordinatorLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

         View itemView=null;

        try {
            // attachToRoot is false because the page is added to the container explicitly at the
            // end of this method.
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_showlocation_viewpager, container, false);
            toolbar = (Toolbar) itemView.findViewById(R.id.toolbarPlaceDetails);
            collapsingToolbarLayout = (CollapsingToolbarLayout) itemView.findViewById(R.id.collapsing_toolbarPlaceDetail);
            appbarPlaceDetail =(AppBarLayout) itemView.findViewById(R.id.appbarPlaceDetail);


        //****** Here we set up the Toolbar and its title for this location **** //

            ((ActvityShowlocationDetails) context).setSupportActionBar(toolbar);
            ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) context).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
            // The toolbar's up arrow closes the whole activity rather than moving between pages.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("cek", "home selected");
                    ((Activity) context).finish();
                }
            });

            // These are the text styles the collapsing title uses when expanded and when
            // collapsed.
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);

            // When the title is empty, both the toolbar and the collapsing layout keep their
            // default titles.
            if(!TextUtils.isEmpty(locationArrayList.get(position).getTitle())  ) {
                toolbar.setTitle(Utilities.capitalize(locationArrayList.get(position).getTitle()));
                collapsingToolbarLayout.setTitle(Utilities.capitalize(locationArrayList.get(position).getTitle()));
            }

            TextView txtIcon = (TextView) itemView.findViewById(R.id.txtIcon);
            TextView txtPlaceName = (TextView) itemView.findViewById(R.id.txtPlaceName);
            TextView txtWinnerName = (TextView) itemView.findViewById(R.id.txtAddress);
            ImageView imgPlaceDetail = (ImageView) itemView.findViewById(R.id.imgPlaceDetail);

            //*****Here we set each viewPager item details such as the place name and its description*****//

            if(!TextUtils.isEmpty(locationArrayList.get(position).getTitle())) {
                txtPlaceName.setText(Utilities.capitalize(locationArrayList.get(position).getTitle()));
            }
            if(!TextUtils.isEmpty(locationArrayList.get(position).getDescription())) {
                txtWinnerName.setText(locationArrayList.get(position).getDescription());
            }
            // Every page shows the same icon glyph from the icomoon.ttf font.
            txtIcon.setText(Utilities.setIconWithText(context, "\ue98b", "icomoon.ttf", "\ue98b", 1.2f, 0));


            //****** set image of ShowLocation *****//
            String photoUrl = locationArrayList.get(position).getImage();
            Log.d("test","Photo Reference : "+photoUrl);

            // An empty URL shows colorPrimary straight away. Otherwise Picasso shows colorPrimary
            // while loading and again if the load fails.
            if (!TextUtils.isEmpty(photoUrl))
                Picasso.with(context).load(photoUrl).placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(imgPlaceDetail);

            else
                imgPlaceDetail.setImageResource(R.color.colorPrimary);

        } catch (Exception e) {
            // A failure partway through is only logged. The views after the failing step stay
            // unset, and the page is still added below.
            e.printStackTrace();
        }
        // The page view is both attached to the container and returned as the key, which matches
        // the check in isViewFromObject.
        container.addView(itemView);
        return itemView;
    }



}
