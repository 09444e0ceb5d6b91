/*
 * Connects the share-trip fragment to its inflated layout. The constructor looks up twenty-one
 * views by resource id and stores each one in the fragment's matching field, and unbind sets those
 * same fields back to null. Between the two calls the binding keeps the fragment in its own field,
 * and unbind can run only once per binding. Every view is searched for under the given source
 * view, so that view must be the layout root that holds every one of these ids.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.WrapContentHeightViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgShareTrip_ViewBinding implements Unbinder {
  private FrgShareTrip target;

  /**
   * Must be called on the main thread. Each lookup is required: findRequiredViewAsType throws if
   * the id is missing under source or the view is not of the given class, and the quoted field
   * text names the failing field in that error. A layout change that drops or retypes one of these
   * views therefore fails here, at bind time.
   */
  @UiThread
  public FrgShareTrip_ViewBinding(FrgShareTrip target, View source) {
    this.target = target;

    target.btnSharetrip = Utils.findRequiredViewAsType(source, R.id.btnSharetrip, "field 'btnSharetrip'", Button.class);
    target.btnShareothertrip = Utils.findRequiredViewAsType(source, R.id.btnShareothertrip, "field 'btnShareothertrip'", Button.class);
    target.llShareTrips = Utils.findRequiredViewAsType(source, R.id.llShareTrips, "field 'llShareTrips'", LinearLayout.class);
    target.tabsPublishTrip = Utils.findRequiredViewAsType(source, R.id.tabsPublishTrip, "field 'tabsPublishTrip'", TabLayout.class);
    target.viewpagerPublishTrip = Utils.findRequiredViewAsType(source, R.id.viewpagerPublishTrip, "field 'viewpagerPublishTrip'", WrapContentHeightViewPager.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", LinearLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txtPlay, "field 'txtPlay'", TextView.class);
    target.img_my_trip = Utils.findRequiredViewAsType(source, R.id.img_my_trip, "field 'img_my_trip'", ImageView.class);
    target.txt_my_trip_date = Utils.findRequiredViewAsType(source, R.id.txt_my_trip_date, "field 'txt_my_trip_date'", TextView.class);
    target.txt_my_trips_from_to = Utils.findRequiredViewAsType(source, R.id.txt_my_trips_from_to, "field 'txt_my_trips_from_to'", TextView.class);
    target.txt_my_trip_distance = Utils.findRequiredViewAsType(source, R.id.txt_my_trip_distance, "field 'txt_my_trip_distance'", TextView.class);
    target.txt_my_trip_travel_time = Utils.findRequiredViewAsType(source, R.id.txt_my_trip_travel_time, "field 'txt_my_trip_travel_time'", TextView.class);
    target.txt_my_trip_no_of_halts = Utils.findRequiredViewAsType(source, R.id.txt_my_trip_no_of_halts, "field 'txt_my_trip_no_of_halts'", TextView.class);
    // The field name and the layout id differ: the progress field is filled from the view whose id
    // is progressWheel.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progress'", ProgressWheel.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlMainlayout = Utils.findRequiredViewAsType(source, R.id.rlMainlayout, "field 'rlMainlayout'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call super so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The stored target is read and then cleared before any field is touched, so a second call
    // finds null and throws. The fragment then holds no references into the destroyed view tree,
    // and any later use of these fields sees null.
    FrgShareTrip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSharetrip = null;
    target.btnShareothertrip = null;
    target.llShareTrips = null;
    target.tabsPublishTrip = null;
    target.viewpagerPublishTrip = null;
    target.rlTop = null;
    target.rlData = null;
    target.bthLogin = null;
    target.llLogin = null;
    target.txtNodata = null;
    target.rlPlay = null;
    target.txtPlay = null;
    target.img_my_trip = null;
    target.txt_my_trip_date = null;
    target.txt_my_trips_from_to = null;
    target.txt_my_trip_distance = null;
    target.txt_my_trip_travel_time = null;
    target.txt_my_trip_no_of_halts = null;
    target.progress = null;
    target.scrollView = null;
    target.rlMainlayout = null;
  }
}
