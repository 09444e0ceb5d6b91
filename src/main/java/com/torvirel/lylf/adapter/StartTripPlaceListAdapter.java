/*
 * Binds a list of places to rows showing a name, a circular picture, a distance and a one-to-five
 * star rating. A row's picture falls back to a placeholder drawable chosen from the place's own
 * type, or from the type carried in placeType when the place has none. Only places whose marker
 * type is "user_data" try to load their own photo through Picasso. The static selctionSection
 * index, shared by every instance, paints one row light grey and the others white. Callers read a
 * bound Place back by position through getValueAt.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class StartTripPlaceListAdapter extends RecyclerView.Adapter<StartTripPlaceListAdapter.ViewHolder> {
    /**
     * Filled in the constructor from the theme's selectableItemBackground attribute; only its
     * resource id is kept, in mBackground, and set on every inflated row.
     */
    private final TypedValue mTypedValue = new TypedValue();
    private int mBackground;
    private List<Place> mValues;


    Context context;
    String srcLatlong;
    /**
     * Starts as the constructor's type and is overwritten during binding by each place that has
     * its own type, so a place without a type uses the last non-empty type bound before it.
     */
    String placeType;
    /**
     * Static, so one value applies to every instance of this adapter. The value -1 means no
     * highlight, and rows then keep whatever background colour they already carry.
     */
    public  static  int selctionSection = -1;

    public StartTripPlaceListAdapter(Context context, List<Place> items, String srcLatlong,String placeType)
    {
        this.context = context;
        // With resolveRefs set to true, mTypedValue.resourceId holds the drawable resource the
        // attribute finally points to.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        mValues = items;
        this.srcLatlong = srcLatlong;
        this.placeType = placeType;
    }
    public Place getValueAt(int position) {
        return mValues.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_frg_places_list, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mBoundString = mValues.get(position).getPlaceName();
       // Names go through Utilities.capitalize; an empty or null name skips setText.
       if(!TextUtils.isEmpty(mValues.get(position).getPlaceName())){
           holder.txtPlaceName.setText(Utilities.capitalize(mValues.get(position).getPlaceName()));
       }

        // Selection colouring only runs when some row is selected, e.g. with selctionSection 2,
        // row 2 turns light grey and every other bound row turns white.
        if(selctionSection != -1) {

            if (position == selctionSection) {
                holder.llTop.setBackgroundColor(context.getResources().getColor(R.color.lightgrey));
            } else {
                holder.llTop.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        if(!TextUtils.isEmpty(mValues.get(position).getPlaceType())){
            placeType = mValues.get(position).getPlaceType();
        }
        // Starts as a colour resource and stays so for an empty or unknown type. Matching is on
        // the lowercased type, e.g. "ATM" becomes "atm" and selects the ATM placeholder. The
        // result serves as Picasso's placeholder and error image.
        int defaultRes=R.color.lightgrey;

        if(!TextUtils.isEmpty(placeType))
        switch (placeType.toLowerCase()){
            case "restaurant":{
                defaultRes = R.drawable.restro_placeholder;
                break;
            }
            case "car_repair":{
                defaultRes = R.drawable.carservice;
                break;
            }
            case "cafe":{
                defaultRes = R.drawable.tea_placeholder;
                break;
            }
            case "gas_station":{
                defaultRes = R.drawable.petrol_placeholder;
                break;
            }
            case "atm":{
                defaultRes = R.drawable.atm_placeholder;
                break;
            }
            case "hospital":{
                defaultRes = R.drawable.medical_placeholder;
                break;
            }
            case "club_mahindra":{
                defaultRes = R.drawable.clubmahindra_placeholder;
                break;
            }
            case "mahindra_centre":{
                defaultRes = R.drawable.mahindraservice_placeholder;
                break;
            }
            case "place_to_see":{
                defaultRes = R.drawable.placestosee_placeholder;
                break;
            }
            case "toilet":{
                defaultRes = R.drawable.toilet_placeholder;
                break;
            }
        }


        // getMarkerType must not return null, since equalsIgnoreCase is called on it. Only
        // user_data places with a non-empty photo reference fetch a remote image; all other rows
        // load the type placeholder itself. fit() sizes the image to the view's measured bounds.
        if(mValues.get(position).getMarkerType().equalsIgnoreCase("user_data")) {
            String placeref = mValues.get(position).getPlacePhotoReference();


            if (!TextUtils.isEmpty(placeref)) {
                try {
                    Picasso.with(context).load(placeref)
                            .placeholder(defaultRes)
                            .error(defaultRes)
                            .fit()
                            .into(holder.imgPic);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                try {
                    Picasso.with(context).load(defaultRes)
                            .placeholder(defaultRes)
                            .error(defaultRes)
                            .fit()
                            .into(holder.imgPic);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            try {
                Picasso.with(context).load(defaultRes)
                        .placeholder(defaultRes)
                        .error(defaultRes)
                        .fit()
                        .into(holder.imgPic);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        srcLatlong.split(",");

        // Cleared first so recycled rows with no coordinates, a zero distance or a formatting
        // error show no distance.
        holder.txtDistance.setText("");
        if(!TextUtils.isEmpty(mValues.get(position).getPlaceLatLong())){
            // At most two decimals, e.g. 3.456 gives "3.46 km away" and 12.0 gives "12 km away". A
            // distance of exactly 0.0 leaves the text empty.
            DecimalFormat df = new DecimalFormat("##.##");

            try {
                if(mValues.get(position).getDistance() != 0.0)
                holder.txtDistance.setText(df.format(Double.valueOf(String.valueOf(mValues.get(position).getDistance())))+ " km away");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The rating string is shown as given and also parsed. Double.valueOf throws
        // NumberFormatException on non-numeric text, and this call is outside any try, so such a
        // rating stops the bind.
        if(!TextUtils.isEmpty(mValues.get(position).getPlaceRating())){
            double rating = Double.valueOf(mValues.get(position).getPlaceRating());
            // Math.round rounds half up, so 3.5 lights four stars and 3.4 lights three; a result
            // of 0, a negative value or anything above 5 lights none.
            long roundoffNumber = Math.round(rating);
            holder.txtStarValue.setText(mValues.get(position).getPlaceRating());
            holder.txtStarValue.setVisibility(View.VISIBLE);
            // All five stars are reset to grey and made visible, because a recycled row may still
            // carry the colours or hidden state of its previous rating.
            holder.txtstar1.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
            holder.txtStar2.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
            holder.txtStar3.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
            holder.txtStar4.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
            holder.txtStar5.setTextColor(context.getResources().getColor(R.color.grey_circle_border));

            holder.txtstar1.setVisibility(View.VISIBLE);
            holder.txtStar2.setVisibility(View.VISIBLE);
            holder.txtStar3.setVisibility(View.VISIBLE);
            holder.txtStar4.setVisibility(View.VISIBLE);
            holder.txtStar5.setVisibility(View.VISIBLE);

            // Each branch colours stars 1 through n in the primary colour, for n from 1 to 5.
            if(roundoffNumber == 1){
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            if(roundoffNumber == 2){
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            if(roundoffNumber == 3){
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            }
            if(roundoffNumber == 4){
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            }
            if(roundoffNumber == 5){
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtStar5.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }

        }else{
            // With no rating, the value text and all five stars are hidden.
            holder.txtStarValue.setText("No Rating");
            holder.txtStarValue.setVisibility(View.GONE);
            holder.txtstar1.setVisibility(View.GONE);
            holder.txtStar2.setVisibility(View.GONE);
            holder.txtStar3.setVisibility(View.GONE);
            holder.txtStar4.setVisibility(View.GONE);
            holder.txtStar5.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Views are found once, and each star gets the icon font and the same character, so binding
     * only changes star colours and visibility. The plus marker is hidden here and never shown
     * again by this adapter, and the distance view is made visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public TextView txtPlaceName,txtDistance;
        public TextView txtstar1,txtStar2,txtStar3,txtStar4,txtStar5,txtStarValue,txtPlus;

        public String mBoundString;
        CircleImageView imgPic;
        RelativeLayout llTop;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgPic = (CircleImageView) mView.findViewById(R.id.avatar);
            txtPlaceName = (TextView) mView.findViewById(R.id.txtPlaceName);
            llTop = (RelativeLayout) mView.findViewById(R.id.llTop);
            txtstar1 = (TextView) mView.findViewById(R.id.txtStar1);
            txtStar2 = (TextView) mView.findViewById(R.id.txtStar2);
            txtStar3 = (TextView) mView.findViewById(R.id.txtStar3);
            txtStar4 = (TextView) mView.findViewById(R.id.txtStar4);
            txtStar5 = (TextView) mView.findViewById(R.id.txtStar5);
            txtStarValue = (TextView) mView.findViewById(R.id.txtStarValue);

            txtPlus =  (TextView) mView.findViewById(R.id.txtPlus);

            txtDistance =  (TextView) mView.findViewById(R.id.txtDistance);

            Utilities.setTypeface(txtstar1,"fontello3.ttf");
            Utilities.setTypeface(txtStar2,"fontello3.ttf");
            Utilities.setTypeface(txtStar3,"fontello3.ttf");
            Utilities.setTypeface(txtStar4,"fontello3.ttf");
            Utilities.setTypeface(txtStar5,"fontello3.ttf");




            txtPlus.setVisibility(View.GONE);

            txtstar1.setText("\ue800");
            txtStar2.setText("\ue800");
            txtStar3.setText("\ue800");
            txtStar4.setText("\ue800");
            txtStar5.setText("\ue800");

            txtDistance.setVisibility(View.VISIBLE);


        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtPlaceName.getText();
        }
    }
}
