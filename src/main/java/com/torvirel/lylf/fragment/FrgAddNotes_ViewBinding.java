/*
 * Connects FrgAddNotes's note field and progress wheel to views of its inflated layout, and unbind
 * later drops both references; a binding can be unbound once only.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgAddNotes_ViewBinding implements Unbinder {
  private FrgAddNotes target;

  @UiThread
  public FrgAddNotes_ViewBinding(FrgAddNotes target, View source) {
    this.target = target;

    target.edtAddNotes = Utils.findRequiredViewAsType(source, R.id.et_add_notes, "field 'edtAddNotes'", EditText.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheelNotes, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgAddNotes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.edtAddNotes = null;
    target.progressWheel = null;
  }
}
