/*
 * Lists the places of a published trip, each row showing the place name, an image and a star
 * rating of up to five. onCreateView reads the trip id and the place list from the fragment's
 * arguments and prepares the RecyclerView. onActivityCreated, which runs after it, wraps a
 * non-empty list in the inner adapter. The adapter binds each row in three steps: it picks a
 * placeholder image from the place type, loads either a photo URL or that placeholder, and colors
 * star glyphs from the rounded rating.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.model.PublishPlaceDetails;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FrgPublishTripDetailPlacesList extends Fragment {

    @BindView(R.id.recycler_view_PublishTripPlacesList)
    RecyclerView recycler_view_PublishTripPlacesList;

    @BindView(R.id.progressWheelPublishTripPlacesList)
    ProgressWheel progressWheelPublishTripPlacesList;

    /**
     * Public, and assigned only when the place list is non-empty, so it stays null otherwise.
     */
    public SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter;


    /**
     * Empty by default; the "tripid" argument replaces it when arguments exist.
     */
    String tripId = "";

    /**
     * Empty by default and replaced by the "places" argument. That lookup returns null when the
     * key is absent, which onActivityCreated checks before use.
     */
    List<PublishPlaceDetails> publishTripPlacesList = new ArrayList<>();

    /**
     * RecyclerView adapter over the list it is given; it stores that same list reference rather
     * than its own copy.
     */
    public class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {
        /**
         * Scratch holder that the theme lookup in the constructor fills once.
         */
        private final TypedValue mTypedValue = new TypedValue();
        /**
         * Resource id of the theme's selectable item background, which is applied to every row
         * view.
         */
        private int mBackground;

        public List<PublishPlaceDetails> placeDetailArrayList;

        Context context;


        public SimpleStringRecyclerViewAdapter(Context context, List<PublishPlaceDetails> itemsData) {
            this.context = context;
            // Passing true resolves references, so resourceId ends up naming the actual background
            // resource.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mBackground = mTypedValue.resourceId;

            this.placeDetailArrayList = itemsData;

        }

        /**
         * Inflates one row and gives it the touch-feedback background resolved in the constructor.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_frg_reviews_list, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        /**
         * Fills a row from the place at position. All steps run inside one try, so an exception at
         * any step, for example a null place type or a non-numeric rating, skips the rest of that
         * row and is only printed.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            try {
                // A non-empty name is shown; otherwise the text is cleared so a reused row doesn't
                // keep an older name.
                if (TextUtils.isEmpty(placeDetailArrayList.get(position).getPlaceName()) == false) {
                    holder.txtUserNameReviewList.setText(placeDetailArrayList.get(position).getPlaceName());
                } else {
                    holder.txtUserNameReviewList.setText("");
                }




                // The light grey color is the fallback placeholder for types the switch doesn't
                // know.
                int placeHolder = R.color.lightgrey;
                 // Lowercasing makes the match case-insensitive: a type of "Gas_Station" becomes
                 // "gas_station" and selects the petrol placeholder.
                 String placeType = placeDetailArrayList.get(position).getPlaceType().toLowerCase();

                // Maps each known type to its own placeholder drawable. Any other string, such as
                // "museum", falls to default and keeps the grey color.
                switch (placeType) {
                    case "restaurant":
                        placeHolder = R.drawable.restro_placeholder;

                        break;

                    case "car_repair":
                        placeHolder = R.drawable.carservice;
                        break;


                    case "cafe":
                        placeHolder = R.drawable.tea_placeholder;
                        break;

                    case "gas_station":
                        placeHolder = R.drawable.petrol_placeholder;
                        break;

                    case "atm":
                        placeHolder = R.drawable.atm_placeholder;
                        break;


                    case "hospital":
                        placeHolder = R.drawable.medical_placeholder;
                        break;
                    case "mahindra_centre":
                        placeHolder = R.drawable.mahindraservice_placeholder;
                        break;

                    case "club_mahindra":
                        placeHolder = R.drawable.clubmahindra_placeholder;
                        break;

                    case "place_to_see":
                        placeHolder = R.drawable.placestosee_placeholder;
                        break;

                    case "toilet":
                        placeHolder = R.drawable.toilet_placeholder;
                        break;

                    default:
                        placeHolder = R.color.lightgrey;
                        break;
                }

                // Full photo URLs are loaded directly; bare photo references only show the type placeholder
                if (placeDetailArrayList.get(position).getPlacePhoto().contains("https:") || placeDetailArrayList.get(position).getPlacePhoto().contains("mahindralylf")) {
                    String photoURL = placeDetailArrayList.get(position).getPlacePhoto();
                    try {
                        // placeholder and error both use the type image, so a slow or failed
                        // download shows the same picture. fit resizes the download to the image
                        // view's bounds.
                        Picasso.with(holder.imgPic.getContext()).load(photoURL).placeholder(placeHolder).error(placeHolder).fit().into(holder.imgPic);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    try {
                        // Without a full URL, the type placeholder itself is loaded as the row's
                        // image.
                        Picasso.with(holder.imgPic.getContext()).load(placeHolder).placeholder(placeHolder).error(placeHolder).fit().into(holder.imgPic);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty or null rating hides all five stars; otherwise the rating string is
                // parsed and rounded.
                if (TextUtils.isEmpty(placeDetailArrayList.get(position).getPlaceRating()) == false)
                {
                    // Math.round rounds half up, so "3.5" gives 4 and "3.4" gives 3. A string that
                    // Double.valueOf can't parse throws NumberFormatException, which is caught
                    // below, and the stars keep whatever state this row view last had.
                    long d = Math.round(Double.valueOf(placeDetailArrayList.get(position).getPlaceRating()));

                    Log.i("test", "place rating is " + d);
                    // The stars are made visible again because a recycled row may have had them
                    // hidden by the empty-rating branch.
                    holder.txtstar1.setVisibility(View.VISIBLE);
                    holder.txtStar2.setVisibility(View.VISIBLE);
                    holder.txtStar3.setVisibility(View.VISIBLE);
                    holder.txtStar4.setVisibility(View.VISIBLE);
                    holder.txtStar5.setVisibility(View.VISIBLE);

                    // All five are reset to grey first, so the branches below only need to light
                    // the leading stars and no color carries over from a reused row.
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar4.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                    holder.txtStar5.setTextColor(context.getResources().getColor(R.color.grey_circle_border));


                    // A d of 1 to 4 lights that many stars, a d above 4 lights all five, and 0
                    // lights none.
                    if (d == 1)
                    {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                    else if (d == 2)
                    {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                    else if (d == 3)
                    {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                    else if (d == 4)
                    {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                    else if (d > 4)
                    {
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.txtStar5.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }

                }
                else
                {

                    // With no rating, the star views are removed from layout rather than shown
                    // grey.
                    holder.txtstar1.setVisibility(View.GONE);
                    holder.txtStar2.setVisibility(View.GONE);
                    holder.txtStar3.setVisibility(View.GONE);
                    holder.txtStar4.setVisibility(View.GONE);
                    holder.txtStar5.setVisibility(View.GONE);
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Counts the list passed in; the fragment builds the adapter only with a non-null,
         * non-empty list.
         */
        @Override
        public int getItemCount() {
            return placeDetailArrayList.size();
        }

        /**
         * Caches the row's views and sets up the star glyphs once per inflated row, so binding
         * only changes text, images and colors.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            CircleImageView imgPic;
            public TextView txtUserNameReviewList;
            RatingBar ratingBaruserReviews;
            public TextView txtstar1, txtStar2, txtStar3,txtStar4,txtStar5;

            public ViewHolder(View view) {
                super(view);
                mView = view;

                // The avatar id holds the circular image that the place photo or placeholder is
                // loaded into.
                imgPic = (CircleImageView) mView.findViewById(R.id.avatar);
                txtUserNameReviewList = (TextView) mView.findViewById(R.id.txtUserNameReviewList);
                ratingBaruserReviews = (RatingBar) mView.findViewById(R.id.ratingBaruserReviews);

                // itemView and mView refer to the same row view, so these lookups search the same
                // hierarchy.
                txtstar1 = (TextView) itemView.findViewById(R.id.txtStar1);
                txtStar2 = (TextView) itemView.findViewById(R.id.txtStar2);
                txtStar3 = (TextView) itemView.findViewById(R.id.txtStar3);
                txtStar4 = (TextView) itemView.findViewById(R.id.txtStar4);
                txtStar5 = (TextView) itemView.findViewById(R.id.txtStar5);



                // Each star uses the icon font fontello3.ttf, applied through
                // Utilities.setTypeface.
                Utilities.setTypeface(txtstar1, "fontello3.ttf");
                Utilities.setTypeface(txtStar2, "fontello3.ttf");
                Utilities.setTypeface(txtStar3, "fontello3.ttf");
                Utilities.setTypeface(txtStar4, "fontello3.ttf");
                Utilities.setTypeface(txtStar5, "fontello3.ttf");

                // All five stars show the same glyph from that font; only the color set during
                // binding tells lit from unlit.
                txtstar1.setText("\ue800");
                txtStar2.setText("\ue800");
                txtStar3.setText("\ue800");
                txtStar4.setText("\ue800");
                txtStar5.setText("\ue800");

            }

            /**
             * Appends the displayed place name to the default description.
             */
            @Override
            public String toString() {
                return super.toString() + " '" + txtUserNameReviewList.getText();
            }
        }
    }

    /**
     * Inflates the places layout and configures the RecyclerView. The adapter is attached later,
     * in onActivityCreated, once the list has been checked.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_publish_trip_places_list, container, false);

        ButterKnife.bind(this, view);

        // Both values come only from arguments. When none are set, tripId and the list both stay
        // empty.
        if (getArguments() != null) {
            tripId = getArguments().getString("tripid");
            publishTripPlacesList = getArguments().getParcelableArrayList("places");

        }
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView

        recycler_view_PublishTripPlacesList.setHasFixedSize(true);
        // A vertical linear layout puts one place per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // use a linear layout manager
        recycler_view_PublishTripPlacesList.setLayoutManager(mLayoutManager);

        recycler_view_PublishTripPlacesList.setItemAnimator(new DefaultItemAnimator());

        // Adds a divider between rows using the project's DividerItemDecoration.
        recycler_view_PublishTripPlacesList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        return view;
    }

    /**
     * Attaches the adapter only for a non-null, non-empty list, so an empty list leaves the
     * RecyclerView without an adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any exception from building or attaching the adapter is swallowed without logging,
        // leaving the list blank.
        try {
            if (publishTripPlacesList != null) {

                int size = publishTripPlacesList.size();

                if (size > 0) {
                    simpleStringRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), publishTripPlacesList);

                    recycler_view_PublishTripPlacesList.setAdapter(simpleStringRecyclerViewAdapter);
                }
            }
        } catch (Exception e) {

        }
    }
}
