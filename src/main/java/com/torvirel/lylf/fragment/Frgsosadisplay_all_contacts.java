/*
 * Lets the user choose SOS contacts from every phone number in the device address book and saves
 * the choice. onCreateView sets up the action bar and list, then readContact either starts
 * LoadContactsAyscn or asks for READ_CONTACTS; EasyPermissions calls readContact again once the
 * permission is granted. Any earlier selection is read from the shared preference key
 * sos_saveddata into contactsArrayList. When loading finishes, that list goes to the adapter
 * together with the loaded numbers. Tapping Done writes the adapter's savecontactsArrayList back
 * under the same key as JSON and pops back to the previous screen.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.SosContactListAdapter;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.SosContacts;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class Frgsosadisplay_all_contacts extends Fragment implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.txtDone)
    TextView txtDone;

    /**
     * Holds the previously saved selection. getSaveContacts replaces the whole list, and
     * onPostExecute passes whichever list the field holds at that moment to the adapter.
     */
    public ArrayList<SosContacts> contactsArrayList=new ArrayList<>();
    private static final int REQUEST_READCONTACTS=1;
    /**
     * Stays null until a load returns at least one number, which is why the Done handler checks it
     * before reading its selection.
     */
    SosContactListAdapter sosContactListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("test","View created for Holiday....");
        View view=inflater.inflate(R.layout.frgsos_displaycontact,container,false);
        ButterKnife.bind(this,view);

        ((AppCompatActivity)getActivity())
                .getSupportActionBar()
                .setTitle("Add contacts".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no adapter or nothing selected, the screen closes without touching the
                // stored data, so an empty selection never clears an earlier one.
                if (sosContactListAdapter!=null){
                    if(sosContactListAdapter.savecontactsArrayList.size()>0){
                        Log.i("test","sosContactListAdapter.savecontactsArrayList "+ sosContactListAdapter.savecontactsArrayList.size());
                        // The old value is removed before the new JSON is stored, so the key ends
                        // up holding only the current selection.
                        SharedPrefsManager.removeString("sos_saveddata","");
                        Gson gson = new Gson();
                        // TypeToken keeps the generic ArrayList<SosContacts> type, so Gson writes
                        // a list that the other SOS screens read back with the same type.
                        java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
                        SharedPrefsManager.putString("sos_saveddata",gson.toJson(sosContactListAdapter.savecontactsArrayList,type));
                        getFragmentManager().popBackStack();
                    }else{
                        getFragmentManager().popBackStack();
                    }
                 }else{
                     getFragmentManager().popBackStack();
                }
            }
        });

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Contacts load before the saved selection is read, but onPostExecute runs on the main
        // thread only after onCreateView returns. The adapter therefore still receives the list
        // that getSaveContacts sets below.
        readContact();

        if(SharedPrefsManager.checkString("sos_saveddata")){
           getSaveContacts();
        }
        return view;
    }
    //fetch permission section
    @AfterPermissionGranted(REQUEST_READCONTACTS)
    public void readContact() {
        String[] permissions={Manifest.permission.READ_CONTACTS};
        // If the permission is already held, the load starts at once. Otherwise the request is
        // shown with the rationale text, and the result arrives through
        // onRequestPermissionsResult.
        if(EasyPermissions.hasPermissions(getActivity(),permissions)) {
            new LoadContactsAyscn().execute();
        }else {
            EasyPermissions.requestPermissions(this,getString(R.string.rationale_contact),REQUEST_READCONTACTS,permissions);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the annotated readContact on a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A dialog offering the app settings appears only when a denied permission was marked
        // never ask again. An ordinary denial leaves the screen with no adapter.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(
                this,
                getString(R.string.rationale_ask_again),
                R.string.setting,
                R.string.cancel,perms);
    }
    //Fetching contacts data from phone
    class LoadContactsAyscn extends AsyncTask<Void,Void,ArrayList<SosContacts>>{
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Modal dialog shown on the main thread until onPostExecute cancels it.
            pd=ProgressDialog.show(getActivity(),"Loading Contacts","Please Wait");
        }
        @Override
        protected ArrayList<SosContacts> doInBackground(Void... voids) {
            ArrayList<SosContacts> contactList =new ArrayList<SosContacts>();
            ContentResolver cr = getActivity().getContentResolver();
            // The phone data table has one row per number, so a contact with two numbers becomes
            // two list entries.
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, null, null, null);
            while(cursor.moveToNext()) {
                SosContacts contacts =new SosContacts();
                String personName = cursor. getString( cursor .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cursor. getString( cursor .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Rows without a number are skipped; the name is stored as the row gives it.
                if(!TextUtils.isEmpty(phoneNumber)){
                    contacts.setName(personName);
                    contacts.setPhoneno(phoneNumber);
                    contactList.add(contacts);
                }
            }
            cursor .close();
            return contactList;
        }

        @Override
        protected void onPostExecute(ArrayList<SosContacts> sosContactsArrayList) {
            super.onPostExecute(sosContactsArrayList);
            pd.cancel();
            // An empty result shows a toast and leaves sosContactListAdapter null, so Done then
            // only navigates back.
            if(sosContactsArrayList.size()>0){
                sosContactListAdapter=new SosContactListAdapter(getActivity(), sosContactsArrayList,contactsArrayList,false);
                recyclerview.setAdapter(sosContactListAdapter);
            }else{
                Utilities.showToast(getActivity(),"Contacts not found");
            }
        }
    }

    //fetching data from sharedpreference
    private void getSaveContacts() {
        Gson gson = new Gson();
        String json = SharedPrefsManager.getString("sos_saveddata", "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
        // Missing or empty JSON, or JSON that Gson cannot parse, leaves contactsArrayList as it
        // was.
        if(!TextUtils.isEmpty(json)){
            try {
                contactsArrayList = gson.fromJson(json, type);
            }catch (Exception e){}
        }
    }

}
