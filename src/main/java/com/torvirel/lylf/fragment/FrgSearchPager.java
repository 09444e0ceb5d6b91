/*
 * Shows trip search results on two pages: it fetches expert and user trips for a from/to/filter
 * query through the Retrofit service and keeps them in two public lists. On the first load it
 * builds a ViewPager whose pages are FrgSearchExpertChoice and FrgSearchUserChoice. The popular
 * and recent buttons refetch with the current tab index, so the response handler calls setAdapter
 * on both child fragments through their static getInstance accessors instead of rebuilding the
 * pager. A filter panel opens and closes with slide animations, tracked by the
 * "invisible"/"visible" tag on rlFilter, and while it is open the pager, the tabs and
 * ActvitySearch's controls are disabled. shareTrip and sendLike call further endpoints with the
 * stored user id, and the fragment exposes itself through a static instance that onCreateView sets
 * and onDetach clears.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.sliders.SlideInUpAnimator;
import com.daimajia.androidanimations.library.sliders.SlideOutDownAnimator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActvitySearch;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.CustomViewpager;
import com.torvirel.lylf.helper.PagerSlidingTabStrip;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.Publishedtrip;
import com.torvirel.lylf.model.SearchListResult;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgSearchPager extends Fragment implements View.OnClickListener {

    @BindView(R.id.txtFilter)
    public TextView txtFilter;
    @BindView(R.id.rlFilter)
    public RelativeLayout rlFilter;
    @BindView(R.id.viewpager)
    CustomViewpager viewPager;
    @BindView(R.id.progress)
    ProgressWheel progress;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.layview)
    LinearLayout layview;
    View view;
    /**
     * Query parameters taken from the arguments; getSearchTrips overwrites from and to but never
     * stores its filter argument back into filter.
     */
    String from, to, filter;
    @BindView(R.id.llRecent)
    LinearLayout llRecent;
    @BindView(R.id.llPopular)
    LinearLayout llPopular;
    /**
     * Both slide animators are created in onCreateView with the 300 ms duration and reused for
     * every open and close of llFilter.
     */
    SlideInUpAnimator slideInUpAnimator;
    SlideOutDownAnimator slideOutDownAnimator;
    @BindView(R.id.llFilter)
    public LinearLayout llFilter;
    /**
     * alphaOut fades from 0.2 to 1.0 and alphaIn from 1.0 to 0.2, and fillAfter keeps the end
     * alpha once each finishes.
     */
    AlphaAnimation alphaOut, alphaIn;
    /**
     * Reads the static compile-time constant declared below, so the forward reference resolves to
     * 300.
     */
    int animduration = ANIMATION_DURATION;
    @BindView(R.id.iconRecent)
    TextView iconRecent;
    @BindView(R.id.iconPopular)
    TextView iconPopular;
    private static final int ANIMATION_DURATION = 300;
    /**
     * Set in onCreateView and cleared in onDetach; getInstance returns null before the first
     * onCreateView and after detach.
     */
    private static FrgSearchPager mainAct;
    public static FrgSearchPager getInstance(){
        return mainAct;
    }
    /**
     * Page count returned by MyAdapter.getCount; getItem and getPageTitle handle only positions 0
     * and 1.
     */
    public static int int_items = 2;
    /**
     * Passed as the tab indicator colour; -1 as an ARGB int is 0xFFFFFFFF, opaque white.
     */
    private int currentColor = -1;
    /**
     * getSearchTrips clears these lists and then replaces the references with the lists from the
     * response, so any holder of an old reference keeps the cleared list.
     */
    public List<Publishedtrip> expertList = new ArrayList<>();
    public List<Publishedtrip> userList = new ArrayList<>();
    /**
     * Built once per fragment instance and used only by getSearchTrips; shareTrip and sendLike
     * create a fresh service on each call.
     */
    LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class,
            API.BASE_URL);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_search_pager, container, false);
        ButterKnife.bind(this, view);
        // Published first so that later lookups through getInstance from other screens find this
        // instance.
        mainAct = this;
        Utilities.hideKeyboard(getActivity());
        // Without arguments, from, to and filter stay null and are sent as they are in the first
        // request.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            to = getArguments().getString("to");
            filter = getArguments().getString("filter");
        }
        // Icon-font glyph for the closed panel; onClick and hideFilter swap it with the open-panel
        // glyph.
        Utilities.setTypeface(txtFilter, "icomoon.ttf");
        txtFilter.setText("\ue90a");
        // The first load runs only with a network, and pos -1 makes the response build the pager
        // via setData; with no network the pager stays empty.
        if (Utilities.isNetworkAvailable(getActivity())) {
            getSearchTrips(from, to, filter, -1);
        }
        // Closes the activity's autocomplete dropdowns; a null activity instance or field only
        // logs the exception.
        try {
            ActvitySearch.getInstance().autoSource.dismissDropDown();
            ActvitySearch.getInstance().autoDest.dismissDropDown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utilities.setTypeface(iconPopular, "icomoon.ttf");
        iconPopular.setText("\ue95f");
        Utilities.setTypeface(iconRecent, "icomoon.ttf");
        iconRecent.setText("\ue960");

        slideOutDownAnimator = new SlideOutDownAnimator();
        slideInUpAnimator = new SlideInUpAnimator();

        slideOutDownAnimator.setDuration(animduration);
        slideInUpAnimator.setDuration(animduration);

        try {
            // Keeps layview's background fully transparent until the filter opens and raises its
            // alpha to 250.
            if (layview.getBackground() != null) {
                layview.getBackground().setAlpha(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onClick reads this tag on rlFilter to decide between opening and closing the panel.
        rlFilter.setTag("invisible");

        alphaOut = new AlphaAnimation(0.2F, 1.0F);
        alphaOut.setDuration(animduration);
        alphaOut.setStartOffset(0);
        alphaOut.setFillAfter(true);

        alphaIn = new AlphaAnimation(1.0F, 0.2F);
        alphaIn.setDuration(animduration);
        alphaIn.setStartOffset(0);
        alphaIn.setFillAfter(true);
        // Only rlFilter's tag drives the toggle; this tag on llFilter is set once here.
        llFilter.setTag("invisible");

        // All three views route to onClick, which switches on the view id.
        llPopular.setOnClickListener(this);
        llRecent.setOnClickListener(this);
        rlFilter.setOnClickListener(this);
        return view;
    }

    /**
     * pos -1 means first load, which builds the pager through setData(). pos 0 or 1 (the tab shown)
     * refreshes both tabs' child adapters. Any other value updates the lists but refreshes nothing.
     */
    public void getSearchTrips(String from, String to, String filter, int pos) {
        // Stored so a later popular or recent click repeats the same route with a new filter.
        this.from = from;
        this.to = to;
        // The activity's progress wheel is shown here and hidden in every branch of both
        // callbacks.
        ActvitySearch.getInstance().progress.setVisibility(View.VISIBLE);
        // The lists stay empty while the request is in flight and after any failure.
        expertList.clear();
        userList.clear();
        Log.i("test", "data is " + from + " " + to + " " + filter);
        // The user id falls back to an empty string when none is stored; with the raw Callback the
        // body must be cast to SearchListResult.
        loginInterface.getSearchTrips(SharedPrefsManager.getString("userid", ""), to, from, filter).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                // All three checks must pass: for example a 201 with a body fails the statusCode
                // check and is handled as an APIError.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    SearchListResult result = (SearchListResult) response.body();
                    expertList = result.getExpertTrips();
                    userList = result.getUserTrips();
                    // pos 0 or 1 needs both child fragments to exist already, since their
                    // getInstance results are used directly.
                    if (pos == 0 || pos == 1) {
                        FrgSearchExpertChoice.getInstance().setAdapter();
                        FrgSearchUserChoice.getInstance().setAdapter();
                    } else if (pos == -1)
                        setData();
                } else {
                    ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                    try {
                        // A parse failure or a null message is caught and only logged, so no toast
                        // appears.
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
            public void onFailure(Call call, Throwable t) {
                ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                // Only this failure toast guards against a detached fragment.
                if (getActivity() != null) {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared only when it still points here, so a newer instance that already replaced it is
        // kept.
        if (mainAct == this) mainAct = null;
        // Clear the child fragment manager so a reattached fragment does not reuse a stale one
        try {
            // Reflection on the support Fragment's private field; if the field is missing or
            // inaccessible, detach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void setData() {
        try {
            // Reached only from the first load; each call sets a new adapter over the child
            // fragment manager and registers one more page-change listener.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // Keeps both pages alive, so both child instances exist for getSearchTrips and
            // enableAll.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setViewPager(viewPager);
            tabLayout.setIndicatorColor(currentColor);
            int nColor = getResources().getColor(R.color.white);
            tabLayout.setTextColor(nColor);
            tabLayout.setShouldExpand(true);
            // Chooses the starting tab: for example with 0 expert trips and 3 user trips, page 1
            // opens and the filter button stays visible.
            if (expertList.size() > 0) {
                viewPager.setCurrentItem(0);
                rlFilter.setVisibility(View.VISIBLE);
            } else if (userList.size() > 0) {
                viewPager.setCurrentItem(1);
                rlFilter.setVisibility(View.VISIBLE);
            } else {
                Utilities.showToast(getActivity(), "No trips found");
                rlFilter.setVisibility(View.GONE);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reads the fields at selection time, so it sees lists replaced by later
                    // fetches.
                    if (position == 0 && expertList.size() == 0) {
                        Utilities.showToast(getActivity(), "No Expert's choice trips found");
                        rlFilter.setVisibility(View.GONE);
                    } else if (position == 1 && userList.size() == 0) {
                        Utilities.showToast(getActivity(), "No User's choice trips found");
                        rlFilter.setVisibility(View.GONE);
                    } else {
                        rlFilter.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPopular:
                hideFilter();
                // Passing the current tab index makes the callback refresh both children's
                // adapters instead of rebuilding the pager.
                getSearchTrips(from, to, "popular", viewPager.getCurrentItem());
                break;
            case R.id.llRecent:
                hideFilter();
                getSearchTrips(from, to, "recent", viewPager.getCurrentItem());
                break;
            case R.id.rlFilter:
                // Here v is rlFilter, so its tag records whether the panel is open.
                if (v.getTag().equals("invisible")) {
                    slideInUpAnimator.animate(llFilter);
                    slideInUpAnimator.start();
                    llFilter.setVisibility(View.VISIBLE);
                    v.setTag("visible");
                    // While the panel is open, the pager, the tabs, the activity's header controls
                    // and both child lists stay disabled.
                    enableAll(false);
                    // An alpha of 250 out of 255 makes both backgrounds nearly opaque behind the
                    // panel.
                    ActvitySearch.getInstance().layoutTop.getBackground().setAlpha(250);
                    ActvitySearch.getInstance().layoutTop.setVisibility(View.VISIBLE);
                    layview.getBackground().setAlpha(250);
                    txtFilter.setText("\ue943");
                } else {
                    // Closing matches hideFilter except that layoutTop's background alpha is left
                    // at 250.
                    v.setTag("invisible");
                    slideOutDownAnimator.animate(llFilter);
                    slideOutDownAnimator.start();
                    enableAll(true);
                    layview.getBackground().setAlpha(0);
                    ActvitySearch.getInstance().layoutTop.setVisibility(View.GONE);
                    txtFilter.setText("\ue90a");
                }
                break;
        }
    }

    /**
     * Needs ActvitySearch and both child fragments to exist; a null instance here throws, because
     * nothing is caught.
     */
    private void enableAll(boolean isFocusable) {
        if (isFocusable) {
            tabLayout.enableAll();
        } else {
            tabLayout.disableAll();
        }
        viewPager.setPagingEnabled(isFocusable);
        viewPager.setClickable(isFocusable);
        viewPager.setEnabled(isFocusable);
        ActvitySearch.getInstance().llTop.setFocusable(isFocusable);
        ActvitySearch.getInstance().llTop.setEnabled(isFocusable);
        ActvitySearch.getInstance().autoDest.setEnabled(isFocusable);
        ActvitySearch.getInstance().autoSource.setEnabled(isFocusable);
        ActvitySearch.getInstance().txtBack.setEnabled(isFocusable);
        ActvitySearch.getInstance().txtClose.setEnabled(isFocusable);
        ActvitySearch.getInstance().txtClose1.setEnabled(isFocusable);
        FrgSearchUserChoice.getInstance().recyclerView.setEnabled(isFocusable);
        FrgSearchExpertChoice.getInstance().recyclerView.setEnabled(isFocusable);
    }

    /**
     * Checks the network, then requires a stored user id; the shared text is the response's copy
     * and url joined by one space.
     */
    public void shareTrip(String tripid, final com.torvirel.lylf.interfaces.Callback callback) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        ActvitySearch.getInstance().progress.setVisibility(View.VISIBLE);
        if (SharedPrefsManager.checkString("userid")) {
            ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).ShareTrip(tripid,
                    SharedPrefsManager.getString("userid", "")).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                    int statusCode = response.code();
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        CloseTrip closeTrip = (CloseTrip) response.body();
                        String statusCode1 = closeTrip.getCopy();
                        String url = closeTrip.getUrl();
                        String msg = statusCode1 + " " + url;
                        // Plain-text ACTION_SEND opened through a chooser, with the app name as
                        // the subject.
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // getResources and startActivity need the fragment to still be attached
                        // when the response arrives.
                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        startActivity(Intent.createChooser(share, "Share using"));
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

                @Override
                public void onFailure(Call call, Throwable t) {
                    ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                }
            });
        } else {
            ActvitySearch.getInstance().progress.setVisibility(View.GONE);
            Utilities.showToast(getActivity(), "Please Login to the App");
        }
    }

    /**
     * Unlike shareTrip, this call does not check for a stored user id, so an empty id can be sent.
     */
    public void sendLike(String status, String tripId, final com.torvirel.lylf.interfaces.Callback callback) {
        if (!Utilities.isNetworkAvailable(getActivity())) {
            Utilities.showToast(getActivity(), "Please check your network connection");
            return;
        }
        ActvitySearch.getInstance().progress.setVisibility(View.VISIBLE);
        Log.i("android", "tag is " + status + " " + tripId + " " + SharedPrefsManager.getString("userid", ""));
        ServiceGenerator.createService(LoginInterface.class, API.BASE_URL).LikeTrip(status,
                SharedPrefsManager.getString("userid", ""), tripId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                int statusCode = response.code();
                // The callback is reached only on a 200 with a body: true when responseCode equals
                // "success" ignoring case, otherwise false; on HTTP errors or failures it is never
                // called.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    CloseTrip closeTrip = (CloseTrip) response.body();
                    String statusCode1 = closeTrip.getResponseCode();
                    if (statusCode1.equalsIgnoreCase("success")) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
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

            @Override
            public void onFailure(Call call, Throwable t) {
                ActvitySearch.getInstance().progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resets to the closed state whatever the current state is, including the tag, so the next
     * rlFilter click opens the panel; any exception, such as before binding, is only logged.
     */
    public void hideFilter() {
        try {
            slideOutDownAnimator.animate(llFilter);
            slideOutDownAnimator.start();
            enableAll(true);
            ActvitySearch.getInstance().layoutTop.getBackground().setAlpha(0);
            ActvitySearch.getInstance().layoutTop.setVisibility(View.GONE);
            layview.getBackground().setAlpha(0);
            txtFilter.setText("\ue90a");
            rlFilter.setTag("invisible");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FragmentPagerAdapter keeps the created fragments in the child manager and calls getItem only
     * for a position that has none yet.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 and 1 fall through to null.
            switch (position) {

                case 0:
                    return new FrgSearchExpertChoice();
                case 1:
                    return new FrgSearchUserChoice();

            }
            return null;

        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "EXPERT CHOICE";
                case 1:
                    return "USER'S CHOICE";
            }
            return null;
        }
        @Override
        public int getCount() {
            return int_items;
        }
    }
}
