/*
 * Binds the three ButterKnife-annotated view fields of ActivityMapEnlarged to the views with
 * matching ids, and clears them again on unbind.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActivityMapEnlarged_ViewBinding implements Unbinder {
  private ActivityMapEnlarged target;

  @UiThread
  public ActivityMapEnlarged_ViewBinding(ActivityMapEnlarged target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMapEnlarged_ViewBinding(ActivityMapEnlarged target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMapEnlarged, "field 'toolbar'", Toolbar.class);
    target.imgcoachmark = Utils.findRequiredViewAsType(source, R.id.imgcoachmark, "field 'imgcoachmark'", ImageView.class);
    target.frameMapEnlargedContainer = Utils.findRequiredViewAsType(source, R.id.frameMapEnlargedContainer, "field 'frameMapEnlargedContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMapEnlarged target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgcoachmark = null;
    target.frameMapEnlargedContainer = null;
  }
}
