/*
 * Connects FrgStartTrip's six annotated view fields to views in an inflated layout, and later
 * clears them. The constructor finds each id inside source, checks the view's type, and assigns it
 * directly to the target's package-visible field. The fragment's view code therefore works only
 * after this runs. unbind copies and drops the target reference first, then sets the same six
 * fields to null.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgStartTrip_ViewBinding implements Unbinder {
    private FrgStartTrip target;

    @UiThread
    public FrgStartTrip_ViewBinding(FrgStartTrip target, View source) {
        this.target = target;

        target.progressWheelStartTrip = Utils.findRequiredViewAsType(source, R.id.progressWheelStartTrip, "field 'progressWheelStartTrip'", ProgressWheel.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_start_trips, "field 'recyclerView'", RecyclerView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
        target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
        target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
        target.rlMainlayout = Utils.findRequiredViewAsType(source, R.id.rlMainlayout, "field 'rlMainlayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgStartTrip target = this.target;
        // A second call finds no target and throws, so each binding is released at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWheelStartTrip = null;
        target.recyclerView = null;
        target.rlTop = null;
        target.bthLogin = null;
        target.txtNodata = null;
        target.rlMainlayout = null;
    }
}
