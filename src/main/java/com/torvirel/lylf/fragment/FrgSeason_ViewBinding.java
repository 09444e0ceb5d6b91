/*
 * Connects a FrgSeason instance to its inflated views and later releases them. The constructor
 * looks up fifteen views in source by id and assigns each one to a field of the target after
 * checking its class; those fields must therefore not be private. unbind clears the same fields so
 * the fragment no longer holds the views, and it can succeed only once per binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

import org.apmem.tools.layouts.FlowLayout;

public class FrgSeason_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FrgSeason target;

  @UiThread
  public FrgSeason_ViewBinding(FrgSeason target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class, and it names the field in its message. A layout change that drops or retypes
    // any of these views therefore shows up at binding time rather than later as a null view.
    target.llAddview = Utils.findRequiredViewAsType(source, R.id.llAddview, "field 'llAddview'", FlowLayout.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txtSubmit, "field 'txtSubmit'", TextView.class);
    target.txtClear = Utils.findRequiredViewAsType(source, R.id.txtClear, "field 'txtClear'", TextView.class);
    target.txtApply = Utils.findRequiredViewAsType(source, R.id.txtApply, "field 'txtApply'", TextView.class);
    target.llDirections = Utils.findRequiredViewAsType(source, R.id.llDirections, "field 'llDirections'", FlowLayout.class);
    target.llAddviewDistance = Utils.findRequiredViewAsType(source, R.id.llAddviewDistance, "field 'llAddviewDistance'", FlowLayout.class);
    target.txtSeasonTags = Utils.findRequiredViewAsType(source, R.id.txtSeasonTags, "field 'txtSeasonTags'", TextView.class);
    target.txtDistanceTags = Utils.findRequiredViewAsType(source, R.id.txtDistanceTags, "field 'txtDistanceTags'", TextView.class);
    target.horizonatlRecylcerView = Utils.findRequiredViewAsType(source, R.id.horizonatlRecylcerView, "field 'horizonatlRecylcerView'", HorizontalScrollView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llAddviewTerrains = Utils.findRequiredViewAsType(source, R.id.llAddviewTerrains, "field 'llAddviewTerrains'", FlowLayout.class);
    target.txtTerrainsTags = Utils.findRequiredViewAsType(source, R.id.txtTerrainsTags, "field 'txtTerrainsTags'", TextView.class);
    target.scrollViewTerrains = Utils.findRequiredViewAsType(source, R.id.scrollViewTerrains, "field 'scrollViewTerrains'", ScrollView.class);
    target.scrollViewDistance = Utils.findRequiredViewAsType(source, R.id.scrollViewDistance, "field 'scrollViewDistance'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgSeason target = this.target;
    // The reference is dropped before the fields are cleared, so after this call the binding holds
    // nothing and any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set back to null in the order it was bound, so fragment code that runs after
    // unbind sees null for each of these views.
    target.llAddview = null;
    target.txtSubmit = null;
    target.txtClear = null;
    target.txtApply = null;
    target.llDirections = null;
    target.llAddviewDistance = null;
    target.txtSeasonTags = null;
    target.txtDistanceTags = null;
    target.horizonatlRecylcerView = null;
    target.llFilter = null;
    target.scrollView = null;
    target.llAddviewTerrains = null;
    target.txtTerrainsTags = null;
    target.scrollViewTerrains = null;
    target.scrollViewDistance = null;
  }
}
