/*
 * Connects the save-vehicle-location fragment to its layout. The constructor resolves thirty-nine
 * views by id from the inflated source view and writes each into a field of the fragment, and
 * unbind sets every one of those fields back to null. Because this class assigns the fields
 * directly, the fragment must declare them with at least package access in this package.
 * Construction must come before unbind, and unbind works once only.
 */
package com.torvirel.lylf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvirel.lylf.R;

public class FrgSaveVehicleLocation_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and the first unbind; a null value is the sign
   * used to reject a second unbind.
   */
  private FrgSaveVehicleLocation target;

  /**
   * Annotated for the main thread, where Android views may be touched; every id below must be
   * found under source.
   */
  @UiThread
  public FrgSaveVehicleLocation_ViewBinding(FrgSaveVehicleLocation target, View source) {
    // target is stored before any lookup, so if a lookup throws, the exception leaves the
    // constructor and the caller never gets this binding to unbind; fields already assigned on the
    // fragment stay set.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the found view is not an instance of
    // the requested class, e.g. a Button id that points at an ImageView; the quoted string only
    // names the field in that error message.
    target.btnSaveLocation = Utils.findRequiredViewAsType(source, R.id.btnSaveLocation, "field 'btnSaveLocation'", Button.class);
    target.scrollllSaveParkingFloor = Utils.findRequiredViewAsType(source, R.id.scrollllSaveParkingFloor, "field 'scrollllSaveParkingFloor'", ScrollView.class);
    target.llSaveLocation = Utils.findRequiredViewAsType(source, R.id.llSaveLocation, "field 'llSaveLocation'", RelativeLayout.class);
    target.llCurLoc = Utils.findRequiredViewAsType(source, R.id.llCurLoc, "field 'llCurLoc'", LinearLayout.class);
    target.txtCurLoc = Utils.findRequiredViewAsType(source, R.id.txtCurLoc, "field 'txtCurLoc'", TextView.class);
    // view1 and view2 use findRequiredView, which checks only that the id exists and returns a
    // plain View, so any widget class is accepted for them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.txtIconCar = Utils.findRequiredViewAsType(source, R.id.txtIconCar, "field 'txtIconCar'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtIconCar1 = Utils.findRequiredViewAsType(source, R.id.txtIconCar1, "field 'txtIconCar1'", TextView.class);
    target.txtLocation1 = Utils.findRequiredViewAsType(source, R.id.txtLocation1, "field 'txtLocation1'", TextView.class);
    target.imgParkedCar = Utils.findRequiredViewAsType(source, R.id.imgParkedCar, "field 'imgParkedCar'", ImageView.class);
    target.llNoParkedCarImg = Utils.findRequiredViewAsType(source, R.id.llNoParkedCarImg, "field 'llNoParkedCarImg'", LinearLayout.class);
    target.txtIconCamera = Utils.findRequiredViewAsType(source, R.id.txtIconCamera, "field 'txtIconCamera'", TextView.class);
    target.edtAddNotes = Utils.findRequiredViewAsType(source, R.id.edtAddNotes, "field 'edtAddNotes'", EditText.class);
    target.btnDoneLocation = Utils.findRequiredViewAsType(source, R.id.btnDoneLocation, "field 'btnDoneLocation'", Button.class);
    target.btnSkipLocation = Utils.findRequiredViewAsType(source, R.id.btnSkipLocation, "field 'btnSkipLocation'", Button.class);
    // Seven ids, txtminusOne through txtplusThree, are all bound as TextView; removing any one of
    // them from the layout makes construction fail here rather than later, when the fragment uses
    // the field.
    target.txtminusOne = Utils.findRequiredViewAsType(source, R.id.txtminusOne, "field 'txtminusOne'", TextView.class);
    target.txtminusTwo = Utils.findRequiredViewAsType(source, R.id.txtminusTwo, "field 'txtminusTwo'", TextView.class);
    target.txtminusThree = Utils.findRequiredViewAsType(source, R.id.txtminusThree, "field 'txtminusThree'", TextView.class);
    target.txtzero = Utils.findRequiredViewAsType(source, R.id.txtzero, "field 'txtzero'", TextView.class);
    target.txtplusOne = Utils.findRequiredViewAsType(source, R.id.txtplusOne, "field 'txtplusOne'", TextView.class);
    target.txtplusTwo = Utils.findRequiredViewAsType(source, R.id.txtplusTwo, "field 'txtplusTwo'", TextView.class);
    target.txtplusThree = Utils.findRequiredViewAsType(source, R.id.txtplusThree, "field 'txtplusThree'", TextView.class);
    target.txtPlacename = Utils.findRequiredViewAsType(source, R.id.txtPlacename, "field 'txtPlacename'", TextView.class);
    target.txtFloorCount = Utils.findRequiredViewAsType(source, R.id.txtFloorCount, "field 'txtFloorCount'", TextView.class);
    target.llSaveData = Utils.findRequiredViewAsType(source, R.id.llSaveData, "field 'llSaveData'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.txtcloseButton = Utils.findRequiredViewAsType(source, R.id.txtcloseButton, "field 'txtcloseButton'", TextView.class);
    target.rlParkingLoc = Utils.findRequiredViewAsType(source, R.id.rlParkingLoc, "field 'rlParkingLoc'", RelativeLayout.class);
    target.txtParkingLoc = Utils.findRequiredViewAsType(source, R.id.txtParkingLoc, "field 'txtParkingLoc'", TextView.class);
    target.imgSaveLoc = Utils.findRequiredViewAsType(source, R.id.imgSaveLoc, "field 'imgSaveLoc'", ImageView.class);
    target.txtTodayTime = Utils.findRequiredViewAsType(source, R.id.txtTodayTime, "field 'txtTodayTime'", TextView.class);
    target.txtAddressOfParkedCar = Utils.findRequiredViewAsType(source, R.id.txtAddressOfParkedCar, "field 'txtAddressOfParkedCar'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtParkingFloorOfParkedCar = Utils.findRequiredViewAsType(source, R.id.txtParkingFloorOfParkedCar, "field 'txtParkingFloorOfParkedCar'", TextView.class);
    target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txtNotes, "field 'txtNotes'", TextView.class);
    target.txtUserNotesOfParkedCar = Utils.findRequiredViewAsType(source, R.id.txtUserNotesOfParkedCar, "field 'txtUserNotesOfParkedCar'", TextView.class);
    // This is the last lookup; only after it succeeds are all thirty-nine fields non-null.
    target.txtNoParking = Utils.findRequiredViewAsType(source, R.id.txtNoParking, "field 'txtNoParking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgSaveVehicleLocation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first and keeps only the local copy for the clearing
    // below, so it no longer holds the fragment once this method returns.
    this.target = null;

    // Nulling each field lets the views be garbage-collected while the fragment object itself
    // lives on, e.g. after its view is destroyed; reads of these fields after unbind yield null.
    target.btnSaveLocation = null;
    target.scrollllSaveParkingFloor = null;
    target.llSaveLocation = null;
    target.llCurLoc = null;
    target.txtCurLoc = null;
    target.view1 = null;
    target.view2 = null;
    target.txtIconCar = null;
    target.txtLocation = null;
    target.txtIconCar1 = null;
    target.txtLocation1 = null;
    target.imgParkedCar = null;
    target.llNoParkedCarImg = null;
    target.txtIconCamera = null;
    target.edtAddNotes = null;
    target.btnDoneLocation = null;
    target.btnSkipLocation = null;
    target.txtminusOne = null;
    target.txtminusTwo = null;
    target.txtminusThree = null;
    target.txtzero = null;
    target.txtplusOne = null;
    target.txtplusTwo = null;
    target.txtplusThree = null;
    target.txtPlacename = null;
    target.txtFloorCount = null;
    target.llSaveData = null;
    target.llAddress = null;
    target.txtcloseButton = null;
    target.rlParkingLoc = null;
    target.txtParkingLoc = null;
    target.imgSaveLoc = null;
    target.txtTodayTime = null;
    target.txtAddressOfParkedCar = null;
    target.txtDistance = null;
    target.txtParkingFloorOfParkedCar = null;
    target.txtNotes = null;
    target.txtUserNotesOfParkedCar = null;
    target.txtNoParking = null;
  }
}
