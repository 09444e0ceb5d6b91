/*
 * Binds a list of CompletedTrip records into RecyclerView rows that show a banner image, a day and
 * month, a title, distance, travel time, and like, view and share counts. Taps call back into the
 * ActivityMyTripsSection singleton: the like icon calls sendLike and updates the count on success,
 * the share icon calls shareTrip, and the row body opens ActivityPublishManualTrip. The view-more
 * icon opens a PopupWindow menu whose choice goes to startClick, which opens the trip, shares it
 * or, after a confirmation dialog, deletes it. The adapter changes the list it was given, so
 * removals and like counts show in the caller's list too.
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
import com.torvirel.lylf.activity.ActivityPublishManualTrip;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.CompletedTrip;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CompletedTripsRecyclerAdapter extends
		RecyclerView.Adapter<CompletedTripsRecyclerAdapter.ViewHolder> {

	/**
	 * Held by reference, not copied: startClick removes entries from it and the like handler
	 * rewrites entries, so the caller's list changes along with it.
	 */
	List<CompletedTrip> completedTrips;
	Context mcontext;
	/**
	 * Stored in onCreateViewHolder because onBindViewHolder gets no parent, and the popup menu
	 * needs a view for showAtLocation; it stays null until the first holder is created.
	 */
	ViewGroup parent;
	public CompletedTripsRecyclerAdapter(Context context, List<CompletedTrip> completedTrips) {
		this.mcontext = context;
		this.completedTrips = completedTrips;
	
	}

	/**
	 * ViewHolder class
	 * 
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final View mView;

		ImageView imgMyTrip;
		TextView txt_my_trip_date, txt_my_trips_from_to, txt_my_trip_distance, txt_my_trip_travel_time, txt_my_trip_no_of_halts,
				txt_my_trip_likes, txt_my_trip_bookmark, txt_my_trip_Views, txt_my_trip_share,txt_verticalbar_before_taveltime,txt_verticalbar_before_halts;
		TextView txtViewmore;
		RelativeLayout relLay_distance_halts_hrs;
		LinearLayout linearLayout_likes_share,llTop;

		/**
		 * Looks up every row view once, so binding needs no findViewById; the likes-and-share
		 * strip is hidden as soon as the holder is built.
		 */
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
			txt_verticalbar_before_taveltime=(TextView) mView.findViewById(R.id.txt_verticalbar_before_taveltime);
			txt_verticalbar_before_halts=(TextView) mView.findViewById(R.id.txt_verticalbar_before_halts);
			
			txtViewmore = (TextView) mView.findViewById(R.id.txtViewmore);
			relLay_distance_halts_hrs=(RelativeLayout) mView.findViewById(R.id.relLay_distance_halts_hrs);
			linearLayout_likes_share=(LinearLayout)mView.findViewById(R.id.linearLayout_likes_share);
			linearLayout_likes_share.setVisibility(View.GONE);
			llTop=(LinearLayout) mView.findViewById(R.id.llTop);
		
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.frg_my_trips_list_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView);
		this.parent=parent;
		// The view-more glyph is the same on every row, so it is set once per holder rather than
		// on each bind.
		viewHolder.txtViewmore.setText(Utilities.setIconWithText(mcontext, "\ue915",
				"icomoon.ttf", "\ue915", 1.1f, 0));
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

			if (!TextUtils.isEmpty(completedTrips.get(i).getDate())) {

				// Dates are expected as yyyy-MM-dd. A fixed time is appended and the pattern reads
				// only up to the minutes, because SimpleDateFormat.parse(String) stops at the end
				// of its pattern and ignores the trailing seconds and offset. Every date therefore
				// parses as 10:00 local time on that day.
				String strDate = completedTrips.get(i).getDate() + "T10:00:00-0700";

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
				Date date = null;
				try {
					date = dateFormat.parse(strDate);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If parsing failed, the stack trace is printed and the date TextView keeps
				// whatever it showed before.
				if (date != null) {

					try {

						String Mnth = "MMM";
						// "MMM" gives the short month name in the default locale, and getDate
						// gives the day of the month. For day 5, the text is 5, then the text from
						// Utilities.getDateData(5), then the month; Html.fromHtml applies any
						// markup in it.
						String monthName = (String) DateFormat.format(Mnth, date);
						final int Day = date.getDate();

						try {
							if (!TextUtils.isEmpty((monthName + " " + Day))) {
								viewHolder.txt_my_trip_date.setText(Html.fromHtml(Day + Utilities.getDateData(Day)
										+ " " + monthName));
							}
						} catch (Exception e) {
							e.printStackTrace();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			// The NumberFormatException catch at the end of the method covers everything from here
			// on. A non-numeric distance ends the bind there, before the listeners below are set;
			// travel-time parsing has its own inner catch.
			try {
						
					if (!TextUtils.isEmpty((completedTrips.get(i).getTripTitle()))) {
						viewHolder.txt_my_trips_from_to.setText(completedTrips.get(i).getTripTitle()
								.toUpperCase());
					}
					
					// Without a banner, any pending Picasso load into this recycled ImageView is
					// cancelled first, so it cannot overwrite the placeholder later.
					if(!TextUtils.isEmpty(completedTrips.get(i).getBanner())){
						
						Picasso.with(mcontext)
	                    .load(completedTrips.get(i).getBanner())
	                    .error(R.drawable.placeholder_big)
	                    .into(viewHolder.imgMyTrip);
			    		} else {
						Picasso.with(mcontext).cancelRequest(viewHolder.imgMyTrip);
						viewHolder.imgMyTrip.setImageResource(R.drawable.placeholder_big);
			    		}
					
	    		    	  // At most two fraction digits and no trailing zeros: "12.5" shows as
	    		    	  // "12.5 km" and "7.0" as "7 km".
	    		    	  DecimalFormat df=new DecimalFormat("##.##");
			    		  // A distance hides the halts count and its separator and shows the bar
			    		  // before travel time. With no distance, that bar is hidden and the text
			    		  // cleared, so a recycled row keeps no old value.
			    		  if(!TextUtils.isEmpty(completedTrips.get(i).getEdistance())){
			    			  viewHolder.txt_my_trip_no_of_halts.setVisibility(View.GONE);
			    			  viewHolder.txt_verticalbar_before_halts.setVisibility(View.GONE);
			    			  
			    			  viewHolder.txt_verticalbar_before_taveltime.setVisibility(View.VISIBLE);
			    			  viewHolder.txt_my_trip_distance.setText(
			    					 
			    					 df.format(Double.valueOf(String.valueOf(completedTrips.get(i).getEdistance())))+ " km");
			    		    	}
			    		  else{
			    			  viewHolder.txt_verticalbar_before_taveltime.setVisibility(View.GONE);
			    			  viewHolder.txt_my_trip_distance.setText("");
			 
			    		     }
			    		
					// The fontello typeface for the glyph prefix is applied only when a count
					// exists; the text and the primary colour are set on every bind.
					if (!TextUtils.isEmpty(completedTrips.get(i).getLikes())) {
						Utilities.setTypeface(viewHolder.txt_my_trip_likes, "fontello.ttf");
					}
					viewHolder.txt_my_trip_likes.setText("\ue807 " + completedTrips.get(i).getLikes());
					viewHolder.txt_my_trip_likes.setTextColor(mcontext.getResources().getColor(
							R.color.colorPrimary));
					
					/*......................Like.........................*/
					
					viewHolder.txt_my_trip_likes.setTag(String.valueOf(i));
					// The row position is stored as a string tag and read back on click, so the
					// handler uses the position from this holder's latest bind.
					viewHolder.txt_my_trip_likes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Liking needs SharedPrefsManager.checkString("userid") to return
							// true; otherwise the user only sees a toast.
							if (SharedPrefsManager.checkString("userid")) {
							final TextView textView = (TextView) v;
							final int tag = Integer.valueOf(v.getTag().toString());
							final CompletedTrip tripDetail = completedTrips.get(tag);
							final String tripid=tripDetail.getTripid();
							// The value sent is the opposite of the current state: "Y" becomes "N"
							// (unlike), and anything else, including null, becomes "Y".
							final String if_liked="Y".equalsIgnoreCase(tripDetail.getIf_liked()) ? "N" : "Y";
							
							Log.i("android", "like data  is "+tag);
							ActivityMyTripsSection.getInstance().sendLike(tripid,if_liked, new Callback(){

								@Override
								public void onSuccess(boolean liked) {
									
									// The local count changes only when the callback reports true.
									// For example, likes "4" with if_liked "Y" sends "N", and on
									// success the count becomes 3 in the model and the TextView,
									// in transparentWhite. With if_liked "N" the count becomes 5,
									// in colorPrimary.
									if (liked){
										
									
									if(if_liked.equalsIgnoreCase("N")){
										
										int like=Integer.valueOf(tripDetail.getLikes())-1;
										
										tripDetail.setLikes(String.valueOf(like));
										textView.setText("\ue807 "+like);
										textView.setTextColor(mcontext.getResources().getColor(
												R.color.transparentWhite));
									
									}
									else{
										
										int like=Integer.valueOf(tripDetail.getLikes())+1;
										
										tripDetail.setLikes(String.valueOf(like));
										textView.setText("\ue807 "+like);
										textView.setTextColor(mcontext.getResources().getColor(
												R.color.colorPrimary));
										
									}
									// The new state is stored so the next tap toggles back;
									// notifyDataSetChanged then rebinds all rows from the model.
									tripDetail.setIf_liked(if_liked);
									notifyDataSetChanged();
								
									}
								}
								
							});
						}
						else{
							Utilities.showToast(mcontext, "Please Login to the App");
						}
							
						}
					});
					
					
					/*......................Like.........................*/
					if (!TextUtils.isEmpty(completedTrips.get(i).getViews())) {
						// Views and shares are written only when present, each as a glyph plus the
						// count through Utilities.setIconWithText.
						viewHolder.txt_my_trip_Views.setText(Utilities.setIconWithText(mcontext, "\ue809",
								"fontello.ttf", "\ue809 " + completedTrips.get(i).getViews(), 1.0f, 0));
					}
					if (!TextUtils.isEmpty(completedTrips.get(i).getShares())) {
						viewHolder.txt_my_trip_share.setText(Utilities.setIconWithText(mcontext, "\ue802",
								"fontello.ttf", "\ue802 " + completedTrips.get(i).getShares(), 1.0f, 0));
				}

				// Option menu shown next to the "view more" icon
				viewHolder.txtViewmore.setTag(String.valueOf(i));
				viewHolder.txtViewmore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// The trip position comes from the tag and is passed into startClick,
						// because the menu's own pos is the menu index, not the trip index.
						final int tripPosition=Integer.valueOf(v.getTag().toString());
						LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View popupView = inflater.inflate(R.layout.listview, null);
						popupView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						final PopupWindow popupWindow = new PopupWindow();
						// A background drawable together with outside-touchable lets a touch
						// outside the popup dismiss it.
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.setOutsideTouchable(true);
						popupWindow.setFocusable(true);
						popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
						popupWindow.setWidth((int) mcontext.getResources().getDimension(R.dimen.dialogWidth));
						popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
						popupWindow.setContentView(popupView);
						// The content view must be focusable in touch mode to receive the back
						// key; the listener dismisses the popup and consumes the event.
						popupWindow.getContentView().setFocusableInTouchMode(true);
						popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									popupWindow.dismiss();
									return true;
								}
								return false;
							}
						});
						ListView listView = (ListView) popupView.findViewById(R.id.listViewmore);
						// The menu labels come from R.array.completeTrip, and their order must
						// match the cases in startClick: 0 opens, 1 shares, 2 deletes.
						String[] splitCobra = mcontext.getResources().getStringArray(R.array.completeTrip);

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
								R.layout.simple_textview, R.id.txt1, splitCobra);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> view, View v, int pos, long arg3) {
								popupWindow.dismiss();
								startClick(pos,tripPosition);
								
								

							}
						});
						Rect rect = Utilities.locateView(v);
						// The popup is placed at the top-left of the stored parent, offset to the
						// left and bottom edges of the Rect from Utilities.locateView for the
						// tapped icon.
						popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, rect.left, rect.bottom);
					}
				});
				
				// Adding Click listeners for other data
				viewHolder.llTop.setTag(String.valueOf(i));
				viewHolder.txt_my_trip_share.setTag(String.valueOf(i));
				
				// Tapping the row body opens the trip with the same three extras as menu option 0.
				viewHolder.llTop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						final int pos=Integer.valueOf(v.getTag().toString());
						
						Intent intent=new Intent(mcontext,ActivityPublishManualTrip.class);
						intent.putExtra("tripid",completedTrips.get(pos).getTripid());
						intent.putExtra("mFlag",completedTrips.get(pos).getMflag());
						intent.putExtra("type", "completed");
						mcontext.startActivity(intent);
						
					}
				});
				
				viewHolder.txt_my_trip_share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						final int pos=Integer.valueOf(v.getTag().toString());
						
						final String tripId=completedTrips.get(pos).getTripid();
						// The share callback is empty, so no row state changes after sharing.
						ActivityMyTripsSection.getInstance().shareTrip(tripId, new Callback(){

							@Override
							public void onSuccess(boolean liked) {
							
								
							}
							
						});
						
					}
				});
// Etime is parsed as a long and passed to Utilities.timeConversion; a NumberFormatException here
// is caught locally and only affects the travel-time text.
try{
				if (!TextUtils.isEmpty(completedTrips.get(i).getEtime())) {
					viewHolder.txt_my_trip_no_of_halts.setVisibility(View.GONE);
					viewHolder.txt_verticalbar_before_halts.setVisibility(View.GONE);
					
					viewHolder.txt_verticalbar_before_taveltime.setVisibility(View.VISIBLE);
					
					String tm=(Utilities.timeConversion(Long.valueOf(completedTrips.get(i).getEtime())));
					if(!TextUtils.isEmpty(tm))
					viewHolder.txt_my_trip_travel_time.setText(tm);
				}
				else{
					viewHolder.txt_verticalbar_before_taveltime.setVisibility(View.GONE);
					
					viewHolder.txt_my_trip_travel_time.setText("");
				}
}
catch (NumberFormatException e) {
	e.printStackTrace();
}

			

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * onclick of PopupWindow in Adapter
	 */
	
	private void startClick(int pos,int position) {

		// pos is the menu index and position is the trip index. The trip object is captured now,
		// so the delete callback removes that object rather than whatever sits at position later.
		// A pos outside 0 to 2 does nothing.
		final String tripId=completedTrips.get(position).getTripid();
		final CompletedTrip trip=completedTrips.get(position);
		switch (pos) {
		case 0:
			Intent intent=new Intent(mcontext,ActivityPublishManualTrip.class);
			intent.putExtra("tripid",completedTrips.get(position).getTripid());
			intent.putExtra("mFlag",completedTrips.get(position).getMflag());
			intent.putExtra("type", "completed");
			mcontext.startActivity(intent);
			
			break;

		case 1:
			ActivityMyTripsSection.getInstance().shareTrip(tripId, new Callback() {

				@Override
				public void onSuccess(boolean liked) {

				}

			});
			break;
			
		case 2:
			// cancelable(false) means the dialog closes only through YES or NO, and each button's
			// handler cancels it.
			new MaterialDialog.Builder(mcontext)
			
			.content("Are you sure you want to Delete this Trip?")
			.positiveText("YES")
			.cancelable(false)
			.typeface(Utilities.setFonts(mcontext,"fonts/Gravity-Regular.otf"),Utilities.setFonts(mcontext,"fonts/Gravity-Regular.otf"))
			.negativeText("NO").callback(new MaterialDialog.ButtonCallback(){
				@Override
			public void onPositive(MaterialDialog dialog) {
					dialog.cancel();
					
					// The trip is removed whenever onSuccess is called, whatever boolean it
					// receives, and then all rows rebind.
					ActivityMyTripsSection.getInstance().deleteTrip(tripId, new Callback(){

						@Override
						public void onSuccess(boolean liked) {
							completedTrips.remove(trip);
							notifyDataSetChanged();
							
						}});
					
					}
				
				@Override
			public void onNegative(MaterialDialog dialog) {
				dialog.cancel();
				}
			}).show();
			
			break;
			
		}
	}

	/**
	 * Method returns the number of completed trips
	 */
	@Override
	public int getItemCount() {
		
		return completedTrips.size();
	}
}
