/*
 * Collects a new place's details for the position given as arguments and posts them as one
 * multipart request. onCreateView loads a static map preview, fills the address from a background
 * lookup, and wires the two photo slots and the submit button. Each slot's picker uses its slot
 * number as request code, so onActivityResult stores the picked bytes at that index of photos.
 * submit validates the fields, maps the category name to its key and sends everything through
 * Retrofit, whose callbacks hide the progress wheel and then go back or report an error.
 */
package com.torvirel.lylf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.torvirel.lylf.GeoCoding.AddressFromLatLng;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityAddData;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.NewPlace;
import com.torvirel.lylf.utility.Utilities;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a place of the user's own to the trip (ActivityAddData.tripid) at the position given by the
 * "latitudeSrc"/"longitudeSrc" arguments: name, address, category, rating and photos, sent as
 * trip/place/add. On success the host closes on the places tab.
 */
public class FrgAddNewPlaces extends Fragment {
    /**
     * Parallel to CATEGORY_NAMES by index: the spinner shows the names and submit sends the key at
     * the same index, e.g. "Fuel" at 4 sends "gas_station", so both arrays must keep the same
     * order and length.
     */
    static final String[] CATEGORIES = {"restaurant", "cafe", "place_to_see", "toilet", "gas_station", "car_repair", "hospital", "atm"};
    static final String[] CATEGORY_NAMES = {"Restaurant", "Cafe", "Place to see", "Toilet", "Fuel", "Car repair", "Hospital", "ATM"};

    @BindView(R.id.input_layout_place_name)
    TextInputLayout textInputLayoutPlaceName;
    @BindView(R.id.progressWheelAddNewPlace)
    ProgressWheel progressWheel;
    @BindView(R.id.input_layout_place_address)
    TextInputLayout input_layout_place_address;
    @BindView(R.id.edtPlaceAddress)
    EditText edtPlaceAddress;
    @BindView(R.id.edtPlaceName)
    EditText edtPlaceName;
    @BindView(R.id.imgPlace1)
    ImageView imgPlace1;
    @BindView(R.id.imgPlace2)
    ImageView imgPlace2;
    @BindView(R.id.imgPlace3)
    ImageView imgPlace3;
    @BindView(R.id.txtPlus1)
    TextView txtPlus1;
    @BindView(R.id.txtPlus2)
    TextView txtPlus2;
    @BindView(R.id.llMap)
    LinearLayout llMap;
    @BindView(R.id.txtPlus3)
    TextView txtPlus3;
    @BindView(R.id.imgMapView)
    ImageView imgMapView;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.btnSubmitnewPlace)
    Button btnSubmitnewPlace;
    @BindView(R.id.ratingBarPlaces)
    RatingBar ratingBarPlaces;
    @BindView(R.id.spinner_select_place_category)
    MaterialBetterSpinner spinner_select_place_category;

    /**
     * Stay 0.0 when the fragment has no arguments, and the map and address lookup then use that
     * point.
     */
    double latitude, longitude;
    /** Photo bytes of slots 1 and 2. */
    byte[][] photos = new byte[2][];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected never receives the home button.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_add_new_places, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            latitude = getArguments().getDouble("latitudeSrc");
            longitude = getArguments().getDouble("longitudeSrc");
        }
        // The coordinates appear as Java prints doubles, e.g. 12.5 and 77.25 give
        // markers=12.5,77.25.
        Glide.with(this).load(API.STATIC_MAP_URL + "/maps/api/staticmap?markers=" + latitude + "," + longitude
                + "&zoom=15&size=600x300&sensor=false").into(imgMapView);
        final LatLng latLng = new LatLng(latitude, longitude);
        final Context context = getActivity();
        // The lookup runs off the main thread; post hands its result back to the thread that owns
        // the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = AddressFromLatLng.Get(latLng, context).trim();
                edtPlaceAddress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fills the field only while it is empty, so a late lookup never
                        // overwrites what the user typed.
                        if (edtPlaceAddress.getText().length() == 0)
                            edtPlaceAddress.setText(address);
                    }
                });
            }
        }).start();

        spinner_select_place_category.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, CATEGORY_NAMES));
        // trip/place/add carries two photos; its photo3 part holds the category.
        imgPlace3.setVisibility(View.GONE);
        txtPlus3.setVisibility(View.GONE);
        // The slot number is both the request code and the index into photos.
        imgPlace1.setOnClickListener(new PhotoClick(0));
        txtPlus1.setOnClickListener(new PhotoClick(0));
        imgPlace2.setOnClickListener(new PhotoClick(1));
        txtPlus2.setOnClickListener(new PhotoClick(1));
        btnSubmitnewPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    class PhotoClick implements View.OnClickListener {
        final int slot;

        PhotoClick(int slot) {
            this.slot = slot;
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), slot);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a cancelled or empty pick, or on a request code above 1, which has no slot in
        // photos.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || requestCode > 1)
            return;
        // The whole image is read into memory and replaces any earlier pick in that slot; the
        // stream is closed even when reading fails.
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            photos[requestCode] = Okio.buffer(Okio.source(in)).readByteArray();
            (requestCode == 0 ? imgPlace1 : imgPlace2).setImageURI(data.getData());
            (requestCode == 0 ? txtPlus1 : txtPlus2).setVisibility(View.GONE);
        } catch (IOException e) {
            // A failed read leaves the slot's previous bytes and preview unchanged, since both are
            // set only after reading succeeds.
            Utilities.showToast(getActivity(), "Could not read the photo");
        }
    }

    private void submit() {
        String name = edtPlaceName.getText().toString().trim();
        String address = edtPlaceAddress.getText().toString().trim();
        // Both errors are set before returning, so every empty field shows its message at once and
        // a filled field clears an earlier error.
        textInputLayoutPlaceName.setError(name.isEmpty() ? "Please enter the place name" : null);
        input_layout_place_address.setError(address.isEmpty() ? "Please enter the address" : null);
        if (name.isEmpty() || address.isEmpty())
            return;
        // Gives -1 when nothing was chosen or the text matches no name.
        int category = Arrays.asList(CATEGORY_NAMES).indexOf(spinner_select_place_category.getText().toString());
        if (category < 0) {
            Utilities.showToast(getActivity(), "Please select a category");
            return;
        }
        // Checked after validation, so input errors still show offline.
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        // Arguments follow addNewPlace's declared part order: trip, user id (empty when none is
        // stored), "lat,lng", the fixed source "User", name, address, two photo parts, category
        // key and rating, e.g. 3.5 stars sends "3.5".
        ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).addNewPlace(text(ActivityAddData.tripid),
                text(SharedPrefsManager.getString("userid", "")), text(latitude + "," + longitude), text("User"),
                text(name), text(address), photo(0), photo(1), text(CATEGORIES[category]),
                text(String.valueOf(ratingBarPlaces.getRating()))).enqueue(new Callback<NewPlace>() {
            @Override
            public void onResponse(Call<NewPlace> call, Response<NewPlace> response) {
                progressWheel.setVisibility(View.GONE);
                // The response may arrive after the fragment has left its activity; then nothing
                // more is shown.
                if (getActivity() == null)
                    return;
                // Success needs status exactly 200 and a parsed body; any other code, other 2xx
                // included, takes the error branch.
                if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                    Utilities.showToast(getActivity(), response.body().getResponseMsg());
                    getActivity().onBackPressed();
                } else {
                    try {
                        // A parsed error with an empty message shows no toast; a parse failure
                        // shows the generic one.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message()))
                            Utilities.showToast(getActivity(), error.message());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.showToast(getActivity(), "Failed to add the place.");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewPlace> call, Throwable t) {
                // Covers network or conversion failures; the toast is skipped once the fragment is
                // detached.
                progressWheel.setVisibility(View.GONE);
                if (getActivity() != null)
                    Utilities.showToast(getActivity(), "Failed to add the place.");
            }
        });
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private RequestBody photo(int slot) {
        // A slot without a photo is sent as an empty text part, so the request always carries both
        // photo parts; picked bytes are labelled image/jpeg as read.
        return photos[slot] == null ? text("") : RequestBody.create(MediaType.parse("image/jpeg"), photos[slot]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; returning true marks the item handled.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
