/*
 * Shows either a notes text block or an empty-state layout. onActivityCreated first decides from
 * the "notes" argument and then checks the "usernotes" shared preference. Because the preference
 * check always runs second, it decides the final visibility and the final text.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.SharedPrefsManager;

public class FrgNotesList extends Fragment {
    String mNotes="";
    @BindView(R.id.layNotes)
    LinearLayout layNotes;
    @BindView(R.id.txtNotesList)
    TextView txtNotesList;
    @BindView(R.id.linLay_Add_No_Notes)
    LinearLayout linLay_Add_No_Notes;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes_list, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With arguments present, the notes block is shown with the "notes" value, which is null
        // if that key is missing. The preference check below then overrides this.
        if(getArguments()!=null){
            mNotes=getArguments().getString("notes");
            txtNotesList.setText(mNotes);
            layNotes.setVisibility(View.VISIBLE);
            linLay_Add_No_Notes.setVisibility(View.GONE);
        }
        else
        {
            layNotes.setVisibility(View.GONE);
            linLay_Add_No_Notes.setVisibility(View.VISIBLE);
        }


        // An empty stored preference shows the empty state even when a notes argument was given. A
        // non-empty one replaces the text with the stored notes.
        if (SharedPrefsManager.getString("usernotes", "").equals("")) {
            linLay_Add_No_Notes.setVisibility(View.VISIBLE);
            layNotes.setVisibility(View.GONE);
        } else {
            layNotes.setVisibility(View.VISIBLE);
            linLay_Add_No_Notes.setVisibility(View.GONE);
            txtNotesList.setText(SharedPrefsManager.getString("usernotes",""));

        }
    }
}
