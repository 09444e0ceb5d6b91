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

/**
 * Binds the five FrgDestination fields. Each lookup throws if the id is missing or the view has a
 * different type.
 */
public class FrgDestination_ViewBinding implements Unbinder {
  private FrgDestination target;

  @UiThread
  public FrgDestination_ViewBinding(FrgDestination target, View source) {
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
    FrgDestination target = this.target;
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so later use of them in the fragment gets null.
    target.txtNextTags = null;
    target.llAddview = null;
    target.txtSeasonTags = null;
    target.txtBackTags = null;
    target.progressWheel = null;
  }
}
