/*
 * Connects the three views that ActivitySeasonTerrain marks with @BindView by looking each one up
 * by id in the activity's view tree, and sets them back to null on unbind.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivitySeasonTerrain_ViewBinding implements Unbinder {
  private ActivitySeasonTerrain target;

  @UiThread
  public ActivitySeasonTerrain_ViewBinding(ActivitySeasonTerrain target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySeasonTerrain_ViewBinding(ActivitySeasonTerrain target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // message names the field.
    target.progressWheelSeasonsTerrains = Utils.findRequiredViewAsType(source, R.id.progressWheelSeasonsTerrains, "field 'progressWheelSeasonsTerrains'", ProgressWheel.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarSeasons, "field 'toolbar'", Toolbar.class);
    target.containerSeassons = Utils.findRequiredViewAsType(source, R.id.containerSeassons, "field 'containerSeassons'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySeasonTerrain target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheelSeasonsTerrains = null;
    target.toolbar = null;
    target.containerSeassons = null;
  }
}
