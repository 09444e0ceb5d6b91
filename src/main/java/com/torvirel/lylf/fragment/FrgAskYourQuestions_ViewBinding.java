/*
 * Connects FrgAskYourQuestions's annotated fields to views. The constructor looks up each id in
 * the given root and casts it, failing at once if a view is missing or of the wrong type. unbind
 * clears the same fields.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import org.apmem.tools.layouts.FlowLayout;

public class FrgAskYourQuestions_ViewBinding implements Unbinder {
  private FrgAskYourQuestions target;

  @UiThread
  public FrgAskYourQuestions_ViewBinding(FrgAskYourQuestions target, View source) {
    this.target = target;

    target.editSource = Utils.findRequiredViewAsType(source, R.id.editSource, "field 'editSource'", MaterialAutoCompleteTextView.class);
    target.editDestination = Utils.findRequiredViewAsType(source, R.id.editDestination, "field 'editDestination'", MaterialAutoCompleteTextView.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgAskYourQuestions target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSource = null;
    target.editDestination = null;
    target.editDesc = null;
    target.btnSubmit = null;
    target.llTags = null;
  }
}
