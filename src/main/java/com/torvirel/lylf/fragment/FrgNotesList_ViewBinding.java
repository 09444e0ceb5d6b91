/*
 * Created by ButterKnife.bind in FrgNotesList. It copies the notes text view and its two
 * alternating layouts from the inflated view by id, and unbind nulls all three fields.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class FrgNotesList_ViewBinding implements Unbinder {
  private FrgNotesList target;

  @UiThread
  public FrgNotesList_ViewBinding(FrgNotesList target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // field name appears in that error.
    target.txtNotesList = Utils.findRequiredViewAsType(source, R.id.txtNotesList, "field 'txtNotesList'", TextView.class);
    target.linLay_Add_No_Notes = Utils.findRequiredViewAsType(source, R.id.linLay_Add_No_Notes, "field 'linLay_Add_No_Notes'", LinearLayout.class);
    target.layNotes = Utils.findRequiredViewAsType(source, R.id.layNotes, "field 'layNotes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgNotesList target = this.target;
    // Guards against unbinding twice. The first call clears target, so the second throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNotesList = null;
    target.linLay_Add_No_Notes = null;
    target.layNotes = null;
  }
}
