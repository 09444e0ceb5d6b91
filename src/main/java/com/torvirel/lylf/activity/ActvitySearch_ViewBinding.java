/*
 * Binds the search screen's views into the public and package fields of ActvitySearch and clears
 * them again. The two-argument constructor looks up the two autocomplete fields, the fragment
 * container, the back and clear texts, both top layouts and the progress wheel by id. unbind
 * reverses this and may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActvitySearch_ViewBinding implements Unbinder {
    private ActvitySearch target;

    @UiThread
    public ActvitySearch_ViewBinding(ActvitySearch target) {
        // Without an explicit root view, the lookups search the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActvitySearch_ViewBinding(ActvitySearch target, View source) {
        this.target = target;

        // Each lookup is required. A missing view, or a view of another type, raises an exception
        // that names the field from the quoted description.
        target.autoSource = Utils.findRequiredViewAsType(source, R.id.editsource, "field 'autoSource'", AutoCompleteTextView.class);
        target.autoDest = Utils.findRequiredViewAsType(source, R.id.editDest, "field 'autoDest'", AutoCompleteTextView.class);
        target.FragmentContainer = Utils.findRequiredViewAsType(source, R.id.FragmentContainer, "field 'FragmentContainer'", FrameLayout.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.txtBack, "field 'txtBack'", TextView.class);
        target.txtClose1 = Utils.findRequiredViewAsType(source, R.id.txtClose1, "field 'txtClose1'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.txtClose = Utils.findRequiredViewAsType(source, R.id.txtClose, "field 'txtClose'", TextView.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActvitySearch target = this.target;
        // The target is cleared first, so a second unbind throws instead of nulling fields that
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoSource = null;
        target.autoDest = null;
        target.FragmentContainer = null;
        target.txtBack = null;
        target.txtClose1 = null;
        target.llTop = null;
        target.txtClose = null;
        target.layoutTop = null;
        target.progress = null;
    }
}
