/*
 * Connects the five views that FrgWest declares with BindView to their ids in the inflated layout
 * and releases them again through the Unbinder interface. Every lookup is required, so an id
 * missing from the layout or a view of a different type causes an error when the constructor runs.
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

public class FrgWest_ViewBinding implements Unbinder {
  private FrgWest target;

  @UiThread
  public FrgWest_ViewBinding(FrgWest target, View source) {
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
    FrgWest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are set to null, so a second unbind call throws
    // IllegalStateException instead of clearing the fields again.
    this.target = null;

    target.txtNextTags = null;
    target.llAddview = null;
    target.txtSeasonTags = null;
    target.txtBackTags = null;
    target.progressWheel = null;
  }
}
