/*
 * Shows a user's upcoming trips as RecyclerView rows, each with a days-left counter, banner,
 * title, distance, owner picture, a "current trip" badge and a "more" menu. A row tap, the start
 * icon and the menu's "Start Trip" all go through startTrip, which offers Start or Explore; Start
 * goes on to checkTrip, which may replace the running trip in SharedPrefsManager and then hand the
 * trip id to the host screen. The isFlag field picks the host, ActivityMyTripsSection or
 * FrgStartTrip, for every invite, share, close, delete and start request. The running trip is
 * keyed by the "trip_id" preference, which is read during binding to badge the matching row.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.torvirel.lylf.activity.ActivityEditTrip;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityMyTripsSection;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.fragment.FrgStartTrip;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.UpcomingTrip;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UpcomingTripsRecyclerAdapter extends RecyclerView.Adapter<UpcomingTripsRecyclerAdapter.ViewHolder> {

    /**
     * Context used for inflating, resources, Picasso, dialogs and starting activities, so it must
     * be able to show dialogs and start activities.
     */
    Context mcontext;
    /**
     * Backing list read by index from click callbacks; End Trip and Delete Trip remove entries
     * from it directly, so the caller's list changes too.
     */
    List<UpcomingTrip> myTrips;
    /**
     * RecyclerView captured in onCreateViewHolder and used as the parent window anchor for the
     * popup menu; it is null until the first holder is created.
     */
    ViewGroup parent;
    /**
     * True routes actions to ActivityMyTripsSection, shows the start icon and makes a row tap open
     * the editor; false routes actions to FrgStartTrip, hides the start icon and makes a row tap
     * start the trip.
     */
    boolean isFlag;
    /**
     * Menu labels for the popup currently open; kept as a field so the item click listener can map
     * a clicked index back to its label text.
     */
    String[] values;

    /**
     * Caches the row's child views once per inflated layout, so binding does no findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        ImageView imgMyTrip, imgCurrent,imgUserPic;
        TextView txt_my_trip_date, txt_my_trips_from_to, txt_upcoming_trips_text, txtViewmore, txt_starttrip_icon, txt_my_trip_distance;
        RelativeLayout relLay_distance_halts_hrs, rlStartIcon, rlstartTripData;
        LinearLayout llTop;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgMyTrip = (ImageView) view.findViewById(R.id.img_upcoming_trip);
            txt_my_trip_date = (TextView) view.findViewById(R.id.txt_upcoming_trip_date);
            txt_my_trips_from_to = (TextView) view.findViewById(R.id.txt_upcoming_trips_from_to);
            txt_my_trip_distance = (TextView) view.findViewById(R.id.txt_upcoming_trip_distance);
            relLay_distance_halts_hrs = (RelativeLayout) view.findViewById(R.id.relLay_upcoming_distance_halts_hrs);
            rlStartIcon = (RelativeLayout) view.findViewById(R.id.rlStartIcon);
            rlstartTripData = (RelativeLayout) view.findViewById(R.id.rlstartTripData);
            txt_upcoming_trips_text = (TextView) view.findViewById(R.id.txt_upcoming_trips_text);
            txt_starttrip_icon = (TextView) view.findViewById(R.id.txt_starttrip_icon);
            txtViewmore = (TextView) view.findViewById(R.id.txtViewmore);
            imgCurrent=(ImageView)view.findViewById(R.id.imgTripOn);
            imgUserPic=(ImageView)view.findViewById(R.id.imgUserPic);
            llTop = (LinearLayout) view.findViewById(R.id.llTop);
        }
    }

    /**
     * Stores the list by reference; later removals act on that same list.
     */
    public UpcomingTripsRecyclerAdapter(Context mcontext, List<UpcomingTrip> myTrips, boolean isFlag) {
        this.mcontext = mcontext;
        this.myTrips = myTrips;
        this.isFlag = isFlag;
    }

    /**
     * Inflates the row without attaching it, as RecyclerView requires, and remembers the parent
     * for later popup placement.
     */
    @Override
    public UpcomingTripsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frg_upcoming_trips_list_item, parent, false);
        this.parent = parent;
        UpcomingTripsRecyclerAdapter.ViewHolder vh = new UpcomingTripsRecyclerAdapter.ViewHolder(v);

        // The icon glyphs depend only on the fonts, not on row data, so they are set once per
        // holder here rather than on every bind.
        vh.txtViewmore.setText(Utilities.setIconWithText(mcontext, "\ue915", "icomoon.ttf", "\ue915", 1.1F, 0));
        vh.txt_starttrip_icon.setText(Utilities.setIconWithText(mcontext, "\ue803", "fontello.ttf", "\ue803", 1.0F, 0));
        return vh;
    }

    /**
     * Rebinds every view for the row at position, including click listeners, because holders are
     * recycled and would otherwise keep the previous row's state and listeners.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String daysLeft = myTrips.get(position).getDaysLeft();
        Log.d("test", "days Left : " + daysLeft);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.txt_my_trips_from_to
                .getLayoutParams();
        // daysLeft is either "Today" or a whole-number string; an empty value hides both the count
        // and its caption.
        if (!TextUtils.isEmpty(daysLeft)) {
            if (daysLeft.equalsIgnoreCase("Today")) {
                holder.txt_my_trip_date.setText("Today");
                holder.txt_upcoming_trips_text.setVisibility(View.GONE);
            } else {
                holder.txt_my_trip_date.setText(daysLeft);

                // Picks singular or plural: "3" shows "3" with "DAYS LEFT", while "1" or "0" shows
                // "DAY LEFT".
                if (Integer.valueOf(daysLeft) > 1) {
                    holder.txt_upcoming_trips_text.setText("DAYS LEFT");
                } else {
                    holder.txt_upcoming_trips_text.setText("DAY LEFT");
                }
                holder.txt_upcoming_trips_text.setVisibility(View.VISIBLE);
            }
            holder.txt_my_trip_date.setVisibility(View.VISIBLE);
        } else {
            holder.txt_my_trip_date.setVisibility(View.GONE);
            holder.txt_upcoming_trips_text.setVisibility(View.GONE);
        }

        // With no banner URL the image view is not reloaded; otherwise Picasso shows the
        // placeholder while loading and on failure.
        if (!TextUtils.isEmpty(myTrips.get(position).getBanner())) {
            Picasso.with(mcontext).load(myTrips.get(position).getBanner()).error(R.drawable.placeholder_big)
                    .placeholder(R.drawable.placeholder_big).into(holder.imgMyTrip);
        }
        if (!TextUtils.isEmpty(myTrips.get(position).getTripTitle())) {
            holder.txt_my_trips_from_to.setText(myTrips.get(position).getTripTitle().toUpperCase());
        }

        // The owner picture is shown only when a URL exists; the running-trip check below may then
        // change this visibility again.
        if (!TextUtils.isEmpty(myTrips.get(position).getUserimage()))
        {
            holder.imgUserPic.setVisibility(View.VISIBLE);
            Picasso.with(mcontext).load(myTrips.get(position).getUserimage()).error(R.drawable.leaderboardprofile)
                    .placeholder(R.drawable.leaderboardprofile).into(holder.imgUserPic);
        }
        else
        {
            holder.imgUserPic.setVisibility(View.GONE);
        }

        // Mark the trip that is currently running
        if(SharedPrefsManager.checkString("trip_id"))
        {
            // The stored id is compared without regard to case against this row's trip id.
            String currentTripId = SharedPrefsManager.getString("trip_id", "");
            Log.d("test","currentTripID Left : " + currentTripId + " " + myTrips.get(position).getTripid());

            // On the running trip the badge replaces the owner picture; on other rows the picture
            // is set visible and the badge hidden.
            if(myTrips.get(position).getTripid().equalsIgnoreCase(currentTripId))
            {
                holder.imgCurrent.setVisibility(View.VISIBLE);
                holder.imgUserPic.setVisibility(View.GONE);
                Log.i("test", "trip id is  matched");
            }
            else
            {
                holder.imgCurrent.setVisibility(View.GONE);
                holder.imgUserPic.setVisibility(View.VISIBLE);
            }

        }
        else {

            // With no running trip stored, no row shows the badge.
            holder.imgCurrent.setVisibility(View.GONE);
        }
        // Distance is a numeric string; a parse failure is caught and printed so the rest of the
        // bind still runs.
        try {
            if (!TextUtils.isEmpty(myTrips.get(position).getEdistance())) {
                // The pattern keeps at most two decimals and drops trailing zeros: "12.3456" gives
                // "12.35 km" and "5" gives "5 km".
                DecimalFormat df = new DecimalFormat("##.##");
                holder.txt_my_trip_distance.setText(df.format(Double.valueOf(String.valueOf(myTrips.get(position)
                        .getEdistance()))) + " km");
            } else {
                holder.txt_my_trip_distance.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position is stored as a string tag and read back at click time; since
        // notifyDataSetChanged rebinds every row, tags are rewritten after a removal and stay in
        // step with the list.
        holder.txtViewmore.setTag(String.valueOf(position));
        // "More" opens a popup menu of trip actions below the icon
        holder.txtViewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index of the row whose menu was opened; it shadows the bind parameter and is the
                // one passed to startClick.
                final int position = Integer.valueOf(v.getTag().toString());
                LayoutInflater inflater = (LayoutInflater) mcontext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.listview, null);
                popupView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // A fresh popup is built on every tap and shows the listview layout at a fixed
                // dimen width.
                final PopupWindow popupWindow = new PopupWindow();

                // Setting a background together with outside-touchable lets a tap outside the
                // popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                popupWindow
                        .setWidth((int) mcontext.getResources().getDimension(R.dimen.dialogWidth));
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(popupView);

                // The content view must be focusable in touch mode to receive the back key, which
                // then closes only the popup.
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

                ListView listview = (ListView) popupView.findViewById(R.id.listViewmore);

                // Trips owned by someone else get the other action list
                String tripUserId = myTrips.get(position).getUserid();
                // The default list applies when the trip's owner is the signed-in user (the
                // "userid" preference); other owners get the alternative list.
                values = mcontext.getResources().getStringArray(R.array.upcomingTrip);
                // With a null owner id no adapter is set, so the popup opens with an empty list.
                if (null != tripUserId) {
                    if (tripUserId.equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))) {
                        values = mcontext.getResources().getStringArray(R.array.upcomingTrip);
                    } else {
                        values = mcontext.getResources().getStringArray(R.array.upcomingTrip_Delete);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                            R.layout.simple_textview, R.id.txt1, values);
                    listview.setAdapter(adapter);
                }

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // The clicked label text, not its index, drives startClick, so array
                        // entries must match its case strings exactly.
                        String strText = values[position1];
                        popupWindow.dismiss();
                        startClick(strText, position);
                    }
                });

                // Places the popup's top-left corner at the left edge and bottom edge of the
                // tapped icon's screen rectangle.
                Rect dimensions = Utilities.locateView(v);
                popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, dimensions.left,
                        dimensions.bottom);

            }
        });

        // Both tappable areas carry the row index for their click handlers, which read it back in
        // the same way.
        holder.llTop.setTag(String.valueOf(position));
        holder.rlStartIcon.setTag(String.valueOf(position));
        // In the ActivityMyTripsSection mode a row tap edits and the start icon starts; otherwise
        // the row tap starts and the icon stays hidden.
        if (isFlag) {
            holder.llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = Integer.valueOf(v.getTag().toString());
                    String tripId = myTrips.get(position).getTripid();
                    Intent editTrip = new Intent(mcontext, ActivityEditTrip.class);
                    editTrip.putExtra("tripid", tripId);
                    Log.d("test", "TRIPID : " + tripId);
                    mcontext.startActivity(editTrip);
                }
            });
            holder.rlStartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = Integer.valueOf(v.getTag().toString());
                    UpcomingTrip upcomingTrip = myTrips.get(position);
                    List<UpcomingTrip> saveTripData = new ArrayList<UpcomingTrip>();
                    saveTripData.add(upcomingTrip);

                    // If this trip is already the running one it is reopened directly; otherwise,
                    // or with none running, the Start/Explore dialog is shown.
                    if (SharedPrefsManager.checkString("trip_id")) {
                        if (SharedPrefsManager.getString("trip_id", "").equalsIgnoreCase(upcomingTrip.getTripid())) {
                            startActvity(position);
                        } else {
                            startTrip(saveTripData, position, upcomingTrip.getTripid());
                        }
                    } else {
                        startTrip(saveTripData, position, upcomingTrip.getTripid());
                    }

                }
            });
            holder.rlStartIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rlStartIcon.setVisibility(View.GONE);
            // Same start logic as the start icon above, attached to the whole row instead.
            holder.llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = Integer.valueOf(v.getTag().toString());
                    UpcomingTrip upcomingTrip = myTrips.get(position);
                    List<UpcomingTrip> saveTripData = new ArrayList<UpcomingTrip>();
                    saveTripData.add(upcomingTrip);
                    if (SharedPrefsManager.checkString("trip_id")) {
                        if (SharedPrefsManager.getString("trip_id", "").equalsIgnoreCase(upcomingTrip.getTripid())) {
                            startActvity(position);
                        } else {
                            startTrip(saveTripData, position, upcomingTrip.getTripid());
                        }
                    } else {
                        startTrip(saveTripData, position, upcomingTrip.getTripid());
                    }
                }
            });
        }
    }

    /**
     * Runs the action named by a popup label for the trip at position; labels with no matching
     * case do nothing.
     */
    private void startClick(String strText, final int position) {
        final String tripid = myTrips.get(position).getTripid();

        switch (strText) {
            case "Start Trip":
                UpcomingTrip upcomingTrip = myTrips.get(position);
                List<UpcomingTrip> saveTripData = new ArrayList<UpcomingTrip>();
                saveTripData.add(upcomingTrip);
                if (SharedPrefsManager.checkString("trip_id")) {
                    if (SharedPrefsManager.getString("trip_id", "").equalsIgnoreCase(upcomingTrip.getTripid())) {
                        startActvity(position);
                    } else {
                        startTrip(saveTripData, position, upcomingTrip.getTripid());
                    }
                } else {
                    startTrip(saveTripData, position, upcomingTrip.getTripid());
                }
                break;
            case "Edit Trip":
                Intent editTrip = new Intent(mcontext, ActivityEditTrip.class);
                editTrip.putExtra("tripid", tripid);
                Log.d("test", "TRIPID : " + tripid);
                mcontext.startActivity(editTrip);
                break;
            // Invite, Share, End and Delete are delegated to the host singleton chosen by isFlag,
            // with the trip id as the only data passed.
            case "Invite Trip":
                if (isFlag) {
                    ActivityMyTripsSection.getInstance().inviteTrip(tripid);
                } else {
                    FrgStartTrip.getInstance().inviteTrip(tripid);
                }
                break;
            case "Share Trip":
                if (isFlag) {
                    // The share result is ignored; the row list is left unchanged.
                    ActivityMyTripsSection.getInstance().shareTrip(tripid, new Callback() {
                        @Override
                        public void onSuccess(boolean success) {
                        }
                    });
                } else {
                    FrgStartTrip.getInstance().shareTrip(tripid, new Callback() {
                        @Override
                        public void onSuccess(boolean success) {
                        }
                    });
                }
                break;
            // "Y" is passed through to closeTrip as its first argument; the row is removed only
            // when the callback reports success.
            case "End Trip":
                if (isFlag) {
                    ActivityMyTripsSection.getInstance().closeTrip("Y", tripid, new Callback() {
                        @Override
                        public void onSuccess(boolean success) {
                            if (success) {
                                // Removes by the index captured when the menu opened, then redraws
                                // every row so tags and positions line up again.
                                myTrips.remove(position);
                                UpcomingTripsRecyclerAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    FrgStartTrip.getInstance().closeTrip("Y", tripid, new Callback() {
                        @Override
                        public void onSuccess(boolean success) {
                            if (success) {
                                myTrips.remove(position);
                                UpcomingTripsRecyclerAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                }
                break;
            // Deletion needs confirmation in a non-cancelable dialog, so only YES or NO closes it.
            case "Delete Trip":
                new MaterialDialog.Builder(mcontext)
                        .content("Are you sure you want to Delete this Trip?").positiveText("YES")
                        .cancelable(false)
                        .typeface(Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf")
                                , Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"))
                        .negativeText("NO").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.cancel();
                        if (isFlag) {
                            ActivityMyTripsSection.getInstance().deleteTrip(tripid,
                                    new Callback() {
                                        @Override
                                        public void onSuccess(boolean success) {
                                            // As with End Trip, the row goes only once the server
                                            // reports the delete.
                                            if (success) {
                                                myTrips.remove(position);
                                                UpcomingTripsRecyclerAdapter.this.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        } else {
                            FrgStartTrip.getInstance().deleteTrip(tripid, new Callback() {
                                @Override
                                public void onSuccess(boolean success) {
                                    if (success) {
                                        myTrips.remove(position);
                                        UpcomingTripsRecyclerAdapter.this.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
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
     * Makes the trip at position the running trip, asking first when a different trip is already
     * stored; in each path the final step is startActvity.
     */
    private void checkTrip(final int position) {
        final UpcomingTrip upcomingTrip = myTrips.get(position);
        final List<UpcomingTrip> saveTripData = new ArrayList<UpcomingTrip>();
        saveTripData.add(upcomingTrip);
        if (SharedPrefsManager.checkString("trip_id")) {

            if (SharedPrefsManager.getString("trip_id", "")
                    .equalsIgnoreCase(upcomingTrip.getTripid())) {
                startActvity(position);
            } else {

                // Another trip is running: ask before replacing it
                try {
                    // The saved trip supplies the title of the trip that would be closed; if
                    // nothing is saved no dialog appears, and any exception while building the
                    // prompt is swallowed.
                    List<UpcomingTrip> existingTrip = Utilities.getTrip();
                    if (null != existingTrip) {
                        String content = "Do you want to close " + existingTrip.get(0).getTripTitle()
                                + " trip and start " + upcomingTrip.getTripTitle() + " trip?";

                        new MaterialDialog.Builder(mcontext).content(content).positiveText("YES")
                                .negativeText("NO")
                                .typeface(Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf")
                                        , Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"))
                                .title(mcontext.getResources().getString(R.string.app_name))
                                .cancelable(true).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.cancel();
                                // The order matters: the old trip's keys are removed before the
                                // new trip, start time and location are stored, and the home
                                // screen's halt list is emptied before the host opens the trip.
                                clearData();
                                Utilities.saveTrip(saveTripData);
                                setTripData(upcomingTrip.getTripid());
                                ActivityHomeScreen.getInstance().haltDataArrayList.clear();
                                startActvity(position);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // With no running trip the replacement runs without asking.
            clearData();
            Utilities.saveTrip(saveTripData);
            setTripData(upcomingTrip.getTripid());
            ActivityHomeScreen.getInstance().haltDataArrayList.clear();
            startActvity(position);
        }
    }

    /**
     * Removes every preference tied to a running trip, including "trip_id", so a following
     * setTripData starts from empty values.
     */
    private void clearData() {
        SharedPrefsManager.removeString("upComingTrips", "");
        SharedPrefsManager.removeString("trip_id", "");
        SharedPrefsManager.removeString("upComingTrips", "");
        SharedPrefsManager.removeString("haltDataArrayList", "");
        SharedPrefsManager.removeString("trip_latt", "");
        SharedPrefsManager.removeString("trip_start_latt", "");
        SharedPrefsManager.removeString("trip_start_time", "");
    }

    /**
     * Offers Start, which goes on to checkTrip, or Explore, which opens ActivityEditTrip for the
     * trip; each choice also logs an analytics event through AppController.
     */
    private void startTrip(final List<UpcomingTrip> saveTripData, final int position, final String tripId) {
        final AppController appController = AppController.getInstance();
        new MaterialDialog.Builder(mcontext).content("Do you want to start this trip or explore this trip?")
                .positiveText("Start").negativeText("Explore")
                .typeface(Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf")
                        , Utilities.setFonts(mcontext, "fonts/Gravity-Regular.otf"))
                .title(mcontext.getResources().getString(R.string.app_name)).cancelable(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        dialog.cancel();
                        checkTrip(position);
                        appController.trackEvent("Start", "Click", "Explore Trip");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Explore only opens the editor and changes no running-trip state.
                        dialog.cancel();
                        Intent editTrip = new Intent(mcontext, ActivityEditTrip.class);
                        editTrip.putExtra("tripid", tripId);
                        mcontext.startActivity(editTrip);
                        appController.trackEvent("Start", "Click", "Start Trip");
                    }
                }).show();
    }

    /**
     * Stores the current time in milliseconds as the start time and the home screen's current
     * location as both the latest and the starting point; failures, such as no home screen
     * instance, are printed and leave the keys unset.
     */
    private void setTripData(String tripId) {
        try {
            SharedPrefsManager.putString("trip_start_time", String.valueOf(System.currentTimeMillis()));
            SharedPrefsManager.putString("trip_latt", ActivityHomeScreen.getInstance().currentLocation);
            SharedPrefsManager.putString("trip_start_latt", ActivityHomeScreen.getInstance().currentLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the trip id to whichever host isFlag selects, which opens the trip screen.
     */
    private void startActvity(int position) {
        String tripId = myTrips.get(position).getTripid();
        if (isFlag) {
            ActivityMyTripsSection.getInstance().startAct(tripId);
        } else {
            FrgStartTrip.getInstance().startActivity(tripId);
        }
    }

    /**
     * Row count follows the shared list, so removals take effect on the next notifyDataSetChanged.
     */
    @Override
    public int getItemCount() {
        return myTrips.size();
    }
}
