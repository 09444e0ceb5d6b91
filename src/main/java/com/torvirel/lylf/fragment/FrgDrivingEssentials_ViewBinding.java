/*
 * Links FrgDrivingEssentials's list and header grid to views from its layout, and unbind clears
 * them again; unbinding twice throws.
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

public class FrgDrivingEssentials_ViewBinding implements Unbinder {
  private FrgDrivingEssentials target;

  @UiThread
  public FrgDrivingEssentials_ViewBinding(FrgDrivingEssentials target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", HeaderGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgDrivingEssentials target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeat unbind fail above.
    this.target = null;

    target.recyclerview = null;
    target.gridView = null;
  }
}
