/*
 * Links FrgPublishThingsToDo's top list and recycler list to views from its layout, and unbind
 * drops both again; a second unbind throws.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class FrgPublishThingsToDo_ViewBinding implements Unbinder {
  private FrgPublishThingsToDo target;

  @UiThread
  public FrgPublishThingsToDo_ViewBinding(FrgPublishThingsToDo target, View source) {
    this.target = target;

    target.topListview = Utils.findRequiredViewAsType(source, R.id.topListview, "field 'topListview'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPublishThingsToDo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.topListview = null;
    target.recyclerView = null;
  }
}
