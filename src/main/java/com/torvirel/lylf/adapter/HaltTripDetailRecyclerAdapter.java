/*
 * Shows the halts of one trip as a vertical timeline in a RecyclerView, one row per HaltDetail in
 * halts. onCreateViewHolder sets the icon text once per row view. onBindViewHolder then picks, by
 * position, which icons, distance text and dashed connector show. It fills either a horizontal
 * strip of halt photos or a static map of the halt's coordinates. Distances and gallery titles
 * come from whichever of ActivityPublishTripDetails or FrgShareTrip has an instance. Each
 * non-empty photo URL that gets bound is collected once into stringsArray, and tapping a thumbnail
 * opens ActivityFullScreenGalleryImages with that list and the photo's index in it.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityFullScreenGalleryImages;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.fragment.FrgShareTrip;
import com.torvirel.lylf.model.HaltDetail;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for Halts in Trip Details Page
 **/

public class HaltTripDetailRecyclerAdapter extends RecyclerView.Adapter<HaltTripDetailRecyclerAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so getItemCount and every bind read the caller's current
     * list.
     */
    public ArrayList<HaltDetail> halts;
    /**
     * Used to inflate thumbnails, load images with Picasso and start the gallery activity.
     */
    Context mcontext;
    ViewHolder globalHolder = null;
    public static int imgMaxCounter;
    int sectionPos = 0;
    /**
     * Shared by all rows. It holds each distinct photo URL in the order rows first bound it, and a
     * thumbnail's tag is its index here. Binding a known URL reuses its index, and nothing in this
     * adapter removes entries, so the list handed to the gallery can span several halts.
     */
    ArrayList<String> stringsArray = new ArrayList<>();

    public HaltTripDetailRecyclerAdapter(Context context, ArrayList<HaltDetail> mHalts) {
        mcontext = context;
        this.halts = mHalts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_frg_gallery_manual_trip, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The glyphs do not depend on position, so they are set once at creation rather than on
        // each bind; the red dot gets a 0.7 size argument and the primary colour resource.
        holder.txtIconCar.setText(Utilities.setIconWithText(mcontext, "\ue949", "icomoon.ttf", "\ue949", 1.0f, 0));
        holder.txtIconRedDot.setText(Utilities.setIconWithText(mcontext, "\ue94a", "icomoon.ttf", "\ue94a", 0.7f, R.color.colorPrimary));
        holder.txtIconMarker.setText(Utilities.setIconWithText(mcontext, "\ue918", "icomoon.ttf", "\ue918", 1f, 0));
        // The right-hand panel is hidden for every row, and bind never shows it.
        holder.llRight.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(HaltTripDetailRecyclerAdapter.ViewHolder holder, int position) {

        Log.i("test", "size is onBindViewHolder " + position);
        // Hidden on every bind, so a reused row never shows the camera icon.
        holder.txtIconCamera.setVisibility(View.GONE);

        // The first and last halts are the trip ends and get the red dot and car icon; middle
        // halts get the marker icon instead.
        if (position == 0 || position == (halts.size() - 1)) {
            holder.txtIconRedDot.setVisibility(View.VISIBLE);
            holder.txtIconMarker.setVisibility(View.GONE);
            holder.txtHaltDistance.setVisibility(View.INVISIBLE);
            holder.txtIconCar.setVisibility(View.VISIBLE);

        } else {
            holder.txtIconRedDot.setVisibility(View.GONE);
            holder.txtIconMarker.setVisibility(View.VISIBLE);
            holder.txtHaltDistance.setVisibility(View.VISIBLE);
            holder.txtIconCar.setVisibility(View.GONE);
        }

        // This overrides the distance visibility set above, so only the first row hides it. With
        // three halts, position 2 has its distance hidden by the end-row branch and then shown
        // again here.
        if (position == 0) {
            holder.txtHaltDistance.setVisibility(View.INVISIBLE);
        } else {
            holder.txtHaltDistance.setVisibility(View.VISIBLE);
        }

        // The dashed line joins a row to the next halt, so the last row hides it; INVISIBLE keeps
        // its space in the layout.
        if (position == (halts.size() - 1)) {
            holder.viewDashedLine.setVisibility(View.INVISIBLE);
        } else {
            holder.viewDashedLine.setVisibility(View.VISIBLE);
        }


        // A null or empty name falls back to the fixed label.
        if (!TextUtils.isEmpty(halts.get(position).getHaltName()))
            holder.txtHaltName.setText(halts.get(position).getHaltName());
        else
            holder.txtHaltName.setText("Unknown City");

        // Distance is measured from the trip source coordinates. They come from
        // ActivityPublishTripDetails when its instance exists, otherwise from FrgShareTrip. Any
        // failure here, such as unparsable coordinates, is caught and hides the distance text.
        double distance = 0;
        try {
            if (ActivityPublishTripDetails.getInstance() != null) {
                distance = Utilities.getDistance(ActivityPublishTripDetails.getInstance().latitudeSrc, ActivityPublishTripDetails.getInstance().longitudeSrc, Double.valueOf(halts.get(position).getLat()), Double.valueOf(halts.get(position).getLng()));
            } else {
                distance = Utilities.getDistance(FrgShareTrip.getInstance().latitudeSrc, FrgShareTrip.getInstance().longitudeSrc, Double.valueOf(halts.get(position).getLat()), Double.valueOf(halts.get(position).getLng()));
            }

            // Rounded to the nearest whole number, so 12.6 shows as "13 km" and 0.4 as "0 km".
            holder.txtHaltDistance.setText(Math.round(distance) + " km");
            // Even after its text is set, the first row keeps the distance hidden.
            holder.txtHaltDistance.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("test", " In Exception is " + e.getLocalizedMessage());
            // The text is hidden but not cleared, so it may still hold a reused row's earlier
            // value.
            holder.txtHaltDistance.setVisibility(View.INVISIBLE);
        }

        // A halt with photos shows the gallery strip and hides the static map; the else branch
        // does the reverse.
        if (!TextUtils.isEmpty(halts.get(position).getHaltImg())) {
            holder.imgStaticMap.setVisibility(View.GONE);
            holder.imageGalleryPublishTrip.setVisibility(View.VISIBLE);
            holder.horizontalscrollGalleryPublishTrip.setVisibility(View.VISIBLE);
            // Thumbnails from the halt this row showed before are removed first.
            holder.imageGalleryPublishTrip.removeAllViews();

            if (halts.get(position).getHaltImg().contains("|")) {

                // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two entries.
                // Trailing empty segments are dropped by split. An empty segment between pipes
                // still gets a thumbnail view added, but with no image and no click listener.
                String[] images = halts.get(position).getHaltImg().split("\\|");

                Log.i("android", "images is " + halts.get(position).getHaltImg());
                Log.i("android", "arrayList is " + images.length);

                for (int j = 0; j < images.length; j++) {

                    // subView is a field reused as scratch for each thumbnail; it is inflated
                    // without a parent and attached by addView below.
                    subView = LayoutInflater.from(mcontext).inflate(R.layout.publish_gallery_listitem, null);
                    ImageView imgPic = (ImageView) subView.findViewById(R.id.imgPic);

                    if (!TextUtils.isEmpty(images[j])) {

                        if (!stringsArray.contains(images[j]))
                            stringsArray.add(images[j]);

                        // The tag stores the URL's index in stringsArray as text; the click
                        // handler parses it back to tell the gallery which photo to open first.
                        imgPic.setTag("" + stringsArray.indexOf(images[j]));
                        imgPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                int id = Integer.valueOf(v.getTag().toString());
                                Intent intent = new Intent(mcontext, ActivityFullScreenGalleryImages.class);
                                intent.putExtra("position", id);
                                // The gallery gets the shared list, so it can page through photos
                                // of every halt bound so far, not only this one.
                                intent.putStringArrayListExtra("images", stringsArray);

                                // The title is taken from the publish screen's toolbar when that
                                // screen has an instance, otherwise from the share fragment's
                                // from-to text.
                                if (ActivityPublishTripDetails.getInstance() != null) {
                                    intent.putExtra("title", ActivityPublishTripDetails.getInstance().toolbarPublishTrip.getTitle());
                                } else {
                                    intent.putExtra("title", FrgShareTrip.getInstance().txt_my_trips_from_to.getText().toString());
                                }
                                mcontext.startActivity(intent);

                            }
                        });


                        // Picasso loads asynchronously and shows the placeholder while loading and
                        // on failure; fit() sizes the request to the thumbnail view.
                        Picasso.with(mcontext)
                                .load(images[j])
                                .placeholder(R.drawable.gallery_placeholder)
                                .error(R.drawable.gallery_placeholder)
                                .fit()
                                .into(imgPic);
                    }
                    holder.imageGalleryPublishTrip.addView(subView);
                }
            } else {

                subView = LayoutInflater.from(mcontext).inflate(R.layout.publish_gallery_listitem, null);
                ImageView imgPic = (ImageView) subView.findViewById(R.id.imgPic);

                if (!TextUtils.isEmpty(halts.get(position).getHaltImg())) {
                    Picasso.with(mcontext)
                            .load(halts.get(position).getHaltImg())
                            .placeholder(R.drawable.gallery_placeholder)
                            .error(R.drawable.gallery_placeholder)
                            .fit()
                            .into(imgPic);
                    // The single photo goes through the same add-once-and-tag-with-index step as
                    // in the multi-photo branch.
                    if (!stringsArray.contains(halts.get(position).getHaltImg()))
                        stringsArray.add(halts.get(position).getHaltImg());
                    imgPic.setTag("" + stringsArray.indexOf(halts.get(position).getHaltImg()));
                    imgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int id = Integer.valueOf(v.getTag().toString());
                            Intent intent = new Intent(mcontext, ActivityFullScreenGalleryImages.class);
                            intent.putExtra("position", id);
                            intent.putStringArrayListExtra("images", stringsArray);

                            // Here the title is read only from ActivityPublishTripDetails; any
                            // exception while reading it, including one from a null instance,
                            // leaves the title empty.
                            try {
                                intent.putExtra("title", ActivityPublishTripDetails.getInstance().toolbarPublishTrip.getTitle());
                            } catch (Exception e) {
                                intent.putExtra("title", "");
                                e.printStackTrace();
                            }
                            mcontext.startActivity(intent);

                        }
                    });
                }

                holder.imageGalleryPublishTrip.addView(subView);
            }

        } else {

            // Without photos the row shows a static map of the halt position instead.
            String lat = String.valueOf(halts.get(position).getLat());
            String lng = String.valueOf(halts.get(position).getLng());

            // Only lat is checked. When it is empty nothing on the row changes, so the map and
            // gallery keep the visibility this row had before.
            if (!TextUtils.isEmpty(lat)) {

                // The marker sits at the halt's coordinates, so lat 12.9 and lng 77.6 give
                // markers=12.9,77.6, with zoom 10 and a 300x300 image.
                String imageURL = API.STATIC_MAP_URL + "/maps/api/staticmap?markers=" + lat + "," + lng + "&zoom=10&size=300x300&sensor=false";

                // Light grey while loading and accent colour on failure; centerCrop fills the view
                // after fit sizes the request.
                Picasso.with(mcontext)
                        .load(imageURL)
                        .placeholder(R.color.lightgrey)
                        .error(R.color.colorAccent)
                        .fit()
                        .centerCrop()
                        .into(holder.imgStaticMap);

                holder.imgStaticMap.setVisibility(View.VISIBLE);
                holder.imageGalleryPublishTrip.setVisibility(View.GONE);
                holder.horizontalscrollGalleryPublishTrip.setVisibility(View.GONE);

            }

        }
    }

    View subView;

    /**
     * Builds a thumbnail 250 by 220 pixels with a 25 pixel right margin and 2 pixel padding,
     * cropped to fill, with params meant for a LinearLayout parent.
     */
    private View getImageView(Drawable drawable) {
        ImageView imgPic = new ImageView(mcontext);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(250, 220);
        params.setMargins(0, 0, 25, 0);
        imgPic.setPadding(2, 2, 2, 2);
        imgPic.setLayoutParams(params);
        imgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgPic.setImageDrawable(drawable);

        return imgPic;
    }

    /**
     * Define each row's View attributes
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        ImageView imgStaticMap;
        TextView txtIconCar, txtIconRedDot, txtIconMarker, txtHaltName, txtHaltDistance, txtIconCamera;
        HorizontalScrollView horizontalscrollGalleryPublishTrip;
        LinearLayout imageGalleryPublishTrip, llRight;
        View viewDashedLine;

        /**
         * Each view is found by id once here so binds do no lookups; an id absent from the
         * inflated layout leaves that field null.
         */
        public ViewHolder(final View mView) {
            super(mView);

            this.mView = mView;

            imgStaticMap = (ImageView) mView.findViewById(R.id.imgStaticMap);
            txtIconCar = (TextView) mView.findViewById(R.id.txtIconCar);
            txtIconRedDot = (TextView) mView.findViewById(R.id.txtIconRedDot);
            txtIconMarker = (TextView) mView.findViewById(R.id.txtIconMarker);
            txtIconCamera = (TextView) mView.findViewById(R.id.txtIconCamera);
            txtHaltName = (TextView) mView.findViewById(R.id.txtHaltName);
            txtHaltDistance = (TextView) mView.findViewById(R.id.txtHaltDistance);
            horizontalscrollGalleryPublishTrip = (HorizontalScrollView) mView.findViewById(R.id.horizontalscrollGalleryPublishTrip);
            imageGalleryPublishTrip = (LinearLayout) mView.findViewById(R.id.imageGalleryPublishTrip);
            viewDashedLine = mView.findViewById(R.id.viewDashedLine);
            llRight = (LinearLayout) mView.findViewById(R.id.llRight);

        }

    }

    @Override
    public int getItemCount() {
        // One row per halt, both trip ends included.
        return halts.size();
    }


}
