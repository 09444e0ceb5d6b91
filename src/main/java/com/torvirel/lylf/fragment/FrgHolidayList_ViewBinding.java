/*
 * Binds and releases the three view fields of FrgHolidayList: the constructor casts each view
 * found by id in the inflated source to its field's type, and unbind nulls the fields.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FrgHolidayList_ViewBinding implements Unbinder {
    private FrgHolidayList target;

    @UiThread
    public FrgHolidayList_ViewBinding(FrgHolidayList target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, with the field name in
        // the message.
        target.holidaylist = Utils.findRequiredViewAsType(source, R.id.holidaylist, "field 'holidaylist'", StickyListHeadersListView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
        target.txt_current_date = Utils.findRequiredViewAsType(source, R.id.txt_current_date, "field 'txt_current_date'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FrgHolidayList target = this.target;
        // The binding can be released only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.holidaylist = null;
        target.progressWheel = null;
        target.txt_current_date = null;
    }
}
