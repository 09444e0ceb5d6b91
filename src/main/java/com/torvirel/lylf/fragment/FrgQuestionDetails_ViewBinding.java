/*
 * Connects FrgQuestionDetails to its inflated layout. The constructor looks up four required views
 * by id and stores them in the fragment's fields, and unbind later sets those same fields to null.
 * The constructor has to run on the UI thread before the fragment reads the views, and unbind may
 * run only once per binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class FrgQuestionDetails_ViewBinding implements Unbinder {
  private FrgQuestionDetails target;

  @UiThread
  public FrgQuestionDetails_ViewBinding(FrgQuestionDetails target, View source) {
    this.target = target;

    // Each lookup fails at once if source has no view with that id or the view has another type,
    // and the quoted field name goes into the error.
    target.editData = Utils.findRequiredViewAsType(source, R.id.editData, "field 'editData'", EditText.class);
    target.llAdddata = Utils.findRequiredViewAsType(source, R.id.llAdddata, "field 'llAdddata'", LinearLayout.class);
    target.llBottam = Utils.findRequiredViewAsType(source, R.id.llBottam, "field 'llBottam'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgQuestionDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editData = null;
    target.llAdddata = null;
    target.llBottam = null;
    target.gridView = null;
  }
}
