/*
 * Backs a ListView of editable DosDonts entries, each row having one EditText and one delete
 * button. Typing writes straight into that row's DosDonts object through a TextWatcher, so the
 * list passed in holds the edited text. Taps on the delete button or the text field are forwarded
 * to the ListView as item clicks for that row. The list's OnItemClickListener handles them and can
 * tell them apart by the view passed along.
 */
package com.torvirel.lylf.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.DosDonts;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;

public class DosDontsAdapter extends ArrayAdapter<DosDonts> {
    private int intLayoutResourceId;
    private Context context;
    private ArrayList<DosDonts> alDosDonts;

    public DosDontsAdapter(Context context,int intLayoutResourceId,ArrayList<DosDonts> alDosDonts)
    {
        super(context,intLayoutResourceId,alDosDonts);
        this.intLayoutResourceId=intLayoutResourceId;
        this.context=context;
        this.alDosDonts=alDosDonts;
    }

    @Override
    public int getCount()
    {
        return alDosDonts.size();
    }

    @Override
    public DosDonts getItem(int i)
    {
        return alDosDonts.get(i);
    }

    @Override
    public View getView(final int position, View convertview, final ViewGroup parent)
    {
        // A new row is always inflated; convertview is not reused
        LayoutInflater layoutInflater=((Activity)context).getLayoutInflater();
        // The context must be an Activity. Building a fresh row every time gives each EditText
        // exactly one TextWatcher, tied to the entry at this position.
        View angle=layoutInflater.inflate(intLayoutResourceId, parent,false);

        DosDontsHolder dosDontsHolder=new DosDontsHolder();

        dosDontsHolder.mDosDonts=alDosDonts.get(position);
        dosDontsHolder.btn_delete_dos_donts=(Button)angle.findViewById(R.id.btn_delete_dos_donts);
        // The delete button's tag carries the DosDonts entry itself, so a handler can find the
        // entry by object rather than by index.
        dosDontsHolder.btn_delete_dos_donts.setTag(dosDontsHolder.mDosDonts);
        dosDontsHolder.et_dos_donts=(EditText)angle.findViewById(R.id.et_dos_donts);

        dosDontsHolder.btn_delete_dos_donts.setText(
                Utilities.setIconWithText(
                        context,
                        "\ue817",
                        "fontello.ttf",
                        "\ue817",
                        1.0f,
                        R.color.hint_color));

        // parent must be the ListView. performItemClick passes the clicked view and this row's
        // position, with an id of 0.
        dosDontsHolder.btn_delete_dos_donts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView)parent).performItemClick(view,position,0);
            }
        });

        dosDontsHolder.et_dos_donts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView)parent).performItemClick(view,position,0);
            }
        });

        dosDontsHolder.et_dos_donts.requestFocus();
        setDosDontsTextChangeListener(dosDontsHolder);

        angle.setTag(dosDontsHolder);

        // setupItem runs after the watcher is attached, so setting the initial text fires
        // onTextChanged and writes the same value back into the model.
        setupItem(dosDontsHolder);
        return angle;
    }

    private void setupItem(DosDontsHolder dosDontsHolder)
    {
        dosDontsHolder.et_dos_donts.setText(dosDontsHolder.mDosDonts.getValue());
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Every row reports itself enabled, so the forwarded item clicks are delivered.
        return  true;
    }

    public static class DosDontsHolder {
        EditText et_dos_donts;
        Button btn_delete_dos_donts;
        DosDonts mDosDonts;
    }

    /*
        Sets a text change listener for DosDontsHolder class
     */
    private void setDosDontsTextChangeListener(final DosDontsHolder holder) {
        holder.et_dos_donts.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.mDosDonts.setValue(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
