/*
 * Shows the places stored on the trip being edited as a list, and lets an approved participant
 * remove a place through the server. When the fragment is created, it copies the host activity's
 * place list. If the copy is empty, it shows the empty-state layout; otherwise it attaches the
 * inner adapter. Each row stores its position and delete id in the remove button's tag, and
 * `removePlace` sends that delete id to the API. If the server reports success, the place is
 * dropped from the local copy, the list is refreshed and the activity redraws its route polyline.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.AddPlaces;
import com.torvirel.lylf.model.Place;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that must be hosted by `ActivityEditTrip`, because several casts and `getInstance()`
 * calls rely on that activity's `combinedList`, `progressWheel`, `isApproved`, `isTripJoined` and
 * `drawPolyline`.
 */
public class FrgPlacesList extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.linLay_Add_No_places)
    LinearLayout linLay_Add_No_places;
    /**
     * Private working copy of the activity's places. It is both the adapter's backing list and the
     * list `removePlace` edits, so a removal shows in the adapter without passing the list again.
     */
    ArrayList<Place> combinedList = new ArrayList<>();
    /**
     * Host context saved in `onAttach`. `onCreateView` casts it to reach the activity's list, and
     * the click alerts use it.
     */
    Context mContext;
    /**
     * Stays null when the list starts empty, because `setupRecyclerView` is skipped in that case.
     * `removePlace` can only be triggered from a bound row, so it runs only after this adapter
     * exists.
     */
    SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter;

    /**
     * Runs before `onCreateView`, so `mContext` is set by the time the activity's list is cloned.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_places_list, container, false);
        ButterKnife.bind(this, view);
        // `ArrayList.clone` is a shallow copy, so removing rows here leaves the activity's list
        // unchanged, while the `Place` objects themselves are shared.
        combinedList = (ArrayList<Place>) ((ActivityEditTrip) mContext).combinedList.clone();
        return view;
    }

    /**
     * Picks between the empty-state layout and the list once the views exist and `combinedList`
     * has been filled.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty snapshot shows only the empty-state layout and never creates an adapter.
        // Removing the last row later does not bring this layout back.
        if (combinedList.size() == 0) {
            linLay_Add_No_places.setVisibility(View.VISIBLE);
        } else {
            linLay_Add_No_places.setVisibility(View.GONE);
            setupRecyclerView(recyclerView);
        }
    }

    /**
     * Vertical linear list with dividers, backed directly by `combinedList`.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        simpleStringRecyclerViewAdapter =
                new SimpleStringRecyclerViewAdapter(getActivity(), combinedList);
        recyclerView.setAdapter(simpleStringRecyclerViewAdapter);
    }

    /**
     * Adapter that binds each `Place` to a row showing its name, type-based image, a remove button
     * and a five-glyph rating.
     */
    public class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        /**
         * Reused holder for the theme lookup done in the constructor.
         */
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private ArrayList<Place> mValues;
        Context context;

        /**
         * Resolves the theme's `selectableItemBackground` once, so every row gets the same
         * touch-feedback background resource without repeating the lookup.
         */
        public SimpleStringRecyclerViewAdapter(Context context, ArrayList<Place> items) {
            this.context = context;
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mBackground = mTypedValue.resourceId;
            mValues = items;
        }

        /**
         * Returns the backing list entry. An index outside `0..getItemCount()-1` throws, as
         * `ArrayList.get` does.
         */
        public Place getValueAt(int position) {
            return mValues.get(position);
        }

        /**
         * Inflates a row and applies the resolved background. Field lookup and the fixed glyph and
         * typeface setup happen once per row, in the `ViewHolder` constructor.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_frg_places_list, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        /**
         * Every branch here sets text, colour or visibility explicitly, because recycled holders
         * still carry the previous row's state.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // An empty or null name clears the text, so the name from a recycled row does not
            // show.
            if (!TextUtils.isEmpty(mValues.get(position).getPlaceName())) {
                holder.txtPlaceName.setText(mValues.get(position).getPlaceName());
            } else {
                holder.txtPlaceName.setText("");
            }

            // An empty or missing type stays "" and falls through to the switch's default case.
            String type = "";
            if (!TextUtils.isEmpty(mValues.get(position).getPlaceType())) {
                type = mValues.get(position).getPlaceType();
            }

            int drawableId;

            // Matching ignores case, so "ATM" and "atm" both choose the same drawable.
            switch (type.toLowerCase()) {
                case "atm":
                    drawableId = R.drawable.atm_placeholder;
                    break;
                case "gas_station":
                    drawableId = R.drawable.petrol_placeholder;
                    break;
                case "car_repair":
                    drawableId = R.drawable.carservice;
                    break;
                case "hospital":
                    drawableId = R.drawable.medical_placeholder;
                    break;
                case "restaurant":
                    drawableId = R.drawable.restro_placeholder;
                    break;
                case "toilet":
                    drawableId = R.drawable.toilet_placeholder;
                    break;
                case "mahindra_centre":
                    drawableId = R.drawable.mahindraservice_placeholder;
                    break;
                case "cafe":
                    drawableId = R.drawable.tea_placeholder;
                    break;
                case "club_mahindra":
                    drawableId = R.drawable.clubmahindra_placeholder;
                    break;
                case "place_to_see":
                    drawableId = R.drawable.placestosee_placeholder;
                    break;
                // Unknown types use a colour resource as the placeholder and error image, which
                // leaves a plain filled circle.
                default:
                    drawableId = R.color.lightgrey;
            }

            // References containing "https:" or "travelapp" are loaded as remote URLs. The type
            // drawable shows while the image loads and replaces it if the load fails.
            if (mValues.get(position).getPlacePhotoReference().contains("https:") || mValues.get(position).getPlacePhotoReference().contains("travelapp")) {
                String url = mValues.get(position).getPlacePhotoReference();
                try {
                    Picasso.with(holder.imgPic.getContext()).
                            load(url).
                            placeholder(drawableId).
                            error(drawableId)
                            .fit()
                            .into(holder.imgPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other reference is ignored, and the row shows only the type drawable.
                try {
                    Picasso.with(holder.imgPic.getContext()).
                            load(drawableId).
                            placeholder(drawableId).
                            error(drawableId)
                            .fit()
                            .into(holder.imgPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Tag format: "<position>,<deleteId>", parsed by removePlace
            holder.txtPlus.setTag(position + "," + mValues.get(position).getDeleteid());
            // A new listener is attached on each bind. It reads the tag from the clicked view at
            // click time, so it always uses the values set on the most recent bind.
            holder.txtPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an approved user may remove places. Anyone else gets an alert that
                    // depends on whether they have already asked to join the trip.
                    if (ActivityEditTrip.getInstance().isApproved) {
                        if (!TextUtils.isEmpty(v.getTag().toString())) {
                            removePlace(v.getTag().toString());
                        }
                    } else {
                        if (ActivityEditTrip.getInstance().isTripJoined) {
                            Utilities.alert(mContext, "Your join trip request is not accepted by the owner.");
                        } else {
                            Utilities.alert(mContext, "Please Join the Trip");
                        }
                    }
                }
            });

            // Stars are shown only when a rating string exists. `txtStarValue` receives the text
            // but stays hidden in both branches.
            if (!TextUtils.isEmpty(mValues.get(position).getPlaceRating())) {
                String starLevel = mValues.get(position).getPlaceRating();
                // Rounds half up. For example, "3.6" gives 4 and "2.5" gives 3.
                long round = Math.round(Double.valueOf(starLevel));
                holder.txtStarValue.setText(mValues.get(position).getPlaceRating());
                holder.txtStarValue.setVisibility(View.GONE);
                holder.txtstar1.setVisibility(View.VISIBLE);
                holder.txtStar2.setVisibility(View.VISIBLE);
                holder.txtStar3.setVisibility(View.VISIBLE);
                holder.txtStar4.setVisibility(View.VISIBLE);
                holder.txtStar5.setVisibility(View.VISIBLE);
                // All five glyphs are reset to grey first, so the `if` blocks below only need to
                // colour the first N.
                holder.txtstar1.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar2.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar3.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar4.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                holder.txtStar5.setTextColor(context.getResources().getColor(R.color.grey_circle_border));
                // A rounded value of N colours glyphs 1 to N with the primary colour. For example,
                // a rating of 4.2 gives 4, so four glyphs are coloured and the fifth stays grey. A
                // rating below 0.5 gives 0, and any value above 5 matches no block, so all five
                // glyphs stay grey.
                if (round == 1) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                if (round == 2) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                if (round == 3) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                if (round == 4) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                if (round == 5) {
                    holder.txtstar1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtStar5.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            } else {
                // With no rating, all five glyphs and the value text are hidden.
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
         * Looks up the row's views once. It also sets the content that never changes per row: the
         * custom typeface, the glyph on the five star views, the remove label, and a hidden
         * distance view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public TextView txtPlaceName, txtPlus;
            CircleImageView imgPic;
            public TextView txtstar1, txtStar2, txtStar3, txtStar4, txtStar5;
            public TextView txtDistance;
            public TextView txtStarValue;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                imgPic = (CircleImageView) view.findViewById(R.id.avatar);
                txtPlaceName = (TextView) view.findViewById(R.id.txtPlaceName);
                txtstar1 = (TextView) view.findViewById(R.id.txtStar1);
                txtStar2 = (TextView) view.findViewById(R.id.txtStar2);
                txtStar3 = (TextView) view.findViewById(R.id.txtStar3);
                txtStar4 = (TextView) view.findViewById(R.id.txtStar4);
                txtStar5 = (TextView) view.findViewById(R.id.txtStar5);
                txtPlus = (TextView) view.findViewById(R.id.txtPlus);
                txtDistance = (TextView) view.findViewById(R.id.txtDistance);
                txtStarValue = (TextView) view.findViewById(R.id.txtStarValue);
                // The star views need this typeface to draw the private-use glyph set below.
                Utilities.setTypeface(txtstar1, "fontello3.ttf");
                Utilities.setTypeface(txtStar2, "fontello3.ttf");
                Utilities.setTypeface(txtStar3, "fontello3.ttf");
                Utilities.setTypeface(txtStar4, "fontello3.ttf");
                Utilities.setTypeface(txtStar5, "fontello3.ttf");
                txtPlus.setText("x");
                // Every star view gets the same glyph. Only its colour, set in `onBindViewHolder`,
                // shows the rating.
                txtstar1.setText("\ue800");
                txtStar2.setText("\ue800");
                txtStar3.setText("\ue800");
                txtStar4.setText("\ue800");
                txtStar5.setText("\ue800");
                // The distance view is always hidden. It is found here only so the holder has a
                // reference to it.
                txtDistance.setVisibility(View.GONE);
            }

            /**
             * Adds the row's current name to the default description, which helps when logging
             * holders.
             */
            @Override
            public String toString() {
                return super.toString() + " '" + txtPlaceName.getText();
            }
        }
    }

    /**
     * Expects a tag of the form "<position>,<deleteId>". The row is removed locally only after the
     * server confirms success.
     */
    public void removePlace(String tag) {

        // For example, the tag "2,57" gives position 2 and delete id "57". A tag without a comma
        // would make `array[1]` throw.
        String[] array = tag.split(",");
        // The place is looked up now, while the tag's position is current, and later removed by
        // object so that an earlier removal cannot shift which row goes.
        final int pos = Integer.valueOf(array[0]);
        final Place place = combinedList.get(pos);
        // The server is given the delete id, not the list position.
        String nextId = array[1];

        // The try block covers a detached fragment or a different host activity, where
        // `getActivity()` returns null or the cast fails. In that case the spinner is skipped and
        // the stack trace is printed.
        try {
            if (((ActivityEditTrip) getActivity()).progressWheel != null) {
                ((ActivityEditTrip) getActivity()).progressWheel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds a service client on each call. The request sends the user id saved in shared
        // preferences, with "" if none is stored.
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<AddPlaces> call = loginInterface.removePlace(SharedPrefsManager.getString("userid", ""), nextId);
        call.enqueue(new Callback<AddPlaces>() {
            // Retrofit delivers this callback on the Android main thread, so views and the adapter
            // can be updated here directly.
            @Override
            public void onResponse(Call<AddPlaces> call, Response<AddPlaces> response) {
                int statusCode = response.code();

                // Needs a 2xx response, a parsed body and exactly status 200. Any other 2xx code
                // falls through to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    try {
                        if (((ActivityEditTrip) getActivity()).progressWheel != null) {
                            ((ActivityEditTrip) getActivity()).progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AddPlaces response1 = response.body();
                        // A body with an empty response code leads to no change and no message,
                        // and only the spinner is hidden.
                        if (!TextUtils.isEmpty(response1.getResponseCode())) {
                            if (response1.getResponseCode().equalsIgnoreCase("success")) {
                                // Removing by object, not by index, makes the lookup done earlier
                                // in this method decide which row goes.
                                combinedList.remove(place);
                                simpleStringRecyclerViewAdapter.notifyDataSetChanged();
                                if (!TextUtils.isEmpty(response1.getResponseMsg())) {
                                    Utilities.showToast(getActivity(), response1.getResponseMsg());
                                }

                                // Removing a place changes the route, so the activity redraws its
                                // polyline when an instance exists.
                                if (ActivityEditTrip.getInstance() != null) {
                                    ActivityEditTrip.getInstance().drawPolyline();
                                }
                            } else {
                                // When the server reports failure, its message is shown, or "Fail"
                                // if it gave none.
                                if (!TextUtils.isEmpty(response1.getResponseMsg())) {
                                    Utilities.showToast(getActivity(), response1.getResponseMsg());
                                } else {
                                    Utilities.showToast(getActivity(), "Fail");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (((ActivityEditTrip) getActivity()).progressWheel != null) {
                            ((ActivityEditTrip) getActivity()).progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Parses the error body of a non-200 response and shows its message when one
                    // is present. Parsing failures are only printed.
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure only hides the spinner. The user gets no message and the list
            // stays as it was.
            @Override
            public void onFailure(Call<AddPlaces> call, Throwable t) {
                try {
                    if (((ActivityEditTrip) getActivity()).progressWheel != null) {
                        ((ActivityEditTrip) getActivity()).progressWheel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
