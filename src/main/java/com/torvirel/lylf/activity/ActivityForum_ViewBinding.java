/*
 * Binds the toolbar and progress wheel of ActivityForum from the window, or from a given source
 * view, into its public fields and clears both on unbind. The lookups throw if either id is
 * missing or mistyped. unbind throws when called a second time, because the stored target has
 * already been nulled.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityForum_ViewBinding implements Unbinder {
  private ActivityForum target;

  @UiThread
  public ActivityForum_ViewBinding(ActivityForum target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForum_ViewBinding(ActivityForum target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityForum target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
  }
}
