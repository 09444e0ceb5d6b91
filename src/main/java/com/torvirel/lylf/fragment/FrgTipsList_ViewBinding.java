/*
 * Connects an FrgTipsList to its inflated layout. The constructor finds the pager and the tab
 * strip by id and writes them into the fragment's fields. unbind later clears those fields and its
 * own target reference.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class FrgTipsList_ViewBinding implements Unbinder {
  private FrgTipsList target;

  @UiThread
  public FrgTipsList_ViewBinding(FrgTipsList target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerTipList, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tips_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgTipsList target = this.target;
    // A second unbind finds target already null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
