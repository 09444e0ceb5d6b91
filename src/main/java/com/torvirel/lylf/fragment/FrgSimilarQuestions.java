/*
 * Shows a paged list of questions similar to one question, which is passed in as the questionid
 * argument, together with a filter panel that slides up from the bottom. onCreateView binds the
 * views and builds the Retrofit service. It requests the first page when arguments are present,
 * and it adds a scroll listener that asks for the next page once the last row comes into view.
 * getQuestionListing appends each page to one shared list that the adapter displays, and the
 * loading flag with current_page and total_pages keeps requests from overlapping and stops paging
 * at the last page. Whether the filter panel is open is kept in llFIlter's tag; opening the panel
 * dims the background and locks the list.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.sliders.SlideInUpAnimator;
import com.daimajia.androidanimations.library.sliders.SlideOutDownAnimator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.activity.ActivitySearchForum;
import com.torvirel.lylf.activity.ActivitySelectTags;
import com.torvirel.lylf.adapter.QuestionListing;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.DividerItemDecoration;
import com.torvirel.lylf.helper.LockableRecyclerView;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.QuestionList;
import com.torvirel.lylf.model.QuestionModel;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgSimilarQuestions extends Fragment implements View.OnClickListener {
    @BindView(R.id.btnAskQuestions)
    public Button btnAskQuestions;
    @BindView(R.id.recyclerview)
    LockableRecyclerView recyclerView;
    @BindView(R.id.llRecent)
    LinearLayout llRecent;
    @BindView(R.id.llPopular)
    LinearLayout llPopular;
    @BindView(R.id.llTags)
    LinearLayout llTags;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.iconSearch)
    TextView iconSearch;
    @BindView(R.id.txtRecent)
    TextView txtRecent;
    @BindView(R.id.txtPopular)
    TextView txtPopular;
    @BindView(R.id.txtFilter)
    TextView txtFilter;
    @BindView(R.id.iconTags)
    TextView iconTags;
    @BindView(R.id.iconPopular)
    TextView iconPopular;
    @BindView(R.id.iconRecent)
    TextView iconRecent;
    @BindView(R.id.iconMyQuestions)
    TextView iconMyQuestions;
    @BindView(R.id.llFIlter)
    public LinearLayout llFIlter;
    @BindView(R.id.llByme)
    public LinearLayout llByme;

    @BindView(R.id.layview)
    LinearLayout layview;
    @BindView(R.id.llFilterdata)
    LinearLayout llFilterdata;
    /**
     * alphaIn fades from full to 20 percent opacity and alphaOut fades back, both over
     * animduration; fill-after keeps the end opacity once a fade stops.
     */
    AlphaAnimation alphaIn, alphaOut;
    /**
     * Set to the newest instance each time its view is created. Until then, and once that
     * instance is destroyed, getInstance returns null.
     */
    private static FrgSimilarQuestions mainAct;
    /**
     * These slide the filter panel out downward and in upward; onCreateView gives both the 300 ms
     * animduration.
     */
    SlideOutDownAnimator slideOutDownAnimator;
    SlideInUpAnimator slideInUpAnimator;
    /**
     * Page count from the last successful response. Further pages are fetched only while this
     * exceeds current_page.
     */
    int total_pages;
    int animduration = 300;
    LoginInterface loginInterface;
    QuestionListing questionListing;
    /**
     * Scratch values for the bottom-of-list check, refreshed on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Gates paging. Scrolling to the bottom clears it before asking for the next page, and any
     * server response or failed call sets it again, so one bottom reach starts at most one page
     * request.
     */
    private boolean loading = true;
    /**
     * Kept so that later pages ask about the same question as the first one.
     */
    String questionid = "";
    /**
     * The single list the adapter shows. Pages are appended to it in place, and it is cleared only
     * when a fresh, non-load-more request starts.
     */
    ArrayList<QuestionModel> questionLists = new ArrayList<>();
    int current_page = 1;
    /**
     * Tag and back-stack name used when the ask-question screen is pushed.
     */
    String SHOWCASE_ID = "forumlist";

    public static FrgSimilarQuestions getInstance() {
        return mainAct;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this fragment, so destroying an older instance
        // leaves a newer one reachable.
        if (mainAct == this) {
            mainAct = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_forumlist, container, false);

        // Views must be bound before anything below touches them, including the button listener
        // and setListener.
        ButterKnife.bind(FrgSimilarQuestions.this, v);
        mainAct = this;

        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        // Without arguments no request is made and the list stays empty. With arguments, page 0 is
        // requested as a fresh load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionid = bundle.getString("questionid");

            getQuestionListing(questionid, 0, false);
        }
        btnAskQuestions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the ask-question screen only when the network is up and a user id is
                // stored; each failed check shows its own toast instead.
                if (Utilities.isNetworkAvailable(getActivity())) {
                    if (SharedPrefsManager.checkString("userid")) {
                        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.containerView, new FrgAskYourQuestions(), SHOWCASE_ID).addToBackStack(SHOWCASE_ID).commit();
                    } else {
                        Utilities.showToast(getActivity(), "Please Login to the App");
                    }
                } else {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
            }
        });
        // The ask button and the filter toggle start hidden on this screen, whatever the layout
        // sets.
        btnAskQuestions.setVisibility(View.GONE);
        llFIlter.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can reach the end, so upward scrolls skip the check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = llm.getChildCount();
                    totalItemCount = llm.getItemCount();
                    pastVisiblesItems = llm.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 20 rows loaded, first visible position 16 and 4 rows on
                        // screen, 4 + 16 >= 20 counts as the bottom. The flag is cleared even when
                        // no page is left, so after the last page later bottom reaches do nothing.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            Log.i("test", "total_pages " + total_pages + " " + current_page);
                            if (total_pages > current_page) {
                                current_page = current_page + 1;
                                getQuestionListing(questionid, current_page, true);
                            }
                        }
                    }
                }
            }
        });

        // This runs after the first request has already set current_page to 1, so the counter ends
        // at 0, matching the page 0 that was requested; the first bottom reach then asks for page
        // 1 if total_pages is above 0.
        current_page = 0;
        setListener();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Similar Questions".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        // The dimming background starts fully transparent. The null check skips a view with no
        // background, and any other exception is only logged.
        try {
            if (layview.getBackground() != null) {
                layview.getBackground().setAlpha(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        slideOutDownAnimator = new SlideOutDownAnimator();
        slideInUpAnimator = new SlideInUpAnimator();
        slideOutDownAnimator.setDuration(animduration);
        slideInUpAnimator.setDuration(animduration);

        alphaOut = new AlphaAnimation(0.2f, 1.0f);
        alphaOut.setDuration(animduration);
        alphaOut.setStartOffset(0);
        alphaOut.setFillAfter(true);

        alphaIn = new AlphaAnimation(1.0f, 0.2f);
        alphaIn.setDuration(animduration);
        alphaIn.setStartOffset(0);
        alphaIn.setFillAfter(true);


        return v;
    }


    /**
     * Marks the panel closed, gives each icon text view a glyph from the icomoon fonts (icomoon1
     * for the filter toggle), and routes clicks on all six panel controls to onClick.
     */
    private void setListener() {

        llFIlter.setTag("invisible");
        Utilities.setTypeface(txtFilter, "icomoon1.ttf");
        txtFilter.setText("\uE90A");
        Utilities.setTypeface(iconPopular, "icomoon.ttf");
        iconPopular.setText("\uE95F");
        Utilities.setTypeface(iconRecent, "icomoon.ttf");
        iconRecent.setText("\uE960");
        Utilities.setTypeface(iconMyQuestions, "icomoon.ttf");
        iconMyQuestions.setText("\uE982");
        Utilities.setTypeface(iconSearch, "icomoon.ttf");
        iconSearch.setText("\uE91D");
        Utilities.setTypeface(iconTags, "icomoon.ttf");
        iconTags.setText("\uE980");

        llFIlter.setOnClickListener(this);
        llRecent.setOnClickListener(this);
        llPopular.setOnClickListener(this);
        llTags.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llByme.setOnClickListener(this);

    }

    /**
     * page is sent as given; loadMore only decides whether the list is emptied and current_page
     * reset to 1 first, so rows from an earlier load are not mixed with a fresh one. The user id
     * comes from shared preferences with an empty default. The forum activity's progress wheel is
     * shown here and hidden by either callback.
     */
    public void getQuestionListing(String questionid, final int page, final boolean loadMore) {
        if (!loadMore) {
            if (!questionLists.isEmpty()) {
                questionLists.clear();
            }
            current_page = 1;
        }

        Call<QuestionList> call = loginInterface.getSimilarQuestions(SharedPrefsManager.getString("userid", ""), questionid, page);
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        ActivityForum.getInstance().progress.spin();
        call.enqueue(new Callback<QuestionList>() {
            @Override
            public void onResponse(Call<QuestionList> call, Response<QuestionList> response) {

                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                // Every response, successful or not, shows the list and re-arms paging.
                layview.setVisibility(View.VISIBLE);
                loading = true;
                // Only a successful response with a body and exactly code 200 is used; any other
                // code goes to the error branch.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    QuestionList listquestions = response.body();
                    total_pages = listquestions.getTotal_pages();

                    // The adapter is built once over questionLists itself, so a later page only
                    // needs to be appended and announced with a data-set-changed call to appear.
                    questionLists.addAll(listquestions.getQuestiondata());
                    if (recyclerView.getAdapter() == null) {
                        questionListing = new QuestionListing(getActivity(), questionLists);
                        recyclerView.setAdapter(questionListing);
                    } else {
                        questionListing.notifyDataSetChanged();
                    }
                    try {
                        // Checked after appending, so the toast appears only when no page so far
                        // has returned any question.
                        if (questionLists.size() == 0) {
                            Utilities.showToast(getActivity(), "No similar questions found");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The error body is parsed for a message; an empty message shows nothing,
                        // and a parsing failure is only logged.
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // A failed call hides the progress wheel and shows the list. No message is shown; a
            // failed next page steps the page counter back so the next bottom reach retries it.
            @Override
            public void onFailure(Call<QuestionList> call, Throwable t) {
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                layview.setVisibility(View.VISIBLE);
                if (loadMore) {
                    current_page = page - 1;
                }
                loading = true;

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Every click needs the network; without it only a toast appears. Every case except the
        // toggle first closes the panel with the same steps as close(); the tags and search cases
        // then open their screens with request code 1.
        if (Utilities.isNetworkAvailable(getActivity())) {
            switch (view.getId()) {
                case R.id.llTags:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);
                    txtFilter.setText("\uE90A");

                    startActivityForResult(new Intent(getActivity(), ActivitySelectTags.class), 1);

                    break;
                case R.id.llFIlter:
                    // The tag holds the panel state. Opening slides the panel up, dims the
                    // background to alpha 240 of 255 and disables the list and the ask button;
                    // closing reverses each of these steps.
                    if (view.getTag().equals("invisible")) {
                        slideInUpAnimator.animate(llFilterdata);
                        slideInUpAnimator.start();
                        llFilterdata.setVisibility(View.VISIBLE);
                        view.setTag("visible");
                        layview.getBackground().setAlpha(240);
                        enableAll(false);
                        txtFilter.setText("\uE943");
                    } else {
                        view.setTag("invisible");
                        slideOutDownAnimator.animate(llFilterdata);
                        slideOutDownAnimator.start();
                        enableAll(true);
                        layview.getBackground().setAlpha(0);
                        txtFilter.setText("\uE90A");

                    }
                    break;
                case R.id.llByme:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);
                    txtFilter.setText("\uE90A");
                    break;
                case R.id.llRecent:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);
                    txtFilter.setText("\uE90A");
                    break;
                case R.id.llPopular:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);
                    txtFilter.setText("\uE90A");
                    break;
                case R.id.llSearch:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);
                    txtFilter.setText("\uE90A");
                    // 500 ms is longer than the 300 ms slide-out, so the panel has finished moving
                    // before the search screen opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(new Intent(getActivity(), ActivitySearchForum.class), 1);
                        }
                    }, 500);
                    break;
            }
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }


    /**
     * Closes the filter panel with the same steps as the closing branch of the toggle. It does not
     * check the current state, so calling it on a closed panel plays the slide-out again.
     */
    public void close() {
        llFIlter.setTag("invisible");
        slideOutDownAnimator.animate(llFilterdata);
        slideOutDownAnimator.start();
        enableAll(true);
        layview.getBackground().setAlpha(0);
        txtFilter.setText("\uE90A");
    }

    private void enableAll(boolean isEnabled) {
        // Locks or unlocks scrolling on the lockable list, and enables or disables both the list
        // and the ask button.
        recyclerView.setScrollingEnabled(isEnabled);
        btnAskQuestions.setEnabled(isEnabled);
        recyclerView.setEnabled(isEnabled);
    }

    public void startQuestionDetails(Bundle bundle) {
        // The bundle becomes the details fragment's arguments, and the back-stack entry
        // questionDetails lets Back return to this list.
        FrgQuestionDetails questionfragment = new FrgQuestionDetails();
        questionfragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.containerView, questionfragment, "questionDetails").addToBackStack("questionDetails").commit();
    }
}
