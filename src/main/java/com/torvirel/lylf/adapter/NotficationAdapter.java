/*
 * Binds a list of Notification_sublist items into RecyclerView rows that show a header, a message,
 * a date and an icon glyph chosen by the item's type. Rows whose type is "invite_accept_reject"
 * also show accept and reject buttons. The adapter is those buttons' click listener and finds the
 * row from the position stored in each button's tag. A click sends the item's id with "Approved"
 * or "Rejected" to the FrgNotification singleton. When that call reports true, the item is removed
 * from the list and all rows are redrawn; the list is the caller's own, held by reference from the
 * constructor.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.pavlospt.CircleView;
import com.torvirel.lylf.R;
import com.torvirel.lylf.fragment.FrgNotification;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.Notification_sublist;
import com.torvirel.lylf.utility.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotficationAdapter extends RecyclerView.Adapter<NotficationAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Read only when building the icon text in onBindViewHolder.
     */
    Context mcontext;
    List<Notification_sublist> notification_sublists;
    boolean isFlag;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_sublistitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notification_sublist notification_sublist = notification_sublists.get(position);
        // Non-empty fields are written as given; an empty one clears the view's text.
        if (!TextUtils.isEmpty(notification_sublist.getNotifHeader())) {

            holder.txtheading.setText(Utilities.capitalize(notification_sublist.getNotifHeader()));
        } else {
            holder.txtheading.setText("");
        }
        if (!TextUtils.isEmpty(notification_sublist.getNotifMessage())) {
            holder.txtDesc.setText(notification_sublist.getNotifMessage());
        } else {
            holder.txtDesc.setText("");
        }
        if (!TextUtils.isEmpty(notification_sublist.getNotifDate())) {
            holder.txtDate.setText(notification_sublist.getNotifDate());
        } else {
            holder.txtDate.setText("");
        }

        // The glyph from getIcon is passed as both string arguments, with the icomoon font.
        // getType must not be null, because getIcon and the check below call equalsIgnoreCase on
        // it.
        holder.txtIcon.setText(Utilities.setIconWithText(mcontext, getIcon(notification_sublist.getType()), "icomoon.ttf", getIcon(notification_sublist.getType()), 1.3f, 0));

        // Visibility is set in both branches because a recycled holder may still show the buttons
        // from an earlier invite row. Tags and listeners are set again on every bind so a reused
        // button reports its current position.
        if (notification_sublist.getType().equalsIgnoreCase("invite_accept_reject")) {
            holder.rl_accept_reject.setVisibility(View.VISIBLE);
            holder.btnAccept.setOnClickListener(this);
            holder.btnAccept.setTag(position);
            holder.btnReject.setTag(position);
            holder.btnReject.setOnClickListener(this);
        } else {
            holder.rl_accept_reject.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return notification_sublists.size();
    }

    public NotficationAdapter(Context mcontext, List<Notification_sublist> notification_sublists, boolean isFlag) {
        this.mcontext = mcontext;
        this.notification_sublists = notification_sublists;
        this.isFlag = isFlag;

    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position stored at bind time, read back through toString.
        // notifyDataSetChanged after a removal rebinds every row, so the tags match the shortened
        // list again.
        int pos = Integer.valueOf(v.getTag().toString());
        // Only the two button ids act; any other view that uses this listener is ignored.
        switch (v.getId()) {
            case R.id.btnAccept:
                Accept_Reject(notification_sublists.get(pos).getNotifId(), "Approved", pos);
                break;
            case R.id.btnReject:
                Accept_Reject(notification_sublists.get(pos).getNotifId(), "Rejected", pos);
                break;
        }


    }

    /**
     * The position is turned into the item object before the request, and the callback removes
     * that object rather than the index. This way the right entry goes even if positions moved
     * while the request was pending. A false result leaves the list untouched.
     */
    private void Accept_Reject(String notifid, String val, final int pos) {
        final Notification_sublist item = notification_sublists.get(pos);
        FrgNotification.getInstance().Invite_Accpet_Reject(notifid, val, new Callback() {
            @Override
            public void onSuccess(boolean val) {
                if (val) {
                    notification_sublists.remove(item);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Caches every view lookup once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        TextView txtIcon, txtheading, txtDate, txtDesc;
        RelativeLayout rlIco;
        CircleImageView imgProfilePic;
        CircleView circleLay;

        Button btnAccept, btnReject;
        RelativeLayout rl_accept_reject;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtIcon = (TextView) mView.findViewById(R.id.txtIcon);
            txtheading = (TextView) mView.findViewById(R.id.txtheading);
            txtDate = (TextView) mView.findViewById(R.id.txtDate);
            txtDesc = (TextView) mView.findViewById(R.id.txtDesc);
            rlIco = (RelativeLayout) mView.findViewById(R.id.rlIco);
            imgProfilePic = (CircleImageView) mView.findViewById(R.id.imgProfilePic);
            circleLay = (CircleView) mView.findViewById(R.id.circleLay);
            btnAccept = (Button) mView.findViewById(R.id.btnAccept);
            btnReject = (Button) mView.findViewById(R.id.btnReject);
            rl_accept_reject = (RelativeLayout) mView.findViewById(R.id.rl_accept_reject);

        }

    }

    /**
     * Maps a notification type to one icomoon glyph string, ignoring case: "PLAN" matches the
     * first branch just as "plan" does. Any type not listed gets the fallback glyph at the end. A
     * null type throws a NullPointerException.
     */
    private String getIcon(String type) {

        if (type.equalsIgnoreCase("plan")) {
            return "\ue919";
        } else if (type.equalsIgnoreCase("start")) {
            return "\ue921";
        } else if (type.equalsIgnoreCase("share_trip")) {
            return "\ue802";
        } else if (type.equalsIgnoreCase("my_trips")) {
            return "\ue94f";
        } else if (type.equalsIgnoreCase("my_travel-kit")) {
            return "\ue924";
        } else if (type.equalsIgnoreCase("my_account")) {
            return "\ue912";
        } else if (type.equalsIgnoreCase("location")) {
            return "\ue98b";
        } else if (type.equalsIgnoreCase("video")) {
            return "\ue98a";
        } else if (type.equalsIgnoreCase("invite_accept_reject")) {
            return "\ue98d";
        }


        return "\ue949";
    }

}
