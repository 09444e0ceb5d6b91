/*
 * Generated-style view binding that fills the four view fields of ActivityMyMahindra from a root
 * view and clears them again. A constructor looks up each view by ID and casts it to the field's
 * type, and unbind() nulls the same fields. The binding holds the activity reference until
 * unbind() runs, and unbind() may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityMyMahindra_ViewBinding implements Unbinder {
  private ActivityMyMahindra target;

  @UiThread
  public ActivityMyMahindra_ViewBinding(ActivityMyMahindra target) {
    // Uses the window's decor view as the search root, so every bound ID must be somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyMahindra_ViewBinding(ActivityMyMahindra target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the requested class; the
    // quoted field name only feeds that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMyMahindra, "field 'toolbar'", Toolbar.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelMyMahindra, "field 'progressWheelMyTrip'", ProgressWheel.class);
    target.gridMyMahindra = Utils.findRequiredViewAsType(source, R.id.gridMyMahindra, "field 'gridMyMahindra'", GridView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyMahindra target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressWheelMyTrip = null;
    target.gridMyMahindra = null;
    target.recyclerview = null;
  }
}
