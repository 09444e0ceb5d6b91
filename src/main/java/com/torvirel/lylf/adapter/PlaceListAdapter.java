/*
 * Feeds a sectioned list with pinned headers of Place objects. Each key in mArrKeyList points to a
 * list of places in mHashList and a row count in mHashList1, and getCountForSection reads that
 * count rather than the list size, so delete updates both. A header splits its key on a comma into
 * a distance label and a place name. Each row shows a photo or a placeholder for the adapter's
 * type, a distance, five rating stars and a "+" control. Tapping "+" asks the FrgAddPlace
 * singleton to add the place and, on success, hides the control and marks the place as saved.
 * Static selection fields, shared by all instances, choose the highlighted row.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.R;
import com.torvirel.lylf.fragment.FrgAddPlace;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class PlaceListAdapter extends SectionedBaseAdapter {

    Context context;
    HashMap<String, ArrayList<Place>> mHashList;
    ArrayList<String> mArrKeyList;
    /**
     * Reassigned on each getItemView call, so it only describes the row being bound at that
     * moment.
     */
    Place place;
    String type;
    boolean isNearBy;
    /**
     * Expected as "lat,lng"; it is split on each row bind for the distance step.
     */
    String srcLatlong;
    ArrayList<Integer> mArrSizeList;
    /**
     * Both fields are static, so a value set from elsewhere affects every instance; -1 in either
     * one means no row is highlighted.
     */
    public static int selctionPosition = -1;
    public static int selctionSection = -1;

    MaterialDialog dialog;
    String tag_json_obj = "json_obj_req";

    private long mLastClickTime = 0;
    /**
     * Row counts per section, keyed like mHashList; the constructor replaces this empty map with
     * the caller's map.
     */
    private HashMap<String, Integer> mHashList1 = new HashMap<>();

    /**
     * Keeps the caller's maps and key list by reference, so removals made by delete are visible to
     * the caller. The keys in mArrKeyList must exist in both maps for the section lookups to work.
     */
    public PlaceListAdapter(Context context, HashMap<String, ArrayList<Place>> mHashList,
                            ArrayList<String> mArrKeyList, HashMap<String, Integer> mHashList1, String type, String sourcelatlong, boolean isNearBy) {
        this.context = context;
        this.mHashList = mHashList;
        this.mArrKeyList = mArrKeyList;
        this.mHashList1 = mHashList1;
        this.type = type;
        this.isNearBy = isNearBy;
        this.srcLatlong = sourcelatlong;
    }

    /**
     * Turns the section index into its key, then indexes that key's list; an index out of range
     * throws.
     */
    @Override
    public Place getItem(int section, int position) {

        String key = mArrKeyList.get(section);
        return mHashList.get(key).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mArrKeyList.size();
    }

    /**
     * Returns the stored count for the section's key rather than the list size; this is the number
     * of rows the list view will ask getItemView for.
     */
    @Override
    public int getCountForSection(int section) {
        String key = mArrKeyList.get(section);
        return mHashList1.get(key);

    }

    /**
     * position indexes the section's own list, the same index getItem uses, and the whole list is
     * redrawn afterwards.
     */
    public void delete(int section, int position) {
        // The section list shrinks and its count in mHashList1 drops by one.
        mHashList.get(mArrKeyList.get(section)).remove(position); // remove item
        mHashList1.put(mArrKeyList.get(section), mHashList1.get(mArrKeyList.get(section)) - 1);
        notifyDataSetChanged(); // notify the adapter
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Inflates only when no recycled row is given, storing the holder as the row's tag so
        // later binds skip the lookups.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.place_sublist_item, null);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // With no selection every row gets the white background.
        if (selctionPosition != -1 && selctionSection != -1) {
            if (position == selctionPosition && section == selctionSection) {
                row.setBackgroundColor(context.getResources().getColor(R.color.lightgrey));
            } else {
                row.setBackgroundColor(context.getResources().getColor(R.color.white));

            }
        } else {
            row.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The outer catch logs any failure, such as a missing key, a bad index or a rating that is
        // not a number, and still returns the row. The row then keeps whatever the failed bind had
        // not yet overwritten.
        try {
            String key = mArrKeyList.get(section);
            place = mHashList.get(key).get(position);

            try {
                // The default placeholder is a colour resource. The switch runs on the lower-cased
                // adapter type, so "Cafe" and "cafe" pick the same drawable, and an unknown type
                // keeps the colour.
                int placeholder = R.color.lightgrey;
                switch (type.toLowerCase()) {
                    case "restaurant":
                        placeholder = R.drawable.restro_placeholder;
                        break;
                    case "car_repair":
                        placeholder = R.drawable.carservice;
                        break;
                    case "cafe":
                        placeholder = R.drawable.tea_placeholder;
                        break;
                    case "gas_station":
                        placeholder = R.drawable.petrol_placeholder;
                        break;
                    case "atm":
                        placeholder = R.drawable.atm_placeholder;
                        break;
                    case "hospital":
                        placeholder = R.drawable.medical_placeholder;
                        break;
                    case "club_mahindra":
                        placeholder = R.drawable.clubmahindra_placeholder;
                        break;
                    case "mahindra_centre":
                        placeholder = R.drawable.mahindraservice_placeholder;
                        break;
                    case "place_to_see":
                        placeholder = R.drawable.placestosee_placeholder;
                        break;
                    case "toilet":
                        placeholder = R.drawable.toilet_placeholder;
                        break;
                }
                if (!TextUtils.isEmpty(place.getPlacePhotoReference())) {
                    // Only references containing "https:" or the second substring are loaded as
                    // URLs; any other reference, like an empty one, loads the placeholder itself.
                    // Picasso shows the placeholder while loading and on error, and fit() scales
                    // the image to the image view.
                    if (place.getPlacePhotoReference().contains("https:") || place.getPlacePhotoReference().contains("mahindralylf")) {
                        try {
                            Picasso.with(context).load(place.getPlacePhotoReference()).placeholder(placeholder)
                                    .error(placeholder).fit()
                                    .into(holder.imgPic);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Picasso.with(context).load(placeholder).placeholder(placeholder)
                                    .error(placeholder).fit()
                                    .into(holder.imgPic);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    try {
                        Picasso.with(context).load(placeholder).placeholder(placeholder)
                                .error(placeholder).fit()
                                .into(holder.imgPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // This split sits outside the inner try, so a null source string ends the bind in
                // the outer catch. A source without a comma fails inside the inner try, which
                // skips only the distance text.
                String[] strSrcLatlong = srcLatlong.split(",");
                try {
                    if (!TextUtils.isEmpty(place.getPlaceLatLong())) {
                        String[] strType = place.getPlaceLatLong().split(",");
                        Utilities.getDist(Double.valueOf(strSrcLatlong[0]), Double.valueOf(strSrcLatlong[1]),
                                Double.valueOf(strType[0]), Double.valueOf(strType[1]));
                        // The "##.##" pattern prints at most two decimals and drops trailing
                        // zeros, so a distance of 3.456 shows as "3.46 km away" and 2.0 as "2 km
                        // away".
                        DecimalFormat df = new DecimalFormat("##.##");
                        holder.txtDistance.setText(df.format(place.getDistance()) + " km away");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(place.getPlaceName())) {
                    holder.txtPlaceName.setText(place.getPlaceName());
                }
                if (!TextUtils.isEmpty(place.getPlaceRating())) {
                    // Rounds to the nearest whole star: 3.5 gives 4, 2.4 gives 2. Values 1 to 4
                    // light that many stars, 5 or more lights all five, and 0 lights none.
                    long roundoff = Math.round(Double.valueOf(place.getPlaceRating()));
                    // All five stars are made visible and reset to grey on each bind, because a
                    // recycled row may have been hidden or coloured for another place. The
                    // branches below then light only the first roundoff stars.
                    holder.txtstar1.setVisibility(View.VISIBLE);
                    holder.txtStar2.setVisibility(View.VISIBLE);
                    holder.txtStar3.setVisibility(View.VISIBLE);
                    holder.txtStar4.setVisibility(View.VISIBLE);
                    holder.txtStar5.setVisibility(View.VISIBLE);

                    holder.txtStarValue.setVisibility(View.VISIBLE);
                    // The raw rating string is shown unrounded beside the stars, for example "3.7"
                    // with four stars lit.
                    holder.txtStarValue.setText(place.getPlaceRating());
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar4.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar5.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    if (roundoff == 1) {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else if (roundoff == 2) {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else if (roundoff == 3) {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else if (roundoff == 4) {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else if (roundoff >= 5) {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar5.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    // The "No Rating" text is written, but the view is then hidden along with all
                    // five stars.
                    holder.txtStarValue.setText("No Rating");
                    holder.txtStarValue.setVisibility(View.GONE);
                    holder.txtstar1.setVisibility(View.GONE);
                    holder.txtStar2.setVisibility(View.GONE);
                    holder.txtStar3.setVisibility(View.GONE);
                    holder.txtStar4.setVisibility(View.GONE);
                    holder.txtStar5.setVisibility(View.GONE);
                }
                // isNearBy sets the control's visibility first; a place already saved then hides
                // it no matter which way that went.
                if (isNearBy) {
                    holder.txtPlus.setVisibility(View.GONE);
                } else {
                    holder.txtPlus.setVisibility(View.VISIBLE);

                }
                // getMarkerType must not be null here, otherwise the outer catch ends the bind.
                if (place.getMarkerType().equalsIgnoreCase("save_data")) {
                    holder.txtPlus.setVisibility(View.GONE);
                } else {
                    holder.txtPlus.setText("+");
                    // tag format: section,position,markerType,localId
                    holder.txtPlus.setTag(section + "," + position + "," + place.getMarkerType().toString() + "," + place.getLocalId().toString());

                }
                // Replaced on every bind. The handler reads section and position from the tag, not
                // from place, which each later bind overwrites.
                holder.txtPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Splits the tag written at bind time into its four comma parts: section,
                        // position, marker type and local id.
                        if (!v.getTag().toString().isEmpty()) {
                            try {
                                final String[] strings = v.getTag().toString().split(",");
                                final int sectionChatch;
                                final int subsection;
                                // Section and position come from the tag rather than the outer
                                // final parameters, so the handler acts on the row that was tagged
                                // at the last bind.
                                sectionChatch = Integer.valueOf(strings[0]);
                                subsection = Integer.valueOf(strings[1]);
                                final String key = mArrKeyList.get(sectionChatch);
                                final ArrayList<Place> places = mHashList.get(key);
                                // Source label for the add request: "User" by default, "Google"
                                // when the marker type is "google_data". The two checks on the
                                // adapter type run last, so they override the marker-based label.
                                // For example, a "google_data" row in a list of the first checked
                                // type sends "Mahindra", not "Google".
                                String type1 = "User";
                                if (strings[2].equalsIgnoreCase("google_data")) {
                                    type1 = "Google";
                                }
                                if (type.equalsIgnoreCase("club_mahindra")) {
                                    type1 = "Mahindra";
                                }
                                if (type.equalsIgnoreCase("mahindra_centre")) {
                                    type1 = "Service";
                                }
                                final String finalType = type1;
                                // Acts only while the control still reads "+"; strings[3], the
                                // local id, names the place to add.
                                if (((TextView) v).getText().toString().equalsIgnoreCase("+")) {
                                    FrgAddPlace.getInstance().addPlaces(strings[3], finalType, new Callback() {
                                        @Override
                                        public void onSuccess(boolean val) {
                                            ((TextView) v).setVisibility(View.GONE);
                                            // Marking the model "save_data" makes any later bind
                                            // of this row hide the control again instead of
                                            // showing "+".
                                            places.get(subsection).setMarkerType("save_data");
                                            Log.i("android", "type is " + subsection + " " + sectionChatch);
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.i("test", "exception is " + e.getLocalizedMessage());

        }

        return row;
    }

    /**
     * Reuses the recycled header when one is given and inflates one otherwise. With isNearBy the
     * header is hidden but still returned, so the section keeps a view.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout headerview = null;
        try {
            View layout = null;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflator.inflate(R.layout.place_header, null);
                headerview = (LinearLayout) layout;


            } else {
                headerview = (LinearLayout) convertView;

            }
            if (isNearBy) {
                headerview.setVisibility(View.GONE);
            } else {
                headerview.setVisibility(View.VISIBLE);

            }
            TextView txtDistance = (TextView) headerview.findViewById(R.id.txtDistance);
            TextView txtDistanceIcon = (TextView) headerview.findViewById(R.id.txtDistanceIcon);
            TextView txtPlaceName = (TextView) headerview.findViewById(R.id.txtPlaceName);
            txtDistanceIcon.setText("\ue801");
            txtDistanceIcon.setVisibility(View.GONE);
            Utilities.setTypeface(txtDistanceIcon, "fontello3.ttf");
            // Keys are expected as "distance,name": "12 km,Lake View" shows "12 km" and "Lake
            // View". A key without a comma leaves both views as they were, and a name that reads
            // "null" in any case is not written.
            String section_name = mArrKeyList.get(section);
            String[] strText = section_name.split(",");
            if (strText.length > 1) {
                try {
                    if (!TextUtils.isEmpty(strText[0])) {
                        txtDistance.setText(strText[0]);
                    }
                    if (!TextUtils.isEmpty(strText[1])) {
                        if (!strText[1].equalsIgnoreCase("null")) {
                            txtPlaceName.setText(strText[1]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return headerview;
    }

    /**
     * Finds each row view once and fixes the star glyph and its font when the holder is made, so
     * binding only changes the stars' visibility and colour.
     */
    private class ViewHolder {
        CircleImageView imgPic;
        public TextView txtstar1, txtStar2, txtStar3, txtStar4, txtStar5, txtStarValue, txtPlus, txtPlaceName, txtDistance;

        public ViewHolder(View base) {

            imgPic = (CircleImageView) base.findViewById(R.id.imgPic);
            txtstar1 = (TextView) base.findViewById(R.id.txtStar1);
            txtStar2 = (TextView) base.findViewById(R.id.txtStar2);
            txtStar3 = (TextView) base.findViewById(R.id.txtStar3);
            txtStar4 = (TextView) base.findViewById(R.id.txtStar4);
            txtStar5 = (TextView) base.findViewById(R.id.txtStar5);
            txtStarValue = (TextView) base.findViewById(R.id.txtStarValue);
            txtPlus = (TextView) base.findViewById(R.id.txtPlus);
            Utilities.setTypeface(txtstar1, "fontello3.ttf");
            Utilities.setTypeface(txtStar2, "fontello3.ttf");
            Utilities.setTypeface(txtStar3, "fontello3.ttf");
            Utilities.setTypeface(txtStar4, "fontello3.ttf");
            Utilities.setTypeface(txtStar5, "fontello3.ttf");
            txtstar1.setText("\ue800");
            txtStar2.setText("\ue800");
            txtStar3.setText("\ue800");
            txtStar4.setText("\ue800");
            txtStar5.setText("\ue800");
            txtPlaceName = (TextView) base.findViewById(R.id.txtPlaceName);
            txtDistance = (TextView) base.findViewById(R.id.txtDistance);
        }
    }

}
