/*
 * Connects FrgPublishedTrips's five view fields to views in the inflated layout and disconnects
 * them later. The constructor looks up each field by id in the source view and casts it to the
 * field's type. unbind sets every field back to null and may run only once per binding.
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

public class FrgPublishedTrips_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; cleared by unbind so a second unbind can be detected.
   */
  private FrgPublishedTrips target;

  @UiThread
  public FrgPublishedTrips_ViewBinding(FrgPublishedTrips target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails with an exception that names
    // the field from the quoted text.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_published_trips, "field 'recyclerView'", RecyclerView.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishedTrip, "field 'progressWheelMyTrip'", ProgressWheel.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPublishedTrips target = this.target;
    // A second call to unbind throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressWheelMyTrip = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
