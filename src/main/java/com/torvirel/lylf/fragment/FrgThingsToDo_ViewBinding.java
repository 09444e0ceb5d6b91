/*
 * Wires FrgThingsToDo to its layout: the constructor looks up each of its eight annotated view
 * fields by id and assigns it, and unbind sets them all back to null. ButterKnife throws, naming
 * the field, when a required view is missing or has the wrong type. A binding can be cleared only
 * once.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgThingsToDo_ViewBinding implements Unbinder {
  private FrgThingsToDo target;

  @UiThread
  public FrgThingsToDo_ViewBinding(FrgThingsToDo target, View source) {
    this.target = target;

    target.btnSubmitTips = Utils.findRequiredViewAsType(source, R.id.btnSubmitTips, "field 'btnSubmitTips'", TextView.class);
    target.btnCancelTips = Utils.findRequiredViewAsType(source, R.id.btnCancelTips, "field 'btnCancelTips'", TextView.class);
    target.edt_add_thingstodo = Utils.findRequiredViewAsType(source, R.id.edt_add_thingstodo, "field 'edt_add_thingstodo'", EditText.class);
    target.bottamListview = Utils.findRequiredViewAsType(source, R.id.bottamListview, "field 'bottamListview'", ListView.class);
    target.topListview = Utils.findRequiredViewAsType(source, R.id.topListview, "field 'topListview'", ListView.class);
    target.txtSimilarTips = Utils.findRequiredViewAsType(source, R.id.txtSimilarTips, "field 'txtSimilarTips'", TextView.class);
    // view1 is a plain View field, so it is looked up without a type check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.progressWheelThingsToDo = Utils.findRequiredViewAsType(source, R.id.progressWheelThingsToDo, "field 'progressWheelThingsToDo'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgThingsToDo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above instead of clearing fields
    // again.
    this.target = null;

    target.btnSubmitTips = null;
    target.btnCancelTips = null;
    target.edt_add_thingstodo = null;
    target.bottamListview = null;
    target.topListview = null;
    target.txtSimilarTips = null;
    target.view1 = null;
    target.progressWheelThingsToDo = null;
  }
}
