/*
 * Connects the views that FrgUsersPick declares with BindView to the matching ids in the inflated
 * layout, and releases them again through the Unbinder interface. The constructor assigns every
 * field, and unbind sets each of them back to null.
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

public class FrgUsersPick_ViewBinding implements Unbinder {
  private FrgUsersPick target;

  @UiThread
  public FrgUsersPick_ViewBinding(FrgUsersPick target, View source) {
    this.target = target;

    // Each lookup needs the id to be present with the given type; the description string names the
    // field in the error raised when it is missing or of a different type.
    target.progressWheelStartTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelStartTrip, "field 'progressWheelStartTrip'", ProgressWheel.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_start_trips, "field 'recyclerView'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgUsersPick target = this.target;
    // A binding can be cleared only once. A second unbind finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheelStartTrip = null;
    target.recyclerView = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
