/*
 * Connects the similar-questions fragment to its layout. The constructor finds eighteen views by
 * id and writes each one into the fragment's matching field, and unbind sets those fields back to
 * null. The binding keeps the fragment only between the two calls, so unbind can succeed once per
 * binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.LockableRecyclerView;

public class FrgSimilarQuestions_ViewBinding implements Unbinder {
  private FrgSimilarQuestions target;

  /**
   * Must be called on the main thread. Each lookup throws, naming the quoted field, if the id is
   * missing under source or the view has the wrong class.
   */
  @UiThread
  public FrgSimilarQuestions_ViewBinding(FrgSimilarQuestions target, View source) {
    this.target = target;

    target.btnAskQuestions = Utils.findRequiredViewAsType(source, R.id.btnAskQuestions, "field 'btnAskQuestions'", Button.class);
    // The layout's recyclerview id must be a LockableRecyclerView; any other view class there
    // fails the type check at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", LockableRecyclerView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.llRecent, "field 'llRecent'", LinearLayout.class);
    target.llPopular = Utils.findRequiredViewAsType(source, R.id.llPopular, "field 'llPopular'", LinearLayout.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.iconSearch = Utils.findRequiredViewAsType(source, R.id.iconSearch, "field 'iconSearch'", TextView.class);
    target.txtRecent = Utils.findRequiredViewAsType(source, R.id.txtRecent, "field 'txtRecent'", TextView.class);
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", TextView.class);
    target.txtFilter = Utils.findRequiredViewAsType(source, R.id.txtFilter, "field 'txtFilter'", TextView.class);
    target.iconTags = Utils.findRequiredViewAsType(source, R.id.iconTags, "field 'iconTags'", TextView.class);
    target.iconPopular = Utils.findRequiredViewAsType(source, R.id.iconPopular, "field 'iconPopular'", TextView.class);
    target.iconRecent = Utils.findRequiredViewAsType(source, R.id.iconRecent, "field 'iconRecent'", TextView.class);
    target.iconMyQuestions = Utils.findRequiredViewAsType(source, R.id.iconMyQuestions, "field 'iconMyQuestions'", TextView.class);
    target.llFIlter = Utils.findRequiredViewAsType(source, R.id.llFIlter, "field 'llFIlter'", LinearLayout.class);
    target.llByme = Utils.findRequiredViewAsType(source, R.id.llByme, "field 'llByme'", LinearLayout.class);
    target.layview = Utils.findRequiredViewAsType(source, R.id.layview, "field 'layview'", LinearLayout.class);
    target.llFilterdata = Utils.findRequiredViewAsType(source, R.id.llFilterdata, "field 'llFilterdata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared before any field is touched, so a repeated call throws instead
    // of clearing twice; afterwards the fragment's view fields are all null.
    FrgSimilarQuestions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAskQuestions = null;
    target.recyclerView = null;
    target.llRecent = null;
    target.llPopular = null;
    target.llTags = null;
    target.llSearch = null;
    target.iconSearch = null;
    target.txtRecent = null;
    target.txtPopular = null;
    target.txtFilter = null;
    target.iconTags = null;
    target.iconPopular = null;
    target.iconRecent = null;
    target.iconMyQuestions = null;
    target.llFIlter = null;
    target.llByme = null;
    target.layview = null;
    target.llFilterdata = null;
  }
}
