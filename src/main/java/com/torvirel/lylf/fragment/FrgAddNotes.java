/*
 * Edits the free-text notes of the trip in ActivityAddData.tripid. The text box is filled from the
 * "notes" argument and the keyboard is requested on resume. A text watcher shows the save menu
 * item while the box has text and hides it when the box is emptied. Saving sends the text through
 * addNotes; a successful reply with a body closes the activity with "pagernumber" 2, and anything
 * else shows a message.
 */
package com.torvirel.lylf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityAddData;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.model.Notes;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgAddNotes extends Fragment{
  Context mContext;
  /**
   * Set in onCreateOptionsMenu; the text watcher checks it for null because the text can change
   * before the menu exists.
   */
  Menu mMenu;

  @BindView(R.id.et_add_notes)
  EditText edtAddNotes;

  @BindView(R.id.progressWheelNotes)
  ProgressWheel progressWheel;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frg_add_notes, container, false);
    ButterKnife.bind(this, rootView);

    if (getArguments()!=null) {
      String notes = getArguments().getString("notes");
      // Set before onResume adds the watcher, so the argument text does not change the save item.
      edtAddNotes.setText(notes);
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    showSoftKeyboard(getActivity(), edtAddNotes);

    // onResume runs on every return to the fragment, and each run adds another watcher to the same
    // box.
    edtAddNotes.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows save as soon as the text is non-empty; hiding is left to afterTextChanged once the
        // text becomes empty.
        if (s.length()!=0&&mMenu!=null) {
          MenuItem item = mMenu.findItem(R.id.action_save);
          item.setVisible(true);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
          if (mMenu != null) {
            MenuItem item = mMenu.findItem(R.id.action_save);
            item.setVisible(false);
          }
        }
      }
    });
  }

  /**
   * Does nothing for a null view; the keyboard mode is set only when the view actually takes
   * focus.
   */
  public static void showSoftKeyboard(Activity context, View view) {
    if (view == null) {
      return;
    }
    if (view.requestFocus()) {
      // ALWAYS_VISIBLE asks the window to show the soft keyboard whenever it gets focus.
      context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_add_data_activity, menu);
    mMenu = menu;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        Intent data = new Intent();
        // pagernumber 2 is the same value FrgAddDosDonts sends on leaving, so both screens return
        // to the activity with the same result.
        data.putExtra("pagernumber", 2);
        ((ActivityAddData)mContext).setResult(Activity.RESULT_OK, data);
        ((ActivityAddData)mContext).finish();
      }
      break;

      case R.id.action_save:{
        String notes = edtAddNotes.getText().toString();
        LoginInterface li = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        li.addNotes(ActivityAddData.tripid, notes).enqueue(new Callback<Notes>() {
          @Override
          public void onResponse(Call<Notes> call, Response<Notes> response) {
            progressWheel.setVisibility(View.GONE);
            // Success needs both a 2xx code and a parsed body; otherwise ErrorUtils turns the
            // response into the toast text.
            if (response.isSuccessful() && response.body() != null) {
              ((ActivityAddData)mContext).setResult(Activity.RESULT_OK, new Intent().putExtra("pagernumber", 2));
              ((ActivityAddData)mContext).finish();
            } else {
              Utilities.showToast(mContext, ErrorUtils.parseError(response).message());
            }
          }

          @Override
          public void onFailure(Call<Notes> call, Throwable t) {
            progressWheel.setVisibility(View.GONE);
            Utilities.showToast(mContext, "Please check your network connection");
          }
        });
      }
      break;
    }
    return true;
  }
}
