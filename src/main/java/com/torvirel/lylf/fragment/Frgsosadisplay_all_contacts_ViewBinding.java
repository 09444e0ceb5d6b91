/*
 * Binds the layout's contacts list and its Done text view into the fragment's fields and clears
 * them again on unbind. The constructor fills both fields, and unbind nulls the same two fields. A
 * binding can be unbound only once.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class Frgsosadisplay_all_contacts_ViewBinding implements Unbinder {
  private Frgsosadisplay_all_contacts target;

  @UiThread
  public Frgsosadisplay_all_contacts_ViewBinding(Frgsosadisplay_all_contacts target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if source lacks the id or the view
    // found has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'txtDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frgsosadisplay_all_contacts target = this.target;
    // A null target means unbind has already run, so a double unbind is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.txtDone = null;
  }
}
