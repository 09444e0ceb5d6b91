/*
 * Attaches each of FrgSimilarTrips' four @BindView fields to the view with the matching id in the
 * inflated layout, and sets them back to null on unbind. Unbinding is allowed only once.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgSimilarTrips_ViewBinding implements Unbinder {
  private FrgSimilarTrips target;

  @UiThread
  public FrgSimilarTrips_ViewBinding(FrgSimilarTrips target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_similar_trips, "field 'recyclerView'", RecyclerView.class);
    target.linLay_similar_places = Utils.findRequiredViewAsType(source, R.id.linLay_similar_places, "field 'linLay_similar_places'", LinearLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheelSimilarTrip, "field 'progressWheel'", ProgressWheel.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgSimilarTrips target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these views through the fragment finds null.
    target.recyclerView = null;
    target.linLay_similar_places = null;
    target.progressWheel = null;
    target.progress = null;
  }
}
