/*
 * Connects the fragment's two annotated fields to views in its layout and clears them again. The
 * constructor looks up the profile image and progress wheel by id and fails if either is missing
 * or of another type. unbind nulls both fields, and because a second call throws, it can run only
 * once.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.hdodenhof.circleimageview.CircleImageView;

public class FrgUserPersonalInfo_ViewBinding implements Unbinder {
    private FrgUserPersonalInfo target;

    @UiThread
    public FrgUserPersonalInfo_ViewBinding(FrgUserPersonalInfo target, View source) {
        this.target = target;

        target.mImgProfilePic = Utils.findRequiredViewAsType(source, R.id.imgProfilePic, "field 'mImgProfilePic'", CircleImageView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgUserPersonalInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgProfilePic = null;
        target.progressWheel = null;
    }
}
