/*
 * Connects the fields of FrgAddNewPlaces to the views of its layout and releases them again. The
 * constructor looks up each view by id in source and writes it straight into the fragment, so
 * those fields must be visible from this package; unbind then sets the same fields to null and
 * forgets the fragment. The constructor must run on the UI thread after the layout is inflated,
 * and unbind may be called only once per binding.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class FrgAddNewPlaces_ViewBinding implements Unbinder {
    private FrgAddNewPlaces target;

    @UiThread
    public FrgAddNewPlaces_ViewBinding(FrgAddNewPlaces target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field in the quoted description if the id is
        // missing from source or the view is not of the given class.
        target.textInputLayoutPlaceName = Utils.findRequiredViewAsType(source, R.id.input_layout_place_name, "field 'textInputLayoutPlaceName'", TextInputLayout.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheelAddNewPlace, "field 'progressWheel'", ProgressWheel.class);
        target.input_layout_place_address = Utils.findRequiredViewAsType(source, R.id.input_layout_place_address, "field 'input_layout_place_address'", TextInputLayout.class);
        target.edtPlaceAddress = Utils.findRequiredViewAsType(source, R.id.edtPlaceAddress, "field 'edtPlaceAddress'", EditText.class);
        target.edtPlaceName = Utils.findRequiredViewAsType(source, R.id.edtPlaceName, "field 'edtPlaceName'", EditText.class);
        target.imgPlace1 = Utils.findRequiredViewAsType(source, R.id.imgPlace1, "field 'imgPlace1'", ImageView.class);
        target.imgPlace2 = Utils.findRequiredViewAsType(source, R.id.imgPlace2, "field 'imgPlace2'", ImageView.class);
        target.imgPlace3 = Utils.findRequiredViewAsType(source, R.id.imgPlace3, "field 'imgPlace3'", ImageView.class);
        target.txtPlus1 = Utils.findRequiredViewAsType(source, R.id.txtPlus1, "field 'txtPlus1'", TextView.class);
        target.txtPlus2 = Utils.findRequiredViewAsType(source, R.id.txtPlus2, "field 'txtPlus2'", TextView.class);
        target.llMap = Utils.findRequiredViewAsType(source, R.id.llMap, "field 'llMap'", LinearLayout.class);
        target.txtPlus3 = Utils.findRequiredViewAsType(source, R.id.txtPlus3, "field 'txtPlus3'", TextView.class);
        target.imgMapView = Utils.findRequiredViewAsType(source, R.id.imgMapView, "field 'imgMapView'", ImageView.class);
        // view1 is fetched with findRequiredView and no class, since its field only needs the
        // plain View type.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.btnSubmitnewPlace = Utils.findRequiredViewAsType(source, R.id.btnSubmitnewPlace, "field 'btnSubmitnewPlace'", Button.class);
        target.ratingBarPlaces = Utils.findRequiredViewAsType(source, R.id.ratingBarPlaces, "field 'ratingBarPlaces'", RatingBar.class);
        // The view at this id must be a MaterialBetterSpinner or a subclass of it, or the typed
        // lookup fails.
        target.spinner_select_place_category = Utils.findRequiredViewAsType(source, R.id.spinner_select_place_category, "field 'spinner_select_place_category'", MaterialBetterSpinner.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FrgAddNewPlaces target = this.target;
        // Reading target into a local first lets the method clear this.target before touching the
        // fragment; a second call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the fragment keeps no view after
        // unbind; a field added to one list has to be added to the other.
        target.textInputLayoutPlaceName = null;
        target.progressWheel = null;
        target.input_layout_place_address = null;
        target.edtPlaceAddress = null;
        target.edtPlaceName = null;
        target.imgPlace1 = null;
        target.imgPlace2 = null;
        target.imgPlace3 = null;
        target.txtPlus1 = null;
        target.txtPlus2 = null;
        target.llMap = null;
        target.txtPlus3 = null;
        target.imgMapView = null;
        target.view1 = null;
        target.btnSubmitnewPlace = null;
        target.ratingBarPlaces = null;
        target.spinner_select_place_category = null;
    }
}
