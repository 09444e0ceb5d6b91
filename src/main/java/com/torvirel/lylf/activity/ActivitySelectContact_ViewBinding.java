/*
 * Connects the four views that ActivitySelectContact marks with @BindView by looking each one up
 * by id in the activity's view tree, and sets them back to null on unbind.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActivitySelectContact_ViewBinding implements Unbinder {
  private ActivitySelectContact target;

  @UiThread
  public ActivitySelectContact_ViewBinding(ActivitySelectContact target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySelectContact_ViewBinding(ActivitySelectContact target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. The message names
    // the field involved.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'txtDone'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySelectContact target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll1 = null;
    target.toolBar = null;
    target.txtDone = null;
    target.recyclerview = null;
  }
}
