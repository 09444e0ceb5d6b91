/*
 * Connects FrgSocialLogin's view fields to the inflated layout. The constructor looks up each view
 * by id in source and assigns it to the target, and unbind later clears the target's view fields
 * again.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgSocialLogin_ViewBinding implements Unbinder {
  private FrgSocialLogin target;

  @UiThread
  public FrgSocialLogin_ViewBinding(FrgSocialLogin target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted field
    // text appears in that error message.
    target.btnFbLogin = Utils.findRequiredViewAsType(source, R.id.login_facebook_button, "field 'btnFbLogin'", Button.class);
    target.btnGoogleLogin = Utils.findRequiredViewAsType(source, R.id.login_google_button, "field 'btnGoogleLogin'", Button.class);
    target.btnTwitterLogin = Utils.findRequiredViewAsType(source, R.id.login_twitter_button, "field 'btnTwitterLogin'", Button.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.rippleSkip = Utils.findRequiredViewAsType(source, R.id.rippleSkip, "field 'rippleSkip'", MaterialRippleLayout.class);
    target.txtSkip = Utils.findRequiredViewAsType(source, R.id.txtSkip, "field 'txtSkip'", TextView.class);
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.txtLogin, "field 'txtLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgSocialLogin target = this.target;
    // Unbinding is allowed only once. The target reference is cleared here, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field back to null keeps the fragment from holding views after they are
    // released.
    target.btnFbLogin = null;
    target.btnGoogleLogin = null;
    target.btnTwitterLogin = null;
    target.progressWheel = null;
    target.rippleSkip = null;
    target.txtSkip = null;
    target.txtLogin = null;
  }
}
