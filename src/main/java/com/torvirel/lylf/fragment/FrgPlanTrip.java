/*
 * Drives a trip-planning screen. It loads up to three paging carousels of trips from the backend:
 * an expert list, a user list and, only when a user id is stored, a recommended list. It also
 * collects a start, a destination, up to eight via points and a date into the shared TripDetails
 * singleton. Place fields open ActivityPlacePicker after a location-permission check, and
 * onActivityResult repaints the form from TripDetails. On submit, a signed-in user's route must
 * exceed 5 km; the directions reply is fetched on DownloadTask and parsed on ParserTask, and the
 * chosen route is posted by createTrip. The static instance set in onCreateView is how other
 * classes reach sendLike, shareTrip and getViewType.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.imbryk.viewPager.LoopViewPager;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityDiscoverMoreTrips;
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityMyTravelKit;
import com.torvirel.lylf.activity.ActivityPlacePicker;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.adapter.AdapterHomeScreen;
import com.torvirel.lylf.adapter.AdapterTripDetails;
import com.torvirel.lylf.adapter.ViaAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.ObservableScrollView;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.CreateTripResponse;
import com.torvirel.lylf.model.DirectionApi;
import com.torvirel.lylf.model.HomeSubitem;
import com.torvirel.lylf.model.MapMarkerDetails;
import com.torvirel.lylf.model.PlanSection;
import com.torvirel.lylf.model.StartPlace.TripDetail;
import com.torvirel.lylf.model.TripDetails;
import com.torvirel.lylf.utility.Constants;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as its own click listener, with one onClick keyed by view id. It also takes the
 * EasyPermissions callbacks and listens to the scroll view, which moves the map image in
 * onScrollChanged.
 */
public class FrgPlanTrip extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, ObservableScrollView.OnScrollChangedListener {

    private static final int REQUEST_LOCATION_WHERE = 1;
    private static final int REQUEST_LOCATION_START = 2;
    private static final int REQUEST_LOCATION_DESTINATION = 3;
    private static final String CALENDAR = "CALENDAR";
    private static final String INTRO_CARD = "VIA_INTRO";
    /**
     * Assigned in onCreateView and handed out by getInstance. It is null until a view has been
     * created, and after that it points at the most recently created instance.
     */
    private static FrgPlanTrip mainAct;
    /**
     * Root view from onCreateView. setUserVisibleHint checks it so it does not scroll before the
     * layout exists.
     */
    View view;
    /**
     * Each of the three loaders reassigns this field, so it holds the adapter of whichever
     * response arrived last rather than one adapter per carousel.
     */
    AdapterTripDetails adapterTripDetails;
    @BindView(R.id.btn_add_via)
    TextView btn_add_via;
    @BindView(R.id.txt_add_date)
    TextView txt_add_date;
    @BindView(R.id.lv_via)
    ListView lv_via;
    @BindView(R.id.et_destination_location)
    EditText et_destination_location;
    @BindView(R.id.et_start_location)
    EditText et_start_location;
    @BindView(R.id.gridPlan)
    GridView gridPlan;
    @BindView(R.id.btnSubmitPlanTrip)
    Button btnSubmitPlanTrip;
    @BindView(R.id.et_start_date)
    EditText et_start_date;
    @BindView(R.id.llRecm)
    LinearLayout llRecm;
    @BindView(R.id.llUsers)
    LinearLayout llUsers;
    @BindView(R.id.llExprts)
    LinearLayout llExprts;
    @BindView(R.id.linearLayHolidayList)
    LinearLayout linLayHolidayList;
    @BindView(R.id.linearLayTravelKit)
    LinearLayout linearLayTravelKit;
    @BindView(R.id.cardPlanTrip)
    CardView cardPlanTrip;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.bthLogin)
    Button bthLogin;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    @BindView(R.id.rlNodata)
    RelativeLayout rlNodata;
    @BindView(R.id.rlRecommended)
    RelativeLayout rlRecommended;
    @BindView(R.id.input_date)
    TextInputLayout input_date;
    @BindView(R.id.txtExpert)
    TextView txtExpert;
    @BindView(R.id.txtUpArrow)
    TextView txtUpArrow;
    @BindView(R.id.rippleUpArrow)
    MaterialRippleLayout rippleUpArrow;
    @BindView(R.id.rippleDownArrow)
    MaterialRippleLayout rippleDownArrow;
    @BindView(R.id.txtJustforyou)
    TextView txtJustforyou;
    @BindView(R.id.txtUserchoice)
    TextView txtUserchoice;
    @BindView(R.id.txtNodata)
    TextView txtNodata;
    @BindView(R.id.linearplanTripLayout)
    LinearLayout linPlanTrip;
    @BindView(R.id.txtdiscovermore)
    TextView txtDiscoverMore;
    @BindView(R.id.progress)
    ProgressWheel progress;
    @BindView(R.id.viewpager_expert_choice)
    LoopViewPager loopViewPagerExpert_choice;
    @BindView(R.id.viewpager_user_choice)
    LoopViewPager loopViewPagerUsers_choice;
    @BindView(R.id.viewpager_recommended4u)
    LoopViewPager loopViewPagerRecommended4u;
    @BindView(R.id.indicator_expert_choice)
    CircleIndicator circleIndicatorExpert_choice;
    @BindView(R.id.indicator_recommended4u)
    CircleIndicator circleIndicatorRecommended4u;
    @BindView(R.id.indicator_user_choice)
    CircleIndicator circleIndicatorUsers_choice;
    @BindView(R.id.txtDatePlanTrip)
    TextView txtDate;
    @BindView(R.id.llPlanTrip)
    LinearLayout llPlanTrip;
    @BindView(R.id.frmCalendar)
    FrameLayout frmCalendar;
    @BindView(R.id.imgMap)
    ImageView imgMap;
    @BindView(R.id.llWhereRuGoing)
    LinearLayout llWhereRuGoing;
    @BindView(R.id.et_WhereRuGoing)
    TextView et_Where;
    @BindView(R.id.imgAddDate)
    ImageView imgAddDate;
    @BindView(R.id.txtDownArrow)
    ImageView txtDownArrow;
    @BindView(R.id.txtAskExpert)
    TextView txtAskExpert;
    /**
     * The hosting activity, stored in onAttach. It is used as the Context for icon labels and
     * toasts, and onClick casts it to ActivityHomeScreen to swap fragments.
     */
    Context mContext;
    /**
     * Retrofit service built in the constructor against API.BASE_URL. callCreateTripAPI builds it
     * again before each submit, and sendLike and shareTrip build their own local copies.
     */
    LoginInterface loginInterface;
    /**
     * Submit state. callCreateTripAPI sets mDate, userId, via and viaLatLng, and createTrip then
     * sends them unchanged, so createTrip must only follow that method.
     */
    String mDate;
    String userId;
    String via;
    String viaLatLng;
    /**
     * The waypoints query parameter of the directions request. It is rebuilt on every submit.
     */
    String strWaypoints;
    /**
     * Duration, distance and polyline of the chosen route. createTrip copies them from its
     * DirectionApi just before posting.
     */
    String eTime;
    String eDistance;
    String polyLineOption;
    /**
     * ParserTask creates a fresh parser on each parse, and its list of routes is read straight
     * after.
     */
    DirectionsJSONParser parser;
    /**
     * The full server list for each carousel, replaced by the response body's list on every
     * successful load.
     */
    public ArrayList<TripDetail> tripRecomended = new ArrayList<>();
    public ArrayList<TripDetail> tripUser = new ArrayList<>();
    public ArrayList<TripDetail> tripExpert = new ArrayList<>();
    /**
     * Carousel copies: at most the first five server trips, plus one extra TripDetail appended as
     * the last page.
     */
    public ArrayList<TripDetail> LocalRecomended = new ArrayList<>();
    public ArrayList<TripDetail> LocalUser = new ArrayList<>();
    public ArrayList<TripDetail> LocalExpert = new ArrayList<>();
    /**
     * Sequence id given to MaterialShowcaseSequence, which uses it to remember the coach-mark
     * sequence so it is not shown again.
     */
    String SHOWCASE_ID = "plantrip";
    /**
     * Built over the list returned by TripDetails.getInstance().getWaypoints(). callCreateTripAPI
     * reads the waypoints back from TripDetails, not from this adapter.
     */
    private ViaAdapter viaAdapter;
    /**
     * Time of the last accepted click, on the elapsedRealtime clock. onClick drops any click
     * within 1000 ms of it. It starts at 0, so the first click always passes.
     */
    private long mLastClickTime = 0;
    /**
     * Per-route strings from the chosen DirectionApi. createTrip joins them with '|' into the
     * route argument.
     */
    private List<String> arrayList = new ArrayList<>();
    /**
     * Routes filled by ParserTask on a background thread and read on the UI thread in
     * onPostExecute and getList. An empty list means no route was found.
     */
    private List<DirectionApi> directionApiArrayList = new ArrayList<>();
    /**
     * The two grid tiles. getExpert clears and refills this list on each response, so repeated
     * loads do not duplicate the tiles. Their order fixes the grid click positions.
     */
    List<HomeSubitem> homeSubitems = new ArrayList<>();

    /**
     * Builds the API service at construction, before any view exists, so the loaders started from
     * onCreateView can use it at once.
     */
    public FrgPlanTrip() {
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    /**
     * Scrolls the page back to the top each time the fragment becomes the visible page. The view
     * checks skip this when the hint comes before onCreateView has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (view != null) {
                if (scrollView != null) {
                    // Posting runs the scroll after the pending layout pass. Any exception it
                    // throws is only logged.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scrollView.scrollTo(0, scrollView.getTop());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Returns the fragment from the last onCreateView, or null if none has run yet.
     */
    public static FrgPlanTrip getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow inflation, because every @BindView field is null until it
        // runs.
        view = inflater.inflate(R.layout.frg_plan_trip_layout, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Plan Trip");
        // Labels mix an icon glyph from a bundled font with text. Utilities.setIconWithText builds
        // them at the given scale, using mContext from onAttach.
        txtDiscoverMore.setText(Utilities.setIconWithText(mContext, "\ue81d", "fontello.ttf", "\ue81d\t\t\tDISCOVER MORE", 0.8f, 0));
        txtAskExpert.setText(Utilities.setIconWithText(mContext, "\ue939", "icomoon.ttf", "\ue939\t\t\t\tASK USERS", 0.8f, 0));
        // Published before the listeners are set and the loaders start, so getInstance returns
        // this instance from here on.
        mainAct = this;

        txt_add_date.setText(Utilities.setIconWithText(mContext, "\ue903", "icomoon.ttf", "\ue903", 1.2f, 0));

        txtExpert.setText(Utilities.setIconWithText(mContext, "\ue98c", "icomoon.ttf", "\ue98c", 1.0f, 0));
        txtJustforyou.setText(Utilities.setIconWithText(mContext, "\ue98c", "icomoon.ttf", "\ue98c", 1.0f, 0));
        txtUserchoice.setText(Utilities.setIconWithText(mContext, "\ue98c", "icomoon.ttf", "\ue98c", 1.0f, 0));

        txtJustforyou.setVisibility(View.VISIBLE);
        txtExpert.setVisibility(View.VISIBLE);
        txtUserchoice.setVisibility(View.VISIBLE);

        // Needs the bound views and mContext. It also creates viaAdapter, which populateValues,
        // onClick and createTrip use later.
        setOnClickListenersAndAdapters();

        // Empties the shared waypoint list, so a fresh view starts without leftover via points.
        // Any failure here is only logged.
        try {
            if (TripDetails.getInstance() != null) {
                TripDetails.getInstance().getWaypoints().clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Starts the carousel requests, or shows the offline panel when there is no network.
        checkNetwork();
        if (Utilities.isTablet(getActivity()))
            scrollView.setBackgroundResource(R.drawable.map_nodata2);
        // In the offline state, checkNetwork relabels this button as retry, and tapping it simply
        // runs checkNetwork again.
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test", "checkNetwork");
                checkNetwork();
            }
        });
        // Positions follow the order in which getExpert adds the tiles: 0 is holidays and 1 is the
        // travel kit. Any other position does nothing.
        gridPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ActivityHomeScreen.getInstance().startHolidays();
                } else if (position == 1) {
                    ActivityHomeScreen.getInstance().startTravelKit();
                }
            }
        });
        return view;
    }


    /**
     * With a network, this fires the expert and user requests. The recommended request goes out
     * only when a user id is stored; otherwise the recommended block is hidden at once. It then
     * shows the data area and hides the top panel. Without a network, it hides the data area,
     * shows the no-internet text and a retry button, and shows the top panel. The requests are
     * asynchronous, so their results fill the carousels later.
     */
    private void checkNetwork() {
        if (Utilities.isNetworkAvailable(getActivity())) {
            this.getExpert();
            this.getUser();
            if (SharedPrefsManager.checkString("userid")) {
                this.getRecomended();
            } else {
                llRecm.setVisibility(View.GONE);
            }
            rlData.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
        } else {
            rlData.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
            bthLogin.setVisibility(View.VISIBLE);
            bthLogin.setText(getResources().getString(R.string.retry));
            txtNodata.setText(getResources().getString(R.string.nointernet));
            rlTop.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Keeps the activity as the fragment's Context for the icon labels, and as ActivityHomeScreen
     * for the holiday-list swap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * Shows two coach marks as one sequence keyed by SHOWCASE_ID: first over the via button, then
     * over the date control. The txtDownArrow click runs it each time the plan form opens.
     */
    private void showIntro(View viaid, View date) {
        Log.i("test", "showIntro");
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        config.setMaskColor(getResources().getColor(R.color.showcase));
        config.setContentTextColor(getResources().getColor(R.color.white));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);
        sequence.setConfig(config);
        sequence.addSequenceItem(viaid,
                getResources().getString(R.string.coachmark_addvia), "OK");
        sequence.addSequenceItem(date,
                getResources().getString(R.string.coachmark_date), "OK");
        sequence.start();
    }

    /**
     * Loads the expert carousel and, from the same response, the images for the two grid tiles.
     * Only this loader shows the progress wheel, and both its response and failure paths hide it
     * again.
     */
    private void getExpert() {
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        // Cleared before the call so that a repeat load, such as a retry, starts from empty lists.
        tripExpert.clear();
        LocalExpert.clear();
        loginInterface.getExperts(SharedPrefsManager.getString("userid", ""), null, null, null, null).
                enqueue(new Callback<PlanSection>() {
                    @Override
                    public void onResponse(Call<PlanSection> call, Response<PlanSection> response) {

                        int statusCode = response.code();
                        progress.setVisibility(View.GONE);
                        try {
                            // Posted so the jump to the top happens after the page relays itself
                            // out with the new content. Any exception is only logged.
                            if (scrollView != null) {
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_UP);
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // isSuccessful already means a 2xx status, but the extra test accepts only
                        // exactly 200. Any other code, including other 2xx codes, takes the error
                        // branch.
                        if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                            PlanSection planSection = response.body();
                            tripExpert = planSection.getTripDetails();

                            if (tripExpert.size() > 0) {
                                // Caps the carousel at five trips. With 8 trips, the first five
                                // are copied and the extra page makes 6 pages. With 3 trips, the
                                // server's own list is used and becomes 4 pages.
                                if (tripExpert.size() >= 5) {
                                    for (int i = 0; i < 5; i++) {
                                        LocalExpert.add(planSection.getTripDetails().get(i));
                                    }
                                } else {
                                    LocalExpert = planSection.getTripDetails();
                                }


                                // Appends one extra page whose only content is the response's
                                // background image, set as its banner. The adapter also receives
                                // that image as bgImage.
                                TripDetail tripDetail = new TripDetail();
                                tripDetail.setBanner(planSection.getBgImage());
                                LocalExpert.add(LocalExpert.size(), tripDetail);

                                Log.i("test", "LocalExpert " + LocalExpert.size());
                                String bgImage = planSection.getBgImage();
                                adapterTripDetails = new AdapterTripDetails(getActivity(), LocalExpert, "expert", bgImage);
                                loopViewPagerExpert_choice.setAdapter(adapterTripDetails);
                                loopViewPagerExpert_choice.setOffscreenPageLimit(0);
                                // Must follow setAdapter, because the indicator builds its dots
                                // from the pager's adapter.
                                circleIndicatorExpert_choice.setViewPager(loopViewPagerExpert_choice);
                            } else {
                                // No expert trips: the whole expert block is hidden. The grid
                                // tiles below are still built from this response.
                                llExprts.setVisibility(View.GONE);
                            }

                            // The grid tiles are rebuilt from every successful response, with or
                            // without trips. Holidays is added first and the travel kit second,
                            // matching the positions handled by the grid click listener.
                            String travelkitimage = planSection.getTravelkitimage();
                            String holidayimage = planSection.getHolidayimage();
                            try {
                                homeSubitems.clear();
                                HomeSubitem homeSubitem = new HomeSubitem();
                                homeSubitem.setImage(holidayimage);
                                homeSubitem.setType("holiday");
                                homeSubitem.setTitle("Holidays");
                                homeSubitems.add(homeSubitem);

                                homeSubitem = new HomeSubitem();
                                homeSubitem.setImage(travelkitimage);
                                homeSubitem.setType("travelkit");
                                homeSubitem.setTitle("My Travel Kit");
                                homeSubitems.add(homeSubitem);

                                AdapterHomeScreen adapterHomeScreen = new AdapterHomeScreen(getActivity(), homeSubitems);
                                gridPlan.setAdapter(adapterHomeScreen);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        } else {
                            // Error branch: shows the server's message if the error body parses
                            // into a non-empty one. A parse failure is only logged, and the
                            // carousel stays empty.
                            try {
                                APIError error = ErrorUtils.parseError(response);
                                if (!TextUtils.isEmpty(error.message())) {
                                    Utilities.showToast(getActivity(), error.message());
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // A network failure only hides the wheel. After the clears above, the expert
                    // carousel shows nothing new.
                    @Override
                    public void onFailure(Call<PlanSection> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same flow as getExpert, but for the user carousel. It has no progress wheel and builds no
     * grid tiles, and its extra last page carries no banner.
     */
    private void getUser() {
        Call<PlanSection> call = loginInterface.getUser(SharedPrefsManager.getString("userid", ""), null, null, null, null);

        tripUser.clear();
        tripUser.clear();
        LocalUser.clear();
        call.enqueue(new Callback<PlanSection>() {
            @Override
            public void onResponse(Call<PlanSection> call, Response<PlanSection> response) {
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    PlanSection planSection = response.body();
                    tripUser = planSection.getTripDetails();

                    if (tripUser.size() > 0) {
                        if (tripUser.size() >= 5) {
                            for (int i = 0; i < 5; i++) {
                                TripDetail tripDetail = planSection.getTripDetails().get(i);
                                LocalUser.add(tripDetail);
                            }
                        } else {
                            LocalUser = planSection.getTripDetails();
                        }

                        // The trailing empty TripDetail adds one more page, so five or more trips
                        // show as 6 pages.
                        TripDetail tripDetail = new TripDetail();
                        LocalUser.add(LocalUser.size(), tripDetail);

                        Log.i("test", "tripExpert size is " + tripUser.size());
                        String bgImage = planSection.getBgImage();
                        Log.i("test", "LocalUser " + LocalUser.size());
                        adapterTripDetails = new AdapterTripDetails(getActivity(), LocalUser, "user", bgImage);
                        loopViewPagerUsers_choice.setOffscreenPageLimit(0);
                        loopViewPagerUsers_choice.setAdapter(adapterTripDetails);
                        circleIndicatorUsers_choice.setViewPager(loopViewPagerUsers_choice);
                    } else {
                        // No user trips: the user block is hidden entirely.
                        llUsers.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the user block keeps whatever it showed before.
            @Override
            public void onFailure(Call<PlanSection> call, Throwable t) {
            }
        });
    }


    /**
     * Loads the carousel of recommendations for the stored user.
     */
    private void getRecomended() {
        tripRecomended.clear();
        LocalRecomended.clear();
        // Repeats the user-id check from checkNetwork, so without a stored id this method only
        // clears the two lists.
        if (SharedPrefsManager.checkString("userid")) {
            loginInterface.getRecommended(SharedPrefsManager.getString("userid", "")).
                    enqueue(new Callback<PlanSection>() {
                        @Override
                        public void onResponse(Call<PlanSection> call, Response<PlanSection> response) {
                            int statusCode = response.code();
                            if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                                PlanSection planSection = response.body();
                                tripRecomended = planSection.getTripDetails();
                                try {
                                    // Jumps to the top right away, not through a post as in
                                    // getExpert. Any exception is only logged.
                                    scrollView.scrollTo(0, scrollView.getTop());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                //Recommended for you
                                if (tripRecomended.size() > 0) {
                                    Log.i("test", "tripRecomended size is " + tripRecomended.size());
                                    // Same cap as the other carousels: at most five trips plus one
                                    // banner page carrying the background image.
                                    if (tripRecomended.size() >= 5) {
                                        for (int i = 0; i < 5; i++) {
                                            LocalRecomended.add(planSection.getTripDetails().get(i));
                                        }
                                    } else {
                                        LocalRecomended = planSection.getTripDetails();
                                    }

                                    TripDetail tripDetail = new TripDetail();
                                    tripDetail.setBanner(planSection.getBgImage());
                                    LocalRecomended.add(LocalRecomended.size(), tripDetail);

                                    String bgImage = planSection.getBgImage();
                                    adapterTripDetails = new AdapterTripDetails(getActivity(), LocalRecomended, "recomended", bgImage);
                                    loopViewPagerRecommended4u.setAdapter(adapterTripDetails);
                                    loopViewPagerRecommended4u.setOffscreenPageLimit(0);
                                    circleIndicatorRecommended4u.setViewPager(loopViewPagerRecommended4u);
                                } else {
                                    llRecm.setVisibility(View.GONE);
                                }

                            } else {
                                // Any response other than 200 hides the recommended block before
                                // the error message is tried.
                                llRecm.setVisibility(View.GONE);
                                try {
                                    APIError error = ErrorUtils.parseError(response);
                                    if (!TextUtils.isEmpty(error.message())) {
                                        Utilities.showToast(getActivity(), error.message());
                                        return;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PlanSection> call, Throwable t) {
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_WHERE:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
            case REQUEST_LOCATION_START:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
            case REQUEST_LOCATION_DESTINATION:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
    }


    /**
     * Starts ActivityPlacePicker for a result. The "type" extra names the field being picked, and
     * for "Via" the "viaPosition" extra carries the row index. Every type comes back under
     * REQUEST_LOCATION_WHERE, and onActivityResult does not read the code.
     */
    private void openPlacePicker(String locationType, int position, Pair pair) {
        Log.i("test", "In ");
        Intent i = new Intent(getActivity(), ActivityPlacePicker.class);
        if(Build.VERSION.SDK_INT >= 21) {
            i.putExtra("type", locationType);
            if (locationType.equals("Via")) {
                i.putExtra("viaPosition", position);
            }
            startActivityForResult(i,REQUEST_LOCATION_WHERE);
        }
        else{
            i.putExtra("type", locationType);
            if (locationType.equals("Via")) {
                i.putExtra("viaPosition", position);
            }
            startActivityForResult(i,REQUEST_LOCATION_WHERE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Routes every tappable control to onClick, sets the icon labels and binds the via list. It
     * must run after ButterKnife.bind, because every view used here is a bound field.
     */
    private void setOnClickListenersAndAdapters() {
        txtDate.setOnClickListener(this);
        txtDate.setText(Utilities.setIconWithText(mContext, "\ue815", "fontello.ttf", "\ue815", 1.2f, R.color.colorPrimary));
        txtDownArrow.setOnClickListener(this);
        txtUpArrow.setOnClickListener(this);
        et_destination_location.setOnClickListener(this);
        et_start_location.setOnClickListener(this);
        et_Where.setOnClickListener(this);
        btn_add_via.setOnClickListener(this);
        btnSubmitPlanTrip.setOnClickListener(this);
        linLayHolidayList.setOnClickListener(this);
        linearLayTravelKit.setOnClickListener(this);
        et_start_date.setOnClickListener(this);
        txtUserchoice.setOnClickListener(this);
        txtJustforyou.setOnClickListener(this);
        txtJustforyou.setOnClickListener(this);
        txtExpert.setOnClickListener(this);
        txtAskExpert.setOnClickListener(this);
        scrollView.setOnScrollChangedListener(this);
        // The up-arrow label uses getActivity() as its Context, unlike the other labels, which use
        // mContext.
        txtUpArrow.setText(Utilities.setIconWithText(getActivity(), "\ue823", "fontello2.ttf", "\ue823", 1.0f, R.color.white));
        Glide.with(this)
                .load(R.drawable.down_arrow).dontAnimate().dontTransform().into(txtDownArrow);
        // The add button turns off once the list holds eight via points. The same count check
        // follows every add and every delete, so the button tracks the limit.
        viaAdapter = new ViaAdapter(getActivity(), R.layout.item_via, TripDetails.getInstance().getWaypoints());
        lv_via.setAdapter(viaAdapter);
        if (viaAdapter.getCount() == 8)
            btn_add_via.setEnabled(false);
        else
            btn_add_via.setEnabled(true);
        lv_via.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dispatches on the id of the view passed in. `btn_delete_via` removes the
                // `MapMarkerDetails` stored in its tag. `et_via` opens the picker for
                // that row's position.
                long mId = view.getId();
                if (mId == R.id.btn_delete_via) {
                    // The row's tag must be the MapMarkerDetails shown in that row; a tag of any
                    // other type throws ClassCastException here.
                    viaAdapter.remove((MapMarkerDetails) view.getTag());
                    viaAdapter.notifyDataSetChanged();
                    // Resizes the list view to fit its current rows after each change.
                    Utilities.setListViewHeightBasedOnItems(lv_via);
                    if (viaAdapter.getCount() == 8)
                        btn_add_via.setEnabled(false);
                    else
                        btn_add_via.setEnabled(true);
                }
                if (mId == R.id.et_via) {
                    // Transition names exist only from API 21, so older devices skip this call.
                    if(Build.VERSION.SDK_INT >= 21) {
                        view.setTransitionName(getString(R.string.where_are_you_going_transition));
                    }
                    Pair pair = Pair.create(view,getString(R.string.via_transition)+" "+position);
                    openPlacePicker("Via", position,pair);
                }
            }
        });
    }

    /**
     * Copies the source, destination and date from TripDetails into the form fields. A destination
     * also swaps the single 'where' field for the full plan form. It runs after every picker
     * result.
     */
    private void populateValues() {
        Log.i("test", "populateValues");
        if (TripDetails.getInstance().getSource() != null)
            et_start_location.setText(TripDetails.getInstance().getSource().getDescription());
        if (TripDetails.getInstance().getDestination() != null) {
            et_destination_location.setText(TripDetails.getInstance().getDestination().getDescription());
            et_Where.setText(TripDetails.getInstance().getDestination().getDescription());
            llPlanTrip.setVisibility(View.VISIBLE);
            llWhereRuGoing.setVisibility(View.GONE);
        }

        // No date yet: shows only the calendar icon, at a larger scale than the label set up in
        // setOnClickListenersAndAdapters.
        if (TripDetails.getInstance().getDate() == null) {
            txtDate.setText(Utilities.setIconWithText(mContext, "\ue815", "fontello.ttf", "\ue815", 2.0f, R.color.colorPrimary));
        } else {
            String date = TripDetails.getInstance().getDate();
            // Splitting on "-" gives [year, month, day], the month one-based as stored. A string that
            // does not split into three numeric parts throws, which is caught, and the labels stay.
            String[] datarr = date.split("-");
            try {
                // The day is drawn larger, followed by the short month name and the year. The
                // stored month is one-based, so a month part of 3 picks MONTHS_SHORT[2].
                txtDate.setText(Utilities.setDifferentTextSize("" + datarr[2], "" + datarr[2] + "\n " + Constants.MONTHS_SHORT[Integer.parseInt(datarr[1]) - 1] + " " + datarr[0], 2.0f));
                et_start_date.setText(Utilities.setDifferentTextSize("" + datarr[2], "" + datarr[2] + "\n " + Constants.MONTHS_SHORT[Integer.parseInt(datarr[1]) - 1] + " " + datarr[0], 2.0f));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Redraws the via rows, because the waypoint entries may have changed while the picker was
        // open.
        viaAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores the request code, the result code and the intent. The form is rebuilt from
     * TripDetails, so a cancelled pick just repaints the current values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("test", "onActivityResult of fragment");
        populateValues();

    }

    /**
     * Needs both fine and coarse location. If either is missing, it asks through EasyPermissions,
     * and after a grant the annotation reruns this method to open the picker.
     */
    @AfterPermissionGranted(REQUEST_LOCATION_WHERE)
    public void selectWhereRuGoing() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // From API 21, the field gets a shared transition name before the picker starts. Older
            // devices open it plainly.
            if(Build.VERSION.SDK_INT >= 21) {
                et_Where.setTransitionName(getString(R.string.where_are_you_going_transition));
                openPlacePicker("WhereRUGoing", 0, Pair.create((View)et_Where, getString(R.string.where_are_you_going_transition)));
            }
            else{
                openPlacePicker("WhereRUGoing", 0, null);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), REQUEST_LOCATION_WHERE, perms);
        }
    }

    /**
     * Picks the destination once fine location is granted; otherwise it asks, and the annotation
     * reruns it on grant.
     */
    @AfterPermissionGranted(REQUEST_LOCATION_DESTINATION)
    public void selectDestination() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if(Build.VERSION.SDK_INT >= 21) {
                et_destination_location.setTransitionName(getString(R.string.destination_transition));
                openPlacePicker("Destination", 0,Pair.create((View)et_destination_location, getString(R.string.destination_transition)));
            }
            else{
                openPlacePicker("Destination", 0, null);
            }
            // Copies the 'where' text into the destination field right after launching the picker,
            // before any result comes back. populateValues later overwrites it if TripDetails
            // holds a destination.
            et_destination_location.setText(et_Where.getText().toString());

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), REQUEST_LOCATION_DESTINATION, perms);
        }
    }

    /**
     * Picks the start location once fine location is granted; otherwise it asks, and the
     * annotation reruns it on grant.
     */
    @AfterPermissionGranted(REQUEST_LOCATION_START)
    public void selectStartLocation() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if(Build.VERSION.SDK_INT >= 21) {
                et_start_location.setTransitionName(getString(R.string.start_transition));
                openPlacePicker("Start", 0, Pair.create((View)et_start_location, getString(R.string.start_transition)));
            }
            else{
                openPlacePicker("Start", 0, null);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), REQUEST_LOCATION_START, perms);
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch but started only by the three carousel headings, each of which
        // adds its own "type" extra.
        Intent intent = new Intent(getActivity(), ActivityDiscoverMoreTrips.class);
        // Drops a click that comes within 1000 ms of the last accepted one, on any control. Taps
        // at 0 ms and 600 ms: the second is dropped. A tap at 1200 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.et_destination_location:
                selectDestination();
                break;

            case R.id.btn_add_via:
                // Appends a blank MapMarkerDetails row at the end, up to eight rows, then resizes
                // the list and updates the add button.
                if (viaAdapter.getCount() < 8) {
                    viaAdapter.insert(new MapMarkerDetails(null, ""), viaAdapter.getCount());
                    Utilities.setListViewHeightBasedOnItems(lv_via);
                    if (viaAdapter.getCount() == 8)
                        btn_add_via.setEnabled(false);
                    else
                        btn_add_via.setEnabled(true);
                }
                break;
            case R.id.et_start_location:
                selectStartLocation();
                break;
            case R.id.et_start_date:
                // The date picker opens on today and blocks earlier days through setMinDate.
                // DatesetListener receives the chosen date.
                Calendar mCalendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatesetListener(),
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMinDate(mCalendar.getTimeInMillis());
                datePickerDialog.show();
                break;
            case R.id.btnSubmitPlanTrip:
                // Submitting needs a stored user id. Without one, the login dialog below is shown
                // instead.
                if (SharedPrefsManager.checkString("userid")) {
                    if (!TextUtils.isEmpty(et_start_location.getText().toString()) && !TextUtils.isEmpty(et_destination_location.getText().toString())) {
                        // Coordinates stay 0 when a place has no LatLng, so a missing point is
                        // measured from 0,0.
                        double lat1 = 0;
                        double lon1 = 0;
                        double lat2 = 0;
                        double lon2 = 0;
                        if (TripDetails.getInstance().getSource().getLatLng() != null) {
                            lat1 = TripDetails.getInstance().getSource().getLatLng().latitude;
                            lon1 = TripDetails.getInstance().getSource().getLatLng().longitude;
                        }
                        if (TripDetails.getInstance().getDestination().getLatLng() != null) {
                            lat2 = TripDetails.getInstance().getDestination().getLatLng().latitude;
                            lon2 = TripDetails.getInstance().getDestination().getLatLng().longitude;
                        }
                        double distance = Utilities.getDistance(lat1, lon1, lat2, lon2);
                        // Trips of 5.0 or less, in the units returned by Utilities.getDistance,
                        // are refused. The toast treats that threshold as kilometres.
                        if (distance > 5.0) {
                            callCreateTripAPI();
                        } else {
                            Utilities.showToast(getActivity(), "Minimum trip distance is 5 Km");
                        }
                    } else {
                        // Names whichever field is empty. Both empty gets the combined message.
                        if (TextUtils.isEmpty(et_start_location.getText().toString()) && TextUtils.isEmpty(et_destination_location.getText().toString()))
                            Utilities.showToast(mContext, "Please Select Source & Destination both.");
                        else if (TextUtils.isEmpty(et_start_location.getText().toString()))
                            Utilities.showToast(mContext, "Please Select Source.");
                        else if (TextUtils.isEmpty(et_destination_location.getText().toString()))
                            Utilities.showToast(mContext, "Please Select Destination.");
                    }
                } else {
                    // The dialog cannot be dismissed by tapping outside it. OK broadcasts the
                    // logout action, wipes stored preferences through SharedPrefsManager and opens
                    // the login screen. CANCEL just closes the dialog.
                    new MaterialDialog.Builder(getActivity())
                            .content("Login into the app for creating trip")
                            .positiveText("OK")
                            .cancelable(false)
                            .typeface(Utilities.setFonts(getActivity(), "fonts/Gravity-Regular.otf"), Utilities.setFonts(getActivity(), "fonts/Gravity-Regular.otf"))
                            .negativeText("CANCEL")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    Intent logoutIntent = new Intent();
                                    logoutIntent.setAction("com.package.ACTION_LOGOUT");
                                    getActivity().sendBroadcast(logoutIntent);
                                    SharedPrefsManager.clerAllData();
                                    Intent login = new Intent(getActivity(), ActivityUserLogin.class);
                                    startActivity(login);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
                break;

            case R.id.et_WhereRuGoing:
                selectWhereRuGoing();
                break;

            // Opens the plan form and then runs the coach marks over the via and date controls.
            case R.id.txtDownArrow:
                llPlanTrip.setVisibility(View.VISIBLE);
                llWhereRuGoing.setVisibility(View.GONE);
                showIntro(btn_add_via, txt_add_date);

                break;

            // Collapses back to the single 'where' field.
            case R.id.txtUpArrow:
                llWhereRuGoing.setVisibility(View.VISIBLE);
                llPlanTrip.setVisibility(View.GONE);
                break;
            case R.id.txtExpert:
                intent.putExtra("type", "expert");
                startActivity(intent);
                break;

            case R.id.txtUserchoice:
                intent.putExtra("type", "user");
                startActivity(intent);
                break;
            case R.id.txtJustforyou:
                intent.putExtra("type", "recomended");
                startActivity(intent);
                break;
            // Opens the forum screen only when the network is up; otherwise it shows a toast.
            case R.id.txtAskExpert:
                if (Utilities.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), ActivityForum.class));
                } else {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
                break;
            // Swaps the container to the holiday list, which requires the host activity to be
            // ActivityHomeScreen.
            case R.id.linearLayHolidayList:
                ((ActivityHomeScreen) mContext).replaceFragment(R.id.containerView, new FrgHolidayList(), "FRG_HOLIDAY_LIST", "FRG_HOLIDAY_LIST");
                break;

            // Passes the home activity's last address and position to the travel kit, opening on
            // page 0.
            case R.id.linearLayTravelKit:
                Intent myIntent = new Intent(getActivity(), ActivityMyTravelKit.class);
                myIntent.putExtra("address", ActivityHomeScreen.getInstance().address);
                myIntent.putExtra("currentLatitude", ActivityHomeScreen.getInstance().currentLatitude);
                myIntent.putExtra("currentLongitude", ActivityHomeScreen.getInstance().currentLongitude);
                myIntent.putExtra("pagerNumber", 0);
                startActivity(myIntent);
                break;

        }
    }

    /**
     * First half of the submit. It builds the via strings for the backend and the directions URL,
     * then hands the fetch to DownloadTask. The progress wheel shown here is hidden by ParserTask
     * when parsing ends.
     */
    private void callCreateTripAPI() {
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        try {
            if (Utilities.isNetworkAvailable(getActivity())) {
                loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
                userId = SharedPrefsManager.getString("userid", null);
                // via and viaLatLng are parallel '||'-separated lists of the waypoints that have a
                // description. Two such waypoints give 'A||B' and '1.0,2.0||3.0,4.0'. Each of
                // those waypoints also needs a LatLng.
                via = "";
                viaLatLng = "";
                // Empty when no date was picked; otherwise the year-month-day text stored by
                // DatesetListener.
                mDate = TripDetails.getInstance().getDate() == null ? "" : TripDetails.getInstance().getDate();
                for (int i = 0; i < TripDetails.getInstance().getWaypoints().size(); i++) {
                    if (TripDetails.getInstance().getWaypointAt(i).getDescription() != null && !TripDetails.getInstance().getWaypointAt(i).getDescription().equals("")) {
                        via = via + TripDetails.getInstance().getWaypointAt(i).getDescription() + "||";
                        viaLatLng = viaLatLng + TripDetails.getInstance().getWaypointAt(i).getLatLng().latitude + "," + TripDetails.getInstance().getWaypointAt(i).getLatLng().longitude + "||";
                    }
                }
                // Cuts the trailing '||' from both strings. They always gain separators together,
                // so trimming each by two characters keeps them in step.
                if (!via.equals("") && via.endsWith("||")) {
                    via = via.substring(0, via.length() - 2);
                    viaLatLng = viaLatLng.substring(0, viaLatLng.length() - 2);
                }
                // Every waypoint with a position is taken, and they are separated with a single
                // "|". For two waypoints it gives "waypoints=12.9,77.5|13.0,77.6" once the last "|"
                // is cut.
                strWaypoints = "";
                if (TripDetails.getInstance().getWaypoints() != null) {
                    strWaypoints = "waypoints=";
                    for (int i = 0; i < TripDetails.getInstance().getWaypoints().size(); i++) {
                        if (TripDetails.getInstance().getWaypointAt(i).getLatLng() != null)
                            strWaypoints = strWaypoints + TripDetails.getInstance().getWaypointAt(i).getLatLng().latitude + "," + TripDetails.getInstance().getWaypointAt(i).getLatLng().longitude + "|";
                    }
                    strWaypoints = strWaypoints.substring(0, strWaypoints.length() - 1);
                }

                // A missing source or destination LatLng goes into the URL as 0,0.
                double lat = 0, lon = 0, lat1 = 0, lon1 = 0;
                if (TripDetails.getInstance().getSource().getLatLng() != null) {
                    lat = TripDetails.getInstance().getSource().getLatLng().latitude;
                    lon = TripDetails.getInstance().getSource().getLatLng().longitude;
                }
                if (TripDetails.getInstance().getDestination().getLatLng() != null) {
                    lat1 = TripDetails.getInstance().getDestination().getLatLng().latitude;
                    lon1 = TripDetails.getInstance().getDestination().getLatLng().longitude;
                }

                String url = getDirectionsUrl(new LatLng(lat, lon), new LatLng(lat1, lon1), strWaypoints);
                // Spaces become %20 before the request is made.
                url = url.replace(" ", "%20");
                url = url.trim();

                Log.i("test", "url is " + url);
                // The download runs off the UI thread, and its result chains into ParserTask.
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(url);


            } else {
                Utilities.showToast(getActivity(), "Please check your network connection");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the picked date in TripDetails as year-month-day, with a one-based month and no zero
     * padding, which is the form populateValues splits. The picker's month is zero-based, so it
     * indexes MONTHS_SHORT directly.
     */
    private class DatesetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            TripDetails.getInstance().setDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            txtDate.setText(Utilities.setDifferentTextSize("" + dayOfMonth, "" + dayOfMonth + "\n " + Constants.MONTHS_SHORT[monthOfYear] + " " + year, 2.0f));
            et_start_date.setText(Utilities.setDifferentTextSize("" + dayOfMonth, "" + dayOfMonth + "\n " + Constants.MONTHS_SHORT[monthOfYear] + " " + year, 2.0f));
        }
    }

    /**
     * Builds a directions web-service request from the origin, the destination, the prepared
     * waypoints parameter, sensor=false and alternatives=true. Alternatives let the reply hold
     * several routes, and ParserTask then offers a choice among them.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest, String str_waypoints) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Sensor flag
        String sensor = "sensor=false";
        String alterNate = "alternatives=true";  // true for multiple routes

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + str_waypoints + "&" + sensor + "&" + alterNate;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
        url.replace(" ", "%20");
        Log.d("GMaps API", url);
        return url;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * If any of the denied permissions was permanently refused, EasyPermissions shows a dialog
     * with the rationale and a settings button. Otherwise nothing is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_ask_again), R.string.setting, R.string.cancel, perms);
    }

    /**
     * Moves the map image down by half the scroll offset, so it scrolls at half speed. A scroll of
     * 200 px shifts it by 100 px.
     */
    @Override
    public void onScrollChanged(int x, int y) {
        int scrollX = scrollView.getScrollY();
        imgMap.setTranslationY(scrollX * 0.5f);
    }

    /**
     * Fetches the directions JSON on a background thread. Any failure gives an empty string
     * instead of an exception, which ParserTask then treats as no route.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is never null, because doInBackground starts from an empty string.
            Log.i("test","result is "+result.toString());
            ParserTask parserTask = new ParserTask();
            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }
    }

    /**
     * Reads the whole response body line by line and joins the lines without separators. data is
     * set only after the read completes, so a failure while connecting or reading returns an empty
     * string.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
        } finally {
            if (iStream != null)
                iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Parses the directions text off the UI thread into directionApiArrayList, then decides on the
     * UI thread. No route shows an alert, one route is posted at once, and several routes are
     * listed for the user to pick from.
     */
    private class ParserTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... jsonData) {

            // When the download fails, the JSON text is "" and the `JSONObject` constructor
            // throws. That is caught here, and `directionApiArrayList` is emptied.
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                parser = new DirectionsJSONParser();
                // Starts parsing data
                parser.parse(jObject);
                // Takes the parser's list of routes. onPostExecute reads this field, not the
                // task's return value.
                directionApiArrayList = parser.listDirectionApi;
                Log.i("test", "polyLineOption : " + polyLineOption);
                Log.i("test", "directionApiArrayList : " + directionApiArrayList.size());


            } catch (Exception e) {
                directionApiArrayList = new ArrayList<>();
                e.printStackTrace();
            }
            // A placeholder return; the routes travel through the field instead.
            return "";
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(String result) {
            progress.setVisibility(View.GONE);

            if (directionApiArrayList.size() == 0) {
                Utilities.alert(getActivity(), getResources().getString(R.string.tripnotcreated));
            } else if (directionApiArrayList.size() == 1) {
                createTrip(directionApiArrayList.get(0));
            } else if (directionApiArrayList.size() > 1) {
                // Single-choice list with nothing preselected (-1). The callback returns true so
                // the dialog can close, and it creates a trip only when a row was chosen.
                new MaterialDialog.Builder(getActivity()).title(R.string.app_name)
                        .items(getList())
                        .listSelector(0)
                        .btnSelector(0)
                        .cancelable(true)
                        .itemsCallbackSingleChoice(
                                -1, (dialog, view, which, text) -> {

                                    if (which != -1) {
                                        Log.i("test", "arrayListdata " + which);
                                        createTrip(directionApiArrayList.get(which));
                                    }
                                    return true;
                                }).positiveText(R.string.choose).show();
            }
        }

        /**
         * One label per route, in the same order as directionApiArrayList, so the chosen index
         * maps straight back to a route. Each label holds the address, the distance in km and the
         * converted duration. getTime must parse as a long, or Long.valueOf throws
         * NumberFormatException.
         */
        public List<String> getList() {
            List<String> Array = new ArrayList<>();
            String displayDuration = "";
            for (int i = 0; i < directionApiArrayList.size(); i++) {
                DirectionApi directionApi = directionApiArrayList.get(i);
                displayDuration = Utilities.timeConversion(Long.valueOf(directionApi.getTime()));
                Array.add(directionApi.getAddress() + " (" + directionApi.getDistance() + " km, " + displayDuration + ")");

            }
            return Array;
        }
    }

    /**
     * Second half of the submit. It posts the trip with the via strings, date and user id from
     * callCreateTripAPI, plus this route's time, distance, polyline and joined route list. The
     * submit button stays disabled until the call ends, whether it succeeds or fails.
     */
    private void createTrip(DirectionApi directionApi) {
        Utilities.showToast(getActivity(), "Please wait...\nWe are Creating Trip for You");
        eDistance = directionApi.getDistance();
        eTime = directionApi.getTime();
        polyLineOption = directionApi.getPolyLineOption();
        arrayList = directionApi.getArrayList();
        btnSubmitPlanTrip.setEnabled(false);
        btnSubmitPlanTrip.setClickable(false);
        JSONArray routeArray = null;
        try {
            routeArray = new JSONArray(directionApi.getRoutes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Joins the route entries with '|' and removes the last character: ['a','b'] gives 'a|b|',
        // which becomes 'a|b'.
        String p = "";
        for (int i = 0; i < arrayList.size(); i++) {
            p = p + arrayList.get(i) + "|";
        }

        String route = Utilities.removeLastChar(p);


        Log.i("test", "arrayList " + polyLineOption + " : " + route);
        progress.setVisibility(View.VISIBLE);
        // Needs both source and destination to hold a LatLng, because their coordinates are read
        // directly here.
        loginInterface.createTrip(userId, TripDetails.getInstance().getSource().getDescription(), TripDetails.getInstance().getSource().getLatLng().latitude + "," + TripDetails.getInstance().getSource().getLatLng().longitude, TripDetails.getInstance().getDestination().getDescription(), TripDetails.getInstance().getDestination().getLatLng().latitude + "," + TripDetails.getInstance().getDestination().getLatLng().longitude, via, viaLatLng, mDate, eTime, eDistance, polyLineOption, route).
                enqueue(new Callback<CreateTripResponse>() {
                    @Override
                    public void onResponse(Call<CreateTripResponse> call, Response<CreateTripResponse> response) {
                        Log.e("trip creater", new Gson().toJson(response.body()));
                        int statusCode = response.code();
                        progress.setVisibility(View.GONE);
                        // Whatever the outcome, hides the wheel, collapses back to the 'where'
                        // field and re-enables submit.
                        llWhereRuGoing.setVisibility(View.VISIBLE);
                        llPlanTrip.setVisibility(View.GONE);
                        btnSubmitPlanTrip.setEnabled(true);
                        btnSubmitPlanTrip.setClickable(true);
                        if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                            if (response != null) {
                                AppController.getInstance().trackEvent("Start", "Click", TripDetails.getInstance().getSource().getDescription() + " to " + TripDetails.getInstance().getDestination().getDescription());
                                // Calls TripDetails' newInstance, then blanks every form field and
                                // the via list.
                                TripDetails.getInstance().newInstance();

                                et_start_location.setText("");
                                et_destination_location.setText("");
                                et_start_date.setText("");
                                viaAdapter.clear();
                                Utilities.setListViewHeightBasedOnItems(lv_via);
                                et_Where.setText("");

                                CreateTripResponse mCreateTripdata = response.body();
                                et_destination_location.setText("");
                                et_start_location.setText("");
                                progress.setVisibility(View.GONE);
                                // Opens the new trip for editing by the id from the response, with
                                // the "alert" extra set to "yes".
                                Intent intent = new Intent(getActivity(), ActivityEditTrip.class);
                                intent.putExtra("tripid", mCreateTripdata.getTripid());
                                intent.putExtra("alert", "yes");
                                startActivity(intent);
                                Utilities.shareTripNotification(getActivity());

                            }
                        } else {
                            btnSubmitPlanTrip.setEnabled(true);
                            btnSubmitPlanTrip.setClickable(true);
                            try {
                                APIError error = ErrorUtils.parseError(response);
                                if (!TextUtils.isEmpty(error.message())) {
                                    Utilities.showToast(getActivity(), error.message());
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateTripResponse> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                        btnSubmitPlanTrip.setEnabled(true);
                        btnSubmitPlanTrip.setClickable(true);
                    }
                });
    }


    /**
     * Posts a like status for the given trip id, together with the stored user id. It reports back
     * through callback.onSuccess, which gets true only when the body's response code is 'success'
     * (case ignored). Error responses and failures never call the callback.
     */
    public void sendLike(String TagId, String status, String tag, com.torvirel.lylf.interfaces.Callback callback) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        Log.i("android", "tag is " + TagId + " " + status + " " + SharedPrefsManager.getString("userid", ""));
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<CloseTrip> call = loginInterface.LikeTrip(TagId, SharedPrefsManager.getString("userid", ""), status);
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        call.enqueue(new Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progress.setVisibility(View.GONE);
                    CloseTrip jsonElement = response.body();
                    String responseCode = jsonElement.getResponseCode();

                    if (responseCode.equalsIgnoreCase("success")) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                } else {
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        progress.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Returns the pager child at the given index for the named carousel, and any unknown type
     * falls back to the recommended pager. getChildAt indexes the child views currently attached
     * to the pager, not adapter positions, and returns null past the last one.
     */
    public View getViewType(String type, int position) {
        Log.i("android", "gpos  " + position);
        if (type.equalsIgnoreCase("expert")) {
            Log.i("android", "getViewType expert " + loopViewPagerExpert_choice.getCurrentItem());
            return loopViewPagerExpert_choice.getChildAt(position);
        } else if (type.equalsIgnoreCase("user")) {
            Log.i("android", "getViewType user" + loopViewPagerUsers_choice.getCurrentItem());
            return loopViewPagerUsers_choice.getChildAt(position);
        } else if (type.equalsIgnoreCase("recomended")) {
            Log.i("android", "getViewType recomended " + loopViewPagerRecommended4u.getCurrentItem());
            return loopViewPagerRecommended4u.getChildAt(position);
        } else {
            return loopViewPagerRecommended4u.getChildAt(position);
        }
    }

    /**
     * Asks the backend for share text and a URL for the tag, then opens the system share chooser.
     * The text is the copy and the URL joined by a space, and the subject is the app name.
     */
    public void shareTrip(String tag, com.torvirel.lylf.interfaces.Callback callback) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<CloseTrip> call = loginInterface.ShareTrip(tag, SharedPrefsManager.getString("userid", ""));
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        call.enqueue(new Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progress.setVisibility(View.GONE);
                    CloseTrip closeTrip = response.body();
                    // The two parts are joined with one space, so a null copy or URL shows up as
                    // the word 'null' in the shared text.
                    String textToShare = closeTrip.getCopy() + " " + closeTrip.getUrl();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                    startActivity(Intent.createChooser(sendIntent, "Share using"));

                } else {
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        progress.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                progress.setVisibility(View.GONE);

            }
        });


    }


    private void showCalendar(View view, String tag) {
    }

}
