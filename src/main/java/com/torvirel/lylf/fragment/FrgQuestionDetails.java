/*
 * Shows one forum question with its answers in a paged list, and lets a signed-in user post an
 * answer and like, delete, share or report the question. onCreateView binds the views, builds the
 * Retrofit service and requests page 1 for the id in the "question" argument. getAnswerDetails
 * fills questionModel from that first response, builds the list header through addHeaderView and
 * appends each page's answers to answerDetailsArrayList, which the adapter reads. The scroll
 * listener asks for later pages while total_pages exceeds current_page. sendAnswer and the header
 * menu use the question id stored in questionModel, so they depend on the first page having
 * loaded.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.adapter.AdapterAnswerDetails;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Answer;
import com.torvirel.lylf.model.AnswerDetails;
import com.torvirel.lylf.model.QuestionModel;
import com.torvirel.lylf.model.Questiondetails;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgQuestionDetails extends Fragment {

    @BindView(R.id.gridView)
    ListView gridView;
    @BindView(R.id.llAdddata)
    LinearLayout llAdddata;
    @BindView(R.id.editData)
    EditText editData;
    @BindView(R.id.llBottam)
    RelativeLayout llBottam;
    /**
     * Header views, assigned by addHeaderView once the first page arrives and null before that;
     * the like callbacks later rewrite txtLike in place.
     */
    CircleImageView img1;
    TextView txtName, txtViewmore, txtLike, txtAnswercount, txtDescription, txtDate,txtTripName;
    /**
     * True when the question's author id matches the stored "userid"; it is computed only on the
     * first page load and handed to the adapter when the adapter is created.
     */
    boolean isSelf = false;
    /**
     * Id read from the "question" argument and sent with every page request; posting and the menu
     * use questionModel's id instead.
     */
    String questionId;
    /**
     * Like state to send to the server, set to the opposite of the current state each time the
     * popup opens and read again in the like callback to choose between increment and decrement.
     */
    String ifLike;
    QuestionModel questionModel;
    AdapterAnswerDetails adapterAnswerDetails;
    FlowLayout llTags;
    LoginInterface loginInterface;
    /**
     * current_page starts at 1 and is advanced before each later request. total_pages comes from
     * the latest response and stays 0 until the first one, so 0 > 1 fails and no paging happens
     * before data arrives.
     */
    int current_page = 1, total_pages;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Item count seen when paging was last unlocked; a higher count means a requested page has
     * arrived.
     */
    private int previousTotal = 0;
    /**
     * Starts true so the first onScroll that sees rows records their count and unlocks paging
     * rather than firing a request at once.
     */
    private boolean loading = true;

    /**
     * List shared with AdapterAnswerDetails: pages are appended to its end and a newly posted
     * answer is inserted at index 0.
     */
    ArrayList<AnswerDetails> answerDetailsArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_forum_questiondetails, container, false);
        ButterKnife.bind(this, view);
        // The service must exist before getAnswerDetails runs below, since every request goes
        // through it.
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        ActivityForum.getInstance().hideMenu();
        // An empty model gives sendAnswer and the header an object to read before the first
        // response fills it.
        questionModel = new QuestionModel();
        // Without arguments no request is made, and the list stays empty.
        if (getArguments() != null) {
            questionId = getArguments().getString("question");
            getAnswerDetails(false, current_page);
        }
        // Caps the answer input using the answermax integer resource.
        Utilities.validateEditext(editData, getResources().getInteger(R.integer.answermax));
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Load the next page once the list scrolls near its end
                if (loading && totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
                // Example: 21 rows, 8 visible and the first visible at 9 gives 21 - 8 = 13 and 9 +
                // 5 = 14, and 13 <= 14 triggers. Setting loading back to true blocks repeat
                // requests until the row count grows past previousTotal.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    loading = true;
                    // On the last page nothing is requested and loading stays true, so the check
                    // is skipped until the item count grows again.
                    if (total_pages > current_page) {
                        current_page++;
                        getAnswerDetails(true, current_page);
                    }
                }
            }
        });
        llAdddata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a stored "userid"; blank text is rejected before any network call.
                if (SharedPrefsManager.checkString("userid")) {
                    if (TextUtils.isEmpty(editData.getText().toString())) {
                        Utilities.showToast(getActivity(), "Please write your answer");
                    } else {
                        // The analytics event is sent before the request, so it is recorded even
                        // if the post later fails.
                        AppController.getInstance().trackEvent("Ask Users", "Write Answer", SharedPrefsManager.getString("username", ""));
                        sendAnswer(editData.getText().toString());
                        // The input is cleared only once the server accepts the answer.
                        Utilities.hideKeyboard(getActivity());
                    }
                } else {
                    Utilities.showToast(getActivity(), "Please Login to the App");
                }
            }
        });
        return view;
    }

    /**
     * Posts the stored user id, questionModel's question id and the text. It shows the activity's
     * progress view until a callback hides it.
     */
    private void sendAnswer(String toString) {
        Log.e("answer", toString);
        Call<Answer> call = loginInterface.postAnswer(SharedPrefsManager.getString("userid", ""), questionModel.getQuestionId(), toString);
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<Answer>() {
            @Override
            public void onResponse(Call<Answer> call, Response<Answer> response) {
                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                // A body is read only for a 2xx response that has a body and a status of exactly
                // 200; every other case goes to the error parser.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Answer answer = response.body();
                    try {
                        // Any exception here is caught and printed, so the callback does not
                        // crash: for example, a null response code or an empty answers list from
                        // get(0).
                        if (answer.getResponseCode().equalsIgnoreCase("success")) {
                            editData.setText("");
                            Utilities.showToast(getActivity(), answer.getResponseMsg());
                            AnswerDetails answerDetails = answer.getAnswers().get(0);
                            // Inserting at index 0 puts the newest answer first. setSelection(0)
                            // then scrolls to the top row, which is the header when one has been
                            // added.
                            answerDetailsArrayList.add(0, answerDetails);
                            adapterAnswerDetails.notifyDataSetChanged();
                            gridView.setSelection(0);
                        } else {
                            Utilities.showToast(getActivity(), answer.getResponseMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The error body is parsed into APIError, and its message is shown only
                        // when it is non-empty.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Answer> call, Throwable t) {
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                // The toast needs an attached activity, so it is skipped once the fragment has
                // been detached.
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Unable to post your answer, please try again");
                }
            }
        });

    }

    /**
     * isPagination is false only for the first load. That load fills the model and header, while
     * later pages just append answers.
     */
    private void getAnswerDetails(final boolean isPagination, int current_page) {
        Call<Answer> call = loginInterface.getQuestionDetails(SharedPrefsManager.getString("userid", ""), questionId, current_page);
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        // The answer bar is hidden during the first load only, and each callback shows it again.
        if (!isPagination)
            llBottam.setVisibility(View.GONE);
        call.enqueue(new Callback<Answer>() {
            @Override
            public void onResponse(Call<Answer> call, Response<Answer> response) {
                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                llBottam.setVisibility(View.VISIBLE);
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Answer answer = response.body();
                    if (answer.getResponseCode().equalsIgnoreCase("success")) {
                        // Refreshed on every successful page, so the scroll listener's bound
                        // follows the server's latest count.
                        total_pages = answer.getTotal_pages();
                        Questiondetails questiondetails = answer.getQuestiondetails();
                        // Question fields and the header are built only once, from the first page,
                        // so later pages do not add another header.
                        if (!isPagination) {
                            questionModel.setQuestionId(questiondetails.getQuestion_id());
                            questionModel.setQuestion(questiondetails.getQuestion());
                            questionModel.setTripName(questiondetails.getTripName());
                            questionModel.setTags(questiondetails.getTags());
                            questionModel.setLikeCount(questiondetails.getLikeCount());
                            questionModel.setAnswerCount(questiondetails.getAnswerCount());
                            questionModel.setDate(questiondetails.getDate());
                            questionModel.setUserName(questiondetails.getUser_name());
                            questionModel.setUserImage(questiondetails.getUser_image());
                            questionModel.setUser_id(questiondetails.getUser_id());
                            // A missing if_liked becomes "N", because the header and the popup
                            // call equalsIgnoreCase on this value.
                            if (questiondetails.getIf_liked() != null) {
                                questionModel.setIfLiked(questiondetails.getIf_liked());
                            } else {
                                questionModel.setIfLiked("N");
                            }
                            Log.i("test", "question id is " + questionModel.getQuestionId());

                            // Clears laid-out child views before the header is added.
                            gridView.removeAllViewsInLayout();
                            addHeaderView();


                            // Compares the author id with the stored user id, ignoring case.
                            if (questionModel.getUser_id().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""))) {
                                isSelf = true;
                            } else {
                                isSelf = false;
                            }
                        }
                        // Each page's answers are appended in the order the server returns them.
                        answerDetailsArrayList.addAll(questiondetails.getAnswers());
                            // getAdapter stays null until setAdapter, so the adapter is created on
                            // the first successful page and only notified on later ones.
                            if (gridView.getAdapter() == null) {
                            adapterAnswerDetails = new AdapterAnswerDetails(getActivity(),
                                    answerDetailsArrayList, isSelf);
                            gridView.setAdapter(adapterAnswerDetails);
                        } else {
                            adapterAnswerDetails.notifyDataSetChanged();
                        }

                    } else {
                        try {
                            if (!TextUtils.isEmpty(answer.getResponseMsg())) {
                                // A non-"success" code with a message shows a dialog that cannot
                                // be dismissed by cancelling. Its OK button finishes this activity
                                // and starts ActivityForum afresh; without a message nothing is
                                // shown.
                                new MaterialDialog.Builder(getActivity())
                                        .content(answer.getResponseMsg())
                                        .positiveText("OK")
                                        .title(getActivity().getResources().getString(R.string.app_name))
                                        .cancelable(false)
                                        .typeface(Utilities.setFonts(getActivity(), "fonts/Gravity-Book.otf"), Utilities.setFonts(getActivity(), "fonts/Gravity-Book.otf"))
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                dialog.cancel();
                                                getActivity().finish();
                                                startActivity(new Intent(getActivity(), ActivityForum.class));
                                            }
                                        })
                                        .show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // For an HTTP error, any non-empty message is toasted, and then the
                        // activity is replaced by a new ActivityForum. An exception thrown along
                        // the way is caught and printed.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), ActivityForum.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Answer> call, Throwable t) {
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                llBottam.setVisibility(View.VISIBLE);
                // A detached fragment has no activity to finish, so the callback returns after
                // restoring the views.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                startActivity(new Intent(getActivity(), ActivityForum.class));
            }
        });

    }

    /**
     * Inflates the question row as the list header, fills it from questionModel and attaches the
     * overflow popup to txtViewmore. Exceptions thrown while building are caught with no action.
     */
    private void addHeaderView() {

        try {
            final View header = getActivity().getLayoutInflater().inflate(R.layout.forum_listing_item, null);

            img1 = (CircleImageView) header.findViewById(R.id.img1);
            txtName = (TextView) header.findViewById(R.id.txtName);
            txtViewmore = (TextView) header.findViewById(R.id.txtViewmore);
            txtLike = (TextView) header.findViewById(R.id.txtLike);
            txtAnswercount = (TextView) header.findViewById(R.id.txtAnswercount);
            txtDescription = (TextView) header.findViewById(R.id.txtDescription);
            llTags = (FlowLayout) header.findViewById(R.id.llTags);
            txtDate = (TextView) header.findViewById(R.id.txtDate);
            txtTripName=(TextView) header.findViewById(R.id.txtTripName);

            final Context mcontext = getActivity();
            // The icon text and its typeface file are passed to Utilities.setIconWithText, which
            // produces the label.
            txtViewmore.setText(Utilities.setIconWithText(mcontext, "\ue915", "icomoon.ttf", "\ue915", 1.1f, 0));

            // The avatar loads only for a non-empty URL, with the same drawable used as
            // placeholder and on error.
            if (!TextUtils.isEmpty(questionModel.getUserImage())) {
                Picasso.with(mcontext).load(questionModel.getUserImage()).placeholder(R.drawable.leaderboardprofile).error(R.drawable.leaderboardprofile).fit().into(img1);
            }
            if (!TextUtils.isEmpty(questionModel.getUserName())) {
                txtName.setText(questionModel.getUserName());
            }
            if (!TextUtils.isEmpty(questionModel.getQuestion())) {
                txtDescription.setText(questionModel.getQuestion());
            }
            if (!TextUtils.isEmpty(questionModel.getDate())) {
                txtDate.setText(questionModel.getDate());
            }

            if (!TextUtils.isEmpty(questionModel.getDate())) {
                txtDate.setText(questionModel.getDate());
            }
            // An empty like count is shown as 0.
            if (!TextUtils.isEmpty(questionModel.getLikeCount())) {
                txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807 " + questionModel.getLikeCount(), 0.9f, 0));

            } else {
                txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807 0", 0.9f, 0));
            }
            // "N" gets the likecomment colour; any other value, including "Y", gets colorPrimary.
            if (questionModel.getIfLiked().equalsIgnoreCase("N")) {
                txtLike.setTextColor(mcontext.getResources().getColor(R.color.likecomment));
            } else {
                txtLike.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
            }
            if (!TextUtils.isEmpty(questionModel.getAnswerCount())) {
                txtAnswercount.setText(Utilities.setIconWithText(mcontext, "\ue97f", "icomoon.ttf", "\ue97f " + questionModel.getAnswerCount(), 0.9f, 0));
            } else {
                txtAnswercount.setText(Utilities.setIconWithText(mcontext, "\ue97f", "icomoon.ttf", "\ue97f 0", 0.9f, 0));
            }
            // The trip label is hidden when there is no trip name.
            if (!TextUtils.isEmpty(questionModel.getTripName())) {
                txtTripName.setText(Utilities.setIconWithText(mcontext, "\ue918", "icomoon.ttf", "\ue918 " + questionModel.getTripName(), 0.9f, 0));
            } else {
                txtTripName.setVisibility(View.GONE);
            }
            // Tags are split on commas, one inflated view per piece. Example: "a,,b" gives three
            // views with a blank middle one, while Java's split drops trailing empties, so "a,b,"
            // gives two views.
            llTags.removeAllViewsInLayout();
            if (!TextUtils.isEmpty(questionModel.getTags())) {
                String[] strTags = questionModel.getTags().split(",");
                for (int i = 0; i < strTags.length; i++) {
                    LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.addseasonstag1, null);
                    LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
                    TextView txtAdddata = (TextView) view.findViewById(R.id.txtAdddata);
                    if (!TextUtils.isEmpty(strTags[i])) {
                        txtAdddata.setText(strTags[i]);
                    }
                    txtAdddata.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
                    txtAdddata.setTextColor(mcontext.getResources().getColor(R.color.drawercolor));
                    // Each tag view is tagged with its index as a string.
                    view.setTag("" + i);
                    llTags.addView(view);
                }
            }


            // The header is added once per first-page load, so header position 0 precedes the
            // answers.
            gridView.addHeaderView(header);

            txtViewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu opens only for a signed-in user; otherwise a login toast is shown.
                    if (SharedPrefsManager.checkString("userid")) {

                        // Local isSelf is recomputed on each tap and shadows the field.
                        boolean isSelf = questionModel.getUser_id().equalsIgnoreCase(SharedPrefsManager.getString("userid", ""));
                        String[] arrayMore;
                        final Context mcontext = getActivity();
                        LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popUpView = layoutinflater.inflate(R.layout.listview, null);
                        popUpView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Setting a background drawable together with outside-touchable lets a
                        // touch outside the popup dismiss it. Focusable lets the content view
                        // receive key events.
                        final PopupWindow popupWindow = new PopupWindow();
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                        int width = (int) mcontext.getResources().getDimension(R.dimen.dialogWidth);
                        popupWindow.setWidth(width);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setContentView(popUpView);
                        popupWindow.getContentView().setFocusableInTouchMode(true);
                        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Back dismisses the popup and consumes the key; other keys pass
                                // through.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    popupWindow.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });


                        ListView list = (ListView) popUpView.findViewById(R.id.listViewmore);
                        // The author sees the self_question items, and everyone else sees
                        // other_question.
                        if (isSelf) {
                            arrayMore = mcontext.getResources().getStringArray(R.array.self_question);
                        } else {
                            arrayMore = mcontext.getResources().getStringArray(R.array.other_question);
                        }
                        // The first menu entry is rewritten to match the action. Example: ifLiked
                        // "N" shows "Like" and sets ifLike to "Y" to send, while "Y" shows
                        // "Unlike" and sets "N".
                        ifLike = questionModel.getIfLiked();
                        if (ifLike.equalsIgnoreCase("N")) {
                            ifLike = "Y";
                            arrayMore[0] = "Like";
                        } else {
                            ifLike = "N";
                            arrayMore[0] = "Unlike";
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                                R.layout.simple_textview, R.id.txt1, arrayMore);
                        list.setAdapter(adapter);
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                popupWindow.dismiss();
                                // Actions are matched on the item text, ignoring case. Text
                                // matching none of the branches does nothing beyond dismissing the
                                // popup.
                                String value = (String) parent.getItemAtPosition(position);
                                if (value.equalsIgnoreCase("like") || value.equalsIgnoreCase("unlike")) {
                                    ActivityForum.getInstance().likeQuestionAnswer("question", questionModel.getQuestionId(), ifLike, new com.torvirel.lylf.interfaces.Callback() {
                                        @Override
                                        public void onSuccess(boolean success) {
                                            if (success) {
                                                // "Y" means a like was sent. Example: count "4"
                                                // becomes 5 with the primary colour, and unliking
                                                // from "5" gives 4 with the likecomment colour.
                                                if (ifLike.equalsIgnoreCase("Y")) {
                                                    // An empty like count counts as 0. The model and the
                                                    // header label are updated only after the server call
                                                    // reports success.
                                                    int count = currentLikeCount() + 1;
                                                    questionModel.setLikeCount(count + "");
                                                    questionModel.setIfLiked(ifLike);
                                                    txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807 " + count, 0.9f, 0));
                                                    txtLike.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                                                } else {
                                                    int count = currentLikeCount() - 1;
                                                    txtLike.setText(Utilities.setIconWithText(mcontext, "\ue807", "fontello.ttf", "\ue807 " + count, 0.9f, 0));
                                                    questionModel.setLikeCount(count + "");
                                                    questionModel.setIfLiked(ifLike);
                                                    txtLike.setTextColor(mcontext.getResources().getColor(R.color.likecomment));
                                                }
                                            }
                                        }
                                    });
                                } else if (value.equalsIgnoreCase("delete")) {
                                    // After a successful delete, the fragment pops itself off the
                                    // back stack.
                                    ActivityForum.getInstance().deleteQuestionAnswer("question", questionModel.getQuestionId(), new com.torvirel.lylf.interfaces.Callback() {
                                        @Override
                                        public void onSuccess(boolean success) {
                                            if (success) {
                                                getFragmentManager().popBackStack();
                                            }
                                        }
                                    });
                                } else if (value.equalsIgnoreCase("share")) {
                                    // Share and report pass callbacks that ignore the result, so
                                    // the header is left unchanged.
                                    ActivityForum.getInstance().share_questionAnswer(questionModel.getQuestionId(), new com.torvirel.lylf.interfaces.Callback() {
                                        @Override
                                        public void onSuccess(boolean success) {

                                        }
                                    });
                                } else if (value.equalsIgnoreCase("Report abuse")) {
                                    ActivityForum.getInstance().reportAbuseQuestionAnswer("question", questionModel.getQuestionId(), new com.torvirel.lylf.interfaces.Callback() {
                                        @Override
                                        public void onSuccess(boolean success) {

                                        }
                                    });
                                }

                            }
                        });

                        // The popup is placed at the tapped view's left edge and bottom, using the
                        // rectangle from Utilities.locateView, with top-left gravity in the
                        // header's window.
                        Rect location = Utilities.locateView(v);
                        popupWindow.showAtLocation(header, Gravity.TOP | Gravity.LEFT,
                                location.left, location.bottom);
                    } else {
                        Utilities.showToast(getActivity(), "Please Login to the App");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored like count as an int, with null or empty treated as 0. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private int currentLikeCount() {
        String likeCount = questionModel.getLikeCount();
        return TextUtils.isEmpty(likeCount) ? 0 : Integer.parseInt(likeCount);
    }


}
