/*
 * Created by ButterKnife.bind in FrgNorth. It copies the fragment's five view fields from the
 * inflated layout by id, and unbind releases them by setting each to null.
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

public class FrgNorth_ViewBinding implements Unbinder {
  private FrgNorth target;

  @UiThread
  public FrgNorth_ViewBinding(FrgNorth target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is of the wrong type.
    target.llAddview = Utils.findRequiredViewAsType(source, R.id.llAddview, "field 'llAddview'", FlowLayout.class);
    target.txtSeasonTags = Utils.findRequiredViewAsType(source, R.id.txtSeasonTags, "field 'txtSeasonTags'", TextView.class);
    target.txtBackTags = Utils.findRequiredViewAsType(source, R.id.txtBackTags, "field 'txtBackTags'", TextView.class);
    target.txtNextTags = Utils.findRequiredViewAsType(source, R.id.txtNextTags, "field 'txtNextTags'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgNorth target = this.target;
    // target is nulled before the fields, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddview = null;
    target.txtSeasonTags = null;
    target.txtBackTags = null;
    target.txtNextTags = null;
    target.progressWheel = null;
  }
}
