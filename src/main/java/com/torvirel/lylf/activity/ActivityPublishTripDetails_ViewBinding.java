/*
 * Connects the twenty-nine view fields of ActivityPublishTripDetails with its layout, and clears
 * them again. The single-argument constructor searches the window's decor view, and the
 * two-argument constructor searches any given root. Each id must be present with the exact type
 * named, or binding fails at that lookup. Most field names match their ids, but the pager field is
 * filled from a differently named id, so renaming either side means changing that lookup too.
 * unbind clears the target before the fields, so a second call throws IllegalStateException
 * instead of touching the activity again.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.WrapContentHeightViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityPublishTripDetails_ViewBinding implements Unbinder {
  private ActivityPublishTripDetails target;

  @UiThread
  public ActivityPublishTripDetails_ViewBinding(ActivityPublishTripDetails target) {
    // The decor view is available only after the content view is set, so this constructor has to
    // follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPublishTripDetails_ViewBinding(ActivityPublishTripDetails target, View source) {
    this.target = target;

    // The progress wheel is looked up first, before the pager and the toolbar.
    target.progressWheelPublishedTripDetails = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishedTripDetails, "field 'progressWheelPublishedTripDetails'", ProgressWheel.class);
    // The field viewpagerPublishTrip is bound from R.id.viewPager, not from an id of the same
    // name, and it must be a WrapContentHeightViewPager.
    target.viewpagerPublishTrip = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpagerPublishTrip'", WrapContentHeightViewPager.class);
    target.toolbarPublishTrip = Utils.findRequiredViewAsType(source, R.id.toolbarPublishTrip, "field 'toolbarPublishTrip'", Toolbar.class);
    target.tabsPublishTrip = Utils.findRequiredViewAsType(source, R.id.tabsPublishTrip, "field 'tabsPublishTrip'", TabLayout.class);
    target.txtTripDetailDistance = Utils.findRequiredViewAsType(source, R.id.txtTripDetailDistance, "field 'txtTripDetailDistance'", TextView.class);
    target.imgTripDetails = Utils.findRequiredViewAsType(source, R.id.imgTripDetails, "field 'imgTripDetails'", ImageView.class);
    target.txtTripDetailTime = Utils.findRequiredViewAsType(source, R.id.txtTripDetailTime, "field 'txtTripDetailTime'", TextView.class);
    target.txtTripDetailDate = Utils.findRequiredViewAsType(source, R.id.txtTripDetailDate, "field 'txtTripDetailDate'", TextView.class);
    // rlPlay and txtPlay form a container and its text, bound one after the other.
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txtPlay, "field 'txtPlay'", TextView.class);
    target.txtRatingValue = Utils.findRequiredViewAsType(source, R.id.txtRatingValue, "field 'txtRatingValue'", TextView.class);
    target.txt_similar_trip_Views = Utils.findRequiredViewAsType(source, R.id.txt_similar_trip_Views, "field 'txt_similar_trip_Views'", TextView.class);
    target.txt_similar_trip_likes = Utils.findRequiredViewAsType(source, R.id.txt_similar_trip_likes, "field 'txt_similar_trip_likes'", TextView.class);
    target.txt_similar_trip_share = Utils.findRequiredViewAsType(source, R.id.txt_similar_trip_share, "field 'txt_similar_trip_share'", TextView.class);
    // The star text views are looked up in the order 1, 2, 3, then txtStartValue, then 4, with 5
    // after the dividers; the order has no effect on the result.
    target.txtStar1 = Utils.findRequiredViewAsType(source, R.id.txtStar1, "field 'txtStar1'", TextView.class);
    target.txtStar2 = Utils.findRequiredViewAsType(source, R.id.txtStar2, "field 'txtStar2'", TextView.class);
    target.txtStar3 = Utils.findRequiredViewAsType(source, R.id.txtStar3, "field 'txtStar3'", TextView.class);
    target.txtStartValue = Utils.findRequiredViewAsType(source, R.id.txtStartValue, "field 'txtStartValue'", TextView.class);
    target.txtStar4 = Utils.findRequiredViewAsType(source, R.id.txtStar4, "field 'txtStar4'", TextView.class);
    // The dividers use ids ending in nothing, 1 and 3, with no 2, and each field matches its own
    // id.
    target.txtDivider = Utils.findRequiredViewAsType(source, R.id.txtDivider, "field 'txtDivider'", TextView.class);
    target.txtDivider1 = Utils.findRequiredViewAsType(source, R.id.txtDivider1, "field 'txtDivider1'", TextView.class);
    target.txtDivider3 = Utils.findRequiredViewAsType(source, R.id.txtDivider3, "field 'txtDivider3'", TextView.class);
    target.txtStar5 = Utils.findRequiredViewAsType(source, R.id.txtStar5, "field 'txtStar5'", TextView.class);
    // llrating is a LinearLayout; a different container type under this id would fail the type
    // check.
    target.llrating = Utils.findRequiredViewAsType(source, R.id.llrating, "field 'llrating'", LinearLayout.class);
    target.btnSharetrip = Utils.findRequiredViewAsType(source, R.id.btnSharetrip, "field 'btnSharetrip'", Button.class);
    target.toolbarOuterLayout = Utils.findRequiredViewAsType(source, R.id.toolbarOuterLayout, "field 'toolbarOuterLayout'", RelativeLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    target.imgcoachmark = Utils.findRequiredViewAsType(source, R.id.imgcoachmark, "field 'imgcoachmark'", ImageView.class);
    // The last lookup is the NestedScrollView named scroll1.
    target.scroll1 = Utils.findRequiredViewAsType(source, R.id.scroll1, "field 'scroll1'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPublishTripDetails target = this.target;
    // Prevents a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set during construction is set to null here, in the same order.
    target.progressWheelPublishedTripDetails = null;
    target.viewpagerPublishTrip = null;
    target.toolbarPublishTrip = null;
    target.tabsPublishTrip = null;
    target.txtTripDetailDistance = null;
    target.imgTripDetails = null;
    target.txtTripDetailTime = null;
    target.txtTripDetailDate = null;
    target.rlPlay = null;
    target.txtPlay = null;
    target.txtRatingValue = null;
    target.txt_similar_trip_Views = null;
    target.txt_similar_trip_likes = null;
    target.txt_similar_trip_share = null;
    target.txtStar1 = null;
    target.txtStar2 = null;
    target.txtStar3 = null;
    target.txtStartValue = null;
    target.txtStar4 = null;
    target.txtDivider = null;
    target.txtDivider1 = null;
    target.txtDivider3 = null;
    target.txtStar5 = null;
    target.llrating = null;
    target.btnSharetrip = null;
    target.toolbarOuterLayout = null;
    target.rlLayout = null;
    target.imgcoachmark = null;
    target.scroll1 = null;
  }
}
