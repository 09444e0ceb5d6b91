/*
 * Connects FrgHome's bound fields to the views of its inflated layout. The constructor looks up
 * each view by id and assigns it straight into the fragment's package-visible fields. unbind sets
 * them all back to null, and it can run only once.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgHome_ViewBinding implements Unbinder {
  private FrgHome target;

  @UiThread
  public FrgHome_ViewBinding(FrgHome target, View source) {
    this.target = target;

    // A "required" lookup throws if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.gridHomeScreen = Utils.findRequiredViewAsType(source, R.id.gridHomeScreen, "field 'gridHomeScreen'", GridView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
    target.rlmainlayout = Utils.findRequiredViewAsType(source, R.id.rlmainlayout, "field 'rlmainlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgHome target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard catches any repeated call even if nulling
    // fails partway.
    this.target = null;

    target.gridHomeScreen = null;
    target.rlTop = null;
    target.bthLogin = null;
    target.txtNodata = null;
    target.progress = null;
    target.rlmainlayout = null;
  }
}
