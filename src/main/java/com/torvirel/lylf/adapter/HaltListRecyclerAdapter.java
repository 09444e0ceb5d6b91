/*
 * Binds a list of Halt objects into RecyclerView rows for publishing a trip. Each row shows the
 * halt's address and distance, and either a horizontal strip of its photo thumbnails or a static
 * map built from its source coordinates. ShowImage decodes thumbnails off the main thread and
 * feeds the static imgMaxCounter and countedPhotos, which every instance shares; tapping a
 * thumbnail flips a state kept in its view tag and adds or removes the path from the halt's photo
 * list. Tapping an add area stores the row in sectionPos and opens a chooser that starts a gallery
 * or camera activity. The host Activity must forward its result to onActivityResult, which appends
 * saved image paths to that halt and rebinds every row.
 */
package com.torvirel.lylf.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityPublishManualTrip;
import com.torvirel.lylf.model.Halt;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class HaltListRecyclerAdapter extends RecyclerView.Adapter<HaltListRecyclerAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list object itself, so thumbnail taps and
     * onActivityResult change the same list the caller holds.
     */
    public ArrayList<Halt> halts;
    TextView txtIconCamera;
    ImageView imageView;
    Context mcontext;
    /**
     * onActivityResult compares requestCode with these two values to tell a gallery result from a
     * camera result.
     */
    private static final int RC_INTENT_GALLERY = 11;
    private static final int RC_INTENT_CAMERA = 12;
    LinearLayout llPick;
    View subView;
    /**
     * Set by cameraTask before the camera starts and read back in onActivityResult, where it
     * points at the file the camera was asked to write.
     */
    Uri imageUri = null;
    /**
     * Reassigned on every onCreateViewHolder call: external storage when it is mounted, otherwise
     * the app's internal files directory.
     */
    private File mFileTemp;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    LinearLayout llRight;
    View plusView;
    TextView txtTick;

    /**
     * The context must be an Activity, because openGallery and cameraTask cast it to start
     * activities for a result.
     */
    public HaltListRecyclerAdapter(Context context, ArrayList<Halt> halts) {
        this.mcontext = context;
        this.halts = halts;
    }

    /**
     * Looks up all of a row's child views once per inflated row, so binding a recycled row does
     * not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        ImageView imgStaticMap;
        TextView txtIconCar, txtIconRedDot, txtIconMarker, txtIconCamera, txtHaltName, txtHaltDate, txtHaltDistance, txtDuration;

        HorizontalScrollView horizontalscrollGalleryPublishTrip;
        LinearLayout imageGalleryPublishTrip,llRight;
        View viewDashedLine;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            imgStaticMap = (ImageView) view.findViewById(R.id.imgStaticMap);

            txtIconCar = (TextView) view.findViewById(R.id.txtIconCar);
            txtIconRedDot = (TextView) view.findViewById(R.id.txtIconRedDot);
            txtIconMarker = (TextView) view.findViewById(R.id.txtIconMarker);
            txtIconCamera = (TextView) view.findViewById(R.id.txtIconCamera);

            txtHaltName = (TextView) view.findViewById(R.id.txtHaltName);
            txtHaltDistance = (TextView) view.findViewById(R.id.txtHaltDistance);

            txtDuration = (TextView) view.findViewById(R.id.txtDuration);
            txtHaltDate = (TextView) view.findViewById(R.id.txtHaltDate);
            horizontalscrollGalleryPublishTrip = (HorizontalScrollView) view.findViewById(R.id.horizontalscrollGalleryPublishTrip);
            imageGalleryPublishTrip = (LinearLayout) view.findViewById(R.id.imageGalleryPublishTrip);
            viewDashedLine = view.findViewById(R.id.viewDashedLine);
            llRight= (LinearLayout)view.findViewById(R.id.llRight);
        }
    }

    /**
     * Inflates one row and sets its four icon glyphs; the glyphs are the same for every row, so
     * they are set once per created holder instead of on each bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_frg_gallery_manual_trip, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.txtIconCar.setText(Utilities.setIconWithText(mcontext, "\uE949", "icomoon.ttf", "\uE949",
                1, 0));
        viewHolder.txtIconRedDot.setText(Utilities.setIconWithText(mcontext, "\uE94A", "icomoon.ttf",
                "\uE94A", .8f, R.color.colorPrimary));
        viewHolder.txtIconCamera.setText(Utilities.setIconWithText(mcontext, "\uE94B", "icomoon.ttf",
                "\uE94B", 1.8f, 0));
        viewHolder.txtIconMarker.setText(Utilities.setIconWithText(mcontext, "\uE918", "icomoon.ttf",
                "\uE918", 1, 0));

        // Determine the directory to use for temporary images.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(mcontext.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return viewHolder;
    }

    /**
     * Index of the halt that receives the next gallery or camera result; it stays -1 until an add
     * area is tapped. onBindViewHolder also scrolls the matching row's strip to its end.
     */
    int sectionPos = -1;

    /**
     * Sets endpoint styling first, then fills either the photo strip or the map, then distance and
     * the add listener. Any exception in the second stage is caught at the end, which skips the
     * remaining steps for that row.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The first and last rows are endpoints: red dot and car icon shown, marker hidden.
            // For example, with 4 halts, positions 0 and 3 are styled this way and 1 and 2 show
            // the marker.
            if (position == 0 || position == halts.size() - 1) {
                holder.txtIconRedDot.setVisibility(View.VISIBLE);
                holder.txtIconMarker.setVisibility(View.GONE);
                holder.txtHaltDistance.setVisibility(View.INVISIBLE);
                holder.txtIconCar.setVisibility(View.VISIBLE);
            } else {
                holder.txtIconRedDot.setVisibility(View.GONE);
                holder.txtIconMarker.setVisibility(View.VISIBLE);
                holder.txtHaltDistance.setVisibility(View.VISIBLE);
                holder.txtIconCar.setVisibility(View.INVISIBLE);
            }
            // This overrides the distance visibility set just above, so only position 0 hides it;
            // the last row shows its distance again.
            if (position == 0) {
                holder.txtHaltDistance.setVisibility(View.INVISIBLE);
            } else {
                holder.txtHaltDistance.setVisibility(View.VISIBLE);
            }

            // The dashed connector is hidden on the last row only, since no halt follows it.
            if (position == halts.size() - 1) {
                holder.viewDashedLine.setVisibility(View.INVISIBLE);
            } else {
                holder.viewDashedLine.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // When the styling fails, the row returns here with its content left unbound.
            e.printStackTrace();
            return;
        }
        // These stay empty only if reading the coordinates throws, and an empty latitude skips the
        // static map further down.
        String latitude = "";
        String longitude = "";
        try {
            try {
                latitude = String.valueOf(halts.get(position).getLatitudeSrc());
                longitude = String.valueOf(halts.get(position).getLongitudeSrc());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null address leaves whatever text the recycled view last showed; an empty one
            // shows the fallback text.
            if (halts.get(position).getAddress() != null) {
                if (!TextUtils.isEmpty(halts.get(position).getAddress())) {
                    Log.d("test", "Address in ADAPTER : " + halts.get(position).getAddress());
                    holder.txtHaltName.setText(halts.get(position).getAddress());
                } else {
                    holder.txtHaltName.setText("Unknown City");
                }
            }
            // A row with at least one photo shows the thumbnail strip; a null or empty list shows
            // the map instead.
            if (halts.get(position).getPhotos() != null) {
                Log.i("test", "photos size is  " + position + " " + halts.get(position).getPhotos().size());
                if (halts.get(position).getPhotos().size() > 0) {
                    isPhotos = true;
                    holder.imgStaticMap.setVisibility(View.GONE);
                    holder.imageGalleryPublishTrip.setVisibility(View.VISIBLE);
                    holder.horizontalscrollGalleryPublishTrip.setVisibility(View.VISIBLE);
                    holder.llRight.setVisibility(View.GONE);
                    Log.i("test", "photos size is " + " " + halts.get(position).getPhotos().size());
                    // The strip is cleared before refilling, because a recycled holder still holds
                    // the views of the row it showed before.
                    holder.imageGalleryPublishTrip.removeAllViewsInLayout();
                    for (int haltIndex = 0; haltIndex < halts.get(position).getPhotos().size(); haltIndex++) {
                        // One item view is inflated per photo path, in list order.
                        subView = LayoutInflater.from(mcontext).inflate(R.layout.publish_gallery_listitem, null);

                        final ImageView displayImage = (ImageView) subView.findViewById(R.id.imgPic);
                        final TextView txtTick = (TextView) subView.findViewById(R.id.txtTick);
                        final LinearLayout llPick = (LinearLayout) subView.findViewById(R.id.llPic);
                        // Tag format: state:halt position:photo number (1-based):photo path
                        String tag;
                        // In automatic mode every thumbnail starts unchecked with its tick hidden.
                        // In manual mode it starts checked, and its look depends on imgMaxCounter:
                        // at 20 or below it gets the dark overlay and grey background; above 20 it
                        // is drawn plain with the tick hidden.
                        if (ActivityPublishManualTrip.isAutomatic) {
                            tag = "unchecked:" + position + ":" + (haltIndex + 1) + ":" + halts.get(position).getPhotos().get(haltIndex);
                            txtTick.setVisibility(View.GONE);
                        } else {
                            tag = "checked:" + position + ":" + (haltIndex + 1) + ":" + halts.get(position).getPhotos().get(haltIndex);
                            if (imgMaxCounter <= 20) {
                                llPick.setBackgroundColor(Color.parseColor("#8a000000"));
                                displayImage.setBackgroundColor(mcontext.getResources().getColor(R.color.lightgrey));
                            } else {
                                displayImage.setAlpha(1.0f);
                                llPick.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
                                txtTick.setVisibility(View.GONE);
                            }
                        }
                        txtTick.setText(Utilities.setIconWithText(mcontext, "\uE93A", "icomoon.ttf",
                                "\uE93A", 1.3f, 0));
                        Log.i("test", "photos size is  " + halts.get(position).getPhotos().get(haltIndex));
                        Log.i("test", "tag size is  " + tag);
                        // Empty paths get no decode task. Because ShowImage raises imgMaxCounter
                        // only when a decode finishes, the value compared with 20 for later items
                        // depends on how many earlier decodes have already completed.
                        if (!TextUtils.isEmpty(halts.get(position).getPhotos().get(haltIndex))) {
                            new ShowImage(displayImage).execute(halts.get(position).getPhotos().get(haltIndex));
                        }
                        // The click listener parses this tag to learn the state, row, photo number
                        // and path.
                        displayImage.setTag(tag);


                        // The tag is split on ':'. For example, "checked:2:3:/a/b.jpg" gives state
                        // "checked", row 2, photo number 3 and path "/a/b.jpg".
                        displayImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int pos = 0, selectedPos = 0;
                                String check = null, url = null;
                                try {
                                    Log.i("test", "tag is " + view.getTag().toString());
                                    String s = view.getTag().toString();
                                    String[] spa = s.split(":");
                                    check = spa[0];
                                    pos = Integer.valueOf(spa[1]);
                                    selectedPos = Integer.valueOf(spa[2]);
                                    url = spa[3];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Unchecking rewrites the tag, clears the overlay, lowers the
                                // shared count by one and drops the path from the halt's list.
                                if (check.equals("checked")) {
                                    view.setTag("unchecked:" + pos + ":" + (selectedPos) + ":" + url);
                                    displayImage.setAlpha(1.0f);
                                    llPick.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
                                    txtTick.setVisibility(View.GONE);
                                    imgMaxCounter--;
                                    try {
                                        // The photo is removed by its path, since earlier removals
                                        // shift the list indexes.
                                        halts.get(pos).getPhotos().remove(url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Checking re-adds the path only when it is absent, so
                                    // toggling the same thumbnail repeatedly never duplicates it.
                                    view.setTag("checked:" + pos + ":" + (selectedPos) + ":" + url);
                                    txtTick.setVisibility(View.VISIBLE);
                                    imgMaxCounter++;
                                    displayImage.setBackgroundColor(mcontext.getResources().getColor(R.color.lightgrey));
                                    llPick.setBackgroundColor(Color.parseColor("#8a000000"));
                                    try {
                                        if (!halts.get(pos).getPhotos().contains(url)) {
                                            halts.get(pos).getPhotos().add(url);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        holder.imageGalleryPublishTrip.addView(subView);
                    }
                    // A plus item is appended after the photos as the strip's last child, giving
                    // the row its own add button.
                    final View plusView = LayoutInflater.from(mcontext).inflate(R.layout.gallery_plus_item, null);
                    final LinearLayout llRight = (LinearLayout) plusView.findViewById(R.id.llRight);
                    final TextView txtIconCamera = (TextView) plusView.findViewById(R.id.txtIconCamera);
                    txtIconCamera.setText(Utilities.setIconWithText(mcontext, "\uE94B", "icomoon.ttf",
                            "\uE94B", 1.8f, 0));
                    // The row index is stored as a string; the click handler reads it back into
                    // sectionPos.
                    llRight.setTag("" + position);
                    llRight.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       if (imgMaxCounter < 30) {
                                                           Log.d("test", "Image Count : " + imgMaxCounter);
                                                           // sectionPos picks the halt in onActivityResult; the
                                                           // dialog only opens while the shared count is below
                                                           // 30.
                                                           sectionPos = Integer.valueOf(v.getTag().toString());
                                                           // Both branches store this row's index, because the
                                                           // tag was built from the same position.
                                                           if (!ActivityPublishManualTrip.isAutomatic) {
                                                               showDialog();
                                                           } else {
                                                               sectionPos = position;
                                                               showDialog();
                                                           }

                                                       } else {
                                                           Log.d("test", "Image Count : " + imgMaxCounter);
                                                           // At 30 or more, a toast is shown and no picker
                                                           // opens.
                                                           Utilities.showToast(mcontext, "You can add only 30 photos in a Trip.");
                                                       }
                                                   }
                                               }
                    );
                    txtIconCamera.setText(Utilities.setIconWithText(mcontext, "\uE94B", "icomoon.ttf",
                            "\uE94B", 1.8f, 0));
                    holder.imageGalleryPublishTrip.setVisibility(View.VISIBLE);
                    holder.imageGalleryPublishTrip.addView(plusView);

                } else {
                    // The no-photo branch shows the holder's own add area and the map, and hides
                    // the strip.
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.imgStaticMap.setVisibility(View.VISIBLE);
                    holder.horizontalscrollGalleryPublishTrip.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(latitude)) {
                        Log.d("test", "Lat Hault: " + latitude);
                        Log.d("test", "Lng Hault: " + longitude);

                        // The URL is API.STATIC_MAP_URL followed by a marker at the coordinates,
                        // zoom 10 and a 300x300 size. For example, 12.5 and 77.1 give
                        // "…/maps/api/staticmap?markers=12.5,77.1&zoom=10&size=300x300&sensor=false".
                        String url = API.STATIC_MAP_URL + "/maps/api/staticmap?markers="
                                + latitude
                                + ","
                                + longitude
                                + "&zoom=10&size=300x300&sensor=false";
                        // Picasso loads the image asynchronously: a grey placeholder while
                        // loading, the accent color on error, center-cropped to fill the view.
                        Picasso.with(mcontext)
                                .load(url)
                                .placeholder(R.color.lightgrey).error(R.color.colorAccent)
                                .fit()
                                .centerCrop()
                                .into(holder.imgStaticMap);

                    }


                }
            } else {
                // The branch for a null photo list is the only one that also writes the date and
                // duration; it sets the name again, this time without the null check.
                holder.llRight.setVisibility(View.VISIBLE);
                holder.imgStaticMap.setVisibility(View.VISIBLE);
                holder.horizontalscrollGalleryPublishTrip.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(latitude)) {
                    Log.d("test", "Lat Hault: " + latitude);
                    Log.d("test", "Lng Hault: " + longitude);

                    String url = API.STATIC_MAP_URL + "/maps/api/staticmap?markers="
                            + latitude
                            + ","
                            + longitude
                            + "&zoom=10&size=300x300&sensor=false";

                    Picasso.with(mcontext)
                            .load(url)
                            .placeholder(R.color.lightgrey).error(R.color.colorAccent)
                            .fit()
                            .centerCrop()
                            .into(holder.imgStaticMap);

                    if (!TextUtils.isEmpty(halts.get(position).getAddress())) {
                        Log.d("test", "Address in ADAPTER : " + halts.get(position).getAddress());
                        holder.txtHaltName.setText(halts.get(position).getAddress());
                    } else {
                        holder.txtHaltName.setText("Unknown City");
                    }
                    // haltDate holds epoch milliseconds as a string. Calendar months are 0-based,
                    // hence the +1, and no field is zero-padded, so a time of 09:07 on the fifth
                    // of the third month prints as "5:3:" followed by the year, then "9:7".
                    if (!TextUtils.isEmpty(halts.get(position).getHaltDate())) {

                        try {
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(Long.valueOf(halts.get(position).getHaltDate()));
                            String date = c.get(Calendar.DAY_OF_MONTH) + ":" + (c.get(Calendar.MONTH) + 1) + ":" + c.get(Calendar.YEAR);


                            String time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);

                            holder.txtHaltDate.setText(date + " " + time);

                            holder.txtHaltDate.setVisibility(View.VISIBLE);


                        } catch (Exception e) {
                            // A value that cannot be parsed leaves the date view as the recycled
                            // row last had it.
                            e.printStackTrace();
                        }
                    } else {
                        holder.txtHaltDate.setVisibility(View.GONE);

                    }
                    // Duration is milliseconds, truncated to whole minutes: "150000" gives "2
                    // min". A value that is not a number throws to the outer catch, which skips
                    // the distance and the listener for this row.
                    if (!TextUtils.isEmpty(halts.get(position).getHaltDuration())) {
                        Log.i("test", "time is " + halts.get(position).getHaltDuration());
                        long mins = TimeUnit.MILLISECONDS.toMinutes(Long.valueOf(halts.get(position).getHaltDuration()));
                        holder.txtDuration.setText(mins + " min");
                        holder.txtDuration.setVisibility(View.VISIBLE);

                    } else {
                        holder.txtDuration.setVisibility(View.GONE);
                    }


                }
            }

            // The distance is cut to whole kilometres, so 12.9 shows "12 km"; exactly 0 shows
            // nothing.
            if (halts.get(position).getDistance() != 0) {
                int dis = Double.valueOf(halts.get(position).getDistance()).intValue();
                holder.txtHaltDistance.setText(dis + " km");
            } else {
                holder.txtHaltDistance.setText("");
            }
            /*Add photo coding*/
            holder.llRight.setTag("" + position);
            // The holder's own add area follows the same 30-photo limit as the plus item in the
            // strip. Both writes to sectionPos store this row's index.
            holder.llRight.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          sectionPos = Integer.valueOf(v.getTag().toString());
                                                          if (imgMaxCounter < 30) {
                                                              Log.d("test", "Image Count : " + imgMaxCounter);
                                                              showDialog();
                                                              Log.d("test", "line no 497");
                                                              sectionPos = position;

                                                          } else {
                                                              Log.d("test", "Image Count : " + imgMaxCounter);
                                                              Utilities.showToast(mcontext, "You can add only 30 photos in a Trip.");
                                                          }

                                                      }
                                                  }
            );

            // After onActivityResult rebinds, the row that received photos scrolls its strip to
            // the right end. The scroll is posted 100 ms later instead of running during the bind.
            // Because sectionPos is not reset, every later bind of that row scrolls it again.
            if (sectionPos == position) {
                holder.horizontalscrollGalleryPublishTrip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.horizontalscrollGalleryPublishTrip.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so every adapter instance shares it. Decoded thumbnails and checking raise it,
     * unchecking lowers it, and onActivityResult resets it before a rebind counts again. It is
     * compared against the 20 and 30 photo limits.
     */
    public static int imgMaxCounter = 0;
    // Paths already counted in imgMaxCounter, so a row bound again adds nothing.
    public static HashSet<String> countedPhotos = new HashSet<>();

    /**
     * One task per thumbnail. It keeps the target ImageView and decodes the full-size file off the
     * main thread.
     */
    public class ShowImage extends AsyncTask<String, Integer, Bitmap> {
        ImageView mImageView;
        String url;

        private ShowImage(ImageView mImageView) {
            this.mImageView = mImageView;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeFile(params[0]);
            url = params[0];


            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap aBitmap) {
            super.onPostExecute(aBitmap);

            if (aBitmap != null) {
                // Only images that decode successfully are counted toward imgMaxCounter, which
                // drives the 20 and 30 photo limits, and each path only once.
                if (countedPhotos.add(url)) {
                    imgMaxCounter++;
                }
                mImageView.setImageBitmap(aBitmap);

            }
        }
    }


    /**
     * On KitKat and later, ACTION_GET_CONTENT is used with multiple selection allowed, so results
     * may come back as ClipData. If starting it throws, ACTION_PICK on external images is used
     * instead, which is also the only path on older versions. Results return through the host
     * Activity with RC_INTENT_GALLERY.
     */
    public void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((Activity) mcontext).startActivityForResult(intent, RC_INTENT_GALLERY);
            } catch (Exception e) {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) mcontext).startActivityForResult(intent, RC_INTENT_GALLERY);
            }
        } else {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) mcontext).startActivityForResult(intent, RC_INTENT_GALLERY);
        }


    }

    /**
     * The target file is named with the current time in milliseconds, at the root of external
     * storage. Its Uri is kept in imageUri and passed as EXTRA_OUTPUT, so the camera writes there.
     */
    public void cameraTask() {
        Calendar c = Calendar.getInstance();
        File f = new File(Environment.getExternalStorageDirectory(), "photo" + c.getTimeInMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) mcontext).startActivityForResult(intent, RC_INTENT_CAMERA);
    }

    /**
     * Shows a single-choice list from R.array.selectType with the first entry preselected; the
     * chosen index goes to selectType, and returning true accepts the choice.
     */
    public void showDialog() {
        new MaterialDialog.Builder(mcontext)
                .title(R.string.coverimage)
                .typeface(Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"), Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"))
                .items(R.array.selectType)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        selectType(which);
                        return true;
                    }
                })
                .positiveText("CHOOSE")

                .show();
    }

    /**
     * Index 1 starts the camera; any other index opens the gallery.
     */
    private void selectType(int which) {
        if (which == 1) {
            cameraTask();
        } else {
            openGallery();
        }
    }

    @Override
    public int getItemCount() {
        return halts.size();
    }

    /**
     * Builds a 250x250 pixel, center-cropped image view with 2 px padding and a 25 px right
     * margin, for a drawable.
     */
    private View getImageView(Drawable bm) {

        ImageView iv = new ImageView(mcontext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(250, 250);
        layoutParams.setMargins(0, 0, 25, 0);
        iv.setPadding(2, 2, 2, 2);
        iv.setLayoutParams(layoutParams);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageDrawable(bm);
        return iv;
    }

    /**
     * Same layout as getImageView, but for a bitmap.
     */
    private View getImageViewForCamera(Bitmap bm) {

        ImageView iv = new ImageView(mcontext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(250, 250);
        layoutParams.setMargins(0, 0, 25, 0);
        iv.setPadding(2, 2, 2, 2);
        iv.setLayoutParams(layoutParams);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        iv.setImageBitmap(bm);
        return iv;
    }
    /**
     * Set to true whenever a bound row has photos; the shown code never sets it back to false.
     */
    public static boolean isPhotos;

    /**
     * Must be called by the host Activity with its result. It saves the picked or captured images
     * as downsampled copies, appends their paths to the halt at sectionPos, then rebinds every
     * row.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The old count is kept in photoCount for the multi-select limit. The shared count and
        // countedPhotos are cleared because the closing notifyDataSetChanged rebinds every row,
        // and ShowImage then counts each decoded path again.
        int photoCount = imgMaxCounter;
        imgMaxCounter=0;
        countedPhotos.clear();
        if (requestCode == RC_INTENT_GALLERY) {
            File file = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // A null intent, such as from a cancelled picker, only triggers a rebind. resultCode
            // is not checked on the gallery path.
            if (data == null) {
                notifyDataSetChanged();
                return;
            }

            // A single pick arrives in getData; a multiple selection arrives as ClipData.
            if (data.getData() != null) {


                // Only a Uri that resolves to a non-empty file path is processed.
                String imagePath = Utilities.getPathFromUri(data.getData(), mcontext);
                try {
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The image is decoded downsampled with a 100x100 target and saved as a
                        // new file, and that copy's path, not the original, goes into the halt's
                        // list.
                        Bitmap bitmap = Utilities.decodeSampledBitmapFromResource(imagePath, 100, 100);
                        file = Utilities.createDirectoryAndSaveFile(bitmap);

                        try {
                            Log.i("android", "sectionPos " + sectionPos);
                            ArrayList<String> list;
                            // An existing photo list is extended in place; a null one is replaced
                            // by a new list, which setPhotos stores on the halt.
                            if (halts.get(sectionPos).getPhotos() != null) {
                                list = halts.get(sectionPos).getPhotos();
                            } else {
                                list = new ArrayList<>();
                            }
                            list.add(file.getAbsolutePath());

                            halts.get(sectionPos).setPhotos(list);

                            String tag = "checked:" + sectionPos + ":" + (list.size()) + ":" + file.getAbsolutePath();
                            Log.i("test", "tag is " + tag);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (data.getClipData() != null) {

                ClipData mClipData = data.getClipData();
                ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                // Each selected item is resolved, decoded and saved on its own, so an empty path
                // skips only that item.
                for (int i = 0; i < mClipData.getItemCount(); i++) {

                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    mArrayUri.add(uri);
                    String picturePath = Utilities.getPathFromUri(uri, mcontext);
                    if (!TextUtils.isEmpty(picturePath)) {
                        Log.i("test", "picturePath " + picturePath);
                        Bitmap bitmap = Utilities.decodeSampledBitmapFromResource(picturePath, 100, 100);
                        file = Utilities.createDirectoryAndSaveFile(bitmap);

                        try {
                            Log.i("android", "sectionPos " + sectionPos);
                            ArrayList<String> list;
                            if (halts.get(sectionPos).getPhotos() != null) {
                                list = halts.get(sectionPos).getPhotos();
                            } else {
                                list = new ArrayList<>();
                            }
                            String tag;
                            // A picked image joins the halt's list through setPhotos only while
                            // the count, including images already picked here, is 20 or below.
                            if (photoCount <= 20) {
                                list.add(file.getAbsolutePath());
                                // Worked example: with photoCount 19 and four images picked, the
                                // first is added (count 20), the second is added (count 21), and
                                // the third and fourth are not added, since 21 exceeds 20.
                                photoCount++;
                                 tag = "checked:" + sectionPos + ":" + (list.size()) + ":" + file.getAbsolutePath();
                                halts.get(sectionPos).setPhotos(list);
                            } else {
                                 // A skipped image has already been saved to disk above but is not
                                 // added to the halt's list.
                                 tag = "unchecked:" + sectionPos + ":" + (list.size()) + ":" + file.getAbsolutePath();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

        }

        if (requestCode == RC_INTENT_CAMERA) {
            Log.i("test", "onActivityResult Camera callback");

            Uri image = imageUri;
            // The camera result is used only when a target Uri exists and the result is RESULT_OK.
            if (imageUri != null && resultCode == Activity.RESULT_OK) {
                mcontext.getContentResolver().notifyChange(image, null);
                File file = null;
                try {
                    // The captured file is read from imageUri's path and goes through the same
                    // downsample-and-save step. No 20-photo check is applied here.
                    Bitmap bitmap = Utilities.decodeSampledBitmapFromResource(imageUri.getPath(), 100, 100);
                    file = Utilities.createDirectoryAndSaveFile(bitmap);

                    try {
                        Log.i("android", "sectionPos " + sectionPos);
                        ArrayList<String> list;
                        if (halts.get(sectionPos).getPhotos() != null) {
                            list = halts.get(sectionPos).getPhotos();
                        } else {
                            list = new ArrayList<>();
                        }
                        list.add(file.getAbsolutePath());

                        halts.get(sectionPos).setPhotos(list);

                        String tag = "checked:" + sectionPos + ":" + (list.size()) + ":" + file.getAbsolutePath();
                        Log.i("test", "tag is " + tag);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        // Every path ends in a full rebind, which recounts thumbnails and scrolls the row at
        // sectionPos.
        notifyDataSetChanged();

    }

    /**
     * Decodes a file scaled to about 1,200,000 pixels, using a bounds-only pass to find a sample
     * size, then an exact resize. Example: 4000x3000 (12,000,000 px) reaches scale 4 (750,000 px),
     * which is lowered to 3. BitmapFactory uses powers of two for inSampleSize, so the decode
     * yields 2000x1500. Then y = sqrt(1,200,000 / 1.333) ≈ 948 and x ≈ 1264, giving a 1264x948
     * result.
     */
    private Bitmap getBitmap(String path) {

        Uri uri = Uri.fromFile(new File(path));


        try {
            InputStream in = mcontext.getContentResolver().openInputStream(uri);

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Only the dimensions are decoded in this pass. The stream is reopened afterwards
            // because this read consumed it.
            o.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(in, null, o);
            in.close();


            int scale = 1;
            // Finds the smallest integer scale at which the area divided by scale squared is at
            // most 1,200,000.
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > 1200000) {
                scale++;
            }
            Log.d("", "scale = " + scale + ", orig-width: " + o.outWidth + ", orig-height: " + o.outHeight);

            Bitmap b = null;
            in = mcontext.getContentResolver().openInputStream(uri);
            // Using one step below the found scale keeps the decoded image larger than the target,
            // so the following resize only shrinks it.
            if (scale > 1) {
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                b = BitmapFactory.decodeStream(in, null, o);

                // resize to desired dimensions
                int height = b.getHeight();
                int width = b.getWidth();
                Log.d("", "1th scale operation dimenions - width: " + width + ", height: " + height);

                double y = Math.sqrt(1200000
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
                        (int) y, true);
                b.recycle();
                b = scaledBitmap;

                System.gc();

            } else {
                // A scale of 1 means the image is already within the pixel budget, so it is
                // decoded as is.
                b = BitmapFactory.decodeStream(in);
            }
            in.close();

            Log.d("", "bitmap size - width: " + b.getWidth() + ", height: " +
                    b.getHeight());
            return b;
        } catch (IOException e) {
            // An IOException while opening or reading a stream is logged, and null is returned.
            Log.e("", e.getMessage(), e);
            return null;
        }
    }
}
