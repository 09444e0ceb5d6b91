/*
 * ButterKnife binding for ActvityShowlocationDetails. It looks up the ViewPager by id and assigns
 * it to the activity. unbind nulls it and throws if called again.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActvityShowlocationDetails_ViewBinding implements Unbinder {
  private ActvityShowlocationDetails target;

  @UiThread
  public ActvityShowlocationDetails_ViewBinding(ActvityShowlocationDetails target) {
    // Binds against the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActvityShowlocationDetails_ViewBinding(ActvityShowlocationDetails target, View source) {
    this.target = target;

    // Throws if viewpagerPlaceDetails is missing from the layout or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerPlaceDetails, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActvityShowlocationDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
