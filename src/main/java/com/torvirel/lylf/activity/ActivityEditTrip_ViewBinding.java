/*
 * Binds the fifteen views of the trip-editing screen (tabs and pager, collapsing toolbar, two
 * header views, cover image, distance and travel-time texts and a progress wheel) by ID into
 * fields of ActivityEditTrip. Every lookup is required: a missing view, or one of another type,
 * fails with an exception naming the field. unbind sets each of the same fields back to null and
 * may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.torvirel.lylf.fragment.HeaderViewEditTrip;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityEditTrip_ViewBinding implements Unbinder {
  private ActivityEditTrip target;

  @UiThread
  public ActivityEditTrip_ViewBinding(ActivityEditTrip target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEditTrip_ViewBinding(ActivityEditTrip target, View source) {
    this.target = target;

    // Each field is paired with one layout ID; some field names differ from their IDs (fab is
    // fabAddPlaces, imgTripCover is imgTripCoverPic), so an ID change must be matched here.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fabAddPlaces, "field 'fab'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.detail_tabs, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Both header fields hold the same view type but come from different IDs, toolbar_header_view
    // and float_header_view.
    target.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbar_header_view, "field 'toolbarHeaderView'", HeaderViewEditTrip.class);
    target.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.float_header_view, "field 'floatHeaderView'", HeaderViewEditTrip.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.imgTripCover = Utils.findRequiredViewAsType(source, R.id.imgTripCoverPic, "field 'imgTripCover'", ImageView.class);
    target.imgcoachmark = Utils.findRequiredViewAsType(source, R.id.imgcoachmark, "field 'imgcoachmark'", ImageView.class);
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
    target.relLayMapViewTint = Utils.findRequiredViewAsType(source, R.id.relLayMapViewTint, "field 'relLayMapViewTint'", RelativeLayout.class);
    target.txt_edit_trip_distance = Utils.findRequiredViewAsType(source, R.id.txt_edit_trip_distance, "field 'txt_edit_trip_distance'", TextView.class);
    target.txt_edit_trip_travel_time = Utils.findRequiredViewAsType(source, R.id.txt_edit_trip_travel_time, "field 'txt_edit_trip_travel_time'", TextView.class);
    // The wheel is found by progressWheelUpdateTrip even though the field is named progressWheel.
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheelUpdateTrip, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEditTrip target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here.
    target.fab = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbarHeaderView = null;
    target.floatHeaderView = null;
    target.appBarLayout = null;
    target.imgTripCover = null;
    target.imgcoachmark = null;
    target.main_content = null;
    target.relLayMapViewTint = null;
    target.txt_edit_trip_distance = null;
    target.txt_edit_trip_travel_time = null;
    target.progressWheel = null;
  }
}
