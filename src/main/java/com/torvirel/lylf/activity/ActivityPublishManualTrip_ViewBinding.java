/*
 * Binds the fifteen views of ActivityPublishManualTrip to that activity's fields, and later clears
 * them. The decor-view constructor suits an activity whose content view is already set, while the
 * other constructor accepts any root view. Every lookup is required, so a layout missing one of
 * these ids, or holding the wrong widget type under it, fails during binding. unbind releases the
 * views by setting each field to null, and it can succeed only once per binding because the stored
 * target is cleared first. It is annotated @CallSuper, so any subclass that overrides it must
 * still call it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityPublishManualTrip_ViewBinding implements Unbinder {
  private ActivityPublishManualTrip target;

  @UiThread
  public ActivityPublishManualTrip_ViewBinding(ActivityPublishManualTrip target) {
    // Uses the window's decor view as the root, so setContentView must come before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread, as its annotation marks.
   */
  @UiThread
  public ActivityPublishManualTrip_ViewBinding(ActivityPublishManualTrip target, View source) {
    this.target = target;

    // The lookups fill the coordinator, pager, toolbar, tabs, collapsing toolbar and app bar
    // first, then the text views, buttons, image and progress wheel.
    target.main_contentPublishTrip = Utils.findRequiredViewAsType(source, R.id.main_contentPublishTrip, "field 'main_contentPublishTrip'", CoordinatorLayout.class);
    target.viewpagerPublishTrip = Utils.findRequiredViewAsType(source, R.id.viewpagerPublishTrip, "field 'viewpagerPublishTrip'", ViewPager.class);
    target.toolbarPublishTrip = Utils.findRequiredViewAsType(source, R.id.toolbarPublishTrip, "field 'toolbarPublishTrip'", Toolbar.class);
    target.tabsPublishTrip = Utils.findRequiredViewAsType(source, R.id.tabsPublishTrip, "field 'tabsPublishTrip'", TabLayout.class);
    target.collapsing_toolbarPublishTrip = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbarPublishTrip, "field 'collapsing_toolbarPublishTrip'", CollapsingToolbarLayout.class);
    target.appbarPublishTrip = Utils.findRequiredViewAsType(source, R.id.appbarPublishTrip, "field 'appbarPublishTrip'", AppBarLayout.class);
    // These three text views share the _PublishTrip suffix with their ids; each field name matches
    // its id exactly here.
    target.txt_edit_trip_distance_PublishTrip = Utils.findRequiredViewAsType(source, R.id.txt_edit_trip_distance_PublishTrip, "field 'txt_edit_trip_distance_PublishTrip'", TextView.class);
    target.txt_edit_trip_travel_time_PublishTrip = Utils.findRequiredViewAsType(source, R.id.txt_edit_trip_travel_time_PublishTrip, "field 'txt_edit_trip_travel_time_PublishTrip'", TextView.class);
    target.txt_date_PublishTrip = Utils.findRequiredViewAsType(source, R.id.txt_date_PublishTrip, "field 'txt_date_PublishTrip'", TextView.class);
    target.txtHalt = Utils.findRequiredViewAsType(source, R.id.txtHalt, "field 'txtHalt'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.rlBottam = Utils.findRequiredViewAsType(source, R.id.rlBottam, "field 'rlBottam'", RelativeLayout.class);
    target.imgcoachmark = Utils.findRequiredViewAsType(source, R.id.imgcoachmark, "field 'imgcoachmark'", ImageView.class);
    // The floating button and the progress wheel come last; ProgressWheel is a library view, not a
    // platform widget.
    target.fab_gallery_publish_manual_Trips = Utils.findRequiredViewAsType(source, R.id.fab_gallery_publish_manual_Trips, "field 'fab_gallery_publish_manual_Trips'", FloatingActionButton.class);
    target.progressWheelPublishManualTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishManualTrip, "field 'progressWheelPublishManualTrip'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPublishManualTrip target = this.target;
    // Guards against a second unbind, which would otherwise set already-cleared fields to null
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views.
    target.main_contentPublishTrip = null;
    target.viewpagerPublishTrip = null;
    target.toolbarPublishTrip = null;
    target.tabsPublishTrip = null;
    target.collapsing_toolbarPublishTrip = null;
    target.appbarPublishTrip = null;
    target.txt_edit_trip_distance_PublishTrip = null;
    target.txt_edit_trip_travel_time_PublishTrip = null;
    target.txt_date_PublishTrip = null;
    target.txtHalt = null;
    target.btnPublish = null;
    target.rlBottam = null;
    target.imgcoachmark = null;
    target.fab_gallery_publish_manual_Trips = null;
    target.progressWheelPublishManualTrip = null;
  }
}
