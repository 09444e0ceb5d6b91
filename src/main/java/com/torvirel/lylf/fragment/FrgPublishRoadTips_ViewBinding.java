/*
 * Links FrgPublishRoadTips's top list and recycler list to views of its layout, and unbind clears
 * both; unbinding twice throws.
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

public class FrgPublishRoadTips_ViewBinding implements Unbinder {
  private FrgPublishRoadTips target;

  @UiThread
  public FrgPublishRoadTips_ViewBinding(FrgPublishRoadTips target, View source) {
    this.target = target;

    target.topListview = Utils.findRequiredViewAsType(source, R.id.topListview, "field 'topListview'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPublishRoadTips target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any repeat unbind into the exception above.
    this.target = null;

    target.topListview = null;
    target.recyclerView = null;
  }
}
