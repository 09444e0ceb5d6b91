/*
 * Connects ActivityPlaceDetails to its layout. The constructor finds the pager and the progress
 * wheel by id under the given view, or under the window's decor view by default, and stores them
 * in the activity's fields. unbind sets those fields to null and may run only once; a second call
 * throws IllegalStateException.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityPlaceDetails_ViewBinding implements Unbinder {
    private ActivityPlaceDetails target;

    @UiThread
    public ActivityPlaceDetails_ViewBinding(ActivityPlaceDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPlaceDetails_ViewBinding(ActivityPlaceDetails target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the requested
        // type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerPlaceDetails, "field 'viewPager'", ViewPager.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPlaceDetails target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.progress = null;
    }
}
