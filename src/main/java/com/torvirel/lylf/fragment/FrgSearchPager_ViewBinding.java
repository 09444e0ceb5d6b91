/*
 * Fills FrgSearchPager's view fields: the constructor finds each view id under the given root and
 * casts it to the field's type, and unbind sets the same eleven fields back to null.
 * ButterKnife.bind in onCreateView creates this object, and the target reference is what shows
 * whether the bindings are still live.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.CustomViewpager;
import com.torvirel.lylf.helper.PagerSlidingTabStrip;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgSearchPager_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private FrgSearchPager target;

    @UiThread
    public FrgSearchPager_ViewBinding(FrgSearchPager target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws, and the quoted field name appears in
        // that error message.
        target.txtFilter = Utils.findRequiredViewAsType(source, R.id.txtFilter, "field 'txtFilter'", TextView.class);
        target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewpager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", PagerSlidingTabStrip.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
        target.layview = Utils.findRequiredViewAsType(source, R.id.layview, "field 'layview'", LinearLayout.class);
        target.llRecent = Utils.findRequiredViewAsType(source, R.id.llRecent, "field 'llRecent'", LinearLayout.class);
        target.llPopular = Utils.findRequiredViewAsType(source, R.id.llPopular, "field 'llPopular'", LinearLayout.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
        target.iconRecent = Utils.findRequiredViewAsType(source, R.id.iconRecent, "field 'iconRecent'", TextView.class);
        target.iconPopular = Utils.findRequiredViewAsType(source, R.id.iconPopular, "field 'iconPopular'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgSearchPager target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any FrgSearchPager method that touches these views after this point meets null fields.
        target.txtFilter = null;
        target.rlFilter = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.progress = null;
        target.layview = null;
        target.llRecent = null;
        target.llPopular = null;
        target.llFilter = null;
        target.iconRecent = null;
        target.iconPopular = null;
    }
}
