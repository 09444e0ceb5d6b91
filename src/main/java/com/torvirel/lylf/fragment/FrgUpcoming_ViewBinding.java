/*
 * Connects an FrgUpcoming to its inflated layout by writing five views, found by id, into the
 * fragment's package-visible fields. unbind undoes this by nulling the same five fields and its
 * own target.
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

public class FrgUpcoming_ViewBinding implements Unbinder {
  private FrgUpcoming target;

  @UiThread
  public FrgUpcoming_ViewBinding(FrgUpcoming target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type; the quoted field name goes into that error message.
    target.progressWheelStartTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelStartTrip, "field 'progressWheelStartTrip'", ProgressWheel.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_start_trips, "field 'recyclerView'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgUpcoming target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheelStartTrip = null;
    target.recyclerView = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
