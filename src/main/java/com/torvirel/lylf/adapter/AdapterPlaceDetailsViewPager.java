/*
 * Builds one swipeable detail page for each entry of a caller's place list, filling the header,
 * distance, star rating, category icon and photo, then fetching that place's reviews from the
 * server into a nested RecyclerView adapter. instantiateItem wires each page, and
 * getReviewsApiCall fills that page's review list asynchronously. addReviewDialog, onTouch and
 * addReviewApiCall together let the user post a review. The view fields and the shared type,
 * placeReview and ratingDone fields are overwritten by whichever page or dialog ran last, so
 * callbacks capture the views they need in locals or tags. Location, the screen type and the
 * progress wheel are read from ActivityPlaceDetails.getInstance(), and the casts in
 * instantiateItem expect the context to be that activity.
 */
package com.torvirel.lylf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityPlaceDetails;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.AddReview;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.model.PlaceDetail;
import com.torvirel.lylf.model.PlaceDetailAndReviewList;
import com.torvirel.lylf.model.Review;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the touch listener for the five star views of the review dialog; onTouch turns a touched
 * star into a rating choice.
 */
public class AdapterPlaceDetailsViewPager extends PagerAdapter implements View.OnTouchListener {

    /**
     * The public view fields point at the views of the most recently instantiated page, because
     * each instantiateItem call reassigns them.
     */
    public FloatingActionButton fabAddReview;
    public RecyclerView lv_place_detail_list;
    public SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appbarPlaceDetail;
    Toolbar toolbar;
    ImageView imgPlaceDetail, txtCategoryIcon;
    /**
     * The five txtStar fields first hold a page's header stars and are repointed by
     * addReviewDialog to the dialog's stars, which are what onTouch then updates.
     */
    TextView txtPlaceNameDetail, txtPlaceDistanceDetail, txtPlaceAddressDetail, txtRatingValue, txtRatingValueForUserToEnter, txtPlaceTimingsDetail,
            txtStar1, txtStar2, txtStar3, txtStar4, txtStar5, txtAddPlace, txtReviewCount;
    RatingBar ratingBarPlacesDetails;
    ProgressWheel progressWheelPlaceDetails;
    MaterialDialog dialog = null;
    /**
     * Starts as the screen's type. instantiateItem overwrites it with any non-empty place type,
     * and the last value picks category icons and serves as the review flag fallback.
     */
    String type = "";
    /**
     * Held by reference, not copied, so marker types and review lists set here also change the
     * caller's Place objects.
     */
    private ArrayList<Place> placeListComman = new ArrayList<>();
    float icon_size = 1.2f;
    Context context;
    /**
     * Review list from the latest fetch. It is replaced on each request and handed to the nested
     * adapter.
     */
    ArrayList<Review> placeReview = new ArrayList<>();
    /**
     * Star count chosen in the review dialog, "1" to "5". Empty means nothing was chosen, and the
     * submit button then refuses to send.
     */
    String ratingDone = "";
    /**
     * When true, the Add Place button stays hidden on every page.
     */
    boolean isNearBy;

    public AdapterPlaceDetailsViewPager() {
    }

    /**
     * type is the fallback place type for places that carry none. isnearBy hides the Add Place
     * button.
     */
    public AdapterPlaceDetailsViewPager(Context context, ArrayList<Place> placeListComman, String type, boolean isnearBy) {
        this.context = context;
        this.placeListComman = placeListComman;
        this.type = type;
        this.isNearBy = isnearBy;
    }

    /**
     * Inflates one page without attaching it (attachToRoot false), fills it from placeListComman
     * at position, then attaches it itself and returns it as the page key. Most steps share one
     * try block, so an exception part-way logs the trace and skips the remaining setup inside that
     * block.
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_place_details_viewpager, collection, false);

            toolbar = (Toolbar) view.findViewById(R.id.toolbarPlaceDetails);
            collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbarPlaceDetail);
            appbarPlaceDetail = (AppBarLayout) view.findViewById(R.id.appbarPlaceDetail);
            progressWheelPlaceDetails = (ProgressWheel) view.findViewById(R.id.progressWheelPlaceDetails);

            ((ActivityPlaceDetails) context).setSupportActionBar(toolbar);
            ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) context).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
            // Toolbar navigation finishes the whole activity, not just the current page.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("cek", "home selected");
                    ((Activity) context).finish();
                }
            });

            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);

            // The title is only set for a non-empty name, capitalised through
            // Utilities.capitalize.
            if (!TextUtils.isEmpty(placeListComman.get(position).getPlaceName())) {
                toolbar.setTitle(Utilities.capitalize(placeListComman.get(position).getPlaceName()));
                collapsingToolbarLayout.setTitle(Utilities.capitalize(placeListComman.get(position).getPlaceName()));
            }
            txtAddPlace = (TextView) view.findViewById(R.id.txtAddPlace);
            fabAddReview = (FloatingActionButton) view.findViewById(R.id.fabAddReview);

            imgPlaceDetail = (ImageView) view.findViewById(R.id.imgPlaceDetail);
            txtCategoryIcon = (ImageView) view.findViewById(R.id.txtCategoryIcon);
            txtPlaceNameDetail = (TextView) view.findViewById(R.id.txtPlaceNameDetail);
            txtPlaceDistanceDetail = (TextView) view.findViewById(R.id.txtPlaceDistanceDetail);
            txtRatingValue = (TextView) view.findViewById(R.id.txtRatingValue);
            txtPlaceAddressDetail = (TextView) view.findViewById(R.id.txtPlaceAddressDetail);
            txtReviewCount = (TextView) view.findViewById(R.id.txtReviewCount);
            txtPlaceTimingsDetail = (TextView) view.findViewById(R.id.txtPlaceTimingsDetail);

            ratingBarPlacesDetails = (RatingBar) view.findViewById(R.id.ratingBarPlacesDetails);

            lv_place_detail_list = (RecyclerView) view.findViewById(R.id.rc_place_detail_list);

            txtStar1 = (TextView) view.findViewById(R.id.txtStar1);
            txtStar2 = (TextView) view.findViewById(R.id.txtStar2);
            txtStar3 = (TextView) view.findViewById(R.id.txtStar3);
            txtStar4 = (TextView) view.findViewById(R.id.txtStar4);
            txtStar5 = (TextView) view.findViewById(R.id.txtStar5);

            // The view is freshly inflated each time, so adding a new layout manager and divider
            // here does not stack decorations on an earlier list.
            lv_place_detail_list.setLayoutManager(new LinearLayoutManager(lv_place_detail_list.getContext()));
            lv_place_detail_list.addItemDecoration(new DividerItemDecoration(context, 1));


            if (!TextUtils.isEmpty(placeListComman.get(position).getPlaceName())) {
                txtPlaceNameDetail.setText(Utilities.capitalize(placeListComman.get(position).getPlaceName()));
            }
            if (!TextUtils.isEmpty(placeListComman.get(position).getPlaceVicinity())) {
                txtPlaceAddressDetail.setText(placeListComman.get(position).getPlaceVicinity());
            }
            // A non-empty place type replaces the shared field and is never reset, so a later
            // place without a type inherits the previous page's value.
            if (!TextUtils.isEmpty(placeListComman.get(position).getPlaceType())) {
                type = placeListComman.get(position).getPlaceType();
            }

            // placeRating is read before the Add Place logic, so an exception in that logic still
            // leaves the value for setRating at the end.
            String placeRating = null;
            try {
                placeRating = placeListComman.get(position).getPlaceRating();

                // The Add Place button shows only when the activity has a type, there is a trip
                // (not nearby places) and the place is not already saved. The tag always stores
                // the position as a string, which the click handler parses back.
                if (TextUtils.isEmpty(ActivityPlaceDetails.getInstance().type) || isNearBy) {
                    txtAddPlace.setVisibility(View.GONE);
                    txtAddPlace.setTag("" + position);
                } else {
                    // A null marker type throws here and is caught below, leaving the button's
                    // visibility as inflated.
                    if (placeListComman.get(position).getMarkerType().equalsIgnoreCase("save_data")) {
                        txtAddPlace.setVisibility(View.GONE);
                        txtAddPlace.setTag("" + position);
                    } else {
                        txtAddPlace.setText("Add Place");
                        txtAddPlace.setTag("" + position);
                        txtAddPlace.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All five header stars start with the same icon value; setRating then replaces the
            // first N with the other value.
            setText(txtStar1, "\ue946");
            setText(txtStar2, "\ue946");
            setText(txtStar3, "\ue946");
            setText(txtStar4, "\ue946");
            setText(txtStar5, "\ue946");

            try {

                // A currentLat of exactly 0 is treated as no known location and hides the distance
                // line.
                if (ActivityPlaceDetails.getInstance().currentLat != 0) {
                    txtPlaceDistanceDetail.setVisibility(View.VISIBLE);
                    // getPlaceLatLong is a "lat,lng" string: for "1.5,2.5", index 0 parses to 1.5
                    // and index 1 to 2.5. Fewer than two parts throws into the catch below.
                    String[] latLng = placeListComman.get(position).getPlaceLatLong().split(",");
                    double distance = Utilities.getDist(Double.valueOf(latLng[0]), Double.valueOf(latLng[1]), ActivityPlaceDetails.getInstance().currentLat, ActivityPlaceDetails.getInstance().currentlng);
                    // ##.## keeps at most two decimals and drops trailing zeros: 3.14159 gives
                    // "3.14", 2.50 gives "2.5" and 12.0 gives "12".
                    DecimalFormat decim = new DecimalFormat("##.##");
                    Log.i("test", "distance is " + latLng);
                    Log.i("test", "distance is " + distance);
                    Log.i("test", "distance is " + ActivityPlaceDetails.getInstance().currentLat);
                    Log.i("test", "distance is " + ActivityPlaceDetails.getInstance().currentlng);
                    txtPlaceDistanceDetail.setText(decim.format(distance) + " km away");
                } else {
                    txtPlaceDistanceDetail.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // save_data and user_data markers get an icon chosen from the shared type. google_data
            // and any other value keep the layout's icon.
            String markerType = placeListComman.get(position).getMarkerType();
            if (!TextUtils.isEmpty(markerType)) {
                if (markerType.equalsIgnoreCase("save_data")) {
                    txtCategoryIcon.setImageDrawable(context.getResources().getDrawable(Utilities.getSaveTypeBitmap(type)));
                } else if (markerType.equalsIgnoreCase("google_data")) {
                    // Google places keep the default category icon
                } else if (markerType.equalsIgnoreCase("user_data")) {
                    txtCategoryIcon.setImageDrawable(context.getResources().getDrawable(Utilities.getUserTypeBitmap(type)));
                }
            }

            // The button's tag carries this page's position, so the listener reads the position
            // from the clicked view rather than from shared fields.
            txtAddPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Parses the position string stored as the tag, e.g. "3" gives 3.
                        final int tag = Integer.valueOf(v.getTag().toString());
                        String[] splitString = v.getTag().toString().split(",");

                        // The final branches send Google for a google_data marker and User for any
                        // other marker.
                        String addingFlag;
                        if ("".equalsIgnoreCase("club_mahindra")) {
                            addingFlag = "Mahindra";
                        } else if ("".equalsIgnoreCase("mahindra_centre")) {
                            addingFlag = "Service";
                        } else if (placeListComman.get(tag).getMarkerType().toString().equalsIgnoreCase("google_data")) {
                            addingFlag = "Google";
                        } else {
                            addingFlag = "User";
                        }

                        // On success the button is hidden and the place is marked save_data, so a
                        // rebuilt page for the same place takes the hidden branch above.
                        ActivityPlaceDetails.getInstance().addPlaces(placeListComman.get(tag).getLocalId().toString(), addingFlag, new Callback() {
                            @Override
                            public void onSuccess(boolean success) {
                                ((TextView) v).setVisibility(View.GONE);
                                try {
                                    // Kept in its own try so a failure here does not stop the
                                    // button from being hidden.
                                    placeListComman.get(tag).setMarkerType("save_data");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // setRating throws on a non-numeric rating. That exits the outer try, so the rating
            // bar tint, photo and review fetch for this page are then skipped.
            setRating(placeRating);
            setupRatingBar();

            // The URL is always built but only loaded below when the photo reference is non-empty.
            String urlPlaceImage = API.GOOGLE_MAPS_URL + "/maps/api/place/photo?maxwidth=400&photoreference=" + placeListComman.get(position).getPlacePhotoReference() + "&key=YOUR_GOOGLE_API_KEY";
            Log.d("test", "Photo Reference : " + placeListComman.get(position).getPlacePhotoReference());

            if (!TextUtils.isEmpty(type)) {
                switch (type.toLowerCase()) {
                    case "restaurant":
                        break;
                    case "hospital":
                        break;
                    case "toilet":
                        break;
                    case "club_mahindra":
                        break;
                    case "mahindra_centre":
                        break;
                    case "place_to_see":
                        break;
                    case "gas_station":
                        break;
                    case "cafe":
                        break;
                    case "atm":
                        break;
                    case "car_repair":
                        break;
                }
            }

            // Placeholder and error both use the primary colour, so a missing or failed photo
            // shows the same plain fill.
            if (!TextUtils.isEmpty(placeListComman.get(position).getPlacePhotoReference())) {
                Picasso.with(context).load(urlPlaceImage).placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(imgPlaceDetail);
            } else {
                imgPlaceDetail.setImageResource(R.color.colorPrimary);
            }

            // Reviews are only requested when a network is available; otherwise the review list
            // gets no adapter.
            if (Utilities.isNetworkAvailable(context)) {
                Log.i("test", "api called for " + placeListComman.get(position).getPlaceName() + " " + position);
                getReviewsApiCall(position, lv_place_detail_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The position travels as the FAB's tag and is parsed back in the click handler, so each
        // page's button opens the dialog for its own place.
        fabAddReview.setTag("" + position);
        fabAddReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                addReviewDialog(Integer.valueOf(view.getTag().toString()));
            }
        });

        // The inflated root is both added to the container and returned as the key that
        // isViewFromObject and destroyItem compare against.
        collection.addView(view);
        return view;
    }

    /**
     * Rounds to the nearest whole star with Math.round: 3.5 gives 4, 2.4 gives 2. A rounded value
     * of 5 or more lights all five, and 0 lights none. A non-numeric string throws to the
     * caller's catch.
     */
    private void setRating(String placeRating) {
        if (!TextUtils.isEmpty(placeRating)) {
            long placeRtg = Math.round(Double.valueOf(placeRating));
            // The label shows the rounded value, not the raw string: "3.6" displays 4.
            txtRatingValue.setText(placeRtg + "");
            txtRatingValue.setVisibility(View.VISIBLE);
            if (placeRtg == 1) {
                setText(txtStar1, "\ue920");
            } else if (placeRtg == 2) {
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
            } else if (placeRtg == 3) {
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                setText(txtStar3, "\ue920");
            } else if (placeRtg == 4) {
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                setText(txtStar3, "\ue920");
                setText(txtStar4, "\ue920");
            } else if (placeRtg >= 5) {
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                setText(txtStar3, "\ue920");
                setText(txtStar4, "\ue920");
                setText(txtStar5, "\ue920");
            }
        } else
        {
            txtRatingValue.setText("No Rating");
            txtRatingValue.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one icon value through Utilities.setIconWithText with the icomoon.ttf font and
     * icon_size. Every star update on the page and in the dialog goes through here.
     */
    private void setText(TextView txtView, String iconValue) {
        txtView.setText(Utilities.setIconWithText(context, iconValue, "icomoon.ttf", iconValue, icon_size, 0));
    }

    private void setupRecyclerView(RecyclerView recyclerView, ArrayList<PlaceDetail> placeDetailList, ArrayList<Review> placeReview) {
    }

    /**
     * Fetches the reviews of the place at position. On a 200 response it stores them on the Place,
     * updates the count label and sets a new review adapter on the given list. The views come in
     * as arguments or locals because the fields may point at another page by the time the response
     * arrives.
     */
    private void getReviewsApiCall(final int position, final RecyclerView lv_place_detail_list) {
        // Reassigns rather than clears, so a list already given to another page's adapter keeps
        // its items.
        if (!placeReview.isEmpty()) {
            placeReview = new ArrayList<>();
        }
        final TextView txtReviewCount = this.txtReviewCount;
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        String placeID = placeListComman.get(position).getLocalId();
        String placeType = "";
        // google_data is sent as Google, and every other marker type, save_data included, as User.
        // A null marker type throws to instantiateItem's catch.
        if (placeListComman.get(position).getMarkerType().equalsIgnoreCase("google_data")) {
            placeType = "Google";
        } else {
            placeType = "User";
        }
        Log.i("test", "place ID : " + placeID);
        Log.i("test", "place Type : " + placeType);
        Log.i("test", "position : " + position);
        // No request is made for a place without a local id, so its page shows no reviews.
        if (!TextUtils.isEmpty(placeID)) {
            // The user id comes from shared preferences with an empty default.
            Call<PlaceDetailAndReviewList> getPlaceDetailCall = loginInterface.getPlaceReviews(placeID, placeType, SharedPrefsManager.getString("userid", ""));
            getPlaceDetailCall.enqueue(new retrofit2.Callback<PlaceDetailAndReviewList>() {
                @Override
                public void onResponse(Call<PlaceDetailAndReviewList> call, Response<PlaceDetailAndReviewList> response) {
                    Log.d("test", "in response getting Review : ");
                    try {
                        int statusCode = response.code();
                        // Only HTTP 200 with a body counts; another 2xx code such as 201 goes to
                        // the error branch.
                        if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                            if (response != null) {
                                PlaceDetailAndReviewList placeDetailAndReviewLists = response.body();
                                placeReview = placeDetailAndReviewLists.getReviews();
                                // Storing the list on the Place lets addReviewApiCall append a
                                // newly posted review to it later.
                                placeListComman.get(position).setPlaceReview(placeReview);
                                int reviewCount = placeReview.size();
                                txtReviewCount.setVisibility(View.VISIBLE);
                                // A count of 0 gives "No Review", 1 gives "1 Review" and 3 gives
                                // "3 Reviews".
                                if (reviewCount < 2) {
                                    if (reviewCount != 0) {
                                        txtReviewCount.setText(reviewCount + " Review");
                                    } else
                                    {
                                        txtReviewCount.setText("No Review");
                                    }
                                } else
                                    txtReviewCount.setText(reviewCount + " Reviews");
                                Log.i("test", "placeReview for  " + placeListComman.get(position).getPlaceName() + " " + placeReview.size());
                                // The new adapter holds the same list instance as the Place.
                                simpleStringRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(context, placeReview);
                                lv_place_detail_list.setAdapter(simpleStringRecyclerViewAdapter);
                            }

                        } else {
                            try {
                                // Error bodies are parsed by ErrorUtils and toasted only when they
                                // carry a message. A parse failure is just logged.
                                APIError error = ErrorUtils.parseError(response);
                                if (!TextUtils.isEmpty(error.message())) {
                                    Utilities.showToast(context, error.message());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while applying the response, such as a null review list,
                        // is only logged.
                        Log.i("test", "Exception   " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PlaceDetailAndReviewList> call, Throwable t) {
                    Log.d("test", "Error in Adding Review : " + t.getMessage());
                }

            });
        }
    }

    @Override
    public int getCount() {
        // There is one page per place. The list belongs to the caller, so size changes need
        // notifyDataSetChanged.
        return placeListComman.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root, so that root must be a CoordinatorLayout for this
        // cast to succeed.
        return view == ((CoordinatorLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CoordinatorLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged. That re-runs instantiateItem, which fetches reviews again after a
        // review is added.
        return POSITION_NONE;
    }

    /**
     * Every touch event, not only a tap, resets all five stars, fills them up to the touched one
     * and stores the count in ratingDone. For example, touching txtStar3 fills stars 1 to 3 and
     * sets "3". Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ratingDone = "";
        setText(txtStar1, "\ue946");
        setText(txtStar2, "\ue946");
        setText(txtStar3, "\ue946");
        setText(txtStar4, "\ue946");
        setText(txtStar5, "\ue946");
        switch (v.getId()) {
            case R.id.txtStar1:
                setText(txtStar1, "\ue920");
                ratingDone = "1";
                break;
            case R.id.txtStar2:
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                ratingDone = "2";
                break;
            case R.id.txtStar3:
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                setText(txtStar3, "\ue920");
                ratingDone = "3";
                break;
            case R.id.txtStar4:
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                setText(txtStar3, "\ue920");
                setText(txtStar4, "\ue920");
                ratingDone = "4";
                break;
            case R.id.txtStar5:
                setText(txtStar1, "\ue920");
                setText(txtStar2, "\ue920");
                setText(txtStar3, "\ue920");
                setText(txtStar4, "\ue920");
                setText(txtStar5, "\ue920");
                ratingDone = "5";
                break;
        }
        return false;
    }

    /**
     * Opens the review dialog for the page at position. It repoints the txtStar fields at the
     * dialog's stars and registers this adapter as their touch listener, so onTouch records the
     * choice in ratingDone for the submit button.
     */
    public void addReviewDialog(final int position) {

        // Built and shown at once; tapping outside the dialog does not close it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.layout_add_review_place_details_screen, false).canceledOnTouchOutside(false)
                .title("Review")
                .typeface(Utilities.setFonts(context, "fonts/Gravity-Regular.otf"), Utilities.setFonts(context, "fonts/Gravity-Regular.otf")).show();


        final RatingBar rb = (RatingBar) dialog.findViewById(R.id.rating);
        final EditText edtenterReview = (EditText) dialog.findViewById(R.id.edtenterReview);
        Button btnCancelAddReveiew = (Button) dialog.findViewById(R.id.btnCancelAddReveiew);
        Button btnSubmitAddReveiew = (Button) dialog.findViewById(R.id.btnSubmitAddReveiew);

        txtStar1 = (TextView) dialog.findViewById(R.id.txtStar1);
        txtStar2 = (TextView) dialog.findViewById(R.id.txtStar2);
        txtStar3 = (TextView) dialog.findViewById(R.id.txtStar3);
        txtStar4 = (TextView) dialog.findViewById(R.id.txtStar4);
        txtStar5 = (TextView) dialog.findViewById(R.id.txtStar5);
        setText(txtStar1, "\ue946");
        setText(txtStar2, "\ue946");
        setText(txtStar3, "\ue946");
        setText(txtStar4, "\ue946");
        setText(txtStar5, "\ue946");
        txtStar1.setOnTouchListener(this);
        txtStar2.setOnTouchListener(this);
        txtStar3.setOnTouchListener(this);
        txtStar4.setOnTouchListener(this);
        txtStar5.setOnTouchListener(this);

        // The dialog's RatingBar is zeroed, but submit reads ratingDone, not this bar.
        rb.setRating(0);

        btnSubmitAddReveiew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation order is a star choice first, then non-empty text. Each failure shows
                // a toast and keeps the dialog open.
                if (TextUtils.isEmpty(ratingDone)) {
                    Utilities.showToast(context, "Please rate a place");
                } else if (TextUtils.isEmpty(edtenterReview.getText().toString())) {
                    Utilities.showToast(context, "Please write review");
                } else {

                    // The dialog closes before the network check, so with no network only the
                    // toast remains, and a retry opens a fresh dialog.
                    dialog.cancel();

                    if (Utilities.isNetworkAvailable(context)) {
                        String rating = ratingDone;
                        String review = edtenterReview.getText().toString();
                        addReviewApiCall(position, rating, review);
                    } else {
                        Utilities.showToast(context, "Please check your network connection");
                    }
                }
            }
        });

        btnCancelAddReveiew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Clears the review text after the dialog has been shown.
        edtenterReview.setText("");
    }

    private void setText(TextView txtIcon) {
        Utilities.setTypeface(txtIcon, "fontello3.ttf");
        txtIcon.setText("\ue946");
    }

    /**
     * Posts the review for the place at position and shows the activity's progress wheel while it
     * runs. On a success code it appends the review locally and rebuilds the pages.
     */
    private void addReviewApiCall(final int position, final String rating, final String review) {
        // The progress wheel is hidden again in onResponse when the response is non-null, and in onFailure.
        ActivityPlaceDetails.getInstance().progress.setVisibility(View.VISIBLE);
        ActivityPlaceDetails.getInstance().progress.spin();
        final String places_id = placeListComman.get(position).getLocalId();
        final String markerType = placeListComman.get(position).getMarkerType();
        // Uses the place's own type when it has one, otherwise the shared type field.
        String pageType = TextUtils.isEmpty(placeListComman.get(position).getPlaceType()) ? type : placeListComman.get(position).getPlaceType();
        // Two page type values map to their own flags. Otherwise google_data and save_data markers
        // go as Google and the rest as User, unlike the review fetch, which sends save_data as
        // User.
        String flag;
        if (pageType.equalsIgnoreCase("club_mahindra")) {
            flag = "Mahindra";
        } else if (pageType.equalsIgnoreCase("mahindra_centre")) {
            flag = "Service";
        } else if (markerType.equalsIgnoreCase("google_data") || markerType.equalsIgnoreCase("save_data")) {
            flag = "Google";
        } else {
            flag = "User";
        }

        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        try {
            Log.i("test", "send data is " + places_id + " " + flag + " " + rating + " " + review);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user id default here is null, unlike the empty default used by the fetch.
        Call<AddReview> addReviewCall = loginInterface.addReview(places_id, SharedPrefsManager.getString("userid", null), flag, rating, review);
        addReviewCall.enqueue(new retrofit2.Callback<AddReview>() {
            @Override
            public void onResponse(Call<AddReview> call, Response<AddReview> response) {
                if (response != null) {
                    ActivityPlaceDetails.getInstance().progress.setVisibility(View.GONE);
                    AddReview addreview = response.body();
                    // A response without a body returns after the wheel is hidden, with no toast.
                    if (addreview == null) {
                        return;
                    }
                    Utilities.showToast(context, addreview.getResponseMsg());
                    // The server message is toasted for any body, but only a responseCode of
                    // "success", in any case, adds the review locally.
                    if (addreview.getResponseCode().equalsIgnoreCase("success")) {
                        Log.d("test", "Review Added on this PLace ID:" + addreview.getPlaceid());
                        try {
                            // The local review has an empty user image, so the review list binds
                            // it with the default avatar.
                            Review placeReview = new Review();
                            placeReview.setRating(rating);
                            placeReview.setReview(review);
                            placeReview.setUserimage("");
                            // The place's review list is only set after a successful fetch. If it
                            // is null, add throws and is caught, which skips both the local append
                            // and the rebuild.
                            ArrayList<Review> listReview = placeListComman.get(position).getPlaceReview();
                            listReview.add(placeReview);
                            placeListComman.get(position).setPlaceReview(listReview);
                            // Triggers the POSITION_NONE rebuild, so every page is recreated and
                            // fetches its reviews again.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddReview> call, Throwable t) {
                // A network failure hides the wheel and asks the user to check the connection.
                Log.d("test", "Error in Adding Review : " + t.getMessage());
                ActivityPlaceDetails.getInstance().progress.setVisibility(View.GONE);
                Utilities.showToast(context, "Please check your network connection");
            }

        });
    }

    /**
     * Tints the header RatingBar in the primary colour. On API 21 and above the whole
     * LayerDrawable is tinted; below that, only layer index 2 gets an SRC_ATOP colour filter.
     */
    private void setupRatingBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LayerDrawable stars = (LayerDrawable) ratingBarPlacesDetails.getProgressDrawable();
            stars.setTint(context.getResources().getColor(R.color.colorPrimary));
        } else {
            Drawable progress = ((LayerDrawable) ratingBarPlacesDetails.getProgressDrawable()).getDrawable(2);
            progress.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Lists the reviews of one page: review text, avatar and a five-star row coloured by the
     * rounded rating.
     */
    public class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        private final TypedValue mTypedValue = new TypedValue();
        Context context;
        private int mBackground;
        /**
         * The same list instance the caller passed in; it is not copied.
         */
        public ArrayList<Review> reviews;
        private ArrayList<PlaceDetail> placeDetailArrayList;

        public SimpleStringRecyclerViewAdapter(Context context, ArrayList<Review> reviews) {
            this.context = context;
            // The theme attribute is resolved once here, and only its resource id is kept to use
            // as every row's background.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mBackground = mTypedValue.resourceId;
            this.reviews = reviews;
            Log.i("test", "reviews on Recycler :" + "reviews " + reviews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_frg_reviews_list, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        /**
         * Every branch writes each field, including empty text and grey stars, because a recycled
         * holder would otherwise keep another row's content.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {
                if (!TextUtils.isEmpty(reviews.get(position).getReview())) {
                    holder.txtUserNameReviewList.setText(reviews.get(position).getReview());
                } else {
                    holder.txtUserNameReviewList.setText("");
                }
                // A non-empty image string is loaded as a URL with the default avatar as
                // placeholder and error image; otherwise the default avatar is loaded directly.
                if (!TextUtils.isEmpty(reviews.get(position).getUserimage())) {
                    try {
                        Picasso.with(holder.imgPic.getContext())
                                .load(reviews.get(position).getUserimage())
                                .placeholder(R.drawable.leaderboardprofile).error(R.drawable.leaderboardprofile).fit().into(holder.imgPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Picasso.with(holder.imgPic.getContext())
                                .load(R.drawable.leaderboardprofile)
                                .placeholder(R.drawable.leaderboardprofile).error(R.drawable.leaderboardprofile).fit().into(holder.imgPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(reviews.get(position).getRating())) {
                    try {
                        // Rounded with Math.round: "3.5" gives 4 and "2.4" gives 2.
                        long placeRating = Math.round(Double.valueOf(reviews.get(position).getRating()));
                        Log.i("test", "placeRating " + placeRating);
                        holder.txtstar1.setVisibility(View.VISIBLE);
                        holder.txtStar2.setVisibility(View.VISIBLE);
                        holder.txtStar3.setVisibility(View.VISIBLE);
                        holder.txtStar4.setVisibility(View.VISIBLE);
                        holder.txtStar5.setVisibility(View.VISIBLE);

                        // All stars go grey first. The checks below recolour only the exact values
                        // 1 to 5, so 0 or 6 leaves all five grey.
                        holder.txtstar1.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                        holder.txtStar2.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                        holder.txtStar3.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                        holder.txtStar4.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                        holder.txtStar5.setTextColor(context.getResources().getColor(R.color.grey_circle_border));

                        if (placeRating == 1) {
                            holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                        if (placeRating == 2) {
                            holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                        if (placeRating == 3) {
                            holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                        if (placeRating == 4) {
                            holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                        if (placeRating == 5) {
                            holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.txtStar5.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    // With no rating, the whole star row is hidden.
                    holder.txtstar1.setVisibility(View.GONE);
                    holder.txtStar2.setVisibility(View.GONE);
                    holder.txtStar3.setVisibility(View.GONE);
                    holder.txtStar4.setVisibility(View.GONE);
                    holder.txtStar5.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("test", "Exception in set Adapter  " + e.getLocalizedMessage());
            }
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        /**
         * Looks up the row's views once. The stars use fontello3.ttf with a fixed icon value and
         * only their colour changes per bind; the layout's RatingBar is always hidden.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public TextView txtUserNameReviewList;
            RatingBar ratingBaruserReviews;
            CircleImageView imgPic;
            TextView txtstar1, txtStar2, txtStar3, txtStar4, txtStar5;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                imgPic = (CircleImageView) view.findViewById(R.id.avatar);
                txtUserNameReviewList = (TextView) view.findViewById(R.id.txtUserNameReviewList);
                ratingBaruserReviews = (RatingBar) view.findViewById(R.id.ratingBaruserReviews);
                txtstar1 = (TextView) view.findViewById(R.id.txtStar1);
                txtStar2 = (TextView) view.findViewById(R.id.txtStar2);
                txtStar3 = (TextView) view.findViewById(R.id.txtStar3);
                txtStar4 = (TextView) view.findViewById(R.id.txtStar4);
                txtStar5 = (TextView) view.findViewById(R.id.txtStar5);

                ratingBaruserReviews.setVisibility(View.GONE);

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
            }

            @Override
            public String toString() {
                return super.toString() + " '" + txtUserNameReviewList.getText();
            }
        }
    }


}
