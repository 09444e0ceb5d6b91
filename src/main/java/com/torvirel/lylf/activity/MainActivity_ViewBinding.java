/*
 * Binds MainActivity's tvHelloWorld and acSource fields to the views with matching ids under a
 * source view, throwing if either is missing or of another type, and nulls both on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvHelloWorld = Utils.findRequiredViewAsType(source, R.id.tvHelloWorld, "field 'tvHelloWorld'", TextView.class);
    target.acSource = Utils.findRequiredViewAsType(source, R.id.acSource, "field 'acSource'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelloWorld = null;
    target.acSource = null;
  }
}
