/*
 * Does ButterKnife's binding work for HeaderViewEditTrip. The constructor finds both TextViews by
 * id in a source view and assigns them to the target's package-private fields, and unbind clears
 * those fields again.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class HeaderViewEditTrip_ViewBinding implements Unbinder {
  private HeaderViewEditTrip target;

  @UiThread
  public HeaderViewEditTrip_ViewBinding(HeaderViewEditTrip target) {
    // Uses the target view itself as the view to search.
    this(target, target);
  }

  @UiThread
  public HeaderViewEditTrip_ViewBinding(HeaderViewEditTrip target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted field
    // name is used in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_view_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.header_view_sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewEditTrip target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
  }
}
