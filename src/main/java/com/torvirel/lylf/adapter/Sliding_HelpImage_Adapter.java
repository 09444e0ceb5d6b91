/*
 * Supplies ViewPager pages that each show one image resource from the list, with the list's size
 * as the page count. Each page's inflated root is added to the container and returned as its key;
 * isViewFromObject matches that key and destroyItem removes the view. Since saveState returns null
 * and restoreState does nothing, no state is kept across restores.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvirel.lylf.R;

import java.util.ArrayList;

public class Sliding_HelpImage_Adapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public Sliding_HelpImage_Adapter(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.app_intro_images1, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        // A position outside the list throws IndexOutOfBoundsException, but the pager only asks
        // for positions below getCount.
        imageView.setImageResource(IMAGES.get(position));
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
