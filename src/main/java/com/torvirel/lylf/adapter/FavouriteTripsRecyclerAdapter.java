/*
 * Shows a list of FavouriteTrip cards in a RecyclerView and lets the user open, unlike, share or
 * delete each trip. onBindViewHolder fills each card from the trip at that position and stores the
 * position as a string tag on each clickable view; every click handler parses the tag back to find
 * its trip. Unlike and delete go through the ActivityMyTripsSection singleton and, when its
 * callback reports success, remove the trip from the shared completedTrips list and refresh every
 * row. The "more" popup is anchored on the parent captured in onCreateViewHolder, so a view holder
 * must be created before any popup can be shown.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityMyTripsSection;
import com.torvirel.lylf.activity.ActivityPublishTripDetails;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.FavouriteTrip;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavouriteTripsRecyclerAdapter extends RecyclerView.Adapter<FavouriteTripsRecyclerAdapter.ViewHolder> {

	Context mcontext;
	/**
	 * Stored by reference, not copied, so removals after an unlike or delete change the list the
	 * caller passed in.
	 */
	List<FavouriteTrip> completedTrips;
	/**
	 * The RecyclerView passed to the latest onCreateViewHolder call, used as the parent view for
	 * PopupWindow.showAtLocation.
	 */
	ViewGroup parent;

	/**
	 * One value shared by every row; each like tap overwrites it before sending, and the callback
	 * reads it back.
	 */
	String if_liked = "Y";

	public FavouriteTripsRecyclerAdapter(Context context, List<FavouriteTrip> completedTrips) {
		this.mcontext = context;
		this.completedTrips = completedTrips;
	}

	@Override
	public FavouriteTripsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_my_trips_list_item, parent, false);

		FavouriteTripsRecyclerAdapter.ViewHolder vh = new FavouriteTripsRecyclerAdapter.ViewHolder(view);
		// The view-more glyph is the same on every row, so it is set once here rather than on
		// every bind.
		vh.txtViewmore.setText(Utilities.setIconWithText(mcontext,
				"\ue915", "icomoon.ttf",
				"\ue915", 1.1f, 0));

		this.parent = parent;

		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		if (!TextUtils.isEmpty(completedTrips.get(position).getDate())) {
			// A yyyy-MM-dd value gets a fixed time so the pattern's HH:mm part can match; parse
			// reads from the start and stops after the minutes, so the rest of the suffix is never
			// read.
			String sDate1 = completedTrips.get(position).getDate() + "T10:00:00-0700";
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
			Date date1 = null;

			try {
				// If parsing fails, date1 stays null and the date view is left untouched.
				date1 = inputFormat.parse(sDate1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (date1 != null) {
				try {
					// "MMM" gives the abbreviated month name in the default locale, and getDate
					// gives the day of the month, 1 to 31.
					String month_name = (String) DateFormat.format("MMM", date1);
					int date = date1.getDate();

					try {
						String compareDateString = month_name + " " + date;
						if (!TextUtils.isEmpty(compareDateString)) {
							// Shows the day, then the text Utilities.getDateData returns for that
							// day, then the month; Html.fromHtml means any tags in that text are
							// rendered, not shown.
							holder.txt_my_trip_date.setText(Html.fromHtml(date + Utilities.getDateData(date) + " " + month_name));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// One try covers the rest of the binding, so a NumberFormatException from the distance or
		// time parsing skips every step after it for this row.
		try {

			if (!TextUtils.isEmpty(completedTrips.get(position).getTripTitle())) {
				holder.txt_my_trips_from_to.setText(completedTrips.get(position).getTripTitle().toUpperCase());
			}


			if (!TextUtils.isEmpty(completedTrips.get(position).getBanner())) {
				Picasso.with(mcontext).load(completedTrips.get(position).getBanner()).
						error(R.drawable.placeholder_big).into(holder.imgMyTrip);
			} else {
				// Cancelling any pending Picasso load for this recycled ImageView stops an earlier
				// row's banner from arriving after the placeholder is set.
				Picasso.with(mcontext).cancelRequest(holder.imgMyTrip);
				holder.imgMyTrip.setImageResource(R.drawable.placeholder_big);
			}

			// "##.##" keeps at most two decimals and drops trailing zeros: "12.3456" shows as
			// "12.35 km" and "5.0" as "5 km". Non-numeric text makes Double.valueOf throw.
			DecimalFormat decimalFormat2 = new DecimalFormat("##.##");
			if (!TextUtils.isEmpty(completedTrips.get(position).getEdistance())) {
				holder.txt_my_trip_distance.setText(decimalFormat2.format(Double.valueOf(String.valueOf(completedTrips.get(position).getEdistance()))) + " km");
			} else {
				holder.txt_my_trip_distance.setText("");
			}

			if (!TextUtils.isEmpty(completedTrips.get(position).getLikes())) {
				Utilities.setTypeface(holder.txt_my_trip_likes, "fontello.ttf");
			}
			// The icon and count are always set, even when the likes value is empty; primary
			// colour marks the liked state.
			holder.txt_my_trip_likes.setText("\ue807  " + completedTrips.get(position).getLikes());
			holder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));

		// The click handler reads the row from this tag, not from the bound position. After a
		// removal, notifyDataSetChanged rebinds the rows so the tags match the list again.
		holder.llTop.setTag(String.valueOf(position));
		holder.llTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Only an empty list is guarded against; the tag index is otherwise used as it
					// is.
					if (completedTrips.size() > 0) {
						int position = Integer.valueOf(v.getTag().toString());
						Intent intent = new Intent(mcontext, ActivityPublishTripDetails.class);
						// ActivityPublishTripDetails gets the trip id plus a fixed "type" of
						// "publish".
						intent.putExtra("tripid", completedTrips.get(position).getTripid());
						intent.putExtra("type", "publish");
						mcontext.startActivity(intent);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

		holder.txt_my_trip_likes.setTag(String.valueOf(position));
		holder.txt_my_trip_likes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored "userid" counts as being logged in; without it only a toast is shown.
				if (SharedPrefsManager.checkString("userid")) {

					final TextView textView = (TextView) v;
					final int tag = Integer.valueOf(v.getTag().toString());
					// Holding the trip object lets the callback update and remove the same trip
					// even if the list has shifted by the time the server answers.
					final FavouriteTrip favouriteTrip = completedTrips.get(tag);

					String tripID1 = favouriteTrip.getTripid();
					Log.i("android", "like data  is " + tag);

					// Every listed trip is already liked, so a tap always unlikes it
					if_liked = "N";
					ActivityMyTripsSection.getInstance().sendLike(tripID1, if_liked, new Callback() {
						@Override
						public void onSuccess(boolean success) {
							if (success) {
								if (if_liked.equalsIgnoreCase("N")) {
									// The trip's stored count drops by one, e.g. "7" becomes 6,
									// and is written back to the model. An empty count stays 0.
									int likesCount = TextUtils.isEmpty(favouriteTrip.getLikes()) ? 0 : Integer.valueOf(favouriteTrip.getLikes()) - 1;
									favouriteTrip.setLikes(String.valueOf(likesCount));
									String likeCount = "\ue807 " + likesCount;
									textView.setText(likeCount);

									// The transparentWhite colour marks the unliked state,
									// matching the decremented count.
									textView.setTextColor(mcontext.getResources().getColor(R.color.transparentWhite));
								} else {
									int likesCount = Integer.valueOf(favouriteTrip.getLikes()) + 1;
									favouriteTrip.setLikes(String.valueOf(likesCount));
									String likeCount = "\ue807  " + likesCount;
									textView.setText(likeCount);

									textView.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
								}
								favouriteTrip.setIfLiked(if_liked);
								// Removes the trip object itself, wherever it now sits in
								// completedTrips.
								completedTrips.remove(favouriteTrip);
								// A full refresh is used because every row after the removed one
								// changes position, and so does its tag.
								notifyDataSetChanged();
							}
						}
					});

				} else {
					Utilities.showToast(mcontext, "Please Login to the App");
				}

			}
		});

		// Empty views or shares values leave the previous text in the recycled view.
		if (!TextUtils.isEmpty(completedTrips.get(position).getViews())) {
			holder.txt_my_trip_Views.setText(
					Utilities.setIconWithText(mcontext, "\ue927", "icomoon.ttf",
							"\ue927" + "  " + completedTrips.get(position).getViews(), 1f, 0));
		}

		if (!TextUtils.isEmpty(completedTrips.get(position).getShares())) {
			holder.txt_my_trip_share.setText(
					Utilities.setIconWithText(mcontext, "\ue802", "fontello.ttf",
							"\ue802" + "  " + completedTrips.get(position).getShares(), 1f, 0));
		}

		holder.txt_my_trip_share.setTag(String.valueOf(position));
		holder.txt_my_trip_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(v.getTag().toString());
				String tripId = completedTrips.get(position).getTripid();
				// The share result is ignored here, so the share count on the card is not changed.
				ActivityMyTripsSection.getInstance().shareTrip(tripId, new Callback() {
					@Override
					public void onSuccess(boolean success) {

					}
				});
			}
		});

		holder.txtViewmore.setTag(String.valueOf(position));
		holder.txtViewmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Captured now so that the popup's item handler later acts on the row that opened
				// it.
				final int position = Integer.valueOf(view.getTag().toString());
				final LayoutInflater inflater =
						(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with no root, so layout params are set by hand just after.
				final View layout = inflater.inflate(R.layout.listview, null);
				layout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				final PopupWindow popupWindow = new PopupWindow();
				// A background plus outside-touchable and focusable lets a touch outside the popup
				// dismiss it, and lets the popup take key events.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
				popupWindow.setWidth((int) mcontext.getResources().getDimension(R.dimen.dialogWidth));
				popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setContentView(layout);
				// The content view must be focusable in touch mode for the back-key listener to
				// receive events; back dismisses the popup and consumes the key.
				popupWindow.getContentView().setFocusableInTouchMode(true);
				popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							popupWindow.dismiss();
							return true;
						} else {
							return false;
						}
					}
				});
				ListView lv = (ListView) layout.findViewById(R.id.listViewmore);

				// The item index is passed to startClick: index 0 shares, index 1 asks to delete,
				// and any other index does nothing.
				final String[] languages = mcontext.getResources().getStringArray(R.array.publishTrip);
				ArrayAdapter aa=new ArrayAdapter(mcontext, R.layout.simple_textview, R.id.txt1, languages);
				lv.setAdapter(aa);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						popupWindow.dismiss();
						startClick(i, position);
					}
				});
				Rect rect = Utilities.locateView(view);
				// The popup's top-left corner goes at the left edge and bottom edge of the
				// rectangle Utilities.locateView returns for the tapped view.
				popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, rect.left, rect.bottom);
			}
		});

		if (!TextUtils.isEmpty(completedTrips.get(position).getEtime())) {
			// Etime is parsed as a whole number of seconds; an empty string from
			// Utilities.timeConversion leaves the old text in place.
			long hour = Long.valueOf(completedTrips.get(position).getEtime());
			TimeUnit.SECONDS.toHours(hour);
			String time = Utilities.timeConversion(hour);
			if (!TextUtils.isEmpty(time)) {
				holder.txt_my_trip_travel_time.setText(time);
			}
		} else {
			holder.txt_my_trip_travel_time.setText("");
		}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}


	/**
	 * position is the menu index chosen in the popup; companion is the row index taken from the
	 * tag when the popup was opened.
	 */
	private void startClick(int position, int companion) {
		final String tripId = completedTrips.get(companion).getTripid();
		// Captured before the dialog opens, so a delete that succeeds removes this same object
		// even if rows move meanwhile.
		final FavouriteTrip trip = completedTrips.get(companion);

		switch (position) {
			case 0: /*share*/
				ActivityMyTripsSection.getInstance().shareTrip(tripId, new Callback() {
					@Override
					public void onSuccess(boolean success) {

					}
				});
				break;
			case 1: /*delete*/
				new MaterialDialog.Builder(mcontext)
						.content("Are you sure you want to Delete this Trip?")
						.positiveText("YES")
						.cancelable(false)
						.typeface(Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"),
								Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"))
						.negativeText("NO")
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								dialog.cancel();
								// The trip is removed from the list only when the callback
								// reports success.
								ActivityMyTripsSection.getInstance().deleteTrip(tripId, new Callback() {
									@Override
									public void onSuccess(boolean success) {
										if (success) {
											completedTrips.remove(trip);
											notifyDataSetChanged();
										}
									}
								});
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								dialog.cancel();
							}
						})
						.show();
				break;
		}
	}

	@Override
	public int getItemCount() {
		return completedTrips.size();
	}

	/**
	 * Looks up every view once for each inflated row. Three containers are made visible only at
	 * creation time, and binding never hides them again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public final View mView;
		ImageView imgMyTrip;
		TextView txt_my_trip_date;
		TextView txt_my_trips_from_to;
		TextView txt_my_trip_distance;
		TextView txt_my_trip_travel_time;
		TextView txt_my_trip_no_of_halts;
		TextView txt_my_trip_likes;
		TextView txt_my_trip_bookmark;
		TextView txt_my_trip_Views;
		TextView txt_my_trip_share;
		TextView txt_verticalbar_before_taveltime;
		TextView txt_verticalbar_before_halts;
		TextView txtViewmore;
		RelativeLayout relLay_distance_halts_hrs;
		LinearLayout linearLayout_likes_share;
		LinearLayout llTop;

		public ViewHolder(View mView) {
			super(mView);
			this.mView = mView;

			imgMyTrip = (ImageView) mView.findViewById(R.id.img_my_trip);
			txt_my_trip_date = (TextView) mView.findViewById(R.id.txt_my_trip_date);
			txt_my_trips_from_to = (TextView) mView.findViewById(R.id.txt_my_trips_from_to);
			txt_my_trip_distance = (TextView) mView.findViewById(R.id.txt_my_trip_distance);
			txt_my_trip_travel_time = (TextView) mView.findViewById(R.id.txt_my_trip_travel_time);
			txt_my_trip_no_of_halts = (TextView) mView.findViewById(R.id.txt_my_trip_no_of_halts);
			txt_my_trip_likes = (TextView) mView.findViewById(R.id.txt_my_trip_likes);
			txt_my_trip_bookmark = (TextView) mView.findViewById(R.id.txt_my_trip_bookmark);
			txt_my_trip_Views = (TextView) mView.findViewById(R.id.txt_my_trip_Views);
			txt_my_trip_share = (TextView) mView.findViewById(R.id.txt_my_trip_share);
			txt_verticalbar_before_taveltime = (TextView) mView.findViewById(R.id.txt_verticalbar_before_taveltime);
			txt_verticalbar_before_halts = (TextView) mView.findViewById(R.id.txt_verticalbar_before_halts);
			txtViewmore = (TextView) mView.findViewById(R.id.txtViewmore);
			relLay_distance_halts_hrs = (RelativeLayout) mView.findViewById(R.id.relLay_distance_halts_hrs);
			linearLayout_likes_share = (LinearLayout) mView.findViewById(R.id.linearLayout_likes_share);
			llTop = (LinearLayout) mView.findViewById(R.id.llTop);

			linearLayout_likes_share.setVisibility(View.VISIBLE);
			txt_my_trip_Views.setVisibility(View.VISIBLE);
			relLay_distance_halts_hrs.setVisibility(View.VISIBLE);
		}
	}
}
