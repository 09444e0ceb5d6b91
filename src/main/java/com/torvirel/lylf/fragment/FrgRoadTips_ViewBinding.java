/*
 * Looks up the road-tips fragment's views by resource id in a given root view and writes them
 * straight into the fragment's fields, then clears those fields again in unbind. The constructor
 * must run first, with the inflated layout as source, and unbind then works exactly once.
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

public class FrgRoadTips_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  private FrgRoadTips target;

  @UiThread
  public FrgRoadTips_ViewBinding(FrgRoadTips target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text only names the field in that error message.
    target.btnSubmitTips = Utils.findRequiredViewAsType(source, R.id.btnSubmitTips, "field 'btnSubmitTips'", TextView.class);
    target.btnCancelTips = Utils.findRequiredViewAsType(source, R.id.btnCancelTips, "field 'btnCancelTips'", TextView.class);
    target.edt_add_thingstodo = Utils.findRequiredViewAsType(source, R.id.edt_add_thingstodo, "field 'edt_add_thingstodo'", EditText.class);
    target.bottamListview = Utils.findRequiredViewAsType(source, R.id.bottamListview, "field 'bottamListview'", ListView.class);
    target.topListview = Utils.findRequiredViewAsType(source, R.id.topListview, "field 'topListview'", ListView.class);
    target.txtSimilarTips = Utils.findRequiredViewAsType(source, R.id.txtSimilarTips, "field 'txtSimilarTips'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.progressWheelThingsToDo = Utils.findRequiredViewAsType(source, R.id.progressWheelThingsToDo, "field 'progressWheelThingsToDo'", ProgressWheel.class);
  }

  /**
   * A second call finds target already null and throws rather than doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    FrgRoadTips target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
