/*
 * Shows the saved SOS contacts and serves as the hub for editing them. onCreateView loads the JSON
 * list stored under sos_saveddata into contactsArrayList. When that list holds entries, it builds
 * the adapter over it, with savecontactsArrayList as the second list. Key presses on the root
 * view, a tap on ll1 and a tap on Done each write the adapter's contactsArrayList back under the
 * same key. ll1 then opens Frgsosadisplay_all_contacts on the back stack, while Done moves on to
 * Frgsossend_messages, or asks for at least one contact when the list is empty.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class Frgsosdisplay_contacts extends Fragment implements View.OnClickListener{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.txtDone)
    TextView txtDone;

    /**
     * Saved contacts read from preferences. The list is non-empty only after getSaveContacts has
     * also created sosContactListAdapter, which the click handlers rely on before reading the
     * adapter's list.
     */
    public ArrayList<SosContacts> contactsArrayList=new ArrayList<>();
    /**
     * Empty list passed to the adapter as its second argument; nothing in this class adds to it.
     */
    public ArrayList<SosContacts> savecontactsArrayList=new ArrayList<>();

    SosContactListAdapter sosContactListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frgsos_addcontact,container,false);
        ButterKnife.bind(this,view);

        txtDone.setOnClickListener(this);
        ll1.setOnClickListener(this);

        ((AppCompatActivity)getActivity())
                .getSupportActionBar()
                .setTitle("Add contacts".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        // The list is loaded only when the key is present; otherwise it stays empty and no adapter
        // is set.
        if(SharedPrefsManager.checkString("sos_saveddata")){
            getSaveContacts();
         }

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The root view must be focusable and focused to receive key events such as Back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (sosContactListAdapter!=null){
                    if(sosContactListAdapter.contactsArrayList.size()>0){

                        SharedPrefsManager.removeString("sos_saveddata","");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
                        SharedPrefsManager.putString("sos_saveddata",gson.toJson(sosContactListAdapter.contactsArrayList,type));
                    }
                }

                // Returning false leaves the event unconsumed, so Back still performs its normal
                // navigation after the save.
                return false;
            }
        });
        return view;
    }
    private void getSaveContacts() {
        Gson gson = new Gson();
        String json = SharedPrefsManager.getString("sos_saveddata", "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
        if(!TextUtils.isEmpty(json)){
            try {
                 contactsArrayList = gson.fromJson(json, type);
            // The adapter is created only for a non-empty list. This keeps the rule that a
            // non-empty contactsArrayList means a non-null adapter.
            if (contactsArrayList.size()>0){
                 sosContactListAdapter = new SosContactListAdapter(getActivity(), contactsArrayList,savecontactsArrayList,true);
                 recyclerview.setAdapter(sosContactListAdapter);
                 Log.i("test","Size is "+contactsArrayList.toString());

                }
             }catch (Exception e){}
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll1:
                if(contactsArrayList.size()>0){
                    SharedPrefsManager.removeString("sos_saveddata","");
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
                    SharedPrefsManager.putString("sos_saveddata",gson.toJson(sosContactListAdapter.contactsArrayList,type));
                }
                // Added to the back stack so the picker's popBackStack returns here. This
                // fragment's view is then created again and reloads the selection the picker
                // saved.
                getFragmentManager().beginTransaction().addToBackStack("sos").replace(R.id.containerViewSOS,new Frgsosadisplay_all_contacts(),"sos").commit();
                break;
            case R.id.txtDone:
                //uploading contacts list to shared preferences.
                if(contactsArrayList!=null){
                    if(contactsArrayList.size()>0){

                        SharedPrefsManager.removeString("sos_saveddata","");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
                        SharedPrefsManager.putString("sos_saveddata",gson.toJson(sosContactListAdapter.contactsArrayList,type));
                        // This replace is not added to the back stack, so Back from the send
                        // screen does not return here.
                        getFragmentManager().beginTransaction().replace(R.id.containerViewSOS,new Frgsossend_messages(),"sos").commit();
                    }else{
                        Utilities.showToast(getActivity(),"Select atleast one contact");
                    }
                }
                break;
        }
    }

}
