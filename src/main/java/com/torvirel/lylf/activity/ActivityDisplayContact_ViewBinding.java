/*
 * Finds the four views of ActivityDisplayContact in the given root by ID and stores each in its
 * matching field. Each lookup fails with an exception naming the field if the view is missing or
 * has another type. unbind nulls the fields and may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActivityDisplayContact_ViewBinding implements Unbinder {
  private ActivityDisplayContact target;

  @UiThread
  public ActivityDisplayContact_ViewBinding(ActivityDisplayContact target) {
    // With no root given, the window's decor view serves as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDisplayContact_ViewBinding(ActivityDisplayContact target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'txtDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDisplayContact target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.search = null;
    target.toolBar = null;
    target.txtDone = null;
  }
}
