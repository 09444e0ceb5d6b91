/*
 * Shows SOS contacts in a RecyclerView, each row carrying either a delete marker or a checkbox,
 * chosen once by the isDelete flag. The constructor keeps references to the caller's two lists:
 * contactsArrayList backs the rows and savecontactsArrayList holds the selected contacts, so
 * removals and additions made here change the caller's lists too. Binding checks a row's box when
 * its phone number matches a saved contact, ignoring case. Checkbox clicks add to or remove from
 * the saved list, with a cap of five, and delete clicks remove the row's contact and redraw every
 * row.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.SosContacts;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;

public class SosContactListAdapter extends RecyclerView.Adapter<SosContactListAdapter.ViewHolder>  {

    /**
     * Rows shown, one per contact; the constructor replaces this initial empty list with the
     * caller's list.
     */
    public ArrayList<SosContacts> contactsArrayList = new ArrayList<SosContacts>();
    /**
     * Contacts currently selected; rows match them by phone number, and the checkbox click handler
     * caps them at five.
     */
    public ArrayList<SosContacts> savecontactsArrayList = new ArrayList<SosContacts>();
    View subView;
    Context mcontext;

    /**
     * Assigned only in the constructor; onCreateViewHolder reads it to show either the delete
     * marker or the checkbox, never both.
     */
    boolean isDelete ;
    ViewHolder globalHolder = null;

    /**
     * The size log dereferences both lists, so passing null for either throws NullPointerException
     * here.
     */
    public SosContactListAdapter(Context context, ArrayList<SosContacts> contactsArrayList,ArrayList<SosContacts> saveContactsArrayList, boolean isDelete) {
        this.mcontext = context;
        this.contactsArrayList = contactsArrayList;
        this.savecontactsArrayList = saveContactsArrayList;
        this.isDelete = isDelete;
        Log.i("test","savecontactsArrayList is "+saveContactsArrayList.size()+" "+this.contactsArrayList.size());

    }

    int sectionPos = 0;






    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;


        TextView txtName;
        TextView txtContactNo,txtDelete;
        CheckBox check1;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            txtDelete = (TextView) mView.findViewById(R.id.txtDelete);
            txtName = (TextView) mView.findViewById(R.id.txtName);
            txtContactNo = (TextView) mView.findViewById(R.id.txtContactNo);
            check1 = (CheckBox) view.findViewById(R.id.check1);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sos_contact_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Visibility is decided at creation rather than in onBindViewHolder because isDelete is
        // only assigned in the constructor.
        holder.txtDelete.setText("-");
        if(isDelete) {
            holder.txtDelete.setVisibility(View.VISIBLE);
            holder.check1.setVisibility(View.GONE);
        }else{
            holder.check1.setVisibility(View.VISIBLE);

            holder.txtDelete.setVisibility(View.GONE);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


        // A null entry returns before any view or listener is touched.
        SosContacts sosMedicalInfo = contactsArrayList.get(position);
        if (sosMedicalInfo == null)
            return;

        try {
                   // Both texts are cleared first because holders are recycled; otherwise a null
                   // or blank name or number would leave the previous row's value showing. Names
                   // are trimmed, so a name of only spaces stays empty.
                   holder.txtName.setText("");
                   holder.txtContactNo.setText("");
                   if (sosMedicalInfo.getName() != null) {
                       if(!TextUtils.isEmpty(sosMedicalInfo.getName().trim())){
                           holder.txtName.setText(sosMedicalInfo.getName().trim());
                       }
                   }
                if (sosMedicalInfo.getPhoneno() != null) {
                    if(!TextUtils.isEmpty(sosMedicalInfo.getPhoneno()))
                       holder.txtContactNo.setText(sosMedicalInfo.getPhoneno());
                }

            // The position is stored as a string tag and parsed back on click;
            // notifyDataSetChanged rebinds every row, which refreshes these tags after a removal.
            holder.txtDelete.setTag(""+position);
            holder.txtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.valueOf(v.getTag().toString());
                    contactsArrayList.remove(pos);
                    notifyDataSetChanged();
                }
            });


            }catch(Exception e) {
                e.printStackTrace();
            }

        holder.check1.setTag(""+position);
        // Pre-check the box when this contact is already among the saved ones
        if(savecontactsArrayList.size() >0 ){
                // The box starts unchecked, and the loop checks it on the first saved contact with
                // the same number, then stops. A row with a null number stays unchecked, and a
                // saved entry with a null number throws inside the try, so the scan moves on to
                // the next entry.
                holder.check1.setChecked(false);

                for(int i=0;i<savecontactsArrayList.size();i++) {
                    try {
                        SosContacts sos = savecontactsArrayList.get(i);
                       if (sosMedicalInfo.getPhoneno() != null) {
                           if (sos.getPhoneno().equalsIgnoreCase(sosMedicalInfo.getPhoneno())) {
                               holder.check1.setChecked(true);
                               break;
                           } else {
                               holder.check1.setChecked(false);
                           }
                       }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

        }else{
            holder.check1.setChecked(false);
        }


        // onClick runs after the box has toggled, so isChecked gives the new state. Unchecking
        // removes the first saved contact with the same number. Checking appends the row's contact
        // unless five are already saved; in that case the toast shows and the box is set back,
        // e.g. a sixth check leaves the list at five.
        holder.check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox  chk = (CheckBox) v;
                int tag = Integer.valueOf(v.getTag().toString());
                SosContacts sos = contactsArrayList.get(tag);

               Log.i("test","check1 is "+chk.isChecked());
               Log.i("test","tag is "+tag);

                    if (chk.isChecked() == false) {

                        for(int i=0;i<savecontactsArrayList.size();i++){
                            SosContacts temp = savecontactsArrayList.get(i);
                            if(temp.getPhoneno().equalsIgnoreCase(sos.getPhoneno())){
                                savecontactsArrayList.remove(i);
                                break;
                            }
                        }
                    } else {
                        if(savecontactsArrayList.size() >= 5) {
                            Utilities.showToast(mcontext, "You can select only 5 contacts");
                            chk.setChecked(false);
                        }else {
                            savecontactsArrayList.add(sos);
                        }
                    }

                Log.i("test","savecontactsArrayList is "+savecontactsArrayList.size());
            }
        });


    }


    @Override
    public int getItemCount() {
        return contactsArrayList.size();
    }

}
