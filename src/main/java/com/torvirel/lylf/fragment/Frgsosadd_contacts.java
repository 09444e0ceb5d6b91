/*
 * Shows one button that records an analytics event and then opens ActivitySelectContact to choose
 * emergency contacts. Frg_sos places this fragment in its container when no usable saved contacts
 * exist.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivitySelectContact;
import com.torvirel.lylf.controller.AppController;

public class Frgsosadd_contacts extends Fragment {
    @BindView(R.id.btnAddcontacts)
    Button btnAddcontacts;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("test", "View created for Holiday....");
        View view = inflater.inflate(R.layout.frgsos_maincontact, container, false);
        ButterKnife.bind(this, view);
        this.btnAddcontacts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppController.getInstance().trackEvent("My Travel Kit", "Add contacts", "Add contacts");
                // The event is recorded before the contact-selection activity is started, so it is
                // logged even if the user leaves that screen without choosing anyone.
                Frgsosadd_contacts.this.startActivity(new Intent(Frgsosadd_contacts.this.getActivity(), ActivitySelectContact.class));
            }
        });
        return view;
    }
}
