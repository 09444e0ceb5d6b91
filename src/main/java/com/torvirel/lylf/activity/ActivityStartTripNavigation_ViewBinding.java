/*
 * Connects the trip navigation screen's views to fields of an ActivityStartTripNavigation
 * instance, then clears them again. The constructor looks up each view by its resource id under a
 * root view and stores it in the matching target field, checking its class where one is given.
 * unbind sets every one of those fields to null and drops the held target, so the activity stops
 * referencing the view tree. Calls must come in order: build once, then unbind once, because a
 * second unbind throws.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.LockableRecyclerView;
import com.torvirel.lylf.helper.SlidingUpPanelLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityStartTripNavigation_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private ActivityStartTripNavigation target;

  @UiThread
  public ActivityStartTripNavigation_ViewBinding(ActivityStartTripNavigation target) {
    // The one-argument form searches the whole window content by using the decor view as the root,
    // so the activity's layout must already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityStartTripNavigation_ViewBinding(ActivityStartTripNavigation target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity to clear it.
    this.target = target;

    // Each required lookup fails with an exception if the id has no view under source or the view
    // is not of the given class; the quoted field name identifies the field in that error.
    target.mapviewStart = Utils.findRequiredViewAsType(source, R.id.mapViewStartTrip, "field 'mapviewStart'", MapView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarStartNavigation, "field 'toolbar'", Toolbar.class);
    target.txtPlaceName = Utils.findRequiredViewAsType(source, R.id.txtPlaceName, "field 'txtPlaceName'", TextView.class);
    target.txt_trip_distance = Utils.findRequiredViewAsType(source, R.id.txt_trip_distance, "field 'txt_trip_distance'", TextView.class);
    target.txt_trip_name = Utils.findRequiredViewAsType(source, R.id.txt_trip_name, "field 'txt_trip_name'", TextView.class);
    target.iconRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizonatlRecylcerViewStartTripNavigation, "field 'iconRecyclerView'", RecyclerView.class);
    target.placesRecyclerVIew = Utils.findRequiredViewAsType(source, R.id.placesRecyclerVIew, "field 'placesRecyclerVIew'", LockableRecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheelStartTripNavigation, "field 'progressWheel'", ProgressWheel.class);
    // No class is given for this one or the next, so the view is stored as a plain View with no
    // cast check.
    target.mWhiteSpaceView = Utils.findRequiredView(source, R.id.whiteSpaceView, "field 'mWhiteSpaceView'");
    target.mTransparentView = Utils.findRequiredView(source, R.id.transparentView, "field 'mTransparentView'");
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.llFIlter = Utils.findRequiredViewAsType(source, R.id.llFIlter, "field 'llFIlter'", LinearLayout.class);
    target.llFilterdata = Utils.findRequiredViewAsType(source, R.id.llFilterdata, "field 'llFilterdata'", LinearLayout.class);
    target.llNearBy = Utils.findRequiredViewAsType(source, R.id.llNearBy, "field 'llNearBy'", LinearLayout.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
    target.llAddPlace = Utils.findRequiredViewAsType(source, R.id.llAddPlace, "field 'llAddPlace'", LinearLayout.class);
    target.llSimilattrips = Utils.findRequiredViewAsType(source, R.id.llSimilattrips, "field 'llSimilattrips'", LinearLayout.class);
    target.llpublishTrips = Utils.findRequiredViewAsType(source, R.id.llpublishTrips, "field 'llpublishTrips'", LinearLayout.class);
    target.llTurnByTurn = Utils.findRequiredViewAsType(source, R.id.llTurnByTurn, "field 'llTurnByTurn'", LinearLayout.class);
    target.llCurLoc = Utils.findRequiredViewAsType(source, R.id.llCurLoc, "field 'llCurLoc'", LinearLayout.class);
    target.llaskuser = Utils.findRequiredViewAsType(source, R.id.llaskuser, "field 'llaskuser'", LinearLayout.class);
    target.llSos = Utils.findRequiredViewAsType(source, R.id.llSos, "field 'llSos'", LinearLayout.class);
    target.iconNearBy = Utils.findRequiredViewAsType(source, R.id.iconNearBy, "field 'iconNearBy'", TextView.class);
    target.iconaksuser = Utils.findRequiredViewAsType(source, R.id.iconaksuser, "field 'iconaksuser'", TextView.class);
    target.iconCamera = Utils.findRequiredViewAsType(source, R.id.iconCamera, "field 'iconCamera'", TextView.class);
    target.iconTips = Utils.findRequiredViewAsType(source, R.id.iconTips, "field 'iconTips'", TextView.class);
    target.iconAddPlace = Utils.findRequiredViewAsType(source, R.id.iconAddPlace, "field 'iconAddPlace'", TextView.class);
    target.iconSimilartrips = Utils.findRequiredViewAsType(source, R.id.iconSimilartrips, "field 'iconSimilartrips'", TextView.class);
    target.txtTurnByTurn = Utils.findRequiredViewAsType(source, R.id.txtTurnByTurn, "field 'txtTurnByTurn'", TextView.class);
    target.txtCurLoc = Utils.findRequiredViewAsType(source, R.id.txtCurLoc, "field 'txtCurLoc'", TextView.class);
    target.iconPublishTrip = Utils.findRequiredViewAsType(source, R.id.iconPublishTrip, "field 'iconPublishTrip'", TextView.class);
    target.iconsos = Utils.findRequiredViewAsType(source, R.id.iconsos, "field 'iconsos'", TextView.class);
    target.txtFilter = Utils.findRequiredViewAsType(source, R.id.txtFilter, "field 'txtFilter'", TextView.class);
    target.llTopdata = Utils.findRequiredViewAsType(source, R.id.llTopdata, "field 'llTopdata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field before the clearing loop makes the instance
    // unusable at once; a second call finds null and throws "Bindings already cleared."
    ActivityStartTripNavigation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the assignments in the constructor one for one; a binding added there must
    // also be nulled here, or that view stays referenced after unbind.
    target.mapviewStart = null;
    target.toolbar = null;
    target.txtPlaceName = null;
    target.txt_trip_distance = null;
    target.txt_trip_name = null;
    target.iconRecyclerView = null;
    target.placesRecyclerVIew = null;
    target.progressWheel = null;
    target.mWhiteSpaceView = null;
    target.mTransparentView = null;
    target.mSlidingUpPanelLayout = null;
    target.llFIlter = null;
    target.llFilterdata = null;
    target.llNearBy = null;
    target.llCamera = null;
    target.llTips = null;
    target.llAddPlace = null;
    target.llSimilattrips = null;
    target.llpublishTrips = null;
    target.llTurnByTurn = null;
    target.llCurLoc = null;
    target.llaskuser = null;
    target.llSos = null;
    target.iconNearBy = null;
    target.iconaksuser = null;
    target.iconCamera = null;
    target.iconTips = null;
    target.iconAddPlace = null;
    target.iconSimilartrips = null;
    target.txtTurnByTurn = null;
    target.txtCurLoc = null;
    target.iconPublishTrip = null;
    target.iconsos = null;
    target.txtFilter = null;
    target.llTopdata = null;
  }
}
