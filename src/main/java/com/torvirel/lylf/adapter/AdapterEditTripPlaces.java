/*
 * Shows drawable images from an array of resource IDs, one ImageView per entry. When Android
 * passes back an earlier view, that ImageView is reused instead of a new one being created.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterEditTripPlaces extends BaseAdapter {

    Context context;
    int[] images; //array of images

    public AdapterEditTripPlaces(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
            imageView = (ImageView) convertView;
        }

        // Each image is given a fixed size of 170 by 190 in raw pixels, not dp, and FIT_XY
        // stretches it to fill that box regardless of aspect ratio.
        ViewGroup.LayoutParams container = new ViewGroup.LayoutParams(170, 190);
        imageView.setLayoutParams(container);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[position]); //Sets the image

        return imageView;
    }

}
