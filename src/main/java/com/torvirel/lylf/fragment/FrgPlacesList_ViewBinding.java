/*
 * Links FrgPlacesList's list and its empty-state layout to views of its layout, and unbind clears
 * them; a second unbind throws.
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

public class FrgPlacesList_ViewBinding implements Unbinder {
  private FrgPlacesList target;

  @UiThread
  public FrgPlacesList_ViewBinding(FrgPlacesList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.linLay_Add_No_places = Utils.findRequiredViewAsType(source, R.id.linLay_Add_No_places, "field 'linLay_Add_No_places'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPlacesList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeat unbind reaches the check above.
    this.target = null;

    target.recyclerView = null;
    target.linLay_Add_No_places = null;
  }
}
