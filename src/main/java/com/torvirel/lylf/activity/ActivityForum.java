/*
 * Hosts the forum: a single container shows either the question list or, when the starting intent
 * carries a "questionid" extra, that question's details, under a toolbar with a search action.
 * Search results come back through onActivityResult and are pushed into the list fragment's static
 * instance, which also supplies the filter-panel state used by the back key. The static
 * getInstance exposes this activity so that other classes can call the like, delete, report, block
 * and share methods. Each of those methods checks the network, shows the progress wheel, sends a
 * Retrofit request with the stored user id, and reports back through the supplied callback or a
 * share sheet. A logout broadcast registered in onCreate and released in onDestroy finishes the
 * screen.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgForumList;
import com.torvirel.lylf.fragment.FrgQuestionDetails;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Answer;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ActivityForum is the screen where people can discuss on different topics.
 * ActivityForum Java class handles the operations in response to user input.
 */
public class ActivityForum extends BaseActivity {
    ///////////////////////////////////////////Declaration of views ////////////////////////////
    @BindView(R.id.progress)
    public ProgressWheel progress;
    /**
     * Created in onCreate and unregistered in onDestroy; the two must stay paired, because
     * unregisterReceiver throws for a receiver that was never registered.
     */
    BroadcastReceiver broadcastReceiver;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    Menu menu; // options menu, kept to toggle the search item
    private static ActivityForum mainAct; // current instance of ActivityForum

    /**
     * Returns the instance set by the latest onCreate, or null if none has run yet.
     */
    public static ActivityForum getInstance() {
        return mainAct;
    }

    /* Sets up the layout, the first fragment, the logout receiver and the toolbar */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forum);  //This line sets the layout file named activity_forum defined in main res folder.
        ButterKnife.bind(this);    // ButterKnife binds toolbar and progress
        mainAct = this; //Object mainAct initialised here for ActivityForum

        // A "questionid" extra opens that question's details directly, passing its value to the
        // fragment under the key "question"; without it the list is shown. Neither replacement
        // goes on the back stack, so back from this first fragment leaves the activity.
        if (getIntent().hasExtra("questionid")){
            Bundle bundle = new Bundle();
            bundle.putString("question",getIntent().getExtras().getString("questionid"));
            FrgQuestionDetails frgQuestionDetails = new FrgQuestionDetails();
            frgQuestionDetails.setArguments(bundle);
            replaceFragmentWithoutBackStack(R.id.containerView, frgQuestionDetails,"questionDetails");
        }else {
            // Show the forum list
            replaceFragmentWithoutBackStack(R.id.containerView, new FrgForumList(),"forum");
        }

        // code to finish activity on logout
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast carrying this action finishes this screen.
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
        // Runs after setContentView and binding, since it installs the bound toolbar as the action
        // bar.
        setUPActioBar();  //Actionbar method called to initialize a toolbar and its title data

    }

    /**
     * For Actionbar initialise title data etc
     */
    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("ASK USERS".toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    /* For Actionbar options*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, is reported as consumed by returning true.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.actions_search) {

                // Search only opens while the list fragment exists and its ask-questions button is
                // enabled; request code 1 ties the result to onActivityResult below.
                if (FrgForumList.getInstance() != null && FrgForumList.getInstance().btnAskQuestions.isEnabled()) {
                    Intent intent =new Intent(this,ActivitySearchForum.class);
                    startActivityForResult(intent,1);
                }

        }
        return true;
    }

    /**
     * final search result by searching
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the search screen, is handled; the result extras "tags", "source"
        // and "destination" become the query, source and destination of a new listing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String searchQuery=data.getStringExtra("tags");
                String questionDestination = data.getStringExtra("source");
                String destinationQuestion= data.getStringExtra("destination");
                // Paging is reset to page 1 and the current tag is set to "tags" before the fetch,
                // so the list fragment's paging starts over in the search mode.
                FrgForumList.getInstance().current_page =1;
                FrgForumList.getInstance().curentTag="tags";
                FrgForumList.getInstance().getForumListing("tags", searchQuery, questionDestination, destinationQuestion,1,false);
            }
            // A cancelled search, including the user backing out, is reported as having no result.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /* To create an option menu from res/menu/*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that showMenu and hideMenu can reach the first item later; it stays null until
        // the system calls this method.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.forum_search, menu);
        return true;
    }

    /**
     * To make menu visible
     */
    public void showMenu() {
        // onResume can run before the menu exists, so the null check turns the call into a no-op
        // then; any exception from item access is only printed.
        try {
            if (menu != null) {
                menu.getItem(0).setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * hiden search and filter menu
     */

    public void hideMenu() {
        // Same guard as showMenu; the first item stays hidden until showMenu runs again, as on
        // resume or on a back press.
        try {
            if (menu != null) {
                menu.getItem(0).setVisible(false);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the first menu item each time the screen returns to the foreground, undoing any
        // earlier hideMenu call.
        showMenu();
    }

    /**
     * To perform onbackpressed action of the activity
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerView);
        // The menu item is shown again on every back press, whichever branch follows.
        showMenu();
        if (fragment instanceof FrgForumList) {
            // On the list, a filter panel whose tag is "visible" is closed instead of leaving the
            // screen; only when the tag is something else, or another fragment is shown, does the
            // default back handling run.
            if (FrgForumList.getInstance().llFIlter.getTag().equals("visible")) {
                FrgForumList.getInstance().close();
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * To request for a like q/a api call
     */
    public void likeQuestionAnswer(String questionId, String answerID, String typeID, final com.torvirel.lylf.interfaces.Callback callback) {

        // With no network a toast is shown and the callback is never invoked, so callers get no
        // answer in that case.
        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        // The wheel spins until onResponse or onFailure hides it.
        progress.setVisibility(View.VISIBLE);
        progress.spin();

        // A fresh service is created for every request through ServiceGenerator with the base URL.
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The request carries the user id saved in shared preferences, or an empty string if none
        // is stored, followed by the question, answer and type ids.
        Call<Answer> call = service.likeQuestionAnswer(SharedPrefsManager.getString("userid", ""), questionId, answerID, typeID);
        call.enqueue(new Callback<Answer>() {
            @Override
            public void onResponse(Call<Answer> call, retrofit2.Response<Answer> response) {
                progress.setVisibility(View.GONE);
                int statusCode = response.code();
                APIError error;
                // The callback hears only about HTTP 200 responses with a body: true when the
                // response code reads "success" in any letter case, false otherwise. Error
                // statuses only toast the parsed error message, and transport failures only hide
                // the wheel.
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    if (response.body().getResponseCode().equalsIgnoreCase("success")) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                } else {
                    // Parsing the error body may fail; such exceptions are printed and nothing is
                    // shown.
                    try {

                        error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivityForum.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Answer> call, Throwable t) {
                // Network or conversion failures end here: the wheel is hidden and neither the
                // callback nor a toast is triggered.
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * API to delete Qs A
     */
    public void deleteQuestionAnswer(String answerID, String questionId, final com.torvirel.lylf.interfaces.Callback callback) {

        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The service receives the question id before the answer id, while this method takes them
        // the other way round.
        Call<Answer> call = service.deleteQuestionAnswer(SharedPrefsManager.getString("userid", ""), questionId, answerID);
        call.enqueue(new Callback<Answer>() {
            @Override
            public void onResponse(Call<Answer> call, retrofit2.Response<Answer> response) {
                progress.setVisibility(View.GONE);
                int statusCode = response.code();
                APIError error;
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Answer response_success = response.body();
                    // Unlike a like, the server's message is toasted whenever it is non-empty,
                    // before the callback is told the outcome.
                    if (!TextUtils.isEmpty(response_success.getResponseMsg())) {
                        Utilities.showToast(ActivityForum.this, response_success.getResponseMsg());
                    }
                    if (response_success.getResponseCode().equalsIgnoreCase("success")) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                } else {
                    try {

                        error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivityForum.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Answer> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * API to report abuse on Qs As
     */
    public void reportAbuseQuestionAnswer(String answerID, String questionId, final com.torvirel.lylf.interfaces.Callback callback) {

        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        progress.setVisibility(View.VISIBLE);
        progress.spin();

        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<Answer> call = service.reportAbuseQuestionAnswer(SharedPrefsManager.getString("userid", ""), questionId, answerID);

        // Handled the same way as a delete: on a 200 response the message is toasted, then true or
        // false is passed on.
        call.enqueue(new Callback<Answer>() {
            @Override
            public void onResponse(Call<Answer> call, retrofit2.Response<Answer> response) {
                progress.setVisibility(View.GONE);
                int statusCode = response.code();
                APIError error;
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Answer response_success = response.body();
                    if (!TextUtils.isEmpty(response_success.getResponseMsg())) {
                        Utilities.showToast(ActivityForum.this, response_success.getResponseMsg());
                    }
                    if (response_success.getResponseCode().equalsIgnoreCase("success")) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                } else {
                    try {
                        error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivityForum.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Answer> call, Throwable t) {
                progress.setVisibility(View.GONE);

            }
        });
    }

    /**
     * call api to Block answer
     */
    public void blockQuestionAnswer(String answerID, String questionId, final com.torvirel.lylf.interfaces.Callback callback) {

        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        Log.i("test", "type "+ questionId);
        progress.setVisibility(View.VISIBLE);
        progress.spin();

        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // Same flow as report abuse, through the block endpoint; the callback follows the same
        // 200-only rule.
        Call<Answer> call = service.blockAnswer(SharedPrefsManager.getString("userid", ""), questionId, answerID);

        call.enqueue(new Callback<Answer>() {
            @Override
            public void onResponse(Call<Answer> call, retrofit2.Response<Answer> response) {
                progress.setVisibility(View.GONE);
                int statusCode = response.code();
                APIError error;
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    Answer response_success = response.body();
                    if (!TextUtils.isEmpty(response_success.getResponseMsg())) {
                        Utilities.showToast(ActivityForum.this, response_success.getResponseMsg());
                    }
                    if (response_success.getResponseCode().equalsIgnoreCase("success")) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                } else {
                    try {
                        error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivityForum.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Answer> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * API for sharing Question Anser
     */
    public void share_questionAnswer(String questionId, final com.torvirel.lylf.interfaces.Callback callback) {

        if (!Utilities.isNetworkAvailable(this)) {
            Utilities.showToast(this, "Please check your network connection");
            return;
        }
        Log.i("test", "share id is "+ questionId);
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // Success here opens a share chooser rather than updating the screen.
        Call<CloseTrip> call = service.shareQuestion(SharedPrefsManager.getString("userid", ""), questionId);
        progress.setVisibility(View.VISIBLE);
        progress.spin();

        call.enqueue(new Callback<CloseTrip>() {
            @Override
            public void onResponse(Call<CloseTrip> call, retrofit2.Response<CloseTrip> response) {
                int statusCode = response.code();
                APIError error;
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progress.setVisibility(View.GONE);
                    CloseTrip close_Trip = response.body();
                    // The shared text is the server's copy text and its link joined by one space;
                    // for example, copy "Join me" and url "u" give "Join me u".
                    String text = close_Trip.getCopy()+" "+close_Trip.getUrl();
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    // The chooser asks the user which app to share with, titled "Share using",
                    // with the app name as the subject.
                    Intent shareIntent = Intent.createChooser(intent, "Share using");
                    startActivity(shareIntent);

                } else {
                    try {
                        error = ErrorUtils.parseError(response);
                        progress.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivityForum.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t) {
                // A failed transport only hides the wheel; the user gets no message.
                progress.setVisibility(View.GONE);
            }
        });
    }
}
