/*
 * Shows the SOS contact list stored as JSON under "sos_saveddata" and saves changes back. onResume
 * parses that JSON into contactsArrayList and builds a new SosContactListAdapter. onBackPressed,
 * which Done and the up arrow also reach, writes the adapter's list back to storage. The stored
 * JSON is the state shared with ActivityDisplayContact, which the ll1 row opens for users with a
 * stored "userid". Other users instead get a dialog that broadcasts logout, clears stored data and
 * opens the login screen, and this screen finishes itself on that broadcast.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.SosContactListAdapter;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.SosContacts;
import com.torvirel.lylf.utility.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivitySelectContact extends BaseActivity implements View.OnClickListener {

    static ActivitySelectContact mainAct;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    /*
*
* Tool Bar Object
* */
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    /*
    *
    *
    * TextView or Button Object
    * */
    @BindView(R.id.txtDone)
    TextView txtDone;
    /*
         * Phone contact Listing
         * */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    SosContactListAdapter sosContactListAdapter;
    /*
      * Add Broadcaster for a intime logout
      * */
    BroadcastReceiver broadcastReceiver;
    /**
     * contactsArrayList is replaced on each load from storage. savecontactsArrayList starts empty
     * and is handed to the adapter as its second list.
     */
    public ArrayList<SosContacts> contactsArrayList = new ArrayList<>();
    public ArrayList<SosContacts> savecontactsArrayList = new ArrayList<>();

    public static ActivitySelectContact getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgsos_addcontact);
        ButterKnife.bind(this);
        setUPActioBar();
        IntentFilter intentFilter = new IntentFilter();
        /*
        * Clicklisteners for a done button and Add Emergency Contacts
        * */
        txtDone.setOnClickListener(this);
        ll1.setOnClickListener(this);
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Log.i("test", "onReceive");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
        /*
        *
        * Set up the contact list.
        * */
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen rebuilds the list from the
        // latest stored JSON. If the key is absent, the current adapter is left as it is.
        if (SharedPrefsManager.checkString("sos_saveddata")) {
            getSaveContacts();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }


    /*
  *
  * Set up the toolbar instead of ActionBar.
  * */
    private void setUPActioBar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle("Add Contacts".toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolBar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    /*
    *
    * Method to get the saved contacts and show them in list
    * */
    private void getSaveContacts() {
        Gson gson = new Gson();
        String savedContacts = SharedPrefsManager.getString("sos_saveddata", "");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds SosContacts
        // elements rather than plain maps.
        Type type = new TypeToken<ArrayList<SosContacts>>() {
        }.getType();
        try {
            // Any exception from parsing or from the adapter is logged, and the previous
            // adapter stays on screen.
            contactsArrayList = gson.fromJson(savedContacts, type);
            // Gson returns null for an empty string, so an empty stored value becomes an empty
            // list.
            if (contactsArrayList == null) {
                contactsArrayList = new ArrayList<>();
            }
            sosContactListAdapter = new SosContactListAdapter(ActivitySelectContact.this, contactsArrayList, savecontactsArrayList, true);
            recyclerview.setAdapter(sosContactListAdapter);
            Log.i("test", "Size is " + contactsArrayList.toString());
        } catch (Exception e) {
            Log.e("test", "Could not load saved contacts", e);
        }
    }

    /*
    * This is to be override for save the changes
    * */
    @Override
    public void onBackPressed() {
        try {
            // Saves the adapter's public contactsArrayList field, not the activity's field, so the
            // stored JSON reflects the list the adapter holds.
            SharedPrefsManager.removeString("sos_saveddata", "");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SosContacts>>() {
            }.getType();
            String json = gson.toJson(sosContactListAdapter.contactsArrayList, type);
            SharedPrefsManager.putString("sos_saveddata", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try block, so the screen closes even when saving throws, for example
        // when no adapter was ever created.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDone:
                onBackPressed();
                break;
            case R.id.ll1:
                // A stored "userid" is what counts as being logged in here.
                if (SharedPrefsManager.checkString("userid")) {
                    /*
                    *
                    * Save the current contacts first if there are any.
                    * */
                    if (contactsArrayList.size() > 0) {
                        SharedPrefsManager.removeString("sos_saveddata", "");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<SosContacts>>() {
                        }.getType();
                        Log.i("test", "sosContactListAdapter.contactsArrayList " + sosContactListAdapter.contactsArrayList.size());
                        String json = gson.toJson(sosContactListAdapter.contactsArrayList, type);
                        SharedPrefsManager.putString("sos_saveddata", json);
                        Intent intent = new Intent(ActivitySelectContact.this, ActivityDisplayContact.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActivitySelectContact.this, ActivityDisplayContact.class);
                        startActivity(intent);
                    }
                } else {
                    new MaterialDialog.Builder(this)
                            .content("Please Login to the app")
                            .positiveText("OK")
                            .cancelable(false)
                            .typeface(Utilities.setFonts(ActivitySelectContact.this, "fonts/Gravity-Regular.otf"), Utilities.setFonts(ActivitySelectContact.this, "fonts/Gravity-Regular.otf"))
                            .negativeText("CANCEL")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // The broadcast closes every screen registered for this
                                    // action, including this one. After that the stored data is
                                    // cleared and the login screen is started.
                                    Intent intent = new Intent();
                                    intent.setAction("com.package.ACTION_LOGOUT");
                                    sendBroadcast(intent);
                                    SharedPrefsManager.clerAllData();
                                    Intent intent1 = new Intent(ActivitySelectContact.this, ActivityUserLogin.class);
                                    startActivity(intent1);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    // Cancel only dismisses the dialog and leaves the user on this
                                    // screen.
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it saves the list just as Back does.
            case android.R.id.home:
                onBackPressed();
                break;
            default:

        }
        return true;
    }

}
