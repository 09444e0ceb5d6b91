/*
 * Runs a form where a signed-in user asks a forum question by giving a source, a destination, a
 * description and at least one tag. On creation it binds the views, builds a Retrofit service,
 * wires suggestion lookups to both place fields and requests the tag list, which loadData turns
 * into tappable chips. Tapping a chip adds or removes its id in arrUserDirectionsData, and Submit
 * checks the inputs in order before sendFeedbackForm posts them with the ids joined by commas. The
 * autocomplete threshold doubles as a flag: 2 means the user is typing, and 100 means a suggestion
 * was just picked, which stops a fresh lookup and closes the drop-down. A successful post that
 * returns a question id replaces this form with FrgSimilarQuestions.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.ForumPredictive;
import com.torvirel.lylf.model.ForumTagList;
import com.torvirel.lylf.model.ForumTagdatum;
import com.torvirel.lylf.utility.Utilities;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields below are filled by the generated binding when onCreateView calls
 * ButterKnife.bind, and they are set back to null when that binding is unbound.
 */
public class FrgAskYourQuestions extends Fragment implements View.OnClickListener {
    @BindView(R.id.editSource)
    MaterialAutoCompleteTextView editSource;
    @BindView(R.id.editDestination)
    MaterialAutoCompleteTextView editDestination;
    @BindView(R.id.editDesc)
    EditText editDesc;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.llTags)
    FlowLayout llTags;
    /**
     * Both validators write this one field, so it holds the outcome of whichever field validated
     * last, not of the two together.
     */
    boolean isValid;
    LoginInterface loginInterface;
    /**
     * Ids of the selected tags in the order they were tapped. A chip tap removes an id that is
     * already present instead of adding it again, so each id appears once. Submit refuses to post
     * while this list is empty.
     */
    public ArrayList<String> arrUserDirectionsData = new ArrayList<>();
    /**
     * Replaced by the server's list in getTags. Chip clicks use their stored position as an index
     * into this list, so it must keep the same order as the list the chips were built from.
     */
    ArrayList<ForumTagdatum> forumTagdata = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_ask_questions, container, false);
        ButterKnife.bind(this, view);

        ActivityForum.getInstance().hideMenu();

        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The hints show a red asterisk before a grey label to mark both place fields as required.
        Spanned sourcemessage = Html.fromHtml("<font color='#FF0000'>*</font><font color='#848488'>Source:</font> ");
        Spanned destinaionmessage = Html.fromHtml("<font color='#FF0000'>*</font><font color='#848488'>Destination:</font>");

        editSource.setHint(sourcemessage);
        editDestination.setHint(destinaionmessage);

        // Picking a suggestion raises the threshold to 100. The afterTextChanged check below then
        // sees a value other than 2 and skips the lookup that the inserted text would start, and
        // any late reply closes the list instead of opening it.
        editSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //auto-complete hint remove
                editSource.setThreshold(100);

            }
        });

        editDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //auto-complete hint remove
                editDestination.setThreshold(100);
            }
        });

        Utilities.validateEditext(editDesc, getResources().getInteger(R.integer.questiommax));
        // Lookups start at two typed characters. The touch listeners restore this value, so
        // touching a field after a pick resumes suggestions.
        editSource.setThreshold(2);
        editDestination.setThreshold(2);

        // Returning false leaves the touch unconsumed, so the field still gets focus, cursor
        // placement and its normal touch handling.
        editSource.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSource.setThreshold(2);
                return false;
            }
        });

        // The library's isEmpty flag is ignored. Any non-empty text passes, including text made
        // only of spaces.
        editSource.addValidator(new METValidator(getResources().getString(R.string.filedempty)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                if (text.length() == 0) {
                    isValid = false;
                    return false;
                } else {
                    isValid = true;
                    return true;
                }
            }
        });

        editDestination.addValidator(new METValidator(getResources().getString(R.string.filedempty)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                if (text.length() == 0) {
                    isValid = false;
                    return false;
                } else {
                    isValid = true;
                    return true;
                }
            }
        });

        editDestination.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editDestination.setThreshold(2);
                return false;
            }
        });

        editSource.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a threshold other than 2 means a suggestion was just picked
                if (editSource.getThreshold() == 2 && s.length() > 1) {
                    if (Utilities.isNetworkAvailable(getActivity())) {
                        getForumAutoSuggest(s.toString(), editSource);
                    }
                }
            }
        });

        editDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the source field: a request starts only with at least two
                // characters and a network available. For example, "Pu" starts a request but "P"
                // does not.
                if (editDestination.getThreshold() == 2 && s.length() > 1) {
                    if (Utilities.isNetworkAvailable(getActivity())) {
                        getForumAutoSuggest(s.toString(), editDestination);
                    }
                }
            }
        });

        // Starts the tag request while the view is being built. The chips appear only when the
        // reply reaches loadData.
        getTags();

        Utilities.validateEditext(editSource);
        Utilities.validateEditext(editDestination);

        btnSubmit.setOnClickListener(this);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("ASK YOUR QUESTION".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only btnSubmit is registered with this listener, so any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Both fields are validated first so each can show its own error. The checks then
                // run in order (place fields, description, tags), and only the first failure is
                // reported.
                editSource.validate();
                editDestination.validate();
                if (TextUtils.isEmpty(editSource.getText().toString()) || TextUtils.isEmpty(editDestination.getText().toString())) {
                    editSource.requestFocus();
                    editSource.validate();
                    editDestination.validate();
                } else if (TextUtils.isEmpty(editDesc.getText().toString())) {
                    Utilities.showToast(getActivity(), "write your question");
                } else if (arrUserDirectionsData.size() == 0) {
                    Utilities.showToast(getActivity(), "Select atleast one tag");
                } else {
                    // Tag ids are sent comma-joined in tap order. For example, selecting ids "12"
                    // then "5" gives "12,5".
                    final String joined = TextUtils.join(",", arrUserDirectionsData);
                    Log.i("test", "tags are " + joined);
                    sendFeedbackForm(editSource.getText().toString(), editDestination.getText().toString(), editDesc.getText().toString(), joined);
                }
                break;
        }
    }


    /**
     * Fetches the tags for the stored user id, sending "" when none is stored. The activity's
     * progress bar stays visible until a reply or a failure arrives.
     */
    private void getTags() {
        Call<ForumTagList> posts = loginInterface.getForumsTags(SharedPrefsManager.getString("userid", ""));
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        posts.enqueue(new Callback<ForumTagList>() {
            @Override
            public void onResponse(Call<ForumTagList> call, Response<ForumTagList> response) {
                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                // Success needs a 2xx status, a body and exactly 200. For instance, a 204 goes to
                // the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    ForumTagList frmslist = response.body();
                    forumTagdata = frmslist.getTagdata();
                    loadData(forumTagdata);
                } else {
                    // Parsing the error may throw, and that is only logged. A toast appears only
                    // when the parsed message is non-empty.
                    try {
                        APIError apiError = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(apiError.message())) {
                            Utilities.showToast(getActivity(), apiError.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ForumTagList> call, Throwable t) {
                // A network failure hides the progress bar and shows no message.
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Clears the chip area and inflates one chip per tag. Without the clear, a second reply would
     * append a duplicate set of chips.
     */
    private void loadData(ArrayList<ForumTagdatum> tagList) {
        llTags.removeAllViewsInLayout();
        // Any exception stops the loop and is only logged, keeping the chips added so far.
        try {
            for (int i = 0; i < tagList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.addseasonstag, null);
                LinearLayout llAdddata = (LinearLayout) view.findViewById(R.id.llAdddata);
                final TextView txtAdddata = (TextView) view.findViewById(R.id.txtAdddata);
                final ForumTagdatum tag = tagList.get(i);
                // An empty title leaves the chip text as inflated. Shown titles are upper-cased.
                if (!TextUtils.isEmpty(tag.getTitle())) {
                    txtAdddata.setText(tag.getTitle().toUpperCase());
                }

                // Every chip starts in the unselected colours. Selecting it swaps to colorPrimary
                // with white text.
                txtAdddata.setBackgroundColor(getResources().getColor(R.color.transparent));
                txtAdddata.setTextColor(getResources().getColor(R.color.drawercolor));

                // The position is stored as a string tag and parsed back on click to find the
                // matching entry in forumTagdata.
                view.setTag(i + "");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForumTagdatum item = forumTagdata.get(Integer.valueOf(v.getTag().toString()));
                        // Tapping a selected chip removes the first id that matches ignoring case
                        // and restores the unselected look. Tapping an unselected chip appends its
                        // id and highlights it.
                        if (arrUserDirectionsData.contains(item.getId())) {
                            for (int j = 0; j < arrUserDirectionsData.size(); j++) {
                                if (item.getId().equalsIgnoreCase(arrUserDirectionsData.get(j))) {
                                    arrUserDirectionsData.remove(j);
                                    break;
                                }
                            }
                            txtAdddata.setText(tag.getTitle().toUpperCase());
                            txtAdddata.setBackgroundColor(getResources().getColor(R.color.transparent));
                            txtAdddata.setTextColor(getResources().getColor(R.color.drawercolor));

                        } else {
                            txtAdddata.setText(tag.getTitle().toUpperCase());
                            txtAdddata.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            txtAdddata.setTextColor(getResources().getColor(R.color.white));
                            arrUserDirectionsData.add(item.getId());
                        }
                    }
                });
                llTags.addView(view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests suggestions for the typed text and puts them into the given field's drop-down. The
     * same method serves both place fields.
     */
    private void getForumAutoSuggest(final String query, final AutoCompleteTextView view) {
        Call<ForumPredictive> posts = loginInterface.getForumAutoSuggest(query);
        posts.enqueue(new Callback<ForumPredictive>() {
            @Override
            public void onResponse(Call<ForumPredictive> call, Response<ForumPredictive> response) {
                // While typing, a reply whose text no longer matches the field is dropped.
                if (view.getThreshold() == 2 && !query.equals(view.getText().toString())) {
                    return;
                }
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    ForumPredictive frmslist = response.body();
                    // The reply can arrive after the fragment has left its activity. An adapter
                    // would then have no context, so the method stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    // Each reply installs a fresh adapter over the returned strings, replacing the
                    // earlier suggestions.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.autosuggest_item, frmslist.getPredictiveData());
                    view.setAdapter(adapter);
                    // At threshold 2 the list opens at once. At 100, after a pick, it is closed so
                    // the chosen text is not covered. The stale-reply check above applies only
                    // while typing, so such late replies still reach this line.
                    if (view.getThreshold() == 2) {
                        view.showDropDown();
                    } else {
                        view.dismissDropDown();
                    }
                } else {
                    try {
                        APIError apiError = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(apiError.message())) {
                            Utilities.showToast(getActivity(), apiError.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, and the field keeps whatever adapter it had before.
            @Override
            public void onFailure(Call<ForumPredictive> call, Throwable t) {

            }
        });
    }


    /**
     * Posts the question for the stored user id with the comma-joined tag ids. The progress bar
     * stays visible until a reply or a failure arrives.
     */
    private void sendFeedbackForm(String source, String destination, String description, String tags) {
        Call<CloseTrip> posts = loginInterface.postQuestion(SharedPrefsManager.getString("userid", ""),
                source, destination, description, tags, "");

        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);

        posts.enqueue(new Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    CloseTrip Aboutlist = response.body();
                    // Navigation needs both a non-empty message and a question id. With an empty
                    // message nothing happens and the form stays on screen.
                    if (!TextUtils.isEmpty(Aboutlist.getResponseMsg())) {

                        Utilities.showToast(getActivity(), Aboutlist.getResponseMsg());

                        if (!TextUtils.isEmpty(Aboutlist.getQuestionid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("questionid", Aboutlist.getQuestionid());
                            FrgSimilarQuestions fragment = new FrgSimilarQuestions();
                            fragment.setArguments(bundle);
                            // Takes the form off the back stack and shows the similar questions
                            // in its place under the tag "askquestion", so Back returns to the
                            // list. The new fragment receives the id as "questionid".
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.containerView, fragment, "askquestion").addToBackStack("askquestion").commit();
                        }

                    }
                } else {
                    ActivityForum.getInstance().progress.setVisibility(View.GONE);
                    try {
                        APIError apiError = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(apiError.message())) {
                            Utilities.showToast(getActivity(), apiError.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                // On failure only the progress bar is hidden. The form keeps its input, so Submit
                // can be tapped again.
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
            }
        });
    }

}
