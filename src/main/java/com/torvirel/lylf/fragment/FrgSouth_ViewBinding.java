/*
 * Connects FrgSouth's annotated view fields to views in an inflated layout and disconnects them
 * again. The constructor looks each field's id up inside source, checks the view's type, and
 * writes the view straight into the target's package-visible field. unbind drops the target
 * reference and sets the same five fields back to null.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.apmem.tools.layouts.FlowLayout;

public class FrgSouth_ViewBinding implements Unbinder {
    private FrgSouth target;

    @UiThread
    public FrgSouth_ViewBinding(FrgSouth target, View source) {
        this.target = target;

        target.txtNextTags = Utils.findRequiredViewAsType(source, R.id.txtNextTags, "field 'txtNextTags'", TextView.class);
        target.llAddview = Utils.findRequiredViewAsType(source, R.id.llAddview, "field 'llAddview'", FlowLayout.class);
        target.txtSeasonTags = Utils.findRequiredViewAsType(source, R.id.txtSeasonTags, "field 'txtSeasonTags'", TextView.class);
        target.txtBackTags = Utils.findRequiredViewAsType(source, R.id.txtBackTags, "field 'txtBackTags'", TextView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgSouth target = this.target;
        // A second unbind finds no target and throws instead of clearing twice, so each binding is
        // released at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNextTags = null;
        target.llAddview = null;
        target.txtSeasonTags = null;
        target.txtBackTags = null;
        target.progressWheel = null;
    }
}
