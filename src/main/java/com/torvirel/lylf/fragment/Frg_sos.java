/*
 * Hosts the SOS screen and places one of two child fragments in its container. If a non-empty
 * contact list is saved in shared preferences under "sos_saveddata", the message-sending child is
 * shown; otherwise the add-contacts child is shown. onCreateView registers the instance in a
 * static field reached through getInstance, creates both children and runs checkFragment. The
 * parsed contacts are kept in the public contactsArrayList.
 */
package com.torvirel.lylf.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvirel.lylf.R;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.SosContacts;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Frg_sos extends Fragment {
    /**
     * Set on each onCreateView, and no code in this file clears it.
     */
    private static Frg_sos mainAct;
    BroadcastReceiver broadcastReceiver;
    @BindView(R.id.containerViewSOS)
    FrameLayout containerViewSOS;
    Frgsosadd_contacts frgsosadd_contacts;
    Frgsossend_messages frgsossend_messages;
    public String address = "";
    public ArrayList<SosContacts> contactsArrayList = new ArrayList();

    public static Frg_sos getInstance() {
        return mainAct;
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lay_sos, container, false);
        ButterKnife.bind(this, view);
        mainAct = this;
        AppController.getInstance().trackScreenView("SOS");
        // New child instances are made every time the view is created, so state held by earlier
        // children is not carried over.
        this.frgsosadd_contacts = new Frgsosadd_contacts();
        this.frgsossend_messages = new Frgsossend_messages();
        checkFragment();
        return view;
    }

    public void checkFragment() {
        // When the key is present the choice of child is left to getSaveContacts, and the
        // add-contacts fallback below is skipped.
        if (SharedPrefsManager.checkString("sos_saveddata")) {
            getSaveContacts();
            return;
        }
        try {
            if (getFragmentManager() != null) {
                // replace with the tag "sos" keeps at most one child in the container, and this
                // step is not added to the back stack.
                getChildFragmentManager().beginTransaction().replace(R.id.containerViewSOS, this.frgsosadd_contacts, "sos").disallowAddToBackStack().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSaveContacts() {
        Gson gson = new Gson();
        String json = SharedPrefsManager.getString("sos_saveddata", "");
        // The anonymous TypeToken keeps the generic ArrayList<SosContacts> type at runtime so that
        // Gson can build list elements of the right class.
        Type type = new TypeToken<ArrayList<SosContacts>>() {
        }.getType();
        // When the stored string is empty, this method places neither child.
        if (!TextUtils.isEmpty(json)) {
            try {
                this.contactsArrayList = gson.fromJson(json, type);
                if (this.contactsArrayList.size() > 0) {
                    getChildFragmentManager().beginTransaction().replace(R.id.containerViewSOS, this.frgsossend_messages, "sos").disallowAddToBackStack().commit();
                    Log.i("test", "Size is " + this.contactsArrayList.size());
                    return;
                }
                // A saved list that parses but has no entries falls through to the add-contacts
                // child. If parsing throws, contactsArrayList keeps its earlier value and no child
                // is placed.
                getChildFragmentManager().beginTransaction().replace(R.id.containerViewSOS, this.frgsosadd_contacts, "sos").disallowAddToBackStack().commit();
            } catch (Exception e) {
            }
        }
    }
}
