/*
 * Looks up the fragment's grid view and list view by id inside the given root view and stores them
 * in the fragment's fields. unbind later sets those fields back to null so the fragment no longer
 * holds the views. The constructor must run before unbind, and unbind works only once per binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.HeaderGridView;

public class FrgTravelCheckList_ViewBinding implements Unbinder {
  private FrgTravelCheckList target;

  @UiThread
  public FrgTravelCheckList_ViewBinding(FrgTravelCheckList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when source has no view with
    // this id or the view is not a HeaderGridView, so a layout mismatch fails here rather than as
    // a later null.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", HeaderGridView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgTravelCheckList target = this.target;
    // this.target is nulled just below, so a second unbind call reaches this exception instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.recyclerview = null;
  }
}
