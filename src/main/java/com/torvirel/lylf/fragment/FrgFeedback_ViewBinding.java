/*
 * Connects the six view fields of an FrgFeedback, including the title spinner and description
 * field, to views under a given root, and clears them on unbind. ButterKnife.bind in the
 * fragment's onCreateView creates it, so the fragment's listeners and watchers can use these
 * fields only after that call.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class FrgFeedback_ViewBinding implements Unbinder {
  private FrgFeedback target;

  @UiThread
  public FrgFeedback_ViewBinding(FrgFeedback target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the id is missing or the view is not
    // of the given class.
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.titleSpinner = Utils.findRequiredViewAsType(source, R.id.titleSpinner, "field 'titleSpinner'", MaterialBetterSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgFeedback target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.editDesc = null;
    target.txt1 = null;
    target.txt2 = null;
    target.btnSubmit = null;
    target.titleSpinner = null;
  }
}
