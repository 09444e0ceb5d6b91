/*
 * Fetches the places saved for one trip from the server and shows them as a list with name, image
 * and star rating. onCreateView binds the views and reads the "tripid" argument, then
 * onActivityCreated starts the request only when the network is available. A successful response
 * merges the Google places and the user places into placeListComman, which the inner adapter then
 * displays. The progress wheel is shown while the request runs and hidden on response or failure.
 * addHalt reads the same merged list and places one marker per place on the map held by
 * ActivityPublishManualTrip.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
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

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityPublishManualTrip;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.model.Place_Detail;
import com.torvirel.lylf.model.Places;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgPublishTripPlacesList extends Fragment {
    /**
     * Google places and user places from the last successful response, kept separately before they
     * are merged.
     */
    ArrayList<Place> manualGooglePlacesLists;
    ArrayList<Place> manualUserPlacesLists;

    @BindView(R.id.recycler_view_PublishTripPlacesList)
    RecyclerView recycler_view_PublishTripPlacesList;
    @BindView(R.id.progressWheelPublishTripPlacesList)
    ProgressWheel progressWheelPublishTripPlacesList;

    ArrayList<Place> placesLists;
    /**
     * Merged list of both kinds of places, Google ones first. The adapter is given this same list
     * object, and addHalt reads it too.
     */
    private ArrayList<Place> placeListComman = new ArrayList<>();

    public SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter;
    /**
     * Stays empty when the fragment has no arguments, and the request is then sent with an empty
     * id.
     */
    String tripId="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placesLists=new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_publish_trip_places_list, container, false);
        ButterKnife.bind(this,view);
        // Arguments are read here, so tripId is set before onActivityCreated sends the request.
        if (getArguments()!=null)
        {
            tripId=getArguments().getString("tripid");
        }
        Log.d("test","tripId in publish Places LIst : :" +tripId);
        recycler_view_PublishTripPlacesList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycler_view_PublishTripPlacesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The second argument is passed as given to the project's DividerItemDecoration.
        recycler_view_PublishTripPlacesList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recycler_view_PublishTripPlacesList.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no network only a toast is shown, and the list stays without an adapter.
        if (Utilities.isNetworkAvailable(getActivity())) {
            getPublishTripPlacesList();
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }

    private void getPublishTripPlacesList() {
      LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Log.d("test","tripId in publish Places LIst : :" +tripId);
        // The call is asynchronous, and both callbacks run after the spinner below has started.
        Call<Places> call = service.getPublishTripPlacesList(tripId);
        progressWheelPublishTripPlacesList.setVisibility(View.VISIBLE);
        progressWheelPublishTripPlacesList.spin();
        call.enqueue(new Callback<Places>() {
            @Override
            public void onResponse(Call<Places> call, Response<Places> response) {
                progressWheelPublishTripPlacesList.setVisibility(View.GONE);
                int statusCode = response.code();
                // A response counts as success only when it is successful, has a body and has
                // status 200. Every other response goes to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Log.i("android", "response size is  " + response.body().toString());
                    Place_Detail placeDetail = response.body().getPlace_details();
                    manualGooglePlacesLists = placeDetail.getPlaces();
                    manualUserPlacesLists = placeDetail.getUserplaces();
                    // Clearing first keeps a repeated request from appending a second copy of
                    // every place.
                    placeListComman.clear();
                    placeListComman.addAll(manualGooglePlacesLists);
                    placeListComman.addAll(manualUserPlacesLists);
                    // With zero places no adapter is set, so the RecyclerView shows nothing and no
                    // empty-state view appears.
                    if (placeListComman.size() > 0) {
                        simpleStringRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), placeListComman);
                        recycler_view_PublishTripPlacesList.setAdapter(simpleStringRecyclerViewAdapter);
                    }
                } else {
                    try {
                        // The error body is parsed into an APIError, and a toast appears only when
                        // its message is non-empty. Parse exceptions are caught and logged, so a
                        // bad error body shows nothing.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Places> call, Throwable t) {
                // A network failure hides the progress wheel and shows a message.
                progressWheelPublishTripPlacesList.setVisibility(View.GONE);
                // The Activity is checked because the fragment may already be detached when the
                // call fails.
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
            }
        });
    }

    /**
     * Each place in the merged list becomes a map marker. The try wraps the whole loop, so an
     * exception on one place, such as a malformed coordinate, stops the markers for every place
     * after it.
     */
    private void addHalt() {
        try {
            for (int i = 0; i < placeListComman.size(); i++) {
                final Place place = placeListComman.get(i);
                // placeLatLong is expected as "latitude,longitude", for example "18.52,73.85"
                // gives latitude 18.52 and longitude 73.85.
                String[] latlng = place.getPlaceLatLong().split(",");
                double latitude = Double.valueOf(latlng[0]);
                double longitude = Double.valueOf(latlng[1]);
                // Missing names and vicinities become empty strings, so the marker title and
                // snippet are never null.
                String placeName = "";
                String placeVictinity = "";
                if (!TextUtils.isEmpty(place.getPlaceName())) {
                    placeName = place.getPlaceName();
                }
                if (!TextUtils.isEmpty(place.getPlaceVicinity())) {
                    placeVictinity =  place.getPlaceVicinity();
                }
                String placeType = place.getPlaceType();
                String markerType = place.getMarkerType();
                // The icon starts from the place type alone. It is replaced when the marker type
                // is "save_data" or "user_data" (case-insensitive), and any other marker type
                // keeps the default.
                BitmapDescriptor markerIconActive = Utilities.getAllMarker(placeType);
                if (markerType.equalsIgnoreCase("save_data")) {
                    markerIconActive = Utilities.getSaveType(placeType);
                } else if (markerType.equalsIgnoreCase("user_data")) {
                    markerIconActive = Utilities.getUserType(placeType);
                }

                // Needs the ActivityPublishManualTrip instance and its googleMap to exist,
                // otherwise the catch below ends the loop.
                ActivityPublishManualTrip.getInstance().googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(markerIconActive).title(placeName).snippet(placeVictinity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each place in placeDetailArrayList as one row of list_item_frg_reviews_list, with
     * name, image and a five-star rating.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        public List<Place> placeDetailArrayList;
        Context context;

        /**
         * Holds the avatar image, the name text and five star text views. Star colour is set again
         * in every onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            CircleImageView imgPic;
            public TextView txtUserNameReviewList;
            RatingBar ratingBaruserReviews;
            public TextView txtstar1;
            public TextView txtStar2;
            public TextView txtStar3;
            public TextView txtStar4;
            public TextView txtStar5;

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
                // All five stars get the same custom typeface and the same character, so only the
                // colour set later tells filled stars from empty ones.
                Utilities.setTypeface(txtstar1, "fontello3.ttf");
                Utilities.setTypeface(txtStar2, "fontello3.ttf");
                Utilities.setTypeface(txtStar3, "fontello3.ttf");
                Utilities.setTypeface(txtStar4, "fontello3.ttf");
                Utilities.setTypeface(txtStar5, "fontello3.ttf");
                txtstar1.setText("\uE800");
                txtStar2.setText("\uE800");
                txtStar3.setText("\uE800");
                txtStar4.setText("\uE800");
                txtStar5.setText("\uE800");
            }

            @Override
            public String toString() {
                return super.toString() + " '" + txtUserNameReviewList.getText();
            }
        }

        /**
         * The list is stored by reference, not copied, so it is the fragment's placeListComman
         * itself.
         */
        public SimpleStringRecyclerViewAdapter(Context context, List<Place> items) {
            this.context = context;
            try {
                // Resolves the theme's selectableItemBackground to a resource id, which
                // onCreateViewHolder applies to each row for touch feedback. A failure here is
                // logged, and placeDetailArrayList is then left unset.
                context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
                mBackground = mTypedValue.resourceId;
                placeDetailArrayList = items;
                Log.d("test","Manual Places List size in Adapter : " +placeDetailArrayList.size());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_frg_reviews_list, parent, false);
            // Every new row gets the background resolved in the constructor.
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // The name is always written, using "" when empty, because a recycled holder would
            // otherwise keep the previous row's name.
            if (!TextUtils.isEmpty(placeDetailArrayList.get(position).getPlaceName())) {
                holder.txtUserNameReviewList.setText(placeDetailArrayList.get(position).getPlaceName());
            } else {
                holder.txtUserNameReviewList.setText("");
            }
            // The lowercase place type picks a placeholder drawable. Unknown types fall back to
            // the lightgrey colour resource, which is also used as the error image.
            int placeHolderImage = 0;
            switch (placeDetailArrayList.get(position).getPlaceType().toLowerCase()) {
                case "atm":
                    placeHolderImage = R.drawable.atm_placeholder;
                    break;
                case "hospital":
                    placeHolderImage = R.drawable.medical_placeholder;
                    break;
                case "club_mahindra":
                    placeHolderImage = R.drawable.clubmahindra_placeholder;
                    break;
                case "mahindra_centre":
                    placeHolderImage = R.drawable.mahindraservice_placeholder;
                    break;
                case "place_to_see":
                    placeHolderImage = R.drawable.placestosee_placeholder;
                    break;
                case "cafe":
                    placeHolderImage = R.drawable.tea_placeholder;
                    break;
                case "restaurant":
                    placeHolderImage = R.drawable.restro_placeholder;
                    break;
                case "toilet":
                    placeHolderImage = R.drawable.toilet_placeholder;
                    break;
                case "gas_station":
                    placeHolderImage = R.drawable.petrol_placeholder;
                    break;
                case "car_repair":
                    placeHolderImage = R.drawable.carservice;
                    break;
                default:
                    placeHolderImage = R.color.lightgrey;
            }
            // A photo reference containing "https:" or "travelapp" is treated as a loadable URL,
            // with the placeholder shown while it loads and on error.
            if (placeDetailArrayList.get(position).getPlacePhotoReference().contains("https:") || placeDetailArrayList.get(position).getPlacePhotoReference().contains("travelapp")) {
                String photoUrl = placeDetailArrayList.get(position).getPlacePhotoReference();
                try {
                    Picasso.with(holder.imgPic.getContext()).load(photoUrl).placeholder(placeHolderImage)
                            .error(placeHolderImage).fit().into(holder.imgPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Google photo references are not loaded; the placeholder image is shown instead
                try {
                    Picasso.with(holder.imgPic.getContext()).load(placeHolderImage).placeholder(placeHolderImage)
                            .error(placeHolderImage).fit().into(holder.imgPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty rating hides all five stars. A non-empty one must parse as a number.
            if (!TextUtils.isEmpty(placeDetailArrayList.get(position).getPlaceRating())) {
                // The rating is rounded to the nearest whole number, half rounding up: "3.5"
                // becomes 4 and fills four stars, and "0.4" becomes 0 and leaves all stars grey.
                long ratingRound = Math.round(Double.valueOf(placeDetailArrayList.get(position).getPlaceRating()));
                // Visibility is set again because a recycled holder may have had its stars hidden
                // by a row with no rating.
                holder.txtstar1.setVisibility(View.VISIBLE);
                holder.txtStar2.setVisibility(View.VISIBLE);
                holder.txtStar3.setVisibility(View.VISIBLE);
                holder.txtStar4.setVisibility(View.VISIBLE);
                holder.txtStar5.setVisibility(View.VISIBLE);
                // All stars are reset to grey first, so that only the stars filled below change
                // colour and none stay filled from a recycled row.
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar2.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar3.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar4.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar5.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                // Ratings 1 to 4 fill that many stars, 5 or more fills all five, and below 1
                // leaves all stars grey.
                if (ratingRound == 1) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (ratingRound == 2) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (ratingRound == 3) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (ratingRound == 4) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (ratingRound >= 5) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar5.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            } else {
                holder.txtstar1.setVisibility(View.GONE);
                holder.txtStar2.setVisibility(View.GONE);
                holder.txtStar3.setVisibility(View.GONE);
                holder.txtStar4.setVisibility(View.GONE);
                holder.txtStar5.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it matches placeListComman at the time it is
            // read.
            return placeDetailArrayList.size();
        }
    }
}
