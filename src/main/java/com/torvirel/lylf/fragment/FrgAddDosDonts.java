/*
 * Edits the do's and don'ts of the trip in ActivityAddData.tripid as a list of key/value entries.
 * onCreateView fetches the current entries; when DosDontsCallback(false) receives them,
 * setupListenersAndAdapters shows them with one blank entry appended and wires the add and delete
 * actions. The save menu item sends every entry with a non-empty value as one JSON object under
 * "doanddont", and DosDontsCallback(true) closes the activity on success. onAttach must run first,
 * since it supplies the context and input manager that the list and add button use.
 */
package com.torvirel.lylf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityAddData;
import com.torvirel.lylf.adapter.DosDontsAdapter;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.model.DosDonts;
import com.torvirel.lylf.model.DosDontsResponse;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgAddDosDonts extends Fragment {

  /**
   * Null until the first load succeeds; the save action checks this so that nothing is sent before
   * then.
   */
  private ArrayList<DosDonts> mDosDonts;
  private Context mContext;
  private Menu mMenu;
  private DosDontsAdapter dosDontsAdapter;

  private LoginInterface loginInterface;
  /**
   * Taken in onAttach; the add button uses it to raise the keyboard.
   */
  InputMethodManager imm;

  @BindView(R.id.lv_dos_donts)
  ListView lvDosDonts;
  @BindView(R.id.btn_add_dos_donts)
  Button btnAddDosDonts;
  @BindView(R.id.progressAddDosDonts)
  ProgressWheel mProgressWheel;
  public static FrgAddDosDonts newInstance(){
    return new FrgAddDosDonts();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frg_add_dos_donts, container, false);
    ButterKnife.bind(this, rootView);
    loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    mProgressWheel.setVisibility(View.VISIBLE);
    mProgressWheel.spin();
    // Opens with the spinner running; both onResponse and onFailure hide it.
    loginInterface.callDosDonts(ActivityAddData.tripid).enqueue(new DosDontsCallback(false));
    return rootView;
  }

  private void setupListenersAndAdapters(DosDontsResponse response){
    // The adapter below is given this same list object, and the save action reads it.
    mDosDonts = response.getDosDonts();
    // The blank entry has a null value, so the save action skips it unless it gets filled in.
    mDosDonts.add(new DosDonts(nextFreeKey(),null));

    dosDontsAdapter = new DosDontsAdapter(getActivity(), R.layout.item_dos_donts, mDosDonts);
    lvDosDonts.setAdapter(dosDontsAdapter);
    Utilities.setListViewHeightBasedOnItems(lvDosDonts);

    lvDosDonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks on a view with id btn_delete_dos_donts remove anything. The entry to remove is read
        // from that view's tag, so the adapter must tag it with its DosDonts.
        if (view.getId() == R.id.btn_delete_dos_donts){
          dosDontsAdapter.remove((DosDonts)view.getTag());
          dosDontsAdapter.notifyDataSetChanged();
          Utilities.setListViewHeightBasedOnItems(lvDosDonts);
        }
      }
    });

    btnAddDosDonts.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The new key starts at count + 1, e.g. 3 entries gives "4", and moves past any key in use.
        dosDontsAdapter.add(new DosDonts(nextFreeKey(), ""));
        dosDontsAdapter.notifyDataSetChanged();

        Utilities.setListViewHeightBasedOnItems(lvDosDonts);
        lvDosDonts.requestFocus();
        //Set focus here
        lvDosDonts.setSelection(lvDosDonts.getAdapter().getCount()-1);
        // Needs imm from onAttach; SHOW_IMPLICIT only requests the keyboard, so the system may not
        // show it.
        imm.showSoftInput(lvDosDonts, InputMethodManager.SHOW_IMPLICIT);
      }
    });
    btnAddDosDonts.setText(Utilities.setIconWithText(mContext, "\ue813", "fontello3.ttf", "\ue813", 2.0f, R.color.hint_color2));
  }

  /**
   * Starts at size + 1 and raises n whenever it equals an existing key, resetting i to -1 so the
   * scan restarts from the first entry after the increment. Example: keys "1", "2", "4" give n =
   * 4, which matches "4", so n = 5; the rescan finds no match and returns "5". It ends because n
   * grows with each match and only size keys exist.
   */
  private String nextFreeKey() {
    int n = mDosDonts.size() + 1;
    for (int i = 0; i < mDosDonts.size(); i++) {
      if (String.valueOf(n).equals(mDosDonts.get(i).getKey())) {
        n++;
        i = -1;
      }
    }
    return String.valueOf(n);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
    imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_add_data_activity, menu);
    mMenu = menu;

    MenuItem item = mMenu.findItem(R.id.action_save);
    item.setVisible(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        Intent data = new Intent();
        data.putExtra("pagernumber", 2);
        ((ActivityAddData) mContext).setResult(Activity.RESULT_OK, data);
        ((ActivityAddData) mContext).finish();
        break;
      }

      case R.id.action_save:{
        // mDosDonts is null if the load has not succeeded yet; the switch is left and nothing is
        // sent.
        if (mDosDonts == null) {
          break;
        }
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        JSONObject requestObj = new JSONObject();
        JSONObject dosDontsObj = new JSONObject();
        for (int i = 0; i < mDosDonts.size(); i++) {
          try {
            // Entries with a null or empty value are left out; if two entries share a key,
            // JSONObject.put keeps the later value.
            if (mDosDonts.get(i).getValue()!=null&&!mDosDonts.get(i).getValue().equals(""))
              dosDontsObj.put(mDosDonts.get(i).getKey(), mDosDonts.get(i).getValue());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        try {
          requestObj.put("doanddont",dosDontsObj);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        Log.d("test", "Dos & Donts = " + requestObj.toString());
        mProgressWheel.setVisibility(View.VISIBLE);
        mProgressWheel.spin();
        try {
          // The JSON text is URL-encoded as UTF-8 before being passed to addDosDonts.
          loginInterface.addDosDonts(ActivityAddData.tripid, URLEncoder.encode(requestObj.toString(), "UTF-8")).enqueue(new DosDontsCallback(true));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
      break;
    }
    // Returns true for every item id, including ones neither case handles.
    return true;
  }

  /** Fills the list from trip/dosdonts; after a save, closes on the notes and do's and don'ts tab. */
  private class DosDontsCallback implements Callback<DosDontsResponse> {
    /**
     * False for the initial load and true for the reply to a save; it picks what onResponse does
     * with a good body.
     */
    final boolean saved;

    DosDontsCallback(boolean saved) {
      this.saved = saved;
    }

    @Override
    public void onResponse(Call<DosDontsResponse> call, Response<DosDontsResponse> response) {
      mProgressWheel.setVisibility(View.GONE);
      // A non-success code or a missing body shows the parsed error message; the spinner is
      // already hidden either way.
      if (!response.isSuccessful() || response.body() == null) {
        Utilities.showToast(mContext, ErrorUtils.parseError(response).message());
      } else if (saved) {
        ((ActivityAddData) mContext).setResult(Activity.RESULT_OK, new Intent().putExtra("pagernumber", 2));
        ((ActivityAddData) mContext).finish();
      } else {
        setupListenersAndAdapters(response.body());
      }
    }

    @Override
    public void onFailure(Call<DosDontsResponse> call, Throwable t) {
      mProgressWheel.setVisibility(View.GONE);
      Utilities.showToast(mContext, "Please check your network connection");
    }
  }
}
