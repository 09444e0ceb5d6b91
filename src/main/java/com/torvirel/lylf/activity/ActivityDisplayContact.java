/*
 * Shows the device's phone contacts in a searchable list so the user can pick emergency (SOS)
 * contacts, and stores the picks as JSON under the "sos_saveddata" preference key. onCreate binds
 * the views, decodes any earlier selection into contactsArrayList and registers a logout receiver.
 * onResume then calls readContact, which checks READ_CONTACTS and starts LoadContactsAyscn. That
 * task reads and de-duplicates phone rows in the background, then builds the adapter from the rows
 * plus the earlier selection, keeps a full copy for filtering and attaches the search watcher. The
 * Done button writes the adapter's savecontactsArrayList back to preferences and leaves the
 * screen.
 */
package com.torvirel.lylf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This class is used to display contacts list.
 */

public class ActivityDisplayContact extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * These four views are null until ButterKnife.bind runs in onCreate, so no view may be touched
     * before that call.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @BindView(R.id.txtDone)
    TextView txtDone;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so getInstance returns null before the first onCreate and after the latest
     * instance is gone.
     */
    static ActivityDisplayContact mainAct;
    /**
     * Selection saved earlier, decoded by getSaveContacts; it stays an empty list when nothing is
     * stored or decoding fails, and every adapter built here receives it as the selection.
     */
    public ArrayList<SosContacts> contactsArrayList = new ArrayList<>();
    private static final int REQUEST_READCONTACTS = 1;
    /**
     * Unfiltered copy of the last contact load; the search filter always scans this list, so it is
     * empty until the first load finishes.
     */
    public ArrayList<SosContacts> allContactList = new ArrayList<>();
    SosContactListAdapter sosContactListAdapter;
    BroadcastReceiver broadcastReceiver;

    public static ActivityDisplayContact getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgsos_displaycontact);
        ButterKnife.bind(this);
        mainAct = this;

        // Saving needs an adapter and a non-empty selection; with no adapter yet (contacts still
        // loading or none found) the user only gets the toast.
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (sosContactListAdapter != null && !sosContactListAdapter.savecontactsArrayList.isEmpty()) {
                        SharedPrefsManager.removeString("sos_saveddata", "");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ArrayList<SosContacts>, which Gson needs to write and read the element
                        // type despite type erasure.
                        Type type = new TypeToken<ArrayList<SosContacts>>() {
                        }.getType();
                        SharedPrefsManager.putString("sos_saveddata", gson.toJson(sosContactListAdapter.savecontactsArrayList, type));
                        // Going back only after the write means the screen that opened this one
                        // can read the updated key when it resumes.
                        onBackPressed();
                    } else {
                        Utilities.showToast(ActivityDisplayContact.this, "Select atleast one contact");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerview.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Runs in onCreate, before the first onResume, so the saved selection is already in
        // contactsArrayList when the first adapter is built.
        if (SharedPrefsManager.checkString("sos_saveddata")) {
            getSaveContacts();
        }
        setUPActioBar();

        // Any "com.package.ACTION_LOGOUT" broadcast closes this screen; the receiver registered
        // here is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the permission dialog, so each resume
        // reloads the contacts and rebuilds the adapter.
        readContact();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainAct == this) {
            mainAct = null;
        }
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * This method is used to setup action bar.
     */
    private void setUPActioBar() {
        setSupportActionBar(toolBar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle("Add Contacts".toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolBar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    /**
     * EasyPermissions calls this method again once the permission is granted, and that call starts
     * the load.
     */
    @AfterPermissionGranted(REQUEST_READCONTACTS)
    public void readContact() {
        Log.i("test", "readContact");
        // Ask for one permission
        String[] perms = {Manifest.permission.READ_CONTACTS};
        // The request code passed below must equal the annotation's REQUEST_READCONTACTS value, or
        // EasyPermissions will not call this method again after the grant.
        if (EasyPermissions.hasPermissions(this, perms)) {
            new LoadContactsAyscn().execute();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_contact),
                    REQUEST_READCONTACTS, perms);
        }
    }

    /**
     * Decodes the stored JSON into contactsArrayList; an empty string is skipped and a parse error
     * is swallowed, so in both cases the empty list from the field initialiser stays.
     */
    private void getSaveContacts() {
        Gson gson = new Gson();
        String json = SharedPrefsManager.getString("sos_saveddata", "");
        Type type = new TypeToken<ArrayList<SosContacts>>() {
        }.getType();
        if (!TextUtils.isEmpty(json)) {
            try {
                contactsArrayList = gson.fromJson(json, type);
                Log.i("test", "contactsArrayList " + contactsArrayList.size());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call the callbacks below and re-run the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("test", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("test", "onPermissionsDenied");
    }

    /**
     * Inner (non-static) task, so it uses the activity's content resolver, views and fields: the
     * query runs off the main thread and onPostExecute runs back on it.
     */
    class LoadContactsAyscn extends AsyncTask<Void, Void, ArrayList<SosContacts>> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (ActivityDisplayContact.this != null) {
                    // pd stays null if show throws, which is why onPostExecute cancels it inside a
                    // try.
                    pd = ProgressDialog.show(ActivityDisplayContact.this, "Loading Contacts", "Please Wait");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<SosContacts> doInBackground(Void... voids) {
            ArrayList<SosContacts> phoneContactsList = new ArrayList<>();
            // Numbers already accepted, in the form returned by Utilities.getNo, used to drop
            // duplicate rows.
            ArrayList<String> allPhoneList = new ArrayList<>();
            // Returns one row per phone number, sorted by display name, so a contact with two
            // numbers gives two rows.
            Cursor cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

            while (cursor.moveToNext()) {
                SosContacts sosContacts = new SosContacts();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phone)) {
                    // Strips every non-digit, e.g. "+1 (555) 123-4567" becomes "15551234567" (11
                    // digits); only numbers longer than 9 digits are kept.
                    phone = phone.replaceAll("[^0-9]", "");
                    if (phone.length() > 9) {

                        sosContacts.setName(name);
                        sosContacts.setPhoneno(Utilities.getNo(phone));
                        // De-duplicates on the Utilities.getNo result, so when two rows give the
                        // same value only the first in name order is listed.
                        if (!allPhoneList.contains(Utilities.getNo(phone))) {
                            allPhoneList.add(Utilities.getNo(phone));
                            phoneContactsList.add(sosContacts);
                        }
                    }

                }
            }
            cursor.close();
            return phoneContactsList;
        }

        @Override
        protected void onPostExecute(ArrayList<SosContacts> contacts) {
            super.onPostExecute(contacts);
            try {
                // Cancelling inside a try handles a dialog that was never shown (pd null).
                pd.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no rows, no new adapter is set and only a toast is shown.
            if (contacts.size() > 0) {
                Log.i("test", "contactsArrayList " + contactsArrayList.size());
                sosContactListAdapter = new SosContactListAdapter(ActivityDisplayContact.this, contacts, contactsArrayList, false);
                recyclerview.setAdapter(sosContactListAdapter);

            } else {
                Utilities.showToast(ActivityDisplayContact.this, "Contacts not found");
            }
            // clone makes a shallow copy: the list is new but holds the same SosContacts objects
            // as the adapter's list.
            allContactList = (ArrayList) contacts.clone();
            addTextListener();
        }
    }

    /**
     * This method is used to search user from contact list.
     */
    public void addTextListener() {

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                try {
                    query = query.toString().toLowerCase();

                    final ArrayList<SosContacts> filteredList = new ArrayList<>();

                    for (int i = 0; i < allContactList.size(); i++) {

                        SosContacts userName = allContactList.get(i);
                        final String text = userName.getName().toLowerCase();
                        if (text.contains(query)) {
                            filteredList.add(userName);
                        }
                    }
                    sosContactListAdapter = new SosContactListAdapter(ActivityDisplayContact.this, filteredList, contactsArrayList, false);
                    recyclerview.setAdapter(sosContactListAdapter);
                    sosContactListAdapter.notifyDataSetChanged();  // data set changed

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Both the Done button and the up arrow leave the screen through this method.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
