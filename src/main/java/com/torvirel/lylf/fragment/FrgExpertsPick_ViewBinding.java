/*
 * Connects the five view fields of an FrgExpertsPick to views looked up by id under a given root
 * view, and releases them on unbind. The constructor must run on the UI thread after the layout
 * holding these ids has been inflated.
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

public class FrgExpertsPick_ViewBinding implements Unbinder {
  private FrgExpertsPick target;

  @UiThread
  public FrgExpertsPick_ViewBinding(FrgExpertsPick target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes binding fail, and
    // the quoted field name identifies the field in that error.
    target.progressWheelStartTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelStartTrip, "field 'progressWheelStartTrip'", ProgressWheel.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_start_trips, "field 'recyclerView'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgExpertsPick target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheelStartTrip = null;
    target.recyclerView = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
