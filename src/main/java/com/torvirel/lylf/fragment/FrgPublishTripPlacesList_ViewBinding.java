/*
 * Connects the fragment's RecyclerView and ProgressWheel fields to their views by id in the
 * constructor, and unbind sets both fields back to null.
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

public class FrgPublishTripPlacesList_ViewBinding implements Unbinder {
  private FrgPublishTripPlacesList target;

  @UiThread
  public FrgPublishTripPlacesList_ViewBinding(FrgPublishTripPlacesList target, View source) {
    this.target = target;

    // A required view that is missing or of the wrong type fails here, with the field name in the
    // message.
    target.recycler_view_PublishTripPlacesList = Utils.findRequiredViewAsType(source, R.id.recycler_view_PublishTripPlacesList, "field 'recycler_view_PublishTripPlacesList'", RecyclerView.class);
    target.progressWheelPublishTripPlacesList = Utils.findRequiredViewAsType(source, R.id.progressWheelPublishTripPlacesList, "field 'progressWheelPublishTripPlacesList'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPublishTripPlacesList target = this.target;
    // A second unbind throws because the target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_PublishTripPlacesList = null;
    target.progressWheelPublishTripPlacesList = null;
  }
}
