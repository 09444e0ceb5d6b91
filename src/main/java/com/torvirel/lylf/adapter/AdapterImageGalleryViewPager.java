/*
 * Pages through a list of image URLs in a ViewPager, one gallery image per page. instantiateItem
 * inflates the page and, when the URL at that position is not empty, loads it with Picasso using
 * light gray as both placeholder and error image. An empty URL gets a large placeholder drawable
 * instead. The page is then added to the container, and destroyItem later removes it.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvirel.lylf.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterImageGalleryViewPager extends PagerAdapter {

    Context context;
    /**
     * Starts as an empty list, so the no-argument constructor yields zero pages; the other
     * constructor replaces it.
     */
    ArrayList<String> stringsArray = new ArrayList<String>();
    Toolbar toolbar;
    ImageView imgPlaceDetail;


    public AdapterImageGalleryViewPager() {
    }


    public AdapterImageGalleryViewPager(Context context, ArrayList<String> stringsArray) {
        this.context = context;
        this.stringsArray = stringsArray;
    }

    @Override
    public int getCount() {
        return stringsArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page root must be a RelativeLayout for this cast and the one in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_viewpager_image_gallery, container, false);
        imgPlaceDetail = (ImageView) view.findViewById(R.id.imgGallery);

        if(!TextUtils.isEmpty(stringsArray.get(position))) {
            Picasso.with(context).load(stringsArray.get(position)).placeholder(R.color.light_gray).error(R.color.light_gray).into(imgPlaceDetail);
        }
        else {
            imgPlaceDetail.setImageResource(R.drawable.placeholder_big);
        }

        container.addView(view);
        return view;
    }


}
