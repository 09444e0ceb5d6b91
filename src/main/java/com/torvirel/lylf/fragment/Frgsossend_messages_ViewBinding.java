/*
 * Connects Frgsossend_messages to its layout. The constructor looks up six views by id in the
 * given root view and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType fails with an exception naming the field when a view is missing or
 * of another type.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class Frgsossend_messages_ViewBinding implements Unbinder {
  private Frgsossend_messages target;

  @UiThread
  public Frgsossend_messages_ViewBinding(Frgsossend_messages target, View source) {
    this.target = target;

    target.txtUpArrow = Utils.findRequiredViewAsType(source, R.id.txtUpArrow, "field 'txtUpArrow'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.taphold = Utils.findRequiredViewAsType(source, R.id.taphold, "field 'taphold'", TextView.class);
    target.txtEditContact = Utils.findRequiredViewAsType(source, R.id.txtEditContact, "field 'txtEditContact'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frgsossend_messages target = this.target;
    // Clearing the target first makes a second unbind throw instead of running again on a fragment
    // that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUpArrow = null;
    target.txt2 = null;
    target.taphold = null;
    target.txtEditContact = null;
    target.img1 = null;
    target.progressWheel = null;
  }
}
