/*
 * Fills the two view fields of a FrgPublishTripDetailPlacesList fragment from an inflated layout,
 * and clears them again later. unbind may run only once per binding.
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

public class FrgPublishTripDetailPlacesList_ViewBinding implements Unbinder {
  private FrgPublishTripDetailPlacesList target;

  /**
   * Each required lookup finds the view by id under source and casts it. It throws, naming the
   * quoted field, if the id is absent or the type differs.
   */
  @UiThread
  public FrgPublishTripDetailPlacesList_ViewBinding(FrgPublishTripDetailPlacesList target,
      View source) {
    this.target = target;

    target.recycler_view_PublishTripPlacesList = Utils.findRequiredViewAsType(source, R.id.recycler_view_PublishTripPlacesList, "field 'recycler_view_PublishTripPlacesList'", RecyclerView.class);
    target.progressWheelPublishTripPlacesList = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishTripPlacesList, "field 'progressWheelPublishTripPlacesList'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPublishTripDetailPlacesList target = this.target;
    // A second unbind sees the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_PublishTripPlacesList = null;
    target.progressWheelPublishTripPlacesList = null;
  }
}
