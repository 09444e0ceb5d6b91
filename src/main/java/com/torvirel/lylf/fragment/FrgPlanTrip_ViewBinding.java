/*
 * Connects a `FrgPlanTrip` instance to its inflated layout and later releases those views. The
 * constructor looks up each view by resource id and assigns it to the matching fragment field,
 * checking its type. `unbind` reverses this by setting every one of those fields back to null.
 * These views must be bound before the fragment uses them, and `unbind` may run only once per
 * binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.imbryk.viewPager.LoopViewPager;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.ObservableScrollView;
import com.pnikosis.materialishprogress.ProgressWheel;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements ButterKnife's `Unbinder`, so the fragment can keep this object and call `unbind` when
 * its views are destroyed.
 */
public class FrgPlanTrip_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of `unbind`, and a cleared value is how a second call is detected.
   */
  private FrgPlanTrip target;

  @UiThread
  public FrgPlanTrip_ViewBinding(FrgPlanTrip target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from `source` or the view is not of the
    // given class. The quoted description names the field in that error message.
    target.et_Where = Utils.findRequiredViewAsType(source, R.id.et_WhereRuGoing, "field 'et_Where'", TextView.class);
    target.llWhereRuGoing = Utils.findRequiredViewAsType(source, R.id.llWhereRuGoing, "field 'llWhereRuGoing'", LinearLayout.class);
    target.cardPlanTrip = Utils.findRequiredViewAsType(source, R.id.cardPlanTrip, "field 'cardPlanTrip'", CardView.class);
    target.llPlanTrip = Utils.findRequiredViewAsType(source, R.id.llPlanTrip, "field 'llPlanTrip'", LinearLayout.class);
    // The resource id and the field name differ here, so renaming the id in the layout means
    // changing this lookup, not the field.
    target.linPlanTrip = Utils.findRequiredViewAsType(source, R.id.linearplanTripLayout, "field 'linPlanTrip'", LinearLayout.class);
    target.et_destination_location = Utils.findRequiredViewAsType(source, R.id.et_destination_location, "field 'et_destination_location'", EditText.class);
    target.et_start_location = Utils.findRequiredViewAsType(source, R.id.et_start_location, "field 'et_start_location'", EditText.class);
    target.et_start_date = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'et_start_date'", EditText.class);
    target.lv_via = Utils.findRequiredViewAsType(source, R.id.lv_via, "field 'lv_via'", ListView.class);
    target.btn_add_via = Utils.findRequiredViewAsType(source, R.id.btn_add_via, "field 'btn_add_via'", TextView.class);
    target.btnSubmitPlanTrip = Utils.findRequiredViewAsType(source, R.id.btnSubmitPlanTrip, "field 'btnSubmitPlanTrip'", Button.class);
    target.rippleDownArrow = Utils.findRequiredViewAsType(source, R.id.rippleDownArrow, "field 'rippleDownArrow'", MaterialRippleLayout.class);
    // The declared class is `ImageView`, and the field has to be assignable from it. Changing the
    // layout view to a `TextView` would make this lookup throw.
    target.txtDownArrow = Utils.findRequiredViewAsType(source, R.id.txtDownArrow, "field 'txtDownArrow'", ImageView.class);
    target.rippleUpArrow = Utils.findRequiredViewAsType(source, R.id.rippleUpArrow, "field 'rippleUpArrow'", MaterialRippleLayout.class);
    target.txtUpArrow = Utils.findRequiredViewAsType(source, R.id.txtUpArrow, "field 'txtUpArrow'", TextView.class);
    // The id `txtDatePlanTrip` feeds the field `txtDate`, so the two must be searched for
    // separately when refactoring.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDatePlanTrip, "field 'txtDate'", TextView.class);
    target.circleIndicatorRecommended4u = Utils.findRequiredViewAsType(source, R.id.indicator_recommended4u, "field 'circleIndicatorRecommended4u'", CircleIndicator.class);
    // The pager is bound separately from its indicator. Any wiring between the two is left to the
    // fragment.
    target.loopViewPagerRecommended4u = Utils.findRequiredViewAsType(source, R.id.viewpager_recommended4u, "field 'loopViewPagerRecommended4u'", LoopViewPager.class);
    target.circleIndicatorExpert_choice = Utils.findRequiredViewAsType(source, R.id.indicator_expert_choice, "field 'circleIndicatorExpert_choice'", CircleIndicator.class);
    target.loopViewPagerExpert_choice = Utils.findRequiredViewAsType(source, R.id.viewpager_expert_choice, "field 'loopViewPagerExpert_choice'", LoopViewPager.class);
    target.circleIndicatorUsers_choice = Utils.findRequiredViewAsType(source, R.id.indicator_user_choice, "field 'circleIndicatorUsers_choice'", CircleIndicator.class);
    target.loopViewPagerUsers_choice = Utils.findRequiredViewAsType(source, R.id.viewpager_user_choice, "field 'loopViewPagerUsers_choice'", LoopViewPager.class);
    target.txtDiscoverMore = Utils.findRequiredViewAsType(source, R.id.txtdiscovermore, "field 'txtDiscoverMore'", TextView.class);
    target.txtAskExpert = Utils.findRequiredViewAsType(source, R.id.txtAskExpert, "field 'txtAskExpert'", TextView.class);
    target.linLayHolidayList = Utils.findRequiredViewAsType(source, R.id.linearLayHolidayList, "field 'linLayHolidayList'", LinearLayout.class);
    target.linearLayTravelKit = Utils.findRequiredViewAsType(source, R.id.linearLayTravelKit, "field 'linearLayTravelKit'", LinearLayout.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.imgMap, "field 'imgMap'", ImageView.class);
    // A third-party progress view is bound by its concrete class, so the layout must declare
    // exactly this type or a subclass.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
    target.rlRecommended = Utils.findRequiredViewAsType(source, R.id.rlRecommended, "field 'rlRecommended'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.llRecm = Utils.findRequiredViewAsType(source, R.id.llRecm, "field 'llRecm'", LinearLayout.class);
    target.llExprts = Utils.findRequiredViewAsType(source, R.id.llExprts, "field 'llExprts'", LinearLayout.class);
    target.llUsers = Utils.findRequiredViewAsType(source, R.id.llUsers, "field 'llUsers'", LinearLayout.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rlNodata, "field 'rlNodata'", RelativeLayout.class);
    target.bthLogin = Utils.findRequiredViewAsType(source, R.id.bthLogin, "field 'bthLogin'", Button.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", TextView.class);
    target.txt_add_date = Utils.findRequiredViewAsType(source, R.id.txt_add_date, "field 'txt_add_date'", TextView.class);
    target.frmCalendar = Utils.findRequiredViewAsType(source, R.id.frmCalendar, "field 'frmCalendar'", FrameLayout.class);
    target.gridPlan = Utils.findRequiredViewAsType(source, R.id.gridPlan, "field 'gridPlan'", GridView.class);
    target.input_date = Utils.findRequiredViewAsType(source, R.id.input_date, "field 'input_date'", TextInputLayout.class);
    target.imgAddDate = Utils.findRequiredViewAsType(source, R.id.imgAddDate, "field 'imgAddDate'", ImageView.class);
    // Bound as the project's `ObservableScrollView`, not the platform `ScrollView`, so the layout
    // has to use that class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.txtJustforyou = Utils.findRequiredViewAsType(source, R.id.txtJustforyou, "field 'txtJustforyou'", TextView.class);
    target.txtExpert = Utils.findRequiredViewAsType(source, R.id.txtExpert, "field 'txtExpert'", TextView.class);
    // This is the last field. Any field added to the constructor needs a matching line in
    // `unbind`, or the view stays referenced after unbinding.
    target.txtUserchoice = Utils.findRequiredViewAsType(source, R.id.txtUserchoice, "field 'txtUserchoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgPlanTrip target = this.target;
    // A second call throws instead of silently nulling the fields again, which shows up unbalanced
    // bind and unbind pairs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    // Every field bound in the constructor is reset here, which lets the detached view tree be
    // garbage-collected while the fragment lives on.
    target.et_Where = null;
    target.llWhereRuGoing = null;
    target.cardPlanTrip = null;
    target.llPlanTrip = null;
    target.linPlanTrip = null;
    target.et_destination_location = null;
    target.et_start_location = null;
    target.et_start_date = null;
    target.lv_via = null;
    target.btn_add_via = null;
    target.btnSubmitPlanTrip = null;
    target.rippleDownArrow = null;
    target.txtDownArrow = null;
    target.rippleUpArrow = null;
    target.txtUpArrow = null;
    target.txtDate = null;
    target.circleIndicatorRecommended4u = null;
    target.loopViewPagerRecommended4u = null;
    target.circleIndicatorExpert_choice = null;
    target.loopViewPagerExpert_choice = null;
    target.circleIndicatorUsers_choice = null;
    target.loopViewPagerUsers_choice = null;
    target.txtDiscoverMore = null;
    target.txtAskExpert = null;
    target.linLayHolidayList = null;
    target.linearLayTravelKit = null;
    target.imgMap = null;
    target.progress = null;
    target.rlRecommended = null;
    target.rlTop = null;
    target.llRecm = null;
    target.llExprts = null;
    target.llUsers = null;
    target.rlData = null;
    target.rlNodata = null;
    target.bthLogin = null;
    target.txtNodata = null;
    target.txt_add_date = null;
    target.frmCalendar = null;
    target.gridPlan = null;
    target.input_date = null;
    target.imgAddDate = null;
    target.scrollView = null;
    target.txtJustforyou = null;
    target.txtExpert = null;
    target.txtUserchoice = null;
  }
}
