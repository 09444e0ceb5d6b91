/*
 * Supplies ViewPager pages for an intro slider. Each page shows an image resource with an optional
 * header and message, taken from three lists at the same index. The image list sets the page
 * count, so the header and message lists need at least as many entries, or instantiateItem throws
 * IndexOutOfBoundsException. Each page's root view serves as its own key: instantiateItem adds and
 * returns it, isViewFromObject compares it, and destroyItem removes it. No pager state is saved or
 * restored.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvirel.lylf.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> desc;
    private ArrayList<String> header;


    public SlidingImage_Adapter(Context context, ArrayList<Integer> IMAGES,
                                ArrayList<String> head, ArrayList<String> messages) {
        this.context = context;
        this.header = head;
        this.desc = messages;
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
        View imageLayout = inflater.inflate(R.layout.app_intro_images, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        TextView textView_header = (TextView)imageLayout.findViewById(R.id.txtHeader);
        TextView textView_msg = (TextView)imageLayout.findViewById(R.id.txtMessage);

        // An empty header or message leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(header.get(position)))
             textView_header.setText(header.get(position));

        if(!TextUtils.isEmpty(desc.get(position)))
            textView_msg.setText(desc.get(position));

        imageView.setImageResource(IMAGES.get(position));
        // The page is inflated without attaching, then added to the container here, because the
        // pager expects instantiateItem to add the page itself.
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
