/*
 * Wires FrgTerrains to its layout: the constructor looks up each of its five annotated view fields
 * by id and assigns it, and unbind sets them back to null. ButterKnife's findRequiredViewAsType
 * throws, naming the field, when a view is missing or has another type. A binding can be cleared
 * once; a second unbind throws IllegalStateException.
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

public class FrgTerrains_ViewBinding implements Unbinder {
  private FrgTerrains target;

  @UiThread
  public FrgTerrains_ViewBinding(FrgTerrains target, View source) {
    this.target = target;

    target.llAddview = Utils.findRequiredViewAsType(source, R.id.llAddview, "field 'llAddview'", FlowLayout.class);
    target.txtSeasonTags = Utils.findRequiredViewAsType(source, R.id.txtSeasonTags, "field 'txtSeasonTags'", TextView.class);
    target.txtNextTags = Utils.findRequiredViewAsType(source, R.id.txtNextTags, "field 'txtNextTags'", TextView.class);
    target.txtBackTags = Utils.findRequiredViewAsType(source, R.id.txtBackTags, "field 'txtBackTags'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgTerrains target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so a repeated unbind hits the
    // check above.
    this.target = null;

    target.llAddview = null;
    target.txtSeasonTags = null;
    target.txtNextTags = null;
    target.txtBackTags = null;
    target.progressWheel = null;
  }
}
