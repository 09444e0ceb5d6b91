/*
 * Binds FrgEast's five view fields to views found by id in the inflated layout, and sets them back
 * to null on unbind. Utils.findRequiredViewAsType fails with the quoted field name in its message
 * when a view is missing or is of another type.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.apmem.tools.layouts.FlowLayout;

public class FrgEast_ViewBinding implements Unbinder {
  private FrgEast target;

  @UiThread
  public FrgEast_ViewBinding(FrgEast target, View source) {
    this.target = target;

    target.txtNextTags = Utils.findRequiredViewAsType(source, R.id.txtNextTags, "field 'txtNextTags'", TextView.class);
    target.llAddview = Utils.findRequiredViewAsType(source, R.id.llAddview, "field 'llAddview'", FlowLayout.class);
    target.txtSeasonTags = Utils.findRequiredViewAsType(source, R.id.txtSeasonTags, "field 'txtSeasonTags'", TextView.class);
    target.txtBackTags = Utils.findRequiredViewAsType(source, R.id.txtBackTags, "field 'txtBackTags'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgEast target = this.target;
    // The target reference also acts as a once-only flag: the first unbind sets it to null, so a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNextTags = null;
    target.llAddview = null;
    target.txtSeasonTags = null;
    target.txtBackTags = null;
    target.progressWheel = null;
  }
}
