/*
 * Finds the add-contacts button by its id and assigns it to Frgsosadd_contacts. unbind clears that
 * field and throws IllegalStateException when the binding has already been cleared.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class Frgsosadd_contacts_ViewBinding implements Unbinder {
  private Frgsosadd_contacts target;

  @UiThread
  public Frgsosadd_contacts_ViewBinding(Frgsosadd_contacts target, View source) {
    this.target = target;

    target.btnAddcontacts = Utils.findRequiredViewAsType(source, R.id.btnAddcontacts, "field 'btnAddcontacts'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frgsosadd_contacts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddcontacts = null;
  }
}
