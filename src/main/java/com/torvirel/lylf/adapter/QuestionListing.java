/*
 * Binds a list of QuestionModel entries to forum rows in a RecyclerView. Each row shows the
 * poster's avatar loaded with Picasso, the name, question text, date, like and answer counts, an
 * optional trip name and one chip per comma-separated tag. A tap on the row's top area opens the
 * question's details through the FrgForumList singleton. A tap on the menu view opens a
 * PopupWindow whose options come from one of two string arrays, depending on whether the logged-in
 * user posted the question. A chosen option goes to an ActivityForum singleton method with a
 * Callback; a successful like or unlike changes the count and flag in the model, and a successful
 * delete removes the model, each followed by notifyDataSetChanged. The parent stored in
 * onCreateViewHolder anchors the popup.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.fragment.FrgForumList;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.interfaces.Callback;
import com.torvirel.lylf.model.QuestionModel;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class QuestionListing extends RecyclerView.Adapter<QuestionListing.ViewHolder> {
    /**
     * Held by reference, as the constructor assigns it, so removing a question after a delete also
     * changes the list the caller passed in.
     */
    List<QuestionModel> questionModelList;
    /**
     * Supplies the inflaters, colors, string arrays, dimensions and Picasso instance used by every
     * bind and every popup.
     */
    Context mcontext;
    /**
     * Holds the like state to request, not the current one. It is set when a row's menu opens, and
     * that row's like request keeps its own copy.
     */
    String ifLike;
    /**
     * Set on each onCreateViewHolder call and passed to showAtLocation as the view the popup is
     * placed against, so it refers to the parent that last created a holder.
     */
    ViewGroup parent;

    public QuestionListing(Context context, List<QuestionModel> items) {
        this.mcontext = context;
        this.questionModelList = items;
    }

    /**
     * Looks up each child view once when a row is inflated, so later binds reuse the references
     * instead of calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        CircleImageView img1;
        TextView txtName;
        TextView txtViewmore, txtLike, txtAnswercount, txtDescription, txtDate, txtTripName;
        FlowLayout llTags;
        RelativeLayout rlTop;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img1 = (CircleImageView) mView.findViewById(R.id.img1);
            txtName = (TextView) mView.findViewById(R.id.txtName);
            txtViewmore = (TextView) mView.findViewById(R.id.txtViewmore);
            txtLike = (TextView) mView.findViewById(R.id.txtLike);
            txtAnswercount = (TextView) mView.findViewById(R.id.txtAnswercount);
            txtDescription = (TextView) mView.findViewById(R.id.txtDescription);
            llTags = (FlowLayout) mView.findViewById(R.id.llTags);
            txtDate = (TextView) mView.findViewById(R.id.txtDate);
            txtTripName = (TextView) mView.findViewById(R.id.txtTripName);
            rlTop = (RelativeLayout) mView.findViewById(R.id.rlTop);
        }

    }

    @Override
    public QuestionListing.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout root's params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_listing_item, parent, false);
        this.parent = parent;
        QuestionListing.ViewHolder viewHolder = new QuestionListing.ViewHolder(v);
        // The menu label is the same for every row, so it is set once per holder here rather than
        // on each bind.
        viewHolder.txtViewmore.setText(Utilities.setIconWithText(mcontext, "\ue915", "icomoon.ttf",
                "\ue915", 1.1f, 0));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        QuestionModel questionModel = questionModelList.get(position);
        // An empty image URL skips the load, so a reused holder keeps the image it showed before;
        // the name, question and date below follow the same rule.
        if (!TextUtils.isEmpty(questionModel.getUserImage())) {
            Picasso.with(mcontext)
                    .load(questionModel.getUserImage())
                    .placeholder(R.drawable.leaderboardprofile)
                    .error(R.drawable.leaderboardprofile).fit()
                    .into(holder.img1);
        }
        if (!TextUtils.isEmpty(questionModel.getUserName())) {
            holder.txtName.setText(questionModel.getUserName());
        }
        if (!TextUtils.isEmpty(questionModel.getQuestion())) {
            holder.txtDescription.setText(questionModel.getQuestion());
        }
        if (!TextUtils.isEmpty(questionModel.getDate())) {
            holder.txtDate.setText(questionModel.getDate());
        }
        if (!TextUtils.isEmpty(questionModel.getDate())) {
            holder.txtDate.setText(questionModel.getDate());
        }
        // An empty count shows as 0 after the glyph; a count of "12" shows the glyph, a space and
        // 12.
        if (!TextUtils.isEmpty(questionModel.getLikeCount())) {
            holder.txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf",
                    "\ue807 " + questionModel.getLikeCount(), 0.9f, 0));
        } else {
            holder.txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf",
                    "\ue807 0", 0.9f, 0));
        }
        // Only "N", in any case, gets the likecomment color; every other value, "Y" included, gets
        // colorPrimary. getIfLiked must not return null here.
        if (questionModel.getIfLiked().equalsIgnoreCase("N")) {
            holder.txtLike.setTextColor(mcontext.getResources().getColor(R.color.likecomment));
        } else {
            holder.txtLike.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
        }

        if (!TextUtils.isEmpty(questionModel.getAnswerCount())) {
            holder.txtAnswercount.setText(Utilities.setIconWithText(mcontext, "\ue97f", "icomoon.ttf",
                    "\ue97f " + questionModel.getAnswerCount(), 0.9f, 0));
        } else {
            holder.txtAnswercount.setText(Utilities.setIconWithText(mcontext, "\ue97f", "icomoon.ttf",
                    "\ue97f 0", 0.9f, 0));
        }
        // GONE rather than INVISIBLE, so a row without a trip takes no space for that line.
        if (!TextUtils.isEmpty(questionModel.getTripName())) {
            holder.txtTripName.setVisibility(View.VISIBLE);
            holder.txtTripName.setText(Utilities.setIconWithText(mcontext, "\ue918", "icomoon.ttf",
                    "\ue918 " + questionModel.getTripName(), 0.9f, 0));
        } else {
            holder.txtTripName.setVisibility(View.GONE);
        }

        // Holders are reused, so the chips from the previous bind are cleared before this row's
        // are added; without this, tags would pile up as rows scroll.
        holder.llTags.removeAllViewsInLayout();
        if (!TextUtils.isEmpty(questionModel.getTags())) {
            // "a,b" gives two chips; an empty piece, such as the middle of "a,,b", still adds a
            // chip but leaves its text at the layout's default. split drops trailing empty pieces.
            String[] tags = questionModel.getTags().split(",");
            for (int i = 0; i < tags.length; i++) {
                LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.addseasonstag1, null);
                LinearLayout llAdddata = (LinearLayout) v.findViewById(R.id.llAdddata);
                TextView text = (TextView) v.findViewById(R.id.txtAdddata);
                if (!TextUtils.isEmpty(tags[i])) {
                    text.setText(tags[i]);
                }
                text.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
                text.setTextColor(mcontext.getResources().getColor(R.color.drawercolor));
                // Each chip is tagged with its index as a string, "0" for the first.
                v.setTag("" + i);

                holder.llTags.addView(v);
            }
        }

        // The position is stored as a string tag and parsed back in the click, so the click reads
        // the position from this holder's latest bind.
        holder.rlTop.setTag(String.valueOf(position));
        holder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while the fragment's ask-question button is disabled.
                if (FrgForumList.getInstance().btnAskQuestions.isEnabled()) {
                    AppController.getInstance().trackEvent("Ask Users", "Click", questionModelList.get(position).getUserName());
                    int poistion = Integer.valueOf(v.getTag().toString());
                    Bundle bundle = new Bundle();
                    // Only the question id is passed on, under the key "question".
                    bundle.putString("question", questionModelList.get(poistion).getQuestionId());
                    FrgForumList.getInstance().startQuestionDetails(bundle);
                }

            }
        });

        // Uses the same string-tag scheme as the top area; the menu handler parses the tag back to
        // find the model.
        holder.txtViewmore.setTag(String.valueOf(position));
        holder.txtViewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FrgForumList.getInstance().btnAskQuestions.isEnabled()) {
                    // A user counts as logged in when the "userid" preference is present;
                    // otherwise a toast asks them to log in, and no menu opens.
                    if (!SharedPrefsManager.checkString("userid")) {
                        Utilities.showToast(mcontext, "Please Login to the App");
                    } else {
                        final int poistion = Integer.valueOf(v.getTag().toString());
                        final QuestionModel questionModel = questionModelList.get(poistion);
                        boolean selfuser = false;
                        // Ownership is a case-insensitive match between the question's user id and
                        // the stored "userid", and it picks the option array below. getUser_id
                        // must not be null.
                        if (questionModel.getUser_id().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))) {
                            selfuser = true;
                        }
                        LayoutInflater layoutInflater
                                = (LayoutInflater) mcontext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View popupView = layoutInflater.inflate(R.layout.listview, null);
                        popupView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        final PopupWindow popupWindow = new PopupWindow();
                        // The background drawable, outside touch and focus together let a tap
                        // outside the popup close it.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                        popupWindow.setWidth((int) mcontext.getResources().getDimension(R.dimen.dialogWidth));
                        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popupWindow.setContentView(popupView);

                        // The content view must be focusable in touch mode to receive the back
                        // key, which the listener consumes after dismissing the popup.
                        popupWindow.getContentView().setFocusableInTouchMode(true);
                        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    popupWindow.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });

                        ListView listViewmore = (ListView) popupView.findViewById(R.id.listViewmore);
                        String[] listdata = {};
                        // Whichever array is picked needs at least one entry, because entry 0 is
                        // overwritten with the like label below.
                        if (selfuser) {
                            listdata = mcontext.getResources().getStringArray(R.array.self_question);
                        } else {
                            listdata = mcontext.getResources().getStringArray(R.array.other_question);
                        }

                        // The current flag is read and then flipped. A flag of "N" gets the label
                        // "Like" and requests "Y"; any other flag gets "Unlike" and requests "N".
                        ifLike = questionModel.getIfLiked();

                        // The first menu entry toggles between like and unlike
                        if (ifLike.equalsIgnoreCase("N")) {
                            ifLike = "Y";
                            listdata[0] = "Like";
                        } else {
                            ifLike = "N";
                            listdata[0] = "Unlike";
                        }
                        final String likeState = ifLike;
                        // Each option is shown in the txt1 view of the simple_textview layout.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mcontext, R.layout.simple_textview, R.id.txt1, listdata);
                        listViewmore.setAdapter(arrayAdapter);
                        listViewmore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The popup closes before dispatch, and the action is picked by
                                // comparing the label text case-insensitively. Array entries must
                                // therefore read "share", "Report abuse" or "delete" to trigger
                                // those actions; any other label does nothing.
                                popupWindow.dismiss();
                                String value = (String) parent.getItemAtPosition(position);
                                Log.i("test", "value is " + value);
                                if (value.equalsIgnoreCase("like") || value.equalsIgnoreCase("unlike")) {
                                    // Sends the requested state for this question id with type
                                    // "question"; the Callback's flag tells whether the request
                                    // succeeded.
                                    ActivityForum.getInstance().likeQuestionAnswer("question", questionModel.getQuestionId(), likeState,
                                            new Callback() {
                                                @Override
                                                public void onSuccess(boolean flag) {
                                                    // The model changes only when the flag is true, so a
                                                    // failed request leaves the count and color as they
                                                    // were.
                                                    if (flag) {
                                                        if (likeState.equalsIgnoreCase("Y")) {
                                                            // An empty count counts as 0; a
                                                            // non-numeric value throws NumberFormatException. A
                                                            // count of "4" becomes "5".
                                                            int likecount = TextUtils.isEmpty(questionModel.getLikeCount()) ? 0 : Integer.parseInt(questionModel.getLikeCount());
                                                            likecount = likecount + 1;
                                                            questionModel.setLikeCount(likecount + "");
                                                            questionModel.setIfLiked(likeState);
                                                            // Rebinds every row, so this one shows the new count
                                                            // and the like color.
                                                            notifyDataSetChanged();
                                                        } else {
                                                            // Unlike lowers the count by one: "5" becomes "4",
                                                            // and an empty count becomes "-1".
                                                            int likecount = TextUtils.isEmpty(questionModel.getLikeCount()) ? 0 : Integer.parseInt(questionModel.getLikeCount());
                                                            likecount = likecount - 1;
                                                            questionModel.setLikeCount(likecount + "");
                                                            questionModel.setIfLiked(likeState);
                                                            notifyDataSetChanged();
                                                        }

                                                    }

                                                }
                                            });
                                } else if (value.equalsIgnoreCase("share")) {
                                    // The flag passed back is ignored, so the list stays unchanged
                                    // after a share.
                                    ActivityForum.getInstance().share_questionAnswer(questionModel.getQuestionId(),
                                            new Callback() {
                                                @Override
                                                public void onSuccess(boolean flag) {

                                                }
                                            });
                                } else if (value.equalsIgnoreCase("Report abuse")) {
                                    // Reporting also leaves the list unchanged, whatever the flag.
                                    ActivityForum.getInstance().reportAbuseQuestionAnswer("question", questionModel.getQuestionId(),
                                            new Callback() {
                                                @Override
                                                public void onSuccess(boolean flag) {

                                                }
                                            });
                                } else if (value.equalsIgnoreCase("delete")) {
                                    ActivityForum.getInstance().deleteQuestionAnswer("question", questionModel.getQuestionId(),
                                            new Callback() {
                                                @Override
                                                public void onSuccess(boolean flag) {
                                                    if (flag) {
                                                        // This removes the question the menu was
                                                        // opened for, then rebinds every row so the stored
                                                        // position tags match the shortened list.
                                                        questionModelList.remove(questionModel);
                                                        notifyDataSetChanged();
                                                    }

                                                }
                                            });
                                }
                            }
                        });

                        // The popup's top-left corner goes to the left and bottom edges of the
                        // rectangle Utilities.locateView returns for the tapped menu view.
                        final Rect targetRect = Utilities.locateView(v);
                        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, targetRect.left, targetRect.bottom);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so a deletion shows up once notifyDataSetChanged
        // runs.
        return questionModelList.size();
    }
}
