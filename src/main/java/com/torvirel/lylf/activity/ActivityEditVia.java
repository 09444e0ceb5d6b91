package com.torvirel.lylf.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.ViaAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.DirectionApi;
import com.torvirel.lylf.model.MapMarkerDetails;
import com.torvirel.lylf.model.PublishTripDetails;
import com.torvirel.lylf.model.TripDetails;
import com.torvirel.lylf.model.UpdateTrip;
import com.torvirel.lylf.model.ViaTripDetails;
import com.torvirel.lylf.utility.Utilities;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the stops (at most 8, each picked in ActivityPlacePicker) and the date of the trip in
 * the "trip" extra (its JSON), then saves the new route with trip/update and returns RESULT_OK.
 * Start and destination stay: trip/update does not change them.
 */
public class ActivityEditVia extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_VIA = 1;
    private static final int MAX_VIA = 8;

    @BindView(R.id.toolbarEditVia)
    Toolbar toolbar;
    @BindView(R.id.cardPlanTrip)
    CardView cardPlanTrip;
    @BindView(R.id.llPlanTrip)
    LinearLayout llPlanTrip;
    @BindView(R.id.linearplanTripLayout)
    LinearLayout linPlanTrip;
    @BindView(R.id.et_destination_location)
    EditText et_destination_location;
    @BindView(R.id.et_start_location)
    EditText et_start_location;
    @BindView(R.id.et_start_date)
    EditText et_start_date;
    @BindView(R.id.frmCalendar)
    FrameLayout frmCalendar;
    @BindView(R.id.lv_via)
    ListView lv_via;
    @BindView(R.id.btn_add_via)
    TextView btn_add_via;
    @BindView(R.id.btnSubmitPlanTrip)
    Button btnSubmitPlanTrip;
    @BindView(R.id.txtDatePlanTrip)
    TextView txtDate;
    @BindView(R.id.progressWheelSeasonsTerrains)
    ProgressWheel progressWheelSeasonsTerrains;
    @BindView(R.id.txt_add_date)
    TextView txt_add_date;

    private PublishTripDetails trip;
    private ViaAdapter viaAdapter;
    /** The trip being planned on the plan page, given back to TripDetails on leaving. */
    private MapMarkerDetails planSource, planDestination;
    private String planDate;
    private List<MapMarkerDetails> planStops;
    private RouteTask routeTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_edit_via);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        getSupportActionBar().setTitle("EDIT ROUTE");

        // ActivityPlacePicker writes the picked stop into the shared TripDetails.
        trip = new Gson().fromJson(getIntent().getStringExtra("trip"), PublishTripDetails.class);
        TripDetails details = TripDetails.getInstance();
        planSource = details.getSource();
        planDestination = details.getDestination();
        planDate = details.getDate();
        planStops = new ArrayList<>(details.getWaypoints());
        details.setSource(new MapMarkerDetails(ActivityEditTrip.latLng(trip.getSourceLatLong()), trip.getSource()));
        details.setDestination(new MapMarkerDetails(ActivityEditTrip.latLng(trip.getDestinationLatLong()), trip.getDestination()));
        details.setDate(TextUtils.isEmpty(trip.getDate()) ? null : trip.getDate());
        details.getWaypoints().clear();
        for (ViaTripDetails via : trip.getVia()) {
            details.addArrlistWaypoints(new MapMarkerDetails(ActivityEditTrip.latLng(via.getLatlong()), via.getPlace()));
        }

        et_start_location.setText(trip.getSource());
        et_destination_location.setText(trip.getDestination());
        txt_add_date.setText(Utilities.setIconWithText(this, "\ue903", "icomoon.ttf", "\ue903", 1.2f, 0));
        viaAdapter = new ViaAdapter(this, R.layout.item_via, details.getWaypoints());
        lv_via.setAdapter(viaAdapter);
        // ViaAdapter turns the clicks on a row's delete button and text into item clicks.
        lv_via.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getId() == R.id.btn_delete_via) {
                    viaAdapter.remove(viaAdapter.getItem(position));
                    showVia();
                } else if (view.getId() == R.id.et_via) {
                    Intent picker = new Intent(ActivityEditVia.this, ActivityPlacePicker.class);
                    picker.putExtra("type", "Via");
                    picker.putExtra("viaPosition", position);
                    startActivityForResult(picker, REQUEST_VIA);
                }
            }
        });
        btn_add_via.setOnClickListener(this);
        et_start_date.setOnClickListener(this);
        frmCalendar.setOnClickListener(this);
        btnSubmitPlanTrip.setOnClickListener(this);
        showVia();
        showDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (routeTask != null) {
            routeTask.cancel(true);
        }
        TripDetails details = TripDetails.getInstance();
        details.setSource(planSource);
        details.setDestination(planDestination);
        details.setDate(planDate);
        details.getWaypoints().clear();
        details.getWaypoints().addAll(planStops);
    }

    private void showVia() {
        viaAdapter.notifyDataSetChanged();
        Utilities.setListViewHeightBasedOnItems(lv_via);
        btn_add_via.setEnabled(viaAdapter.getCount() < MAX_VIA);
    }

    /** Date as "yyyy-M-d" (or zero-padded), shown as the day over month and year. */
    private void showDate() {
        String date = TripDetails.getInstance().getDate();
        if (date == null) {
            txtDate.setText(Utilities.setIconWithText(this, "\ue815", "fontello.ttf", "\ue815", 2.0f, R.color.colorPrimary));
            return;
        }
        String[] parts = date.split("-");
        String day = String.valueOf(Integer.parseInt(parts[2]));
        CharSequence text = Utilities.setDifferentTextSize(day, day + "\n " + Utilities.getMonth(Integer.parseInt(parts[1])) + " " + parts[0], 2.0f);
        txtDate.setText(text);
        et_start_date.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIA) {
            showVia();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_via:
                if (viaAdapter.getCount() < MAX_VIA) {
                    viaAdapter.add(new MapMarkerDetails(null, ""));
                    showVia();
                }
                break;
            case R.id.et_start_date:
            case R.id.frmCalendar:
                Calendar today = Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        TripDetails.getInstance().setDate(year + "-" + (month + 1) + "-" + dayOfMonth);
                        showDate();
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                picker.getDatePicker().setMinDate(today.getTimeInMillis());
                picker.show();
                break;
            case R.id.btnSubmitPlanTrip:
                if (!Utilities.isNetworkAvailable(this)) {
                    Utilities.showToast(this, "Please check your network connection");
                    return;
                }
                // Stops never picked on the map (no position) are left out.
                String waypoints = "";
                for (MapMarkerDetails via : stops()) {
                    waypoints += (waypoints.isEmpty() ? "&waypoints=" : "|") + via.getLatLng().latitude + "," + via.getLatLng().longitude;
                }
                String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/json?origin=" + trip.getSourceLatLong()
                        + "&destination=" + trip.getDestinationLatLong() + waypoints + "&sensor=false&alternatives=true";
                progressWheelSeasonsTerrains.setVisibility(View.VISIBLE);
                progressWheelSeasonsTerrains.spin();
                routeTask = new RouteTask();
                routeTask.execute(url.replace(" ", "%20"));
                break;
        }
    }

    private List<MapMarkerDetails> stops() {
        List<MapMarkerDetails> stops = new ArrayList<>();
        for (MapMarkerDetails via : TripDetails.getInstance().getWaypoints()) {
            if (via.getLatLng() != null) {
                stops.add(via);
            }
        }
        return stops;
    }

    /** Google Directions routes through the stops; one is used at once, of several the user picks one. */
    private class RouteTask extends AsyncTask<String, Void, List<DirectionApi>> {
        @Override
        protected List<DirectionApi> doInBackground(String... url) {
            return DirectionsJSONParser.fetch(url[0]).listDirectionApi;
        }

        @Override
        protected void onPostExecute(final List<DirectionApi> routes) {
            progressWheelSeasonsTerrains.setVisibility(View.GONE);
            if (routes.isEmpty()) {
                Utilities.alert(ActivityEditVia.this, "No route was found through these places, so the trip was not changed.");
            } else if (routes.size() == 1) {
                updateTrip(routes.get(0));
            } else {
                List<String> labels = new ArrayList<>();
                for (DirectionApi route : routes) {
                    labels.add(route.getAddress() + " (" + route.getDistance() + " km, " + Utilities.timeConversion(Long.valueOf(route.getTime())) + ")");
                }
                new MaterialDialog.Builder(ActivityEditVia.this).title(R.string.app_name)
                        .items(labels)
                        .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                            if (which != -1) {
                                updateTrip(routes.get(which));
                            }
                            return true;
                        }).positiveText(R.string.choose).show();
            }
        }
    }

    /** Same encodings as trip/create: stops joined "||", route points "lat,lng" joined "|". */
    private void updateTrip(DirectionApi route) {
        String via = "", viaLatLng = "";
        for (MapMarkerDetails stop : stops()) {
            via += (via.isEmpty() ? "" : "||") + stop.getDescription();
            viaLatLng += (viaLatLng.isEmpty() ? "" : "||") + stop.getLatLng().latitude + "," + stop.getLatLng().longitude;
        }
        String date = TripDetails.getInstance().getDate() == null ? "" : TripDetails.getInstance().getDate();
        progressWheelSeasonsTerrains.setVisibility(View.VISIBLE);
        progressWheelSeasonsTerrains.spin();
        ServiceGenerator.createService(LoginInterface.class, API.BASE_URL)
                .updateTrip(trip.getTripid(), date, via, viaLatLng, route.getTime(), route.getDistance(), route.getPolyLineOption(),
                        TextUtils.join("|", route.getArrayList()), SharedPrefsManager.getString("userid", ""))
                .enqueue(new Callback<UpdateTrip>() {
                    @Override
                    public void onResponse(Call<UpdateTrip> call, Response<UpdateTrip> response) {
                        progressWheelSeasonsTerrains.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                            if (!TextUtils.isEmpty(response.body().getResponseMsg())) {
                                Utilities.showToast(ActivityEditVia.this, response.body().getResponseMsg());
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            try {
                                APIError error = ErrorUtils.parseError(response);
                                if (!TextUtils.isEmpty(error.message())) {
                                    Utilities.showToast(ActivityEditVia.this, error.message());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateTrip> call, Throwable t) {
                        progressWheelSeasonsTerrains.setVisibility(View.GONE);
                        Utilities.showToast(ActivityEditVia.this, "Please check your network connection");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
