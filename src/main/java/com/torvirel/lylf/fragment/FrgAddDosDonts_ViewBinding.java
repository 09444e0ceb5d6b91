/*
 * Binds the list, add button and progress wheel of FrgAddDosDonts to views of the inflated layout
 * by id, throwing if one is missing or has the wrong type; unbind nulls them again. The fields are
 * assigned directly, so they cannot be private in FrgAddDosDonts.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgAddDosDonts_ViewBinding implements Unbinder {
    private FrgAddDosDonts target;

    @UiThread
    public FrgAddDosDonts_ViewBinding(FrgAddDosDonts target, View source) {
        this.target = target;

        target.lvDosDonts = Utils.findRequiredViewAsType(source, R.id.lv_dos_donts, "field 'lvDosDonts'", ListView.class);
        target.btnAddDosDonts = Utils.findRequiredViewAsType(source, R.id.btn_add_dos_donts, "field 'btnAddDosDonts'", Button.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressAddDosDonts, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FrgAddDosDonts target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDosDonts = null;
        target.btnAddDosDonts = null;
        target.mProgressWheel = null;
    }
}
