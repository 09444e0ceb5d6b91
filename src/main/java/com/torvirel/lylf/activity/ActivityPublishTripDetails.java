/*
 * Shows one published trip. It fetches the trip by id and by the stored user id, fills the header
 * counters, the rating stars and three tabbed fragments, and draws the route plus halt and place
 * markers on a map that cannot be panned or zoomed. Two asynchronous paths meet at the map. The
 * Retrofit callback sets coordinates and the encoded path, while onMapLoaded sets isMapLoaded.
 * Each path draws when the other is already done, either straight from the encoded path or after
 * DownloadTask and then ParserTask fetch and decode a Directions route. Like, share and rating
 * taps post to the backend and patch the shown values locally. A one-time coach-mark overlay,
 * remembered in shared preferences, hides the content and holds back map taps until it is touched.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgAddPublishTips;
import com.torvirel.lylf.fragment.FrgGalleryPublishTripDetails;
import com.torvirel.lylf.fragment.FrgPublishTripDetailPlacesList;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.helper.DistanceUtil;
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
import com.torvirel.lylf.model.ViaTripDetails;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as the map-ready callback for the map fragment in the layout. It is also the single click
 * listener for the views counter, the likes counter, the share counter and the rating row.
 */
public class ActivityPublishTripDetails extends BaseActivity
		implements OnMapReadyCallback, View.OnClickListener {

	/**
	 * The title is set from the trip in setData and is forwarded as the "title" extra to the video
	 * screen and to the full map screen.
	 */
	@BindView(R.id.toolbarPublishTrip)
	public Toolbar toolbarPublishTrip;

	/**
	 * While this overlay is visible, map taps are ignored, because onMapClick only acts when it is
	 * GONE.
	 */
	@BindView(R.id.imgcoachmark)
	ImageView imgcoachmark;
	/**
	 * Shown at the start of every network call. Each response and failure path hides it again,
	 * except the successful trip fetch, which leaves it to drawPolyline or ParserTask.
	 */
	@BindView(R.id.progressWheelPublishedTripDetails)
	public ProgressWheel progressWheelPublishedTripDetails;
	@BindView(R.id.tabsPublishTrip)
	TabLayout tabsPublishTrip;
	/**
	 * Hosts the Gallery, Places and Tips fragments built in setupViewPager.
	 */
	@BindView(R.id.viewPager)
	WrapContentHeightViewPager viewpagerPublishTrip;
	@BindView(R.id.imgTripDetails)
	ImageView imgTripDetails;
	@BindView(R.id.txtTripDetailDate)
	TextView txtTripDetailDate;
	@BindView(R.id.txtTripDetailTime)
	TextView txtTripDetailTime;
	@BindView(R.id.txtTripDetailDistance)
	TextView txtTripDetailDistance;

	/**
	 * The five star glyph views that setRating fills from left to right.
	 */
	@BindView(R.id.txtStar1)
	TextView txtStar1;
	@BindView(R.id.txtStar2)
	TextView txtStar2;
	@BindView(R.id.txtStar3)
	TextView txtStar3;
	@BindView(R.id.txtStar4)
	TextView txtStar4;
	@BindView(R.id.txtStar5)
	TextView txtStar5;
	/**
	 * Receives the rounded rating number, but setRating hides it in every branch.
	 */
	@BindView(R.id.txtStartValue)
	TextView txtStartValue;
	@BindView(R.id.txtPlay)
	TextView txtPlay;

	/**
	 * Tapping this opens VideoActivity. It is made visible only when the trip response carries a
	 * non-empty video URL.
	 */
	@BindView(R.id.rlPlay)
	RelativeLayout rlPlay;

	/**
	 * This counter and the next two share the activity's onClick and its one-second debounce.
	 */
	@BindView(R.id.txt_similar_trip_Views)
	TextView txt_similar_trip_Views;

	@BindView(R.id.txt_similar_trip_likes)
	TextView txt_similar_trip_likes;
	@BindView(R.id.txt_similar_trip_share)
	TextView txt_similar_trip_share;
	/**
	 * Shown only when the first user in the trip's user list matches the stored user id, and
	 * hidden while the coach mark is up.
	 */
	@BindView(R.id.btnSharetrip)
	Button btnSharetrip;

	/**
	 * Made visible both when the coach-mark branch runs and whenever a route is drawn.
	 */
	@BindView(R.id.rlLayout)
	RelativeLayout rlLayout;

	@BindView(R.id.txtDivider)
	TextView txtDivider;

	@BindView(R.id.txtDivider1)
	TextView txtDivider1;

	@BindView(R.id.txtRatingValue)
	TextView txtRatingValue;

	@BindView(R.id.txtDivider3)
	TextView txtDivider3;

	/**
	 * Hidden while the coach-mark overlay is visible and shown again on the first touch of the
	 * overlay.
	 */
	@BindView(R.id.scroll1)
	NestedScrollView scroll1;

	@BindView(R.id.llrating)
	LinearLayout llrating;

	/**
	 * Stays hidden until a successful trip response arrives.
	 */
	@BindView(R.id.toolbarOuterLayout)
	RelativeLayout toolbarOuterLayout;

	/**
	 * These four coordinates stay 0.0 until the response is parsed. They are written in two
	 * places, the response callback and setData, and are forwarded to the full map screen.
	 */
	public double latitudeSrc = 0.0;
	public double longitudeSrc = 0.0;
	public double latitudeDest = 0.0;
	public double longitudeDest = 0.0;
	/**
	 * Either "" or "waypoints=" followed by the via coordinates joined with "|". It is spliced
	 * unchanged into the Directions URL.
	 */
	String strWaypoints = "";
	/**
	 * A "|"-separated list of "lat,lng" pairs, which drawPolyline draws as a second, red line.
	 */
	String polyline_latlng;
	/**
	 * "Y" or "N". It is flipped before the like request is sent and flipped back if that request
	 * fails.
	 */
	String if_like = "";
	String url;
	/**
	 * Server-supplied count strings. Only like_count is changed locally, by sendLike.
	 */
	String like_count = "";
	String view_count = "";
	String share_count = "";
	String rating = "";
	/**
	 * An encoded polyline. It comes from the server response or, when that is empty, from
	 * DirectionsJSONParser running inside ParserTask.
	 */
	String polyLineOption;
	/**
	 * Source and destination text, forwarded unchanged to the full map screen.
	 */
	String srcForMarker = "";
	String destForMarker="";
	/**
	 * The scale factor passed to Utilities.setIconWithText for counters and stars.
	 */
	float icon_size = 0.8f;
	/**
	 * Null until the trip response arrives. These are the origin and destination given to
	 * getDirectionsUrl.
	 */
	LatLng latLngSc,latLngDest;
	List<LatLng> point;

	List<UserDetailsInTripDetails> userDetailsInTripDetailses = new ArrayList<>();
	List<PublishTripThingsToDo> publishTripThingsToDo = new ArrayList<>();
	List<PublishTripRoadTips> publishTripRoadTips = new ArrayList<>();
	List<PublishPlaceDetails> publishTripPlacesList = new ArrayList<>();
	/**
	 * May be null when the trip has no via points. It is serialised to JSON for the map screen
	 * either way.
	 */
	List<ViaTripDetails> waypoints;
	List<HaltDetail> haltDetail = new ArrayList<>();
	PublishTripDetails publishTripDetails;
    String videoUrl;
	private GoogleMap googleMap;

	SupportMapFragment mMapView;
	/**
	 * Scratch values overwritten for each marker added. Only the last marker's position remains
	 * afterwards.
	 */
	double mapLat, mapLong;
	Marker mapMarker;
	ImageView imgInfoWindow;
	TextView txtPlaceNameOnInfoWindow, txtPlaceAdressOnInfoWindow;
	DownloadTask downloadTask;
	/**
	 * Identifies the showcase sequence built in showIntro.
	 */
	String SHOWCASE_ID = "publishripdetails";
	/**
	 * Records whether the current user owns the trip, so that the share button can be restored
	 * after the coach mark is dismissed.
	 */
	boolean flag = false;
	/**
	 * Set only by onMapLoaded. The response callback draws or fetches a route only when this is
	 * already true.
	 */
	boolean isMapLoaded = false;
	BroadcastReceiver broadcastReceiver;
	private static ActivityPublishTripDetails mainAct;
	/**
	 * The elapsedRealtime of the last click that onClick accepted. Clicks arriving within 1000 ms
	 * of it are dropped.
	 */
	private long mLastClickTime = 0;
	boolean isCoachmarkshown = false;
	/**
	 * Taken from the "tripid" extra. It stays "" when that extra is absent, and the like and
	 * rating calls are skipped for an empty id.
	 */
	private String tripId = "";
	/**
	 * Looked up from the rating dialog after it is shown. The dialog's OK callback reads it later.
	 */
	RatingBar ratingBar = null;

	public static ActivityPublishTripDetails getInstance() {
		return mainAct;
	}

	/**
	 * Views are bound before anything touches them. The map request and the trip request are then
	 * started side by side, so either may finish first. The remaining state shared with the
	 * callbacks is in the fields above.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.activity_publish_trip1);
		ButterKnife.bind(this);
		// Requires the launching intent to carry an extras bundle. If "tripid" is missing, the
		// request still goes out with an empty id.
		if(getIntent().getExtras().containsKey("tripid")) {
			tripId = getIntent().getExtras().getString("tripid");
			Log.i("android","tripId "+tripId);
		}

		btnSharetrip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTrip(tripId);
			}
		});

		toolbarOuterLayout.setVisibility(View.GONE);
		// getInstance returns the most recently created instance and is null until the first
		// onCreate and after that instance is destroyed.
		mainAct = this;

		txtPlay.setText(Utilities.setIconWithText(this,
				"\ue955", "icomoon.ttf", "\ue955", 1.2f, 0));

		txtDivider.setText("|");
		txtDivider1.setText("|");
		txtDivider3.setText("|");

		// Passes the current videoUrl, trip id and toolbar title. These are the values held at the
		// moment of the tap.
		rlPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ActivityPublishTripDetails.this,VideoActivity.class);
				i.putExtra("videoUrl",videoUrl);
				i.putExtra("tripId",tripId);
				i.putExtra("title",toolbarPublishTrip.getTitle());
				startActivity(i);
			}
		});

		// The map arrives later through onMapReady, on the main thread.
		mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapViewPublishTrip);
		mMapView.getMapAsync(this);

		setUPActioBar();

		// Without a network connection nothing is fetched, and toolbarOuterLayout stays hidden.
		if (Utilities.isNetworkAvailable(ActivityPublishTripDetails.this)) {
			getPublishTripDetails();
		} else {
			Utilities.showToast(ActivityPublishTripDetails.this, "Please check your network connection");
		}


		// Close this screen when the user logs out
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying exactly this action reach the receiver.
		filter.addAction("com.package.ACTION_LOGOUT");

		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("test", "onReceive");
				finish();
			}
		};

		// Paired with unregisterReceiver in onDestroy. Each onCreate registers one receiver, and
		// that receiver is removed when the same instance is destroyed.
		registerReceiver(broadcastReceiver, filter);
		txt_similar_trip_Views.setOnClickListener(this);
		txt_similar_trip_likes.setOnClickListener(this);
		txt_similar_trip_share.setOnClickListener(this);
		llrating.setOnClickListener(this);
	}

	/**
	 * Returns early when both views are GONE. Otherwise it adds one step for each visible view, so
	 * the sequence has one or two steps shown 500 ms apart. A missing colour resource is caught
	 * and the intro is skipped.
	 */
	private void showIntro(View addNotes, View info) {

		if (addNotes.getVisibility() == View.GONE && info.getVisibility() == View.GONE) {
			return;
		}
		try {
			ShowcaseConfig config = new ShowcaseConfig();
			config.setDelay(500); // half second between each showcase view

			config.setMaskColor(getResources().getColor(R.color.showcase));
			config.setContentTextColor(getResources().getColor(R.color.white));

			MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
			sequence.setConfig(config);
			if (addNotes.getVisibility() == View.VISIBLE) {
				sequence.addSequenceItem(addNotes, "View your movie", "OK");
			}
			if (info.getVisibility() == View.VISIBLE) {
				sequence.addSequenceItem(info, "Share your trip", "OK");
			}
			sequence.start();

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes content in chunks of 4000 characters, because logcat truncates long entries. For
	 * example, 9000 characters are logged as 4000, 4000 and then 1000 by recursion. A null content
	 * throws before anything is logged.
	 */
	public static void largeLog(String tag, String content) {
		if (content.length() > 4000) {
			Log.d(tag, content.substring(0, 4000));
			largeLog(tag, content.substring(4000));
		} else {
			Log.d(tag, content);
		}
	}

	/**
	 * Sends the trip id with the stored user id, which is "" when none is stored, and starts the
	 * spinner. Retrofit delivers the callback on the main thread, so the views can be updated
	 * directly. On success the spinner is not stopped here; drawPolyline or ParserTask stops it
	 * once the route is handled.
	 */
	private void getPublishTripDetails() {
		LoginInterface apiService = ServiceGenerator.
				createService(LoginInterface.class, API.BASE_URL);
		Call<ListOfPublishTripDetails> call = apiService.getPublishTripDetails(tripId, SharedPrefsManager.getString("userid", ""));
		progressWheelPublishedTripDetails.setVisibility(View.VISIBLE);
		progressWheelPublishedTripDetails.spin();
		call.enqueue(new Callback<ListOfPublishTripDetails>() {
			@Override
			public void onResponse(Call<ListOfPublishTripDetails> call, Response<ListOfPublishTripDetails> response) {

				// A null body serialises to the text "null", so this log line is written for error
				// responses too.
				String json = new Gson().toJson(response.body());
				Log.v("trips api", json);
				int statusCode = response.code();

				// A 2xx status other than 200, such as 204, falls to the error branch, as does a
				// successful status with no body.
				if (response.isSuccessful() && response.body() != null && statusCode == 200) {

					tabsPublishTrip.setVisibility(View.VISIBLE);

					ListOfPublishTripDetails body = response.body();
					publishTripDetails = body.getTripDetails();
					toolbarOuterLayout.setVisibility(View.VISIBLE);
					// The first time this screen is seen, the preference key is absent and the
					// overlay branch runs.
					if (!SharedPrefsManager.checkString("coachmark_tripdetails")) {
						isCoachmarkshown = false;
						rlLayout.setVisibility(View.VISIBLE);
						try {
							// Compares only the first listed user, ignoring case. Any exception in
							// the check is printed and leaves flag as it was.
							List<UserDetailsInTripDetails> userDetails = publishTripDetails.getUserDetails();
							if (userDetails != null) {
								if (userDetails.size() > 0) {
									Log.i("test", "user id are " + userDetails.get(0).getId() + " " + SharedPrefsManager.getString("userid", ""));

									if(userDetails.get(0).getUserid().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))) {
										btnSharetrip.setVisibility(View.VISIBLE);
										flag = true;
									}else{
										flag=false;
										btnSharetrip.setVisibility(View.GONE);
									}
								}
							}else{
								flag = false;
								btnSharetrip.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						imgcoachmark.setVisibility(View.VISIBLE);
						scroll1.setVisibility(View.GONE);
						// Hidden even for the owner while the overlay is up. The overlay's touch
						// handler shows it again when flag is true.
						btnSharetrip.setVisibility(View.GONE);

						// Any touch event persists the key, so the overlay is never shown again.
						// It also restores the content and attaches the map click listener 500 ms
						// later. Returning false leaves the event unconsumed.
						imgcoachmark.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {

								SharedPrefsManager.putString("coachmark_tripdetails", "coachmark_tripdetails");
								imgcoachmark.setVisibility(View.GONE);
								scroll1.setVisibility(View.VISIBLE);
								isCoachmarkshown = false;
								Handler h = new Handler();
								h.postDelayed(new Runnable() {
									@Override
									public void run() {
										setListenr();
									}
								}, 500);

								if (flag) {
									btnSharetrip.setVisibility(View.VISIBLE);
								}

								return false;
							}
						});
					} else {
						isCoachmarkshown = false;
						imgcoachmark.setVisibility(View.GONE);
					}

					//VIDEO PLAY
                    videoUrl=publishTripDetails.getTrip_video();
                    if (TextUtils.isEmpty(videoUrl)) {
                        rlPlay.setVisibility(View.GONE);
                    }
					else{
                        rlPlay.setVisibility(View.VISIBLE);
                    }

					// Each of these lists may be null. setupViewPager, drawPolyline and addHault
					// each check or catch that.
					publishTripRoadTips = publishTripDetails.getRoadsidetips();
					publishTripThingsToDo = publishTripDetails.getThingstodotips();
					publishTripPlacesList = publishTripDetails.getPlaces();
					haltDetail = publishTripDetails.getHaltDetails();

					if_like = publishTripDetails.getIf_liked();
					like_count = publishTripDetails.getLikeCount();
					view_count = publishTripDetails.getViewCount();
					share_count = publishTripDetails.getShare_count();
					rating = publishTripDetails.getRating();
					polyLineOption = publishTripDetails.getPolyline_path();
					polyline_latlng = publishTripDetails.getPolyline_latlng();
					srcForMarker = publishTripDetails.getSource();
					destForMarker= publishTripDetails.getDestination();
					Log.i("test", "if_like " + if_like);

					// A blank count shows the icon alone, without a number.
					if (!TextUtils.isEmpty(like_count)) {
						txt_similar_trip_likes.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
								"\ue807", "fontello.ttf", "\ue807" + " " + like_count, icon_size, 0));
					} else {
						txt_similar_trip_likes.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
								"\ue807", "fontello.ttf", "\ue807", icon_size, 0));
					}

					if (!TextUtils.isEmpty(view_count)) {
						txt_similar_trip_Views.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
								"\ue927", "icomoon.ttf", "\ue927" + " " + view_count, icon_size, 0));
					} else {
						txt_similar_trip_Views.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
								"\ue810", "icomoon.ttf", "\ue810", icon_size, 0));
					}

					if (!TextUtils.isEmpty(share_count)) {
						txt_similar_trip_share.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
								"\ue802", "fontello.ttf", "\ue802" + " " + share_count, icon_size, 0));
					} else {
						txt_similar_trip_share.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
								"\ue927", "fontello.ttf", "\ue802", icon_size, 0));
					}

					// Resets all stars to one glyph before setRating runs. An empty rating keeps
					// them this way, because setRating only redraws them for a non-empty value.
					setText(txtStar1, "\ue946");
					setText(txtStar2, "\ue946");
					setText(txtStar3, "\ue946");
					setText(txtStar4, "\ue946");
					setText(txtStar5, "\ue946");

					setRating(rating);
					waypoints = publishTripDetails.getVia();
					strWaypoints = "";

					// With two via points "a,b" and "c,d", the loop builds "waypoints=a,b|c,d|"
					// and the substring drops the final "|". With an empty list, the substring
					// removes the "=" and leaves "waypoints".
					if (waypoints != null) {
						strWaypoints = "waypoints=";
						for (int i = 0; i < waypoints.size(); i++) {
							strWaypoints = strWaypoints + waypoints.get(i).getLatlong() + "|";
						}
						strWaypoints = strWaypoints.substring(0, strWaypoints.length() - 1);
					}

					String source_lat_long = publishTripDetails.getSourceLatLong();
					String Destination_Lat_long = publishTripDetails.getDestinationLatLong();
					// The values are expected as "lat,lng". A NumberFormatException keeps the
					// previously held values, which are 0.0 on the first load.
					String[] srcLatLong = source_lat_long.split(",");
					String[] destLatLong = Destination_Lat_long.split(",");
					//convert string to double
					try {
						latitudeSrc = Double.valueOf(srcLatLong[0]);
						longitudeSrc = Double.valueOf(srcLatLong[1]);
						latitudeDest = Double.valueOf(destLatLong[0]);
						longitudeDest = Double.valueOf(destLatLong[1]);

					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}

					latLngSc=new LatLng(latitudeSrc,longitudeSrc);
					latLngDest=new LatLng(latitudeDest,longitudeDest);

					Location locationA = new Location("point A");
					locationA.setLatitude(latitudeSrc);
					locationA.setLongitude(longitudeSrc);

					Location locationB = new Location("point B");
					locationB.setLatitude(latitudeDest);
					locationB.setLongitude(longitudeDest);

					// The adapter must be set before setupWithViewPager so that tabs exist.
					// changeTabsFont then walks those tab views, so the order of these three steps
					// matters.
					if (viewpagerPublishTrip != null) {
						setupViewPager(viewpagerPublishTrip);
					}

					tabsPublishTrip.setupWithViewPager(viewpagerPublishTrip);
					changeTabsFont();

					// setData parses the same coordinates again and also fills the title,
					// distance, time, date and avatar.
					setData();

					if (scroll1 != null) {
						// Posted so that the scroll runs after the newly shown views have been
						// laid out.
						scroll1.post(new Runnable() {
							@Override
							public void run() {
								try {
									scroll1.scrollTo(0, scroll1.getTop());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

					// Once the map has loaded, a server-supplied encoded path is drawn directly.
					// Otherwise the route between source and destination is requested from the
					// Directions API, with spaces encoded as %20 so the string forms a valid URL.
					if (isMapLoaded && !TextUtils.isEmpty(polyLineOption)) {
						drawPolyline();
					} else if (isMapLoaded) {
						url = getDirectionsUrl(latLngSc, latLngDest);
						url = url.replace(" ", "%20");
						url = url.trim();
						downloadTask = new DownloadTask();
						downloadTask.execute(url);
					}

				} else {
					// Shows the server's error message only when ErrorUtils extracts a non-empty
					// one. Parse failures are printed and otherwise ignored.
					progressWheelPublishedTripDetails.setVisibility(View.GONE);
					try {
						APIError message = ErrorUtils.parseError(response);
						if (!TextUtils.isEmpty(message.message()))
							Utilities.showToast(ActivityPublishTripDetails.this, message.message());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<ListOfPublishTripDetails> call, Throwable t) {
				// A transport failure only hides the spinner, with no message to the user.
				progressWheelPublishedTripDetails.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Renders a single glyph as both the icon and the text, in the icomoon font at icon_size
	 * scale.
	 */
	private void setText(TextView t, String star) {

		t.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
				star, "icomoon.ttf", star, icon_size, 0));
	}

	/**
	 * Adds a halt_pin marker for each halt and a marker for each place. A place's icon depends on
	 * its marker type: "save_data" uses getSaveType, "user_data" uses getUserType, any other
	 * non-empty type uses getAllMarker, and an empty type uses default_pin. An exception in the
	 * places loop stops the remaining places.
	 */
	private void addHalt() {
		if (haltDetail != null) {
			for (int i = 0; i < haltDetail.size(); i++) {
				HaltDetail haltDetailObj = haltDetail.get(i);

				mapLat = Double.valueOf(haltDetailObj.getLat());
				mapLong = Double.valueOf(haltDetailObj.getLng());
				String title = "";
				if (!TextUtils.isEmpty(haltDetailObj.getHaltName())) {
					title = haltDetailObj.getHaltName();
				}

				BitmapDescriptor icon = BitmapDescriptorFactory.
						fromResource(R.drawable.halt_pin);
				mapMarker = googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(mapLat, mapLong))
						.icon(icon)
						.title(title)
				);
			}
		}
		if (publishTripPlacesList != null) {
			try {
				for (int i = 0; i < publishTripPlacesList.size(); i++) {
					PublishPlaceDetails publishTripPlacesObj = publishTripPlacesList.get(i);
					String place_Lat_long = publishTripPlacesObj.getPlaceLatLong();
					String[] placeLatLong = place_Lat_long.split(",");
					mapLat = Double.valueOf(placeLatLong[0]);
					mapLong = Double.valueOf(placeLatLong[1]);

					String title = "";
					String desc = "";
					if (!TextUtils.isEmpty(publishTripPlacesObj.getPlaceName())) {
						title = publishTripPlacesObj.getPlaceName();
					}

					if (!TextUtils.isEmpty(publishTripPlacesObj.getPlacePhoto())) {
						desc = publishTripPlacesObj.getPlacePhoto();
					}

					String placeType = publishTripPlacesObj.getPlaceType();

					String markerType = "";
					BitmapDescriptor icon;

					if (!TextUtils.isEmpty(publishTripPlacesObj.getMarkerType())) {
						markerType = publishTripPlacesObj.getMarkerType();

						if (markerType.equalsIgnoreCase("save_data")) {
							icon = Utilities.getSaveType(placeType);
						} else if (markerType.equalsIgnoreCase("user_data")) {
							icon = Utilities.getUserType(placeType);
						} else {
							icon = Utilities.getAllMarker(placeType);
						}
					} else {
						icon = BitmapDescriptorFactory.
								fromResource(R.drawable.default_pin);
					}

					mapMarker = googleMap.addMarker(new MarkerOptions()
							.position(new LatLng(mapLat, mapLong))
							.icon(icon)
							.title(title)
							.snippet(desc)
					);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Debounces all four click targets together. For example, taps at 5000 ms and 5600 ms accept
	 * only the first, while a tap at 6100 ms is accepted again. Dropped taps do not move
	 * mLastClickTime.
	 */
	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();


		switch (v.getId()) {
			case R.id.txt_similar_trip_likes:
				// Any value other than "N", including "", becomes "N". sendLike reverts this if
				// the request fails.
				if (if_like.equalsIgnoreCase("N")) {
					if_like = "Y";
				} else {
					if_like = "N";
				}
				if (!TextUtils.isEmpty(tripId)) {
					sendLike(tripId, if_like);
				}
				break;

			case R.id.txt_similar_trip_share:
				shareTrip(tripId);
				break;

			case R.id.llrating:
				// The OK callback cancels the dialog first. A bar value of 0 counts as no
				// selection. Any other value is sent as its float text, so four stars are sent as
				// "4.0".
				MaterialDialog d = new MaterialDialog.Builder(this)
						.customView(R.layout.trip_rating, true)
						.positiveText("OK")
						.negativeText("CANCEL")
						.positiveColor(getResources().getColor(R.color.black))
						.negativeColor(getResources().getColor(R.color.black))
						.title("Rate this trip")
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								dialog.cancel();
								if (ratingBar.getRating() == 0) {
									Utilities.showToast(ActivityPublishTripDetails.this, "Select Rating");
								} else {
									if (!TextUtils.isEmpty(tripId)) {
										rateTrip(tripId, String.valueOf(ratingBar.getRating()));
									}
								}
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								super.onNegative(dialog);
								dialog.cancel();
							}
						})
						.typeface(Utilities.setFonts(this, "fonts/Gravity-Regular.otf"),
								Utilities.setFonts(this, "fonts/Gravity-Regular.otf"))
						.show();

				// Looked up after show(), because the custom view exists only once the dialog is
				// built.
				ratingBar = (RatingBar) d.findViewById(R.id.ratingBar);
				break;
		}
	}

	/**
	 * Produces, for example,
	 * ".../maps/api/directions/json?origin=lat,lng&destination=lat,lng&waypoints=...&sensor=false".
	 * With no via points, the empty strWaypoints leaves "&&" between destination and sensor. Any
	 * exception, such as a null origin, is printed and "" is returned.
	 */
	private String getDirectionsUrl(LatLng origin, LatLng dest) {
		String url = "";
		try {
			// Origin of route
			String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

			// Destination of route
			String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

			String str_w = strWaypoints;

			// Sensor enabled
			String sensor = "sensor=false";

			// Building the parameters to the web service
			String parameters = str_origin + "&" + str_dest + "&" + str_w + "&" + sensor;

			// Output format
			String output = "json";

			// Building the url to the web service
			url = API.GOOGLE_MAPS_URL + "/maps/api/directions/" + output + "?" + parameters;
			url.replace(" ", "%20");

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("test", "url is " + url);
		return url;
	}

	/**
	 * Reads the whole response body, joining the lines without separators, which is enough for
	 * JSON. Exceptions while opening or reading are swallowed, so the caller gets "". An exception
	 * from closing the stream in finally is still thrown.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);

			// Creating an http connection to communicate with url
			urlConnection = (HttpURLConnection) url.openConnection();

			// Connecting to url
			urlConnection.connect();

			// Reading data from url
			iStream = urlConnection.getInputStream();

			BufferedReader brr = new BufferedReader(new InputStreamReader(iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = brr.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			brr.close();

		} catch (Exception e) {
		} finally {
			if (iStream != null)
				iStream.close();
			urlConnection.disconnect();
		}
		return data;
	}

	/**
	 * Runs downloadUrl off the main thread. Its onPostExecute, which runs back on the main thread,
	 * hands the text to a new ParserTask, so parsing and drawing always follow the download in
	 * that order.
	 */
	private class DownloadTask extends AsyncTask<String, Void, String> {

		// Downloading data in non-ui thread
		@Override
		protected String doInBackground(String... url) {

			// For storing data from web service
			String data = "";

			try {
				// Fetching the data from web service
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		// Executes in UI thread, after the execution of
		// doInBackground()
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			ParserTask parserTask = new ParserTask();

			// Invokes the thread for parsing the JSON data
			parserTask.execute(result);
		}
	}

	/**
	 * Parses on a background thread and writes polyLineOption from there. onPostExecute then draws
	 * on the main thread. Empty or invalid JSON leaves polyLineOption unchanged, but the spinner
	 * is still hidden and the pager and tabs are still shown.
	 */
	private class ParserTask extends AsyncTask<String, Integer, String> {

		// Parsing the data in non-ui thread
		@Override
		protected String doInBackground(String... jsonData) {

			try {
				JSONObject jObject = new JSONObject(jsonData[0]);
				DirectionsJSONParser parser = new DirectionsJSONParser();

				// Starts parsing data
				parser.parse(jObject);
				polyLineOption = parser.polyLineOption;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			drawPolyline();
			progressWheelPublishedTripDetails.setVisibility(View.GONE);
			viewpagerPublishTrip.setVisibility(View.VISIBLE);
			tabsPublishTrip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Actual distance and time replace the estimates only when both are non-empty. For example, a
	 * distance of "123.456" shows as "123.46 km", and "7" shows as "7 km", because the "##.##"
	 * pattern drops trailing zeros. Any exception in the outer block is swallowed and skips every
	 * later step, so a bad distance also leaves the time, date, avatar and coordinates unset.
	 */
	private void setData() {
		try {
			if (!TextUtils.isEmpty(publishTripDetails.getTitle())) {
				toolbarPublishTrip.setTitle(publishTripDetails.getTitle().toUpperCase());
			} else {
				toolbarPublishTrip.setTitle("No Title");
			}

			String tDistance = publishTripDetails.getEdistance();
			String tTime = publishTripDetails.getEtime();
			if ((!TextUtils.isEmpty(publishTripDetails.getAtime()))
					&&
					(!TextUtils.isEmpty(publishTripDetails.getAdistance()))) {
				tDistance = publishTripDetails.getAdistance();
				tTime = publishTripDetails.getAtime();
			}

			DecimalFormat formatr = new DecimalFormat("##.##");
			Double dis = Double.valueOf(String.valueOf(tDistance));
			txtTripDetailDistance.setText(formatr.format(dis) + " km");

			// The time text is parsed as a long and passed to Utilities.timeConversion. An empty
			// result hides the first divider instead.
			String tripTime = Utilities.timeConversion(Long.valueOf(tTime));
			if (!TextUtils.isEmpty(tripTime)) {
				txtTripDetailTime.setText("" + tripTime.toLowerCase());
			} else {
				txtDivider.setVisibility(View.GONE);
			}

			try {

				if (!TextUtils.isEmpty(publishTripDetails.getDate())) {
					try {
						// Expects year, month number and day separated by "-". The month number
						// goes through Utilities.getMonth, and the day gets
						// Utilities.getDateData's text appended. The date is shown only when a
						// published date is present, although that value itself is not displayed.
						String[] date = publishTripDetails.getDate().split("-");
						String year = date[0];
						String month = Utilities.getMonth(Integer.valueOf(date[1]));
						String day = date[2];
						day = day + Utilities.getDateData(Integer.valueOf(day));

						String publishedDate = "";
						if (!TextUtils.isEmpty(publishTripDetails.getPublishedDate())) {
							publishedDate = publishTripDetails.getPublishedDate();
						}

						if (!TextUtils.isEmpty(publishedDate)) {
							txtTripDetailDate.setText(day + " " + month + " " + year);
						} else {
							txtTripDetailDate.setVisibility(View.GONE);
						}

					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
				} else {
					txtDivider1.setVisibility(View.GONE);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Loads the first user's image, showing the leaderboardprofile drawable while loading
			// and on error.
			userDetailsInTripDetailses = publishTripDetails.getUserDetails();
			if (!TextUtils.isEmpty(userDetailsInTripDetailses.get(0).getUserimage())) {
				Picasso.with(ActivityPublishTripDetails.this).load(userDetailsInTripDetailses.get(0).getUserimage())
						.error(R.drawable.leaderboardprofile).placeholder(R.drawable.leaderboardprofile).into(imgTripDetails);
			}

			String latLon = publishTripDetails.getSourceLatLong();
			String[] sptLatLon = latLon.split(",");

			String srcLat = sptLatLon[0];
			String srcLong = sptLatLon[1];

			Log.d("test", "publish trip detail SOURCE: Lat:" + srcLat + "\nLng :" + srcLong);
			//convert string to double
			latitudeSrc = Double.valueOf(srcLat);
			longitudeSrc = Double.valueOf(srcLong);

			latLon = publishTripDetails.getDestinationLatLong();
			String[] sptDestLatLon = latLon.split(",");

			String destLat = sptDestLatLon[0];
			String destLong = sptDestLatLon[1];

			Log.d("test", "publish trip detail DEST: Lat:" + destLat + "\nLng :" + destLong);
			//convert string to double
			latitudeDest = Double.valueOf(destLat);
			longitudeDest = Double.valueOf(destLong);

		} catch (Exception ex) {
		}
	}

	/**
	 * The static reference is cleared only if it still points to this instance, so a newer
	 * instance created meanwhile remains reachable through getInstance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mainAct == this) {
			mainAct = null;
		}
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Child 0 of the TabLayout is the tab strip, and each of its children is one tab view. Every
	 * TextView directly inside a tab gets the Gravity font and the tabTextsize integer resource as
	 * its size.
	 */
	private void changeTabsFont() {

		ViewGroup vg = (ViewGroup) tabsPublishTrip.getChildAt(0);
		int tabsCount = vg.getChildCount();
		for (int j = 0; j < tabsCount; j++) {
			ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
			int tabChildsCount = vgTab.getChildCount();
			for (int i = 0; i < tabChildsCount; i++) {
				View tabViewChild = vgTab.getChildAt(i);
				if (tabViewChild instanceof TextView) {
					Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Gravity-Regular.otf");
					((TextView) tabViewChild).setTypeface(font);
					((TextView) tabViewChild).setTextSize(getResources().getInteger(R.integer.tabTextsize));

				}
			}
		}
	}

	/**
	 * The up arrow set here is handled by onOptionsItemSelected through onBackPressed.
	 */
	private void setUPActioBar() {
		setSupportActionBar(toolbarPublishTrip);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setLogo(null);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
	}

	/**
	 * Returns true without inflating any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Tab order follows the order of the addFragment calls. Each list must actually be an
	 * ArrayList of Parcelable items. Otherwise the cast throws, the exception is printed and no
	 * adapter is set. A page limit of 3 keeps all three pages alive.
	 */
	private void setupViewPager(ViewPager viewPager) {
		try {
			PublishTripAdapter adapter = new PublishTripAdapter(getSupportFragmentManager());

			FrgGalleryPublishTripDetails frgGallery = new FrgGalleryPublishTripDetails();
			Bundle bdl = new Bundle();
			bdl.putParcelableArrayList("halts", (ArrayList<? extends Parcelable>) haltDetail);
			frgGallery.setArguments(bdl);
			adapter.addFragment(frgGallery, "Gallery");

			FrgPublishTripDetailPlacesList frgPlacesList = new FrgPublishTripDetailPlacesList();
			Bundle bdlPlacesList = new Bundle();
			bdlPlacesList.putParcelableArrayList("places", (ArrayList<? extends Parcelable>) publishTripPlacesList);
			frgPlacesList.setArguments(bdlPlacesList);
			adapter.addFragment(frgPlacesList, "Places");

			FrgAddPublishTips frgTips = new FrgAddPublishTips();
			Bundle bdlTips = new Bundle();
			bdlTips.putParcelableArrayList("thingstodo", (ArrayList<? extends Parcelable>) publishTripThingsToDo);
			bdlTips.putParcelableArrayList("roadtips", (ArrayList<? extends Parcelable>) publishTripRoadTips);
			frgTips.setArguments(bdlTips);
			adapter.addFragment(frgTips, "Tips");

			viewPager.setAdapter(adapter);
			viewPager.setOffscreenPageLimit(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Keeps fragments and titles in parallel lists indexed by page position. addFragment must be
	 * called before the adapter is attached, because getCount reads the list size.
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

	/**
	 * Disables every gesture, so the map acts as a static preview and a tap opens the full map
	 * screen. The click listener is attached here only if the coach mark was already dismissed;
	 * otherwise the overlay's touch handler attaches it. The compass is enabled only when a
	 * location permission is granted.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		UiSettings uiSettings = googleMap.getUiSettings();
		uiSettings.setScrollGesturesEnabled(false);
		uiSettings.setAllGesturesEnabled(false);

		// Draws directly when an encoded path is already known. Otherwise it fetches a Directions
		// route built from the current source and destination.
		googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				isMapLoaded = true;
				if (!TextUtils.isEmpty(polyLineOption)) {
					drawPolyline();
				} else {
					url = getDirectionsUrl(latLngSc, latLngDest);
					url = url.replace(" ", "%20");
					url = url.trim();
					downloadTask = new DownloadTask();
					// Start downloading json data from Google Directions API
					downloadTask.execute(url);
				}
			}
		});

		if (SharedPrefsManager.checkString("coachmark_tripdetails")) {
			setListenr();
		}

		if (ActivityCompat.checkSelfPermission(ActivityPublishTripDetails.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ActivityPublishTripDetails.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		uiSettings.setCompassEnabled(true);
	}

	/**
	 * Does nothing until the map exists. A tap while the overlay is hidden opens the full map
	 * screen with the halts, places, coordinates, via points serialised as JSON, title and both
	 * path strings.
	 */
	private void setListenr() {
		if (googleMap != null) {
			googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					if (imgcoachmark.getVisibility() == View.GONE) {

						Intent i = new Intent(ActivityPublishTripDetails.this, ActvityMapPublishTripDetails.class);
						i.putParcelableArrayListExtra("haltDetail", (ArrayList<? extends Parcelable>) haltDetail);
						i.putParcelableArrayListExtra("publishTripPlacesList", (ArrayList<? extends Parcelable>) publishTripPlacesList);
						i.putExtra("latitudeSrc", latitudeSrc);
						i.putExtra("longitudeSrc", longitudeSrc);
						i.putExtra("latitudeDest", latitudeDest);
						i.putExtra("longitudeDest", longitudeDest);
						String json = new Gson().toJson(waypoints);
						i.putExtra("via", json);
						i.putExtra("title", toolbarPublishTrip.getTitle());
						i.putExtra("polyline_latlng",polyline_latlng);
						i.putExtra("polyLineOption",polyLineOption);
						i.putExtra("srcForMarker",srcForMarker);
						i.putExtra("destForMarker",destForMarker);
						startActivity(i);
					}

				}
			});
		}
	}

	/**
	 * Draws the encoded path and fits the camera to its points with 50 px padding. With no points,
	 * the bounds build throws and is caught, so no line is added. It then draws polyline_latlng in
	 * red, hides the spinner and adds markers. Nothing is cleared first, so every call adds
	 * another set of lines and markers.
	 */
	private void drawPolyline() {
		rlLayout.setVisibility(View.VISIBLE);
		Log.i("test", "drawPolyline");

		if (googleMap != null) {
			try {

				if (polyLineOption != null) {
					//POLYLINE
					List<LatLng> list = PolyUtil.decode(polyLineOption);
					PolylineOptions polylineOptions = new PolylineOptions()
							.addAll(list);
					polylineOptions.width(getResources().getInteger(R.integer.polyLineWidth));
					polylineOptions.color(getResources().getColor(R.color.polylinecolor));

					point = polylineOptions.getPoints();
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (LatLng latLngPoint : point) {
						builder.include(latLngPoint);
					}

					try {
						googleMap.addPolyline(polylineOptions);
						googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (progressWheelPublishedTripDetails != null) {
					progressWheelPublishedTripDetails.setVisibility(View.GONE);
				}
				if (polyline_latlng != null) {
					ArrayList<LatLng> arrayList = new ArrayList<LatLng>();
					PolylineOptions options = new PolylineOptions();
					// For example, "1.0,2.0|3.0,4.0" gives two points. An entry without a comma,
					// or with an empty latitude, is skipped. An unparsable number skips only its
					// own entry.
					String[] polyLines = polyline_latlng.split("\\|");
					for (int i = 0; i < polyLines.length; i++) {

						String lat_long = polyLines[i];
						String latlong[] = lat_long.split(",");
						try {
							if (latlong.length > 1) {
								if (!TextUtils.isEmpty(latlong[0])) {
									Double latitude = Double.valueOf(latlong[0]);
									Double longitude = Double.valueOf(latlong[1]);
									LatLng latLng = new LatLng(latitude, longitude);
									arrayList.add(latLng);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					options.addAll(arrayList);
					options.width(getResources().getInteger(R.integer.polyLineWidth)).color(Color.RED);
					googleMap.addPolyline(options);
				}
			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			}
			addHault();
		}
	}

	/**
	 * Adds the halt and place markers, and for each place installs the adapter that shows the
	 * marker's title and snippet. A null marker type throws inside the inner try and stops the
	 * remaining places. A bad halt coordinate ends the halt loop and skips the places entirely.
	 */
	private void addHault() {
		try {
			if (haltDetail != null) {
				for (int i = 0; i < haltDetail.size(); i++) {
					HaltDetail haltDetailObj = haltDetail.get(i);

					mapLat = Double.valueOf(haltDetailObj.getLat());
					mapLong = Double.valueOf(haltDetailObj.getLng());
					String title = "";
					if (!TextUtils.isEmpty(haltDetailObj.getHaltName())) {
						title = haltDetailObj.getHaltName();
					}


					BitmapDescriptor icon = BitmapDescriptorFactory.
							fromResource(R.drawable.halt_pin);
					mapMarker = googleMap.addMarker(new MarkerOptions()
							.position(new LatLng(mapLat, mapLong))
							.icon(icon)
							.title(title)
					);
				}
			}
			if (publishTripPlacesList != null) {
				try {
					for (int i = 0; i < publishTripPlacesList.size(); i++) {
						PublishPlaceDetails publishTripPlacesObj = publishTripPlacesList.get(i);
						String place_Lat_long = publishTripPlacesObj.getPlaceLatLong();
						String[] placeLatLong = place_Lat_long.split(",");
						mapLat = Double.valueOf(placeLatLong[0]);
						mapLong = Double.valueOf(placeLatLong[1]);

						String title = "";
						String desc = "";
						if (!TextUtils.isEmpty(publishTripPlacesObj.getPlaceName())) {
							title = publishTripPlacesObj.getPlaceName();
						}

						if (!TextUtils.isEmpty(publishTripPlacesObj.getPlacePhoto())) {
							desc = publishTripPlacesObj.getPlacePhoto();
						}

						String placeType = publishTripPlacesObj.getPlaceType();
						String markerType = publishTripPlacesObj.getMarkerType();
						BitmapDescriptor icon = Utilities.getAllMarker(placeType);

						if (markerType.equalsIgnoreCase("save_data")) {
							icon = Utilities.getSaveType(placeType);
						} else if (markerType.equalsIgnoreCase("user_data")) {
							icon = Utilities.getUserType(placeType);
						} else {
							icon = Utilities.getAllMarker(placeType);
						}
						mapMarker = googleMap.addMarker(new MarkerOptions()
								.position(new LatLng(mapLat, mapLong))
								.icon(icon)
								.title(title)
								.snippet(desc)
						);

						// Set once per place. Each call replaces the previous adapter with a new
						// instance of the same class.
						googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (NumberFormatException mfe) {
			mfe.printStackTrace();
		}
	}

	/**
	 * Returning null from getInfoWindow keeps the default window frame and fills it with
	 * getInfoContents. The address line shows the marker snippet, which addHault fills with the
	 * place's photo value.
	 */
	class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		@Override
		public View getInfoWindow(Marker arg0) {
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			View view = LayoutInflater.from(ActivityPublishTripDetails.this)
					.inflate(R.layout.layout_info_window_start_trip, null);
			txtPlaceNameOnInfoWindow = (TextView) view.findViewById(R.id.txtPlaceNameOnInfoWindow);
			txtPlaceAdressOnInfoWindow = (TextView) view.findViewById(R.id.txtPlaceAddressOnInfoWindow);
			imgInfoWindow = (ImageView) view.findViewById(R.id.imgInfoWindowIcon);

			imgInfoWindow.setVisibility(View.GONE);
			txtPlaceNameOnInfoWindow.setText(marker.getTitle());
			txtPlaceAdressOnInfoWindow.setText(marker.getSnippet());

			return view;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}

	/**
	 * Requires both a network connection and a stored user id. The server's copy text and URL are
	 * joined with a space and offered through a chooser, with the app name as the subject.
	 */
	public void shareTrip(String tripId) {

		if (Utilities.isNetworkAvailable(this)) {
			if (SharedPrefsManager.checkString("userid")) {
				LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
				Call<CloseTrip> sendShareTrip = apiService.ShareTrip(tripId, SharedPrefsManager.getString("userid", ""));
				progressWheelPublishedTripDetails.setVisibility(View.VISIBLE);
				progressWheelPublishedTripDetails.spin();

				sendShareTrip.enqueue(new Callback<CloseTrip>() {
					@Override
					public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {

						int statusCode = response.code();

						if (response.isSuccessful() && response.body() != null && statusCode == 200) {

							progressWheelPublishedTripDetails.setVisibility(View.GONE);
							CloseTrip message = response.body();
							String subject = message.getCopy() + " " + message.getUrl();

							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							sharingIntent.putExtra(Intent.EXTRA_TEXT, subject);
							startActivity(Intent.createChooser(sharingIntent, "Share using"));


						} else {
							try {
								APIError message = ErrorUtils.parseError(response);
								progressWheelPublishedTripDetails.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(message.message()))
									Utilities.showToast(ActivityPublishTripDetails.this, message.message());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Call<CloseTrip> call, Throwable t) {
						progressWheelPublishedTripDetails.setVisibility(View.GONE);
					}
				});
			} else {
				Utilities.showToast(ActivityPublishTripDetails.this, "Please Login to the App");
			}
		} else {
			Utilities.showToast(ActivityPublishTripDetails.this, "Please check your network connection");
		}
	}

	/**
	 * tag carries the trip id, and isLike carries the rating text from the dialog. The server's
	 * returned rating is passed straight to setRating, so the stars show the server's value rather
	 * than the one that was sent.
	 */
	public void rateTrip(String tag, String isLike) {

		if (Utilities.isNetworkAvailable(this)) {
			LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
			Call<CloseTrip> sendShareTrip = apiService.sendRating(
					SharedPrefsManager.getString("userid", ""), tag, isLike);
			progressWheelPublishedTripDetails.setVisibility(View.VISIBLE);
			progressWheelPublishedTripDetails.spin();

			sendShareTrip.enqueue(new Callback<CloseTrip>() {
				@Override
				public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {

					int statusCode = response.code();

					if (response.isSuccessful() && response.body() != null && statusCode == 200) {

						try {

							progressWheelPublishedTripDetails.setVisibility(View.GONE);
							CloseTrip message = response.body();
							if (!TextUtils.isEmpty(message.getResponseMsg())) {
								Utilities.showToast(ActivityPublishTripDetails.this, message.getResponseMsg());
							}

							String rating = message.getRating();
							setRating(rating);

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {
						try {
							APIError message = ErrorUtils.parseError(response);
							progressWheelPublishedTripDetails.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(message.message()))
								Utilities.showToast(ActivityPublishTripDetails.this, message.message());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<CloseTrip> call, Throwable t) {
					progressWheelPublishedTripDetails.setVisibility(View.GONE);
				}
			});
		} else {
			Utilities.showToast(ActivityPublishTripDetails.this, "Please check your network connection");
		}
	}

	/**
	 * On success, like_count moves by one against the sent value: "N" decrements it and anything
	 * else increments it. A non-numeric count throws inside the try and leaves the text unchanged.
	 * On an error response, a failure or no network, if_like is set back to the opposite of
	 * isLike. For example, a sent "Y" restores "N".
	 */
	public void sendLike(String tag, String isLike) {
		if (Utilities.isNetworkAvailable(this)) {
			Log.i("android", "tag is " + tag + " " + isLike + " " + SharedPrefsManager.getString("userid", ""));
			LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
			Call<CloseTrip> sendShareTrip = apiService.LikeTrip(tag, SharedPrefsManager.getString("userid", ""), isLike);
			progressWheelPublishedTripDetails.setVisibility(View.VISIBLE);
			progressWheelPublishedTripDetails.spin();

			sendShareTrip.enqueue(new Callback<CloseTrip>() {
				@Override
				public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {

					int statusCode = response.code();

					if (response.isSuccessful() && response.body() != null && statusCode == 200) {

						progressWheelPublishedTripDetails.setVisibility(View.GONE);
						CloseTrip message = response.body();

						try {
							if (isLike.equalsIgnoreCase("N")) {
								int likesCount = Integer.valueOf(like_count) - 1;
								like_count = String.valueOf(likesCount);

								if (!TextUtils.isEmpty(like_count)) {
									txt_similar_trip_likes.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
											"\ue807", "fontello.ttf", "\ue807" + " " + like_count, icon_size, 0));
								} else {
									txt_similar_trip_likes.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
											"\ue807", "fontello.ttf", "\ue807", icon_size, 0));
								}

							} else {
								int likesCount = Integer.valueOf(like_count) + 1;
								like_count = String.valueOf(likesCount);

								if (!TextUtils.isEmpty(like_count)) {
									txt_similar_trip_likes.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
											"\ue807", "fontello.ttf", "\ue807" + " " + like_count, icon_size, 0));
								} else {
									txt_similar_trip_likes.setText(Utilities.setIconWithText(ActivityPublishTripDetails.this,
											"\ue807", "fontello.ttf", "\ue807", icon_size, 0));
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						if (!TextUtils.isEmpty(message.getResponseMsg())) {
							Utilities.showToast(ActivityPublishTripDetails.this, message.getResponseMsg());
						}

					} else {
						if_like = isLike.equalsIgnoreCase("N") ? "Y" : "N";
						try {
							APIError message = ErrorUtils.parseError(response);
							progressWheelPublishedTripDetails.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(message.message()))
								Utilities.showToast(ActivityPublishTripDetails.this, message.message());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<CloseTrip> call, Throwable t) {
					if_like = isLike.equalsIgnoreCase("N") ? "Y" : "N";
					progressWheelPublishedTripDetails.setVisibility(View.GONE);
				}
			});
		} else {
			if_like = isLike.equalsIgnoreCase("N") ? "Y" : "N";
			Utilities.showToast(ActivityPublishTripDetails.this, "Please check your network connection");
		}
	}

	/**
	 * Sets all five stars to the outline glyph, then fills as many as the rounded rating. The
	 * numeric value is written but kept hidden in both branches.
	 */
	private void setRating(String rating) {

		if(!TextUtils.isEmpty(rating)) {

			Log.i("test", "rating is " + rating);

			Double ratingDouble = Double.valueOf(rating);
			// Math.round rounds half up, so 3.5 fills four stars and 3.4 fills three. A rounded
			// value of 0 or below leaves every star as the outline glyph. Any value of 5 or more
			// fills all five.
			long ratingLong = Math.round(ratingDouble);

			txtStartValue.setText(""+ratingLong);
			txtStartValue.setVisibility(View.GONE);
			for (TextView star : new TextView[]{txtStar1, txtStar2, txtStar3, txtStar4, txtStar5}) setText(star, "\ue946");

			if (ratingLong == (long) 1) {
				setText(txtStar1, "\ue920");
			} else if (ratingLong == (long) 2) {
				setText(txtStar1, "\ue920");
				setText(txtStar2, "\ue920");
			} else if (ratingLong == (long) 3) {
				setText(txtStar1, "\ue920");
				setText(txtStar2, "\ue920");
				setText(txtStar3, "\ue920");
			} else if (ratingLong == (long) 4) {
				setText(txtStar1, "\ue920");
				setText(txtStar2, "\ue920");
				setText(txtStar3, "\ue920");
				setText(txtStar4, "\ue920");
			} else if (ratingLong >= (long) 5) {
				setText(txtStar1, "\ue920");
				setText(txtStar2, "\ue920");
				setText(txtStar3, "\ue920");
				setText(txtStar4, "\ue920");
				setText(txtStar5, "\ue920");
			}
		}else{
			txtStartValue.setVisibility(View.GONE);
		}
	}

	/**
	 * Truncates toward zero at three decimal places. For example, 0.00279 becomes 0.002, which
	 * then no longer counts as below the 0.002 threshold in drawDashedPolyLine.
	 */
	private double getConvertedDistance(LatLng latLngFrom,LatLng latLngTo)
	{
		double distanceUsingUtilityFunc= DistanceUtil.distance(latLngFrom.latitude,latLngFrom.longitude,latLngTo.latitude,latLngTo.longitude);
		BigDecimal toBeTruncated = new BigDecimal(distanceUsingUtilityFunc);
		BigDecimal roundOffTo3SigVal = toBeTruncated.setScale(3, RoundingMode.DOWN);
		return roundOffTo3SigVal.doubleValue();
	}

	/**
	 * Alternates drawn and skipped pieces. The on/off state carries over from one pair of points
	 * to the next. A pair closer than 0.002 is drawn or skipped as one piece. A longer pair is
	 * split into (int)(distance / 0.002) equal lat/lng steps. For example, a distance of 0.007
	 * gives three steps, which are drawn, skipped and drawn when the state starts at drawn.
	 */
	private void drawDashedPolyLine(GoogleMap map,ArrayList<LatLng> arrayListLatLng,int color)
	{

		boolean isSpaceToBePlaced=false;
		for(int i=0;i<arrayListLatLng.size()-1;i++)
		{
			double distance=getConvertedDistance(arrayListLatLng.get(i), arrayListLatLng.get(i + 1));
			if(distance<(0.002))
			{
				if(!isSpaceToBePlaced){
					map.addPolyline(new PolylineOptions().add(arrayListLatLng.get(i)).add(arrayListLatLng.get(i+1)).color(color));
					isSpaceToBePlaced=true;
				}
				else{
					isSpaceToBePlaced=false;
				}
			}
			else
			{
				int noOfLinesToBeDrawn=(int) (distance/(0.002));

				double latitudeShiftToPlaceGapBetweenLines=(arrayListLatLng.get(i+1).latitude-arrayListLatLng.get(i).latitude)/noOfLinesToBeDrawn;
				double longitudeShiftToPlaceGapBetweenLines=(arrayListLatLng.get(i+1).longitude-arrayListLatLng.get(i).longitude)/noOfLinesToBeDrawn;

				LatLng initialPoint=new LatLng(arrayListLatLng.get(i).latitude,arrayListLatLng.get(i).longitude);

				for(int j=0;j<noOfLinesToBeDrawn;j++)
				{
					LatLng nextPoint=new LatLng((initialPoint.latitude) + latitudeShiftToPlaceGapBetweenLines, (initialPoint.longitude) + longitudeShiftToPlaceGapBetweenLines);
					if(!isSpaceToBePlaced)
					{
						map.addPolyline(new PolylineOptions().add(initialPoint).add(nextPoint).color(color));
						isSpaceToBePlaced=true;
					}
					else
					{
						isSpaceToBePlaced=false;
					}
					initialPoint=nextPoint;
				}
			}
		}
	}

}
