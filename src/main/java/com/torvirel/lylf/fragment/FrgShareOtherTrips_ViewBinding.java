/*
 * Connects a FrgShareOtherTrips instance to five views of its layout and later releases them. The
 * constructor looks up each id in source and assigns the view to the matching field after checking
 * its class, failing at once if a view is missing or of another type. unbind nulls the same five
 * fields and throws if it is called a second time.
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

public class FrgShareOtherTrips_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a repeated call is detected and rejected.
   */
  private FrgShareOtherTrips target;

  @UiThread
  public FrgShareOtherTrips_ViewBinding(FrgShareOtherTrips target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_published_trips, "field 'recyclerView'", RecyclerView.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishedTrip, "field 'progressWheelMyTrip'", ProgressWheel.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgShareOtherTrips target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressWheelMyTrip = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
