/*
 * Connects the five view fields of an FrgFavouriteTrips, including its list and progress wheel, to
 * views in the inflated layout, and clears them on unbind. The fragment calls this through
 * ButterKnife.bind in onCreateView, so these fields are non-null only after that call.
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

public class FrgFavouriteTrips_ViewBinding implements Unbinder {
  private FrgFavouriteTrips target;

  @UiThread
  public FrgFavouriteTrips_ViewBinding(FrgFavouriteTrips target, View source) {
    this.target = target;

    // The list and the wheel use the published-trips ids, and each lookup fails, naming the quoted
    // field, if the layout lacks that id or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_published_trips, "field 'recyclerView'", RecyclerView.class);
    target.progressWheelMyTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishedTrip, "field 'progressWheelMyTrip'", ProgressWheel.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgFavouriteTrips target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields leaves the binding with no reference to the fragment.
    this.target = null;

    target.recyclerView = null;
    target.progressWheelMyTrip = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
  }
}
