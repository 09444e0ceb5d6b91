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

/**
 * Binds the five fragment fields by id. Each lookup throws if the id is missing from the layout or
 * the view has a different type.
 */
public class FrgCompletedTrips_ViewBinding implements Unbinder {
  private FrgCompletedTrips target;

  @UiThread
  public FrgCompletedTrips_ViewBinding(FrgCompletedTrips target, View source) {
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
    FrgCompletedTrips target = this.target;
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after unbind.
    target.recyclerView = null;
    target.progressWheelMyTrip = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
