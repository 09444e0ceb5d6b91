/*
 * ButterKnife view binding for ActvityShowLocation. The constructor finds the toolbar, top layout,
 * coach-mark image and map container by id in a root view and assigns them to the activity's
 * fields. unbind clears those fields again and may be called only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActvityShowLocation_ViewBinding implements Unbinder {
  private ActvityShowLocation target;

  @UiThread
  public ActvityShowLocation_ViewBinding(ActvityShowLocation target) {
    // Uses the window's decor view as the root, so it works only after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActvityShowLocation_ViewBinding(ActvityShowLocation target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMapEnlarged, "field 'toolbar'", Toolbar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.imgcoachmark = Utils.findRequiredViewAsType(source, R.id.imgcoachmark, "field 'imgcoachmark'", ImageView.class);
    target.frameMapEnlargedContainer = Utils.findRequiredViewAsType(source, R.id.frameMapEnlargedContainer, "field 'frameMapEnlargedContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActvityShowLocation target = this.target;
    // A second unbind throws. The target is cleared before the view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llTop = null;
    target.imgcoachmark = null;
    target.frameMapEnlargedContainer = null;
  }
}
