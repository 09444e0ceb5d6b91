/*
 * Connects FrgRecommendedForU to its layout. The constructor finds five required views by id,
 * including the RecyclerView with id recycler_view_start_trips, which it stores as recyclerView.
 * unbind clears the same five fields. The views must be bound before the fragment's onCreateView
 * code reads them, and unbind is valid once per binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgRecommendedForU_ViewBinding implements Unbinder {
  private FrgRecommendedForU target;

  @UiThread
  public FrgRecommendedForU_ViewBinding(FrgRecommendedForU target, View source) {
    this.target = target;

    target.progressWheelStartTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelStartTrip, "field 'progressWheelStartTrip'", ProgressWheel.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_start_trips, "field 'recyclerView'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgRecommendedForU target = this.target;
    // A second unbind throws, because the first call already set target to null; this stops the
    // fields from being cleared on a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheelStartTrip = null;
    target.recyclerView = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
