/*
 * Finds the SOS container layout by its id and assigns it to Frg_sos, and clears that field again
 * in unbind, which throws if called twice.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class Frg_sos_ViewBinding implements Unbinder {
  private Frg_sos target;

  @UiThread
  public Frg_sos_ViewBinding(Frg_sos target, View source) {
    this.target = target;

    target.containerViewSOS = Utils.findRequiredViewAsType(source, R.id.containerViewSOS, "field 'containerViewSOS'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg_sos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerViewSOS = null;
  }
}
