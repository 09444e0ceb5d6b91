/*
 * Attaches the views of the edit-via screen to the fields of an ActivityEditVia and later detaches
 * them. The constructor looks up each view by its resource id in a source view, which defaults to
 * the window's decor view, and stores it in the matching field. unbind clears the stored activity
 * and sets every one of those fields back to null. Construction must come before unbind, and
 * unbind may run only once.
 */
package com.torvirel.lylf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityEditVia_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ActivityEditVia target;

  @UiThread
  public ActivityEditVia_ViewBinding(ActivityEditVia target) {
    // Without an explicit source, the whole window hierarchy is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEditVia_ViewBinding(ActivityEditVia target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source or the view is not of the requested
    // class, naming the quoted field in the message. A layout missing any of these fourteen views
    // therefore fails here rather than later with a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarEditVia, "field 'toolbar'", Toolbar.class);
    target.cardPlanTrip = Utils.findRequiredViewAsType(source, R.id.cardPlanTrip, "field 'cardPlanTrip'", CardView.class);
    target.llPlanTrip = Utils.findRequiredViewAsType(source, R.id.llPlanTrip, "field 'llPlanTrip'", LinearLayout.class);
    target.linPlanTrip = Utils.findRequiredViewAsType(source, R.id.linearplanTripLayout, "field 'linPlanTrip'", LinearLayout.class);
    target.et_destination_location = Utils.findRequiredViewAsType(source, R.id.et_destination_location, "field 'et_destination_location'", EditText.class);
    target.et_start_location = Utils.findRequiredViewAsType(source, R.id.et_start_location, "field 'et_start_location'", EditText.class);
    target.et_start_date = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'et_start_date'", EditText.class);
    target.frmCalendar = Utils.findRequiredViewAsType(source, R.id.frmCalendar, "field 'frmCalendar'", FrameLayout.class);
    target.lv_via = Utils.findRequiredViewAsType(source, R.id.lv_via, "field 'lv_via'", ListView.class);
    target.btn_add_via = Utils.findRequiredViewAsType(source, R.id.btn_add_via, "field 'btn_add_via'", TextView.class);
    target.btnSubmitPlanTrip = Utils.findRequiredViewAsType(source, R.id.btnSubmitPlanTrip, "field 'btnSubmitPlanTrip'", Button.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDatePlanTrip, "field 'txtDate'", TextView.class);
    target.progressWheelSeasonsTerrains = Utils.findRequiredViewAsType(source, R.id.progressWheelSeasonsTerrains, "field 'progressWheelSeasonsTerrains'", ProgressWheel.class);
    target.txt_add_date = Utils.findRequiredViewAsType(source, R.id.txt_add_date, "field 'txt_add_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEditVia target = this.target;
    // Reading and clearing the target before nulling the fields makes a repeated unbind throw
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cardPlanTrip = null;
    target.llPlanTrip = null;
    target.linPlanTrip = null;
    target.et_destination_location = null;
    target.et_start_location = null;
    target.et_start_date = null;
    target.frmCalendar = null;
    target.lv_via = null;
    target.btn_add_via = null;
    target.btnSubmitPlanTrip = null;
    target.txtDate = null;
    target.progressWheelSeasonsTerrains = null;
    target.txt_add_date = null;
  }
}
