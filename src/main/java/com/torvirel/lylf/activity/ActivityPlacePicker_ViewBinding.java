/*
 * Fills the nine view fields of ActivityPlacePicker from its layout and clears them again later.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set. The two-argument constructor searches any root it is given. unbind drops the target
 * first, then sets each field to null, and it throws IllegalStateException if it is called again.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class ActivityPlacePicker_ViewBinding implements Unbinder {
  private ActivityPlacePicker target;

  @UiThread
  public ActivityPlacePicker_ViewBinding(ActivityPlacePicker target) {
    // Delegates to the two-argument constructor, so both share one lookup path.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPlacePicker_ViewBinding(ActivityPlacePicker target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this id is absent or the view has
    // the wrong widget type.
    target.input_ac = Utils.findRequiredViewAsType(source, R.id.input_ac, "field 'input_ac'", AutoCompleteTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_save_place = Utils.findRequiredViewAsType(source, R.id.btn_save_place, "field 'btn_save_place'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.img_marker = Utils.findRequiredViewAsType(source, R.id.img_marker, "field 'img_marker'", ImageView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.txt_MapIcon_icon = Utils.findRequiredViewAsType(source, R.id.txt_MapIcon_icon, "field 'txt_MapIcon_icon'", TextView.class);
    target.rlMapIcon = Utils.findRequiredViewAsType(source, R.id.rlMapIcon, "field 'rlMapIcon'", RelativeLayout.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPlacePicker target = this.target;
    // The target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_ac = null;
    target.toolbar = null;
    target.btn_save_place = null;
    target.btn_cancel = null;
    target.img_marker = null;
    target.llLocation = null;
    target.txt_MapIcon_icon = null;
    target.rlMapIcon = null;
    target.txtLocation = null;
  }
}
