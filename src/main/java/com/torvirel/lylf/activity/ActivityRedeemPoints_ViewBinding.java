/*
 * Connects each view field of ActivityRedeemPoints to the view with the matching id under a root
 * view, and sets the same fields back to null in unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup is required, so a missing id or a view of the
 * wrong type fails during construction.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityRedeemPoints_ViewBinding implements Unbinder {
  private ActivityRedeemPoints target;

  @UiThread
  public ActivityRedeemPoints_ViewBinding(ActivityRedeemPoints target) {
    // Uses the decor view as the root, so the activity's content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRedeemPoints_ViewBinding(ActivityRedeemPoints target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarEarnPoints, "field 'toolbar'", Toolbar.class);
    target.txtStar = Utils.findRequiredViewAsType(source, R.id.txtStar, "field 'txtStar'", TextView.class);
    target.txtMypoints = Utils.findRequiredViewAsType(source, R.id.txtMypoints, "field 'txtMypoints'", TextView.class);
    target.txtMypointsValues = Utils.findRequiredViewAsType(source, R.id.txtMypointsValues, "field 'txtMypointsValues'", TextView.class);
    target.txtRedeemPoint = Utils.findRequiredViewAsType(source, R.id.txtRedeemPoint, "field 'txtRedeemPoint'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelEarnPoints, "field 'progressWheelMyTrip'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRedeemPoints target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtStar = null;
    target.txtMypoints = null;
    target.txtMypointsValues = null;
    target.txtRedeemPoint = null;
    target.gridView = null;
    target.progressWheelMyTrip = null;
  }
}
