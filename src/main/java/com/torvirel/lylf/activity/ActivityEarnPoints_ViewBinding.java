/*
 * Finds the toolbar, progress wheel and list views of ActivityEarnPoints in a root view by ID and
 * stores them in the matching fields. A missing view, or one of the wrong type, fails the lookup
 * with an exception naming the field. unbind nulls those fields and may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityEarnPoints_ViewBinding implements Unbinder {
  private ActivityEarnPoints target;

  @UiThread
  public ActivityEarnPoints_ViewBinding(ActivityEarnPoints target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEarnPoints_ViewBinding(ActivityEarnPoints target, View source) {
    this.target = target;

    // The field names differ from the IDs here (for example toolbar is found by
    // toolbarEarnPoints), so renaming a layout ID means changing the lookup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarEarnPoints, "field 'toolbar'", Toolbar.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelEarnPoints, "field 'progressWheelMyTrip'", ProgressWheel.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_earn_points, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEarnPoints target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressWheelMyTrip = null;
    target.recyclerView = null;
  }
}
