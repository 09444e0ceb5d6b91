/*
 * Fills the toolbar and pager fields of ActivityFullScreenGalleryImages from its layout and clears
 * them on unbind.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActivityFullScreenGalleryImages_ViewBinding implements Unbinder {
  private ActivityFullScreenGalleryImages target;

  @UiThread
  public ActivityFullScreenGalleryImages_ViewBinding(ActivityFullScreenGalleryImages target) {
    // The search root defaults to the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFullScreenGalleryImages_ViewBinding(ActivityFullScreenGalleryImages target,
      View source) {
    this.target = target;

    // Both ids must exist with these exact classes, or construction throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarFullScreenGallery, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerFullScreenGallery, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFullScreenGalleryImages target = this.target;
    // A null target means unbind already ran; this is reported as an exception rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
