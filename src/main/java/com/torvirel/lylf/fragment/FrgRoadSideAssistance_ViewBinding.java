/*
 * Connects FrgRoadSideAssistance to its layout. The constructor finds the required listView and
 * progressWheel views, and unbind sets both fields to null. Binding must happen before getRsa uses
 * these views, and unbind can be called only once.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgRoadSideAssistance_ViewBinding implements Unbinder {
  private FrgRoadSideAssistance target;

  @UiThread
  public FrgRoadSideAssistance_ViewBinding(FrgRoadSideAssistance target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgRoadSideAssistance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.progressWheel = null;
  }
}
