/*
 * ButterKnife binding for ActvitySocialMedia. The constructor finds the RecyclerView, progress
 * wheel and toolbar by id in a root view and assigns them to the activity's fields. unbind nulls
 * all three and rejects a second call.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActvitySocialMedia_ViewBinding implements Unbinder {
  private ActvitySocialMedia target;

  @UiThread
  public ActvitySocialMedia_ViewBinding(ActvitySocialMedia target) {
    // Binds against the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActvitySocialMedia_ViewBinding(ActvitySocialMedia target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMyMahindra, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActvitySocialMedia target = this.target;
    // Clearing target first makes any repeat call fail here before the fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progressWheel = null;
    target.toolbar = null;
  }
}
