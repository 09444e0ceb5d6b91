/*
 * Binds and releases the four view fields of FrgHighwayRules: the constructor looks each view up
 * by id in the inflated source view and casts it, and unbind clears them so the fragment holds no
 * views after its view is gone.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class FrgHighwayRules_ViewBinding implements Unbinder {
    private FrgHighwayRules target;

    @UiThread
    public FrgHighwayRules_ViewBinding(FrgHighwayRules target, View source) {
        this.target = target;

        // Throws if a view id is missing from source or the view is not of the expected class,
        // naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FrgHighwayRules target = this.target;
        // Unbinding a second time throws rather than silently succeeding, because target is
        // cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.gridView = null;
        target.topLayout = null;
        target.gridLayout = null;
    }
}
