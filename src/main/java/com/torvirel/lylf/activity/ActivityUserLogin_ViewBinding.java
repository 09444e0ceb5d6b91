/*
 * Binds the view with id loginContainer to ActivityUserLogin.frameLayout and clears it on unbind.
 * As with other bindings, the one-argument constructor searches the window's decor view, and
 * unbind may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActivityUserLogin_ViewBinding implements Unbinder {
  private ActivityUserLogin target;

  @UiThread
  public ActivityUserLogin_ViewBinding(ActivityUserLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityUserLogin_ViewBinding(ActivityUserLogin target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.loginContainer, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityUserLogin target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
