/*
 * Shows the answers to a forum question as list rows with the author's image, name, answer text,
 * date and like count, plus a "more" icon that opens a popup menu of actions. The menu's entries
 * depend on whether the viewer asked the question and wrote the answer. Like, report, share,
 * delete and block choices are forwarded to the ActivityForum instance, whose callbacks update the
 * answer's model and refresh the list. Rows reuse their views through a ViewHolder kept in each
 * view's tag, and the popup finds its answer through the position stored in the icon's tag.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.AnswerDetails;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The list rows are built from the caller's list, which this adapter changes in place when an
 * answer is deleted or its like or block state changes.
 */
public class AdapterAnswerDetails extends BaseAdapter {


    private Context mcontext;
    private List<AnswerDetails> items;
    /**
     * True when the viewer asked the question; it decides which pair of menu string arrays the
     * popup uses.
     */
    private boolean isOwner;
    private boolean mFlag;

    public AdapterAnswerDetails(Context context, List<AnswerDetails> items, boolean isOwner) {
        this.mcontext = context;
        // The caller's list itself is stored, so the delete callback's remove also changes the
        // caller's list.
        this.items = items;
        this.isOwner = isOwner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholder values; rows and menu actions read answers from
        // items by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * This holder field is shared by every getView call and is overwritten each time. Each row's
     * own holder lives in its view tag.
     */
    ViewHolder holder;
    /**
     * ifLike and ifblocked receive the toggled values computed when a popup opens and are copied
     * into finals before any callback uses them.
     */
    String ifLike;
    String favourite;
    String  ifblocked;
    boolean isdelete;
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated only when there is no recycled view to reuse. It is inflated
        // without a parent, so the layout's root parameters are not applied.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.forum_listing_item_answer,
                    null);

            holder = new ViewHolder();
            holder.img1 = (CircleImageView)convertView.findViewById(R.id.img1);
            holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
            holder.txtViewmore = (TextView)convertView.findViewById(R.id.txtViewmore);
            holder.txtLike = (TextView)convertView.findViewById(R.id.txtLike);
            holder.txtAnswercount = (TextView)convertView.findViewById(R.id.txtAnswercount);
            holder.txtDescription = (TextView)convertView.findViewById(R.id.txtDescription);
            holder.llTags = (FlowLayout) convertView.findViewById(R.id.llTags);
            holder.txtDate = (TextView)convertView.findViewById(R.id.txtDate);
            holder.txtTripName=(TextView)convertView.findViewById(R.id.txtTripName);
            // These three views are hidden once, when the row is created. Nothing in this adapter
            // shows them again, so recycled rows keep them hidden.
            holder.llTags.setVisibility(View.GONE);
            holder.txtTripName.setVisibility(View.GONE);
            holder.txtAnswercount.setVisibility(View.GONE);
            holder.txtViewmore.setText(Utilities.setIconWithText(mcontext, "\ue915", "icomoon.ttf", "\ue915", 1.1f, 0));
            convertView.setTag(holder);
        }
        else
            holder=(ViewHolder)convertView.getTag();

        final AnswerDetails answerDetails = items.get(position);

        // With no image URL, any pending Picasso load into this view is cancelled, so a recycled
        // row does not later receive the previous answer's picture.
        if(!TextUtils.isEmpty(answerDetails.getUserImage())) {
            Picasso.with(mcontext).load(answerDetails.getUserImage())
                    .placeholder(R.drawable.leaderboardprofile)
                    .error(R.drawable.leaderboardprofile)
                    .fit()
                    .into(holder.img1);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img1);
            holder.img1.setImageResource(R.drawable.leaderboardprofile);
        }

        // Each text view is reset to empty when its value is missing, so a recycled row does not
        // keep the previous answer's text.
        if(!TextUtils.isEmpty(answerDetails.getUserName())) {
            holder.txtName.setText(answerDetails.getUserName());
        } else {
            holder.txtName.setText("");
        }

        if(!TextUtils.isEmpty(answerDetails.getAnswer())) {
            holder.txtDescription.setText(answerDetails.getAnswer());
        } else {
            holder.txtDescription.setText("");
        }
        if(!TextUtils.isEmpty(answerDetails.getDate())) {
            holder.txtDate.setText(answerDetails.getDate());
        } else {
            holder.txtDate.setText("");
        }
        if(!TextUtils.isEmpty(answerDetails.getDate())) {
            holder.txtDate.setText(answerDetails.getDate());
        }

        // getIfLiked must not be null. "N" draws the like text in the plain colour, and any other
        // value draws it in the primary colour.
        if(answerDetails.getIfLiked().equalsIgnoreCase("N")){
            holder.txtLike.setTextColor(mcontext.getResources().getColor(R.color.likecomment));
        }else {
            holder.txtLike.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
        }


        if(!TextUtils.isEmpty(answerDetails.getLikeCount())) {

            // The like icon is followed by the count; a missing count is shown as 0.
            holder.txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807 " + answerDetails.getLikeCount(), 0.9f, 0));
        }else {

            holder.txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807 " + 0, 0.9f, 0));
        }

        // Clears any tag views a recycled row may hold, even though the tag area stays hidden.
        holder.llTags.removeAllViewsInLayout();

        // The row position is stored as text so the click handler reads the current position of a
        // recycled row, not the position captured when the listener was first made.
        holder.txtViewmore.setTag("" +position);

        holder.txtViewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a stored user id, the user is asked to log in and no menu opens.
                if (!SharedPrefsManager.checkString("userid")) {
                    Utilities.showToast(mcontext, "Please Login to the App");
                } else {
                    final int position = Integer.valueOf(v.getTag().toString());
                    final AnswerDetails questionDetails = items.get(position);
                    // Compares the answer's author with the stored user id, ignoring case, to
                    // decide whether the viewer wrote this answer.
                    boolean isSelf =  questionDetails.getUser_id().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""));
                    LayoutInflater layoutInflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View popupView = layoutInflater.inflate(R.layout.listview, null);
                    popupView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    final PopupWindow popupWindow = new PopupWindow();
                    // The background, outside-touch and focus settings let a touch outside the
                    // popup close it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                    popupWindow.setWidth((int) mcontext.getResources().getDimension(R.dimen.dialogWidth));
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setContentView(popupView);

                    popupWindow.getContentView().setFocusableInTouchMode(true);
                    // Key code 4 is the back key, which closes the popup and consumes the event.
                    popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                popupWindow.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });


                    ListView listView = (ListView) popupView.findViewById(R.id.listViewmore);

                    String[] moreListStrings ;

                    // Four arrays cover the cases: the viewer's question or someone else's,
                    // combined with the viewer's answer or someone else's.
                    if (isOwner) {
                        // Question asked by you
                        if (isSelf) {
                            // Your Answer
                            moreListStrings = mcontext.getResources().getStringArray(R.array.self_question_self_answer);
                        } else {
                            // Other's Answer
                            moreListStrings = mcontext.getResources().getStringArray(R.array.self_question_other_answer);
                        }

                    } else {
                        // Question asked by other user
                        if (isSelf) {
                            // Your Answer
                            moreListStrings = mcontext.getResources().getStringArray(R.array.other_question_self_answer);
                        } else {
                            // Other's Answer
                            moreListStrings = mcontext.getResources().getStringArray(R.array.other_question_other_answer);
                        }

                    }

                    ifLike=questionDetails.getIfLiked();

                    ifblocked=questionDetails.getIf_blocked();
                    // Entry 0 becomes the action a tap will perform. An answer not yet liked ("N")
                    // shows "Like" and sends "Y", and a liked one shows "Unlike" and sends "N".
                    if(ifLike.equalsIgnoreCase("N")) {
                        ifLike="Y";
                        moreListStrings[0]= "Like";
                    }else{
                        ifLike="N";
                        moreListStrings[0]= "Unlike";
                    }
                    // Entry 2 is rewritten to Block or Unblock only when the array has more than
                    // two entries, using the same toggle as the like entry.
                    if(moreListStrings.length>2) {
                        if (ifblocked.equalsIgnoreCase("N")) {
                            ifblocked = "Y";
                            moreListStrings[2] = "Block";
                        } else {
                            ifblocked = "N";
                            moreListStrings[2] = "Unblock";
                        }
                    }

                    // Final copies keep the values for this popup, since the shared fields are
                    // overwritten when another popup opens before a callback returns.
                    final String likeValue = ifLike;
                    final String blockedValue = ifblocked;

                    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(mcontext, R.layout.simple_textview, R.id.txt1, moreListStrings);
                    listView.setAdapter(stringArrayAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, final View view, final int positioni, long id) {
                            // Dismiss Popup Window
                            popupWindow.dismiss();
                            // Choices are matched by their label, ignoring case, so the
                            // string-array entries must use these exact words.
                            final String selectedMoreOption = (String) parent.getItemAtPosition(positioni);
                            if (selectedMoreOption.equalsIgnoreCase("like") || selectedMoreOption.equalsIgnoreCase("unlike")) {
                                ActivityForum.getInstance().likeQuestionAnswer("answer",questionDetails.getAnswerId(),likeValue, new Callback() {
                                    @Override
                                    public void onSuccess(boolean isloaded) {

                                        if(isloaded){
                                            // "Y" means the answer was just liked, so the count
                                            // goes up, e.g. "12" becomes "13". The count must be a
                                            // decimal integer string; an empty one counts as 0.
                                            if(likeValue.equalsIgnoreCase("Y")) {
                                                int mylikes= TextUtils.isEmpty(questionDetails.getLikeCount()) ? 0 : Integer.parseInt(questionDetails.getLikeCount());
                                                int mlikes=mylikes+1;
                                                questionDetails.setLikeCount(""+mlikes);
                                                questionDetails.setIfLiked(likeValue);
                                                notifyDataSetChanged();
                                            }else{
                                                // "N" means the like was just removed, so the count
                                                // goes down by one, e.g. "13" becomes "12". An empty
                                                // count counts as 0 and then becomes "-1".
                                                int mylikes= TextUtils.isEmpty(questionDetails.getLikeCount()) ? 0 : Integer.parseInt(questionDetails.getLikeCount());
                                                int mlikes=mylikes-1;
                                                questionDetails.setLikeCount(""+mlikes);
                                                questionDetails.setIfLiked(likeValue);
                                                notifyDataSetChanged();
                                            }
                                        }


                                    }
                                });
                            }
                            else if (selectedMoreOption.equalsIgnoreCase("Report abuse")) {
                                ActivityForum.getInstance().reportAbuseQuestionAnswer("answer",questionDetails.getAnswerId(), new Callback() {
                                    @Override
                                    public void onSuccess(boolean isloaded) {

                                    }
                                });
                            } else if (selectedMoreOption.equalsIgnoreCase("share")) {
                                ActivityForum.getInstance().share_questionAnswer(questionDetails.getAnswerId(), new Callback() {
                                    @Override
                                    public void onSuccess(boolean isloaded) {

                                    }
                                });
                            } else if (selectedMoreOption.equalsIgnoreCase("delete")) {
                                ActivityForum.getInstance().deleteQuestionAnswer("answer",questionDetails.getAnswerId(), new Callback() {
                                    @Override
                                    public void onSuccess(boolean isloaded) {
                                        if(isloaded){
                                            // Removes the answer the menu was opened for.
                                            items.remove(questionDetails);
                                            notifyDataSetChanged();


                                        }

                                    }
                                });
                            } else if(selectedMoreOption.equalsIgnoreCase("block")||selectedMoreOption.equalsIgnoreCase("unblock")){
                                // The author's user id is sent together with the toggled value, so
                                // the block acts on the user rather than on this single answer.
                                ActivityForum.getInstance().blockQuestionAnswer(blockedValue,questionDetails.getUser_id(), new Callback() {
                                    @Override
                                    public void onSuccess(boolean isloaded) {
                                        if(isloaded){
                                            // Only this answer's flag is updated; other answers by
                                            // the same user keep their previous value until the
                                            // list is reloaded.
                                            questionDetails.setIf_blocked(blockedValue);
                                            notifyDataSetChanged();
                                        }

                                    }
                                });


                            }
                        }
                    });

                    // The popup opens at the left and bottom edges of the rectangle returned for
                    // the tapped icon, with top-left gravity in the list's window.
                    Rect location = Utilities.locateView(v);
                    popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, location.left, location.bottom);
                }
            }
        });



        return convertView;
    }

    /**
     * Holds a row's views, found once when the row is inflated, so that binding a recycled row
     * skips the findViewById lookups.
     */
    static class ViewHolder {

        CircleImageView img1;
        TextView txtName;
        TextView txtAnswercount;
        TextView txtViewmore;
        TextView txtLike;
        TextView txtDescription;
        TextView txtDate;
        TextView txtTripName;
        FlowLayout llTags;

    }


}
