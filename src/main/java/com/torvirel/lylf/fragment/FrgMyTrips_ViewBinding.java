/*
 * Created by ButterKnife.bind in FrgMyTrips. It copies the list and spinner views from the
 * inflated layout into the fragment's fields by id, and unbind nulls them again.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgMyTrips_ViewBinding implements Unbinder {
  private FrgMyTrips target;

  @UiThread
  public FrgMyTrips_ViewBinding(FrgMyTrips target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is of another type. The quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_trips, "field 'recyclerView'", RecyclerView.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelMyTrip, "field 'progressWheelMyTrip'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgMyTrips target = this.target;
    // Because target is cleared first, a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressWheelMyTrip = null;
  }
}
