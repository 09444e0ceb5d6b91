/*
 * Binds three views from the layout into the fragment: the contacts list, the LinearLayout ll1 and
 * the Done text view. It releases them again on unbind. The constructor sets the fields in lookup
 * order, and unbind clears the same three fields. A second unbind call throws.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class Frgsosdisplay_contacts_ViewBinding implements Unbinder {
  private Frgsosdisplay_contacts target;

  @UiThread
  public Frgsosdisplay_contacts_ViewBinding(Frgsosdisplay_contacts target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The view with this id must be a LinearLayout; any other view type with the same id makes
    // this lookup throw.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'txtDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frgsosdisplay_contacts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target is what makes a repeated unbind call reach the exception above.
    this.target = null;

    target.recyclerview = null;
    target.ll1 = null;
    target.txtDone = null;
  }
}
