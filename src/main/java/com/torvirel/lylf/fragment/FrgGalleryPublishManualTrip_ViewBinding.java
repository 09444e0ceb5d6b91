/*
 * Connects FrgGalleryPublishManualTrip's recyclerviewHaltList field to its view and later
 * disconnects it. The constructor looks the view up by id and type, failing if it is absent, and
 * unbind clears the field; the target reference is nulled first, so a second unbind throws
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

public class FrgGalleryPublishManualTrip_ViewBinding implements Unbinder {
    private FrgGalleryPublishManualTrip target;

    @UiThread
    public FrgGalleryPublishManualTrip_ViewBinding(FrgGalleryPublishManualTrip target, View source) {
        this.target = target;

        target.recyclerviewHaltList = Utils.findRequiredViewAsType(source, R.id.recyclerviewHaltList, "field 'recyclerviewHaltList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgGalleryPublishManualTrip target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerviewHaltList = null;
    }
}
