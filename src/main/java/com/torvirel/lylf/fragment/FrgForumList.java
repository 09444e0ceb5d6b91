/*
 * Shows a paged list of forum questions, fetched through the Retrofit LoginInterface into
 * questionLists, which a QuestionListing adapter displays. getForumListing is the single entry
 * point for loading. A non-paged call clears the list, resets current_page to 1 and stores the
 * filter values. The scroll listener calls it for the next page when the end of the list comes
 * into view. The filter panel opened from llFIlter loads recent, popular or own questions
 * directly, or starts tag selection, whose result arrives in onActivityResult as a "tags" filter.
 * curentTag and curentValues hold the active filter so that later pages repeat it.
 */
package com.torvirel.lylf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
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
import com.torvirel.lylf.controller.AppController;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class FrgForumList extends Fragment implements View.OnClickListener {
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
    @BindView(R.id.imgForum)
    ImageView imgForum;
    AlphaAnimation alphaOut, alphaIn;
    int animduration = 300;
    LoginInterface loginInterface;
    /**
     * Set to the latest instance in onCreateView; getInstance returns null until a view has been
     * created.
     */
    private static FrgForumList mainAct;
    /**
     * Refreshed from the layout manager on each downward scroll and compared to detect the end of
     * the list.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True while another page may be requested. The scroll listener clears it when the end is
     * reached, and onResponse or onFailure sets it again.
     */
    private boolean loading = true;
    /**
     * Passed to the adapter when it is first created; later appends and clears are followed by
     * notifyDataSetChanged instead of a new adapter.
     */
    ArrayList<QuestionModel> questionLists = new ArrayList<>();
    QuestionListing questionListing;
    /**
     * total_pages is taken from each successful response; current_page is the last page requested,
     * so paging continues while total_pages exceeds it.
     */
    public int current_page = 1, total_pages;
    /**
     * Filter name sent as the first request argument: "recent", "popular", "myquestions" or
     * "tags", and empty for the initial load.
     */
    public String curentTag = "";
    /** Tags, source and destination of the active filter, resent with every page. */
    String[] curentValues = {"", "", ""};
    /**
     * Used both as the back-stack name when opening the ask screen and as the id of the showcase
     * sequence.
     */
    String SHOWCASE_ID = "forumlist";
    SlideInUpAnimator slideInUpAnimator;
    SlideOutDownAnimator slideOutDownAnimator;

    /**
     * Gives other classes, such as the list adapter, a way to call startQuestionDetails or close
     * on the visible fragment.
     */
    public static FrgForumList getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_forumlist, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().trackScreenView("Questions from the users");
        // Published before any request starts, so callers reaching the fragment through
        // getInstance find this instance while the first page loads.
        mainAct = this;
        // Must exist before the first getForumListing call below, which builds its request from
        // it.
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        btnAskQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking needs both a network connection and a stored "userid", which marks a
                // logged-in user.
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

        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the list, so upward scrolls skip the
                // paging check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = llm.getChildCount();
                    totalItemCount = llm.getItemCount();
                    pastVisiblesItems = llm.findFirstVisibleItemPosition();

                    // Only one page request may be pending. The flag is cleared here and set again
                    // only when the request ends, so further scrolling in between starts no second
                    // request.
                    if (loading) {
                        // Example: 6 visible rows starting at position 14 of 20 gives 6 + 14 = 20
                        // >= 20, so the last row is on screen.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");


                            Log.i("test", "total_pages " + total_pages + " " + current_page);
                            // Example: total_pages 3 with current_page 3 sends nothing, and
                            // loading stays false until another load completes, so further
                            // scrolling requests nothing.
                            if (total_pages > current_page) {
                                // The page is incremented before the request and sent as the page
                                // argument, with the active filter and its values.
                                current_page++;
                                getForumListing(curentTag, curentValues[0], curentValues[1], curentValues[2], current_page, true);
                            }
                        }
                    }
                }
            }
        });
        // Initial load of page 1 with the stored filter; as a non-paged call it clears any rows
        // first.
        getForumListing(curentTag, curentValues[0], curentValues[1], curentValues[2], 1, false);

        setListener();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("ASK USERS".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        try {
            // Opacity 0 keeps the backdrop invisible while the filter panel is closed; opening the
            // panel raises it to 240.
            if (layview.getBackground() != null)
                layview.getBackground().setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both slide animators use the same 300 ms duration, so opening and closing the panel take
        // equal time.
        slideOutDownAnimator = new SlideOutDownAnimator();
        slideInUpAnimator = new SlideInUpAnimator();
        slideOutDownAnimator.setDuration(animduration);
        slideInUpAnimator.setDuration(animduration);

        // alphaOut fades from 0.2 to full opacity and alphaIn does the reverse; fill-after keeps
        // the final opacity once the animation ends.
        alphaOut = new AlphaAnimation(0.2f, 1);
        alphaOut.setDuration(animduration);
        alphaOut.setStartOffset(0);
        alphaOut.setFillAfter(true);

        alphaIn = new AlphaAnimation(1, 0.2f);
        alphaIn.setDuration(animduration);
        alphaIn.setStartOffset(0);
        alphaIn.setFillAfter(true);


        return view;
    }

    /**
     * Applies the icon fonts and registers this fragment for every filter-panel row. The
     * "invisible" tag marks the panel as closed, and onClick reads that tag to decide whether to
     * open or close it.
     */
    private void setListener() {
        llFIlter.setTag("invisible");
        Utilities.setTypeface(txtFilter, "icomoon1.ttf");
        txtFilter.setText("\uE90A");

        Utilities.setTypeface(iconPopular, "icomoon.ttf");
        iconPopular.setText("\ue95f");

        Utilities.setTypeface(iconRecent, "icomoon.ttf");
        iconRecent.setText("\ue960");

        Utilities.setTypeface(iconMyQuestions, "icomoon.ttf");
        iconMyQuestions.setText("\ue982");

        Utilities.setTypeface(iconSearch, "icomoon.ttf");
        iconSearch.setText("\ue91d");

        Utilities.setTypeface(iconTags, "icomoon.ttf");
        iconTags.setText("\ue980");


        llFIlter.setOnClickListener(this);
        llRecent.setOnClickListener(this);
        llPopular.setOnClickListener(this);
        llTags.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llByme.setOnClickListener(this);
    }

    /**
     * Requests one page for the given filter and fills the list on success. With isPagination
     * false the call starts a new listing. With true it appends to the current rows. The host
     * activity must be ActivityForum, because its progress view is shown here and hidden in both
     * callbacks.
     */
    public void getForumListing(String filter, String filter_by_tag, String filter_by_by_me, String filter_by_rec_pop, final int page, final boolean isPagination) {
        Log.i("test", "getForumListing is " + filter + " " + filter_by_tag + " " + filter_by_by_me + " " + filter_by_rec_pop + " " + page);

        // A new listing drops the old rows at once, so stale results are not shown while the
        // request is pending.
        if (!isPagination) {
            if (!questionLists.isEmpty()) {
                questionLists.clear();
                if (questionListing != null) {
                    questionListing.notifyDataSetChanged();
                }
            }
            current_page = 1;
            // Paged calls leave these values unchanged, so every page of one listing is requested
            // with the same tag, by-me and recent/popular values.
            curentValues = new String[]{filter_by_tag, filter_by_by_me, filter_by_rec_pop};
        }
        int size = questionLists.size();

        Log.i("test", "page is " + page);

        // The user id falls back to an empty string when no user is logged in.
        Call<QuestionList> request = loginInterface.getQuestionListing(SharedPrefsManager.getString("userid", ""), filter, filter_by_tag, filter_by_by_me, filter_by_rec_pop, page);
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        ActivityForum.getInstance().progress.spin();
        request.enqueue(new Callback<QuestionList>() {
            @Override
            public void onResponse(Call<QuestionList> request, Response<QuestionList> response) {
                int status_code = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                layview.setVisibility(View.VISIBLE);
                // Paging is re-enabled on every response, whether it succeeded or not.
                loading = true;
                // The ask button and filter row are restored here only for a non-paged request of
                // page 0.
                if (page == 0 && !isPagination) {
                    btnAskQuestions.setVisibility(View.VISIBLE);
                    llFIlter.setVisibility(View.VISIBLE);
                }
                // Success needs a 2xx response with a body and a status of exactly 200; anything
                // else goes to the error branch.
                if (response.isSuccessful() && response.body() != null && status_code == 200) {
                    QuestionList questionList = response.body();
                    int size = questionLists.size();
                    total_pages = questionList.getTotal_pages();

                    // After a non-paged call the list was cleared earlier, so it now holds only
                    // this page; paged calls append after the rows already shown.
                    questionLists.addAll(questionList.getQuestiondata());

                    // The first successful load shows the forum coachmark image in place of the
                    // list. The preference key is written immediately, so the image appears only
                    // once. The toolbar, ask button and filter row stay hidden until the image is
                    // touched.
                    if (!SharedPrefsManager.checkString("coachmark_forum")) {
                        imgForum.setVisibility(View.VISIBLE);
                        btnAskQuestions.setVisibility(View.GONE);
                        llFIlter.setVisibility(View.GONE);
                        SharedPrefsManager.putString("coachmark_forum", "coachmark_forum");
                        ActivityForum.getInstance().toolbar.setVisibility(View.GONE);
                        imgForum.setOnTouchListener(new View.OnTouchListener() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                ActivityForum.getInstance().toolbar.setVisibility(View.VISIBLE);
                                imgForum.setVisibility(View.GONE);
                                btnAskQuestions.setVisibility(View.VISIBLE);
                                llFIlter.setVisibility(View.VISIBLE);
                                // The adapter is attached only when the coachmark is dismissed, so
                                // the list stays empty behind the image. Returning false leaves
                                // the touch event unconsumed.
                                if (recyclerView.getAdapter() == null) {
                                    questionListing = new QuestionListing(getActivity(), questionLists);
                                    recyclerView.setAdapter(questionListing);
                                } else {
                                    questionListing.notifyDataSetChanged();
                                }

                                return false;
                            }
                        });
                    } else {
                        try {
                            // The adapter is created on the first successful load; later loads
                            // only notify it, because the rows were added to the same list object
                            // passed at creation.
                            if (recyclerView.getAdapter() == null) {
                                questionListing = new QuestionListing(getActivity(), questionLists);
                                recyclerView.setAdapter(questionListing);
                            } else {
                                questionListing.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imgForum.setVisibility(View.GONE);
                    }


                    // This checks the whole list, so the toast appears only when the listing has
                    // no rows at all, not when a later page is empty.
                    if (questionLists.size() == 0) {
                        Utilities.showToast(getActivity(), "No data found");
                    }


                } else {
                    if (page == 0 && !isPagination) {
                        btnAskQuestions.setVisibility(View.VISIBLE);
                        llFIlter.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The server's error body is parsed for a message; a parse failure is only
                        // logged, and an empty message shows no toast.
                        APIError message = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(message.message())) {
                            Utilities.showToast(getActivity(), message.message());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<QuestionList> request, Throwable t) {
                // A failed page is rolled back, so the next scroll retries it. For example, when
                // page 3 fails, current_page becomes 2 and the next end-of-list scroll requests 3
                // again.
                loading = true;
                if (isPagination) {
                    current_page = page - 1;
                }
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                layview.setVisibility(View.VISIBLE);
                if (page == 0 && !isPagination) {
                    btnAskQuestions.setVisibility(View.VISIBLE);
                    llFIlter.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every panel action needs the network, including simply opening or closing the panel.
        if (Utilities.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {
                case R.id.llFIlter:

                    // The view tag records the panel state. Opening slides the panel up, makes the
                    // backdrop opaque at 240 of 255, and locks the list and ask button until the
                    // panel closes again.
                    if (v.getTag().equals("invisible")) {


                        slideInUpAnimator.animate(llFilterdata);
                        slideInUpAnimator.start();

                        llFilterdata.setVisibility(View.VISIBLE);
                        v.setTag("visible");
                        layview.getBackground().setAlpha(240);

                        enableAll(false);
                        txtFilter.setText("\uE943");

                    } else {


                        llFIlter.setTag("invisible");
                        slideOutDownAnimator.animate(llFilterdata);
                        slideOutDownAnimator.start();
                        enableAll(true);
                        layview.getBackground().setAlpha(0);

                        txtFilter.setText("\uE90A");
                    }
                    break;
                // Each filter choice closes the panel with the same steps as close() and then
                // starts a new non-paged listing from page 1.
                case R.id.llRecent:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);

                    txtFilter.setText("\uE90A");
                    curentTag = "recent";
                    current_page = 1;
                    getForumListing("recent", "", "", "", current_page, false);
                    break;
                case R.id.llPopular:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);

                    txtFilter.setText("\uE90A");
                    curentTag = "popular";
                    current_page = 1;
                    getForumListing("popular", "", "", "", current_page, false);
                    break;
                case R.id.llTags:

                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);

                    txtFilter.setText("\uE90A");
                    // Request code 1 makes the selected tags come back through onActivityResult
                    // below.
                    startActivityForResult(new Intent(getActivity(), ActivitySelectTags.class), 1);


                    break;
                case R.id.llSearch:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);

                    txtFilter.setText("\uE90A");
                    // Search opens 500 ms later, giving the close animation time to run. It is
                    // started through the host activity, so the result is delivered to the
                    // activity's onActivityResult.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().startActivityForResult(new Intent(getActivity(), ActivitySearchForum.class), 1);
                        }
                    }, 500);
                    break;

                case R.id.llByme:
                    llFIlter.setTag("invisible");
                    slideOutDownAnimator.animate(llFilterdata);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);

                    txtFilter.setText("\uE90A");
                    curentTag = "myquestions";
                    current_page = 1;
                    getForumListing("myquestions", "", "", "", current_page, false);
                    break;
            }
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");

        }
    }

    /**
     * Builds a two-step showcase over the two given views, stored under SHOWCASE_ID, with half a
     * second between steps.
     */
    private void showIntro(View allfilter, View viewById) {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        config.setMaskColor(getResources().getColor(R.color.showcase));
        config.setContentTextColor(getResources().getColor(R.color.white));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);
        sequence.setConfig(config);
        sequence.addSequenceItem(allfilter, "Filters:\n By me\nRecent\n Popular\nTags", "OK");
        sequence.addSequenceItem(viewById, "Ask your Questions", "OK");

        sequence.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String value = data.getStringExtra("result");
            curentTag = "tags";
            current_page = 1;
            getForumListing("tags", value, "", "", current_page, false);

        }

    }

    /**
     * Closes the filter panel from outside this fragment with the same steps each filter choice
     * uses: closed tag, slide-out, re-enabled list, transparent backdrop, closed-state glyph.
     */
    public void close() {
        llFIlter.setTag("invisible");
        slideOutDownAnimator.animate(llFilterdata);
        slideOutDownAnimator.start();
        enableAll(true);
        layview.getBackground().setAlpha(0);

        txtFilter.setText("\uE90A");
    }

    /**
     * Locks or unlocks list scrolling, the list itself and the ask button together, so nothing
     * behind the open panel reacts to touches.
     */
    private void enableAll(boolean is) {
        recyclerView.setScrollingEnabled(is);
        btnAskQuestions.setEnabled(is);
        recyclerView.setEnabled(is);
    }

    /**
     * Replaces the whole container with the question details screen built from the given
     * arguments. The transaction is added to the back stack, so Back returns to this list.
     */
    public void startQuestionDetails(Bundle bb) {
        FrgQuestionDetails questionDetails = new FrgQuestionDetails();
        questionDetails.setArguments(bb);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.containerView, questionDetails, "questionDetails").addToBackStack("questionDetails").commit();
    }
}
