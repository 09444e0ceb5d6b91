/*
 * Binds a FrgProfileSeason fragment's view fields to the views of an inflated layout, and later
 * clears them. The constructor looks up each of the sixteen views by id under the source view and
 * stores it on the fragment. unbind drops those references and may run only once per binding,
 * after construction.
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

public class FrgProfileSeason_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields get filled. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private FrgProfileSeason target;

  /**
   * Must run on the UI thread with a source view that contains every listed id, because each
   * lookup is required rather than optional.
   */
  @UiThread
  public FrgProfileSeason_ViewBinding(FrgProfileSeason target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. The quoted field text names the field in the exception raised when the id is missing
    // or the view has a different type, so the first such failure stops the assignments that
    // follow.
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
    target.scrollViewDistance = Utils.findRequiredViewAsType(source, R.id.scrollViewDistance, "field 'scrollViewDistance'", ScrollView.class);
    target.scrollViewTerrains = Utils.findRequiredViewAsType(source, R.id.scrollViewTerrains, "field 'scrollViewTerrains'", ScrollView.class);
    target.scrollViewSeason = Utils.findRequiredViewAsType(source, R.id.scrollViewSeason, "field 'scrollViewSeason'", ScrollView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    FrgProfileSeason target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the field clearing below after the stored
    // reference is dropped.
    this.target = null;

    // Nulling every view field lets the fragment outlive its view hierarchy without holding those
    // views, so the fragment must not use these fields after unbind.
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
    target.scrollViewDistance = null;
    target.scrollViewTerrains = null;
    target.scrollViewSeason = null;
  }
}
