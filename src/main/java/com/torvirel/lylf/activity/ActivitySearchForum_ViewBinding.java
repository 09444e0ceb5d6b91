/*
 * Butter Knife binding that fills the five @BindView fields of ActivitySearchForum with views
 * found by id and clears them again. The one-argument constructor searches from the window's decor
 * view. findRequiredViewAsType fails when an id is absent or the view has another type. unbind
 * nulls the fields and works once; a second call throws.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import org.apmem.tools.layouts.FlowLayout;

public class ActivitySearchForum_ViewBinding implements Unbinder
{
    private ActivitySearchForum target;

    @UiThread
    public ActivitySearchForum_ViewBinding(ActivitySearchForum target)
    {
        // The decor view is the root of the whole window, so the toolbar and all form views are
        // found inside it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySearchForum_ViewBinding(ActivitySearchForum target, View source)
    {
        this.target = target;

        // The field name in each description identifies which binding failed.
        target.editSource = Utils.findRequiredViewAsType(source, R.id.editSource, "field 'editSource'", MaterialAutoCompleteTextView.class);
        target.editDestination = Utils.findRequiredViewAsType(source, R.id.editDestination, "field 'editDestination'", MaterialAutoCompleteTextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivitySearchForum target = this.target;
        // target is cleared on the first unbind, so a repeated call lands here and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editSource = null;
        target.editDestination = null;
        target.btnSubmit = null;
        target.toolbar = null;
        target.llTags = null;
    }
}
