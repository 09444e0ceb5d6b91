/*
 * Shows the signed-in user's shareable trip and lets them share it. onCreateView binds the views
 * and calls checkNetwork, which either shows a login or retry prompt or calls getShareTripDetail.
 * That call's Retrofit callback fills the header, the fields tripId, videoUrl and
 * publishTripDetails, and the lists that setupViewPager hands to a three-tab pager. Click handlers
 * read those fields later to play the trip video, share through the system chooser or open other
 * trips. The views must be bound before checkNetwork runs, because every branch of it writes to
 * them.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.activity.VideoActivity;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.helper.WrapContentHeightViewPager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.HaltDetail;
import com.torvirel.lylf.model.ListOfPublishTripDetails;
import com.torvirel.lylf.model.PublishPlaceDetails;
import com.torvirel.lylf.model.PublishTripDetails;
import com.torvirel.lylf.model.PublishTripRoadTips;
import com.torvirel.lylf.model.PublishTripThingsToDo;
import com.torvirel.lylf.model.UserDetailsInTripDetails;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Fragment that also serves as its own click and touch listener; the static mainAct field lets
 * other screens reach the most recently created view.
 */
@SuppressWarnings("ALL")
public class FrgShareTrip extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Root view from onCreateView; it is null until the view is first inflated, and
     * setUserVisibleHint relies on that.
     */
    View view;
    /**
     * Set on every onCreateView, so getInstance returns the latest instance that built a view, or
     * null before any has.
     */
    private static FrgShareTrip mainAct;

    /**
     * Id and video address of the loaded trip; both stay null until a successful response sets
     * them, and onClick and shareTrip read them.
     */
    String tripId;
    String videoUrl;
    /**
     * Passed to the showcase library as the identifier of the intro sequence.
     */
    String SHOWCASE_ID = "sharetrip";

    @BindView(R.id.llShareTrips)
    LinearLayout llShareTrips;

    @BindView(R.id.img_my_trip)
    ImageView img_my_trip;

    @BindView(R.id.txt_my_trips_from_to)
    public TextView txt_my_trips_from_to;

    @BindView(R.id.txt_my_trip_date)
    TextView txt_my_trip_date;

    @BindView(R.id.txt_my_trip_distance)
    TextView txt_my_trip_distance;

    @BindView(R.id.txt_my_trip_travel_time)
    TextView txt_my_trip_travel_time;

    @BindView(R.id.txt_my_trip_no_of_halts)
    TextView txt_my_trip_no_of_halts;

    @BindView(R.id.tabsPublishTrip)
    TabLayout tabsPublishTrip;

    @BindView(R.id.viewpagerPublishTrip)
    WrapContentHeightViewPager viewpagerPublishTrip;

    @BindView(R.id.progressWheel)
    ProgressWheel progress;

    @BindView(R.id.btnSharetrip)
    Button btnSharetrip;

    @BindView(R.id.btnShareothertrip)
    Button btnShareothertrip;

    @BindView(R.id.bthLogin)
    Button bthLogin;

    @BindView(R.id.rlData)
    LinearLayout rlData;

    @BindView(R.id.txtNodata)
    TextView txtNodata;

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.llLogin)
    LinearLayout llLogin;

    @BindView(R.id.rlPlay)
    RelativeLayout rlPlay;

    @BindView(R.id.txtPlay)
    TextView txtPlay;

    @BindView(R.id.rlMainlayout)
    RelativeLayout rlMainlayout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Trip returned by the last successful load; onClick reads its title when the play area is
     * tapped.
     */
    PublishTripDetails publishTripDetails;

    /**
     * Server copy text and link joined by one space, for example copy "Join me" and url "x" give
     * "Join me x".
     */
    String shareCopy;

    /**
     * Coordinates parsed from the trip's "lat,long" strings; they keep 0.0 until a response parses
     * them and also when parsing fails.
     */
    public double latitudeSrc = 0.0;
    public double longitudeSrc = 0.0;
    public double latitudeDest = 0.0;
    public double longitudeDest = 0.0;

    /**
     * Each list starts empty and is replaced by the server's list when a trip loads;
     * setupViewPager passes these to the tab fragments as parcelable arrays.
     */
    List<UserDetailsInTripDetails> userDetailsInTripDetailses = new ArrayList<>();
    List<PublishTripThingsToDo> publishTripThingsToDo = new ArrayList<>();
    List<PublishTripRoadTips> publishTripRoadTips = new ArrayList<>();
    List<PublishPlaceDetails> publishTripPlacesList = new ArrayList<>();
    List<HaltDetail> haltDetail = new ArrayList<>();

    /**
     * The pager framework calls this before the view exists as well as after, so the view null
     * check keeps the scroll code from touching unbound views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && view!=null){
            if(scrollView!=null){
                // Posting defers the scroll until the scroll view has been laid out, so getTop
                // holds its final position rather than zero.
                scrollView.post(new Runnable() {
                    public void run() {
                        try {
                            int x = 0;
                            int y = scrollView.getTop();
                            scrollView.scrollTo(x, y);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * Returns whatever onCreateView stored last, which may be a detached instance or null.
     */
    public static FrgShareTrip getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_share_trip_layout, container, false);
        // Binding must come before checkNetwork, because checkNetwork and its callbacks write
        // straight to the bound views.
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Share Trip");
        mainAct = this;
        checkNetwork();
        // Tablets get a different background drawable on the main layout.
        if (Utilities.isTablet(getActivity())) {
            rlMainlayout.setBackgroundResource(R.drawable.map_nodata2);
        }
        // Builds the play label from an icon-font glyph through the Utilities helper.
        txtPlay.setText(Utilities.setIconWithText(getActivity(), "\ue955", "icomoon.ttf", "\ue955", 1.2f, 0));
        // The same button acts as Login or Retry, and the handler branches on its current text,
        // which checkNetwork and the load failure path set.
        bthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test", "checkNetwork");
                if (((Button) v).getText().toString().equalsIgnoreCase("Login")) {
                    Intent i = new Intent();
                    // Before opening the login screen, the handler broadcasts the logout action
                    // and clears stored preferences, so the login screen starts without a previous
                    // session.
                    i.setAction("com.package.ACTION_LOGOUT");
                    getActivity().sendBroadcast(i);
                    SharedPrefsManager.clerAllData();
                    Intent browserIntent = new Intent(getActivity(), ActivityUserLogin.class);
                    startActivity(browserIntent);
                } else {
                    // Any other label means Retry, which repeats the whole network and login
                    // check.
                    checkNetwork();
                }
            }
        });
        btnSharetrip.setOnClickListener(this);
        btnShareothertrip.setOnClickListener(this);
        rlPlay.setOnClickListener(this);
        return view;
    }

    /**
     * Runs only for users with a stored userid; the first step is added only when v1 is visible,
     * so there may be one step or two.
     */
    private void showIntro(View v1, View v2) {
        if (SharedPrefsManager.checkString("userid")) {
            try {
                ShowcaseConfig config = new ShowcaseConfig();
                config.setDelay(500); // half second between each showcase view
                config.setMaskColor(getResources().getColor(R.color.showcase));
                config.setContentTextColor(getResources().getColor(R.color.white));
                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);
                sequence.setConfig(config);
                if (v1.getVisibility() == View.VISIBLE) {
                    sequence.addSequenceItem(v1, "View your movie", "OK");
                }
                sequence.addSequenceItem(v2, "Share your trip", "OK");
                sequence.start();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There are three outcomes: online and logged in starts the trip request; online without a
     * userid shows the Login prompt; offline shows Retry with the no-internet text.
     */
    private void checkNetwork() {
        if (Utilities.isNetworkAvailable(getActivity())) {
            if (SharedPrefsManager.checkString("userid")) {
                // The request is asynchronous, so these visibility changes take effect first and
                // the callback overrides them when the response arrives.
                getShareTripDetail();
                rlData.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                // This text is what the bthLogin handler checks to decide between the login path
                // and a retry.
                bthLogin.setText("Login");
                txtNodata.setText("Login To The App");
                rlData.setVisibility(View.GONE);
            }
        } else {
            bthLogin.setVisibility(View.VISIBLE);
            bthLogin.setText(getResources().getString(R.string.retry));
            txtNodata.setText(getResources().getString(R.string.nointernet));
            rlData.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the share trip for the stored userid. Only an HTTP 200 with a body fills the screen;
     * for example, a 204 passes isSuccessful but reaches the "No trip found" branch.
     */
    private void getShareTripDetail() {
        final LoginInterface service =
                ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<ListOfPublishTripDetails> call = service.getShareTrip(SharedPrefsManager.getString("userid", ""));
        call.enqueue(new Callback<ListOfPublishTripDetails>() {
            @Override
            public void onResponse(Call<ListOfPublishTripDetails> call, Response<ListOfPublishTripDetails> response) {
                int statusCode = response.code();
                if (response.isSuccessful()) {
                    if (response.body() != null && statusCode == 200) {
                        rlTop.setVisibility(View.GONE);
                        llShareTrips.setVisibility(View.VISIBLE);
                        rlData.setVisibility(View.VISIBLE);
                        try {
                            ListOfPublishTripDetails listOfPublishTripDetails = response.body();
                            publishTripDetails = listOfPublishTripDetails.getTripDetails();
                            // The share text is built before the tripDetails null check, so it is
                            // set even when the server returns only a message.
                            shareCopy = listOfPublishTripDetails.getCopy() + " " + listOfPublishTripDetails.getUrl();
                            if (publishTripDetails != null) {
                                videoUrl = publishTripDetails.getTrip_video();
                                tripId = publishTripDetails.getTripid();
                                publishTripRoadTips = publishTripDetails.getRoadsidetips();
                                publishTripThingsToDo = publishTripDetails.getThingstodotips();
                                publishTripPlacesList = publishTripDetails.getPlaces();
                                haltDetail = publishTripDetails.getHaltDetails();
                                // An empty banner address shows the placeholder directly; a failed
                                // download falls back to the same placeholder through Picasso's
                                // error drawable.
                                if (!TextUtils.isEmpty(publishTripDetails.getBanner())) {
                                    Picasso.with(getActivity()).load(publishTripDetails.getBanner())
                                            .error(R.drawable.placeholder_big).into(img_my_trip);
                                } else {
                                    img_my_trip.setImageDrawable(getResources().
                                            getDrawable(R.drawable.placeholder_big));
                                }

                                // Each coordinate string is expected as "lat,long". For example
                                // "10.0,20.0" gives latitude 10.0 and longitude 20.0; a bad number
                                // is caught just below and leaves the earlier values in place.
                                String sourcelatlong[] = publishTripDetails.getSourceLatLong().split(",");
                                String destlatlong[] = publishTripDetails.getDestinationLatLong().split(",");
                                try {
                                    latitudeSrc = Double.valueOf(sourcelatlong[0]);
                                    longitudeSrc = Double.valueOf(sourcelatlong[1]);
                                    latitudeDest = Double.valueOf(destlatlong[0]);
                                    longitudeDest = Double.valueOf(destlatlong[1]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // The play area appears only when the trip has a video address, so
                                // onClick's play case runs with a non-null publishTripDetails.
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    rlPlay.setVisibility(View.VISIBLE);
                                } else {
                                    rlPlay.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(publishTripDetails.getDate())) {
                                    // The server date has a fixed time and offset appended; the
                                    // pattern stops at minutes, and parse(String) ignores the
                                    // unread tail, so the date is read as 10:00 local time on that
                                    // day.
                                    String dateTxt = publishTripDetails.getDate() + "T10:00:00" + "-0700";
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                                    Date date = null;
                                    try {
                                        date = sdf.parse(dateTxt);
                                        if (date != null) {
                                            // Builds the month abbreviation and the day of the
                                            // month, then appends the day suffix returned by
                                            // Utilities.getDateData.
                                            String monthString = (String) DateFormat.format("MMM", date); // Jun
                                            int day = date.getDate();
                                            String dateTxt2 = monthString + " " + day;
                                            if (!TextUtils.isEmpty(dateTxt2)) {
                                                txt_my_trip_date.setText(monthString + " " + day + Utilities.getDateData(day));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!TextUtils.isEmpty(publishTripDetails.getTitle())) {
                                    txt_my_trips_from_to.setText(publishTripDetails.getTitle());
                                }
                                if (!TextUtils.isEmpty(publishTripDetails.getEdistance())) {
                                    txt_my_trip_distance.setText(publishTripDetails.getEdistance() + " km");
                                }

                                // The travel time arrives as a string of seconds. A non-numeric
                                // value throws here, and the outer catch then hides the trip
                                // views, so the pager is not built.
                                long travel_time_sec = Long.valueOf(publishTripDetails.getEtime());

                                // For example, 5400 seconds gives hours = 1; the label text itself
                                // comes from Utilities.timeConversion.
                                long hours = TimeUnit.SECONDS.toHours(travel_time_sec);
                                String timeduration = Utilities.timeConversion(travel_time_sec);
                                if (!TextUtils.isEmpty(timeduration)) {
                                    txt_my_trip_travel_time.setText(timeduration);
                                }
                                // The order matters: the adapter must be set before
                                // setupWithViewPager creates the tabs from its titles, and
                                // changeTabsFont needs those tab views to exist.
                                setupViewPager(viewpagerPublishTrip);
                                tabsPublishTrip.setupWithViewPager(viewpagerPublishTrip);
                                changeTabsFont();
                            } else {
                                try {
                                    // When the body has no trip, the server's message is shown if
                                    // present, or the default text otherwise, and the login button
                                    // is hidden because there is nothing to retry.
                                    String responsemsg = listOfPublishTripDetails.getResponseMsg();
                                    rlTop.setVisibility(View.VISIBLE);
                                    bthLogin.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(responsemsg)) {
                                        txtNodata.setText(responsemsg);
                                    } else {
                                        txtNodata.setText("No trip to share");
                                    }

                                    rlData.setVisibility(View.GONE);
                                    llShareTrips.setVisibility(View.GONE);
                                    rlData.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            llShareTrips.setVisibility(View.GONE);
                            rlData.setVisibility(View.GONE);
                        }
                    } else {
                        rlTop.setVisibility(View.VISIBLE);
                        bthLogin.setVisibility(View.GONE);
                        txtNodata.setText("No trip found");
                        llShareTrips.setVisibility(View.GONE);
                        rlData.setVisibility(View.GONE);
                    }
                } else {
                    rlTop.setVisibility(View.VISIBLE);
                    bthLogin.setVisibility(View.GONE);
                    txtNodata.setText("No trip found");
                    llShareTrips.setVisibility(View.GONE);
                    rlData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ListOfPublishTripDetails> call, Throwable t) {
                // A transport failure offers the retry button, as checkNetwork does offline.
                rlTop.setVisibility(View.VISIBLE);
                bthLogin.setVisibility(View.VISIBLE);
                bthLogin.setText(R.string.retry);
                txtNodata.setText("Unable to load the trip. Please try again");
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and sets the font and size
     * on each TextView inside each tab view. Any unexpected structure is caught, and the default
     * font stays.
     */
    private void changeTabsFont() {
        try {
            ViewGroup vg = (ViewGroup) tabsPublishTrip.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gravity-Regular.otf");
                        ((TextView) tabViewChild).setTypeface(tf);
                        ((TextView) tabViewChild).setTextSize(getResources().getInteger(R.integer.tabTextsize));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the tabs in a fixed order, Gallery, Places and Tips, at positions 0, 1 and 2, each
     * given its data through arguments. Renaming a bundle key here changes what that tab receives.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            // The child fragment manager nests the tab fragments inside this fragment's lifecycle.
            PublishTripAdapter adapter = new PublishTripAdapter(getChildFragmentManager());

            FrgGalleryPublishTripDetails frgGalleryPublishTripDetails = new FrgGalleryPublishTripDetails();
            Bundle galleryData = new Bundle();
            // The cast requires the list to be an ArrayList; any other List type throws, and the
            // catch then leaves the pager without an adapter.
            galleryData.putParcelableArrayList("halts", (ArrayList<? extends Parcelable>) haltDetail);
            frgGalleryPublishTripDetails.setArguments(galleryData);
            adapter.addFragment(frgGalleryPublishTripDetails, "Gallery");

            FrgPublishTripDetailPlacesList frgPublishTripDetailPlacesList = new FrgPublishTripDetailPlacesList();
            Bundle placeData = new Bundle();
            placeData.putParcelableArrayList("places", (ArrayList<? extends Parcelable>) publishTripPlacesList);
            frgPublishTripDetailPlacesList.setArguments(placeData);
            adapter.addFragment(frgPublishTripDetailPlacesList, "Places");
            FrgAddPublishTips frgAddPublishTips = new FrgAddPublishTips();
            Bundle data = new Bundle();
            data.putParcelableArrayList("thingstodo", (ArrayList<? extends Parcelable>) publishTripThingsToDo);
            data.putParcelableArrayList("roadtips", (ArrayList<? extends Parcelable>) publishTripRoadTips);
            frgAddPublishTips.setArguments(data);
            adapter.addFragment(frgAddPublishTips, "Tips");
            viewPager.setAdapter(adapter);
            // A limit of 3 with three pages keeps every tab alive, so swiping does not rebuild
            // them.
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        Log.i("test", "onClick");
        // Every case reads state set by the last trip load; btnShareothertrip instead hands
        // control to the home screen activity.
        switch (v.getId()) {
            case R.id.rlPlay:
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("tripId", tripId);
                // This case is only reachable after the play area was made visible, which happens
                // only when publishTripDetails was non-null.
                intent.putExtra("title", publishTripDetails.getTitle());
                startActivity(intent);
                break;
            case R.id.btnSharetrip:
                shareTrip(tripId);
                break;
            case R.id.btnShareothertrip:
                ActivityHomeScreen.getInstance().startShareOtherTrips();
                break;
        }
    }

    /**
     * First checks the network, then checks for a stored userid, then asks the server to register
     * the share. The progress wheel spins until a response or failure arrives.
     */
    public void shareTrip(String tripid) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
        } else if (SharedPrefsManager.checkString("userid")) {
            LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            Call<CloseTrip> call = service.ShareTrip(tripid, SharedPrefsManager.getString("userid", ""));
            progress.setVisibility(View.VISIBLE);
            progress.spin();
            call.enqueue(new Callback<CloseTrip>() {
                @Override
                public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                    // The callback can arrive after the fragment is detached; returning early
                    // avoids using a missing activity for resources and startActivity.
                    if (getActivity() == null) {
                        return;
                    }
                    int statusCode = response.code();
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        progress.setVisibility(View.GONE);
                        CloseTrip closeTrip = response.body();
                        // Html.fromHtml turns the server copy into plain text before it goes into
                        // the text/plain share intent, so markup tags are not sent.
                        String sharedText = Html.fromHtml(closeTrip.getCopy() + " " + closeTrip.getUrl()).toString();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    } else {
                        try {
                            // Error bodies are parsed into an APIError, and a toast appears only
                            // for a non-empty message. If parsing throws, the catch skips the line
                            // that hides the progress wheel.
                            APIError error = ErrorUtils.parseError(response);
                            progress.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(error.message())) {
                                Utilities.showToast(getActivity(), error.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CloseTrip> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            Utilities.showToast(getActivity(), "Please Login to the App");
        }
    }

    /**
     * Returns false in every case, so the touched view still handles the event; the method only
     * sets which parent may intercept it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int downX, downY;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX, deltaY;
                // The deltas are taken from zero, so they equal the raw screen coordinates. For
                // example, a move at (100, 400) gives deltaX 100 and deltaY 400, which selects the
                // vertical branch.
                deltaX = Math.abs((int) event.getRawX() - 0);
                deltaY = Math.abs((int) event.getRawY() - 0);
                // A move counts as mainly vertical or horizontal only when that axis is larger and
                // above 30 pixels; smaller moves leave the current intercept settings unchanged.
                if (deltaY > deltaX && deltaY > 30) {
                    viewpagerPublishTrip.getParent().requestDisallowInterceptTouchEvent(false);
                    // A true value stops the scroll view's parent and its ancestors from taking
                    // the gesture, and false on the pager's parent allows the pager's ancestors to
                    // intercept again.
                    scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (deltaX > deltaY && deltaX > 30) {
                    viewpagerPublishTrip.getParent().requestDisallowInterceptTouchEvent(true);
                    scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears both flags, so the next gesture starts with normal
                // interception.
                scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                viewpagerPublishTrip.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * Holds the tab fragments and titles in two parallel lists that addFragment keeps the same
     * length, so a position indexes both lists.
     */
    static class PublishTripAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public PublishTripAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment for
            // the position yet, so later calls reuse the instance that is already attached.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

    }

}
