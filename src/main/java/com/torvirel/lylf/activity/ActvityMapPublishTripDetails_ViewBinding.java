/*
 * Binds the views of the enlarged map screen into fields of ActvityMapPublishTripDetails and
 * clears them again. The constructors look up a toolbar, a top row, a coach-mark image and the map
 * container by id and assign them to the target. unbind then nulls those fields and allows only a
 * single call.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActvityMapPublishTripDetails_ViewBinding implements Unbinder {
    private ActvityMapPublishTripDetails target;

    @UiThread
    public ActvityMapPublishTripDetails_ViewBinding(ActvityMapPublishTripDetails target) {
        // Without an explicit root view, the lookups search the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActvityMapPublishTripDetails_ViewBinding(ActvityMapPublishTripDetails target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMapEnlarged, "field 'toolbar'", Toolbar.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.imgcoachmark = Utils.findRequiredViewAsType(source, R.id.imgcoachmark, "field 'imgcoachmark'", ImageView.class);
        target.frameMapEnlargedContainer = Utils.findRequiredViewAsType(source, R.id.frameMapEnlargedContainer, "field 'frameMapEnlargedContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActvityMapPublishTripDetails target = this.target;
        // The target is nulled before the view fields are cleared, so a second unbind call fails
        // here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llTop = null;
        target.imgcoachmark = null;
        target.frameMapEnlargedContainer = null;
    }
}
