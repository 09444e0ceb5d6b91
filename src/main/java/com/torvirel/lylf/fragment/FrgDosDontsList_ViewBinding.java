package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

/**
 * Binds recyclerView and linLay_Add_No_dos_donts. Either lookup throws if its id is missing or the
 * type differs.
 */
public class FrgDosDontsList_ViewBinding implements Unbinder {
  private FrgDosDontsList target;

  @UiThread
  public FrgDosDontsList_ViewBinding(FrgDosDontsList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewDosDontsList, "field 'recyclerView'", RecyclerView.class);
    target.linLay_Add_No_dos_donts = Utils.findRequiredViewAsType(source, R.id.linLay_Add_No_dos_donts, "field 'linLay_Add_No_dos_donts'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgDosDontsList target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linLay_Add_No_dos_donts = null;
  }
}
