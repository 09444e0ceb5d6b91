/*
 * Connects FrgNotification's list and progress fields to views in a given layout and later clears
 * them. The constructor looks up both views by id and fails if either is missing or of the wrong
 * type. unbind nulls the fields and works only once, because a second call throws
 * IllegalStateException.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgNotification_ViewBinding implements Unbinder {
    private FrgNotification target;

    @UiThread
    public FrgNotification_ViewBinding(FrgNotification target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgNotification target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.recyclerView = null;
        target.progress = null;
    }
}
