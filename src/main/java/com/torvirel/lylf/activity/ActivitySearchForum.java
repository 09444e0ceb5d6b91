/*
 * Lets the user enter a start and a destination city with server-driven suggestions and pick one
 * or more forum tags, then returns all three to the calling screen as result extras. Each city
 * field's threshold doubles as a mode flag: 2 means the user is typing, so suggestions are fetched
 * and shown, while 100 means a suggestion was just picked, so the text set by the pick sends no
 * request and a late reply closes the dropdown instead of opening it. onCreate starts getTags,
 * whose reply feeds loadData; loadData builds toggle views that add titles to or remove them from
 * arrUserDirectionsData, which onClick joins into the result. The progress indicator and menu
 * belong to the ActivityForum instance, and a logout broadcast registered in onCreate finishes
 * this screen until onDestroy unregisters it.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.BaseActivity;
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

public class ActivitySearchForum extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.editSource)
    MaterialAutoCompleteTextView editSource;
    @BindView(R.id.editDestination)
    MaterialAutoCompleteTextView editDestination;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Both city validators write this flag, so it holds the result of whichever validator ran
     * last; onClick decides from the field text instead.
     */
    boolean isValid;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    BroadcastReceiver broadcastReceiver;
    @BindView(R.id.llTags)
    FlowLayout llTags;
    LoginInterface loginInterface;
    /**
     * Replaced by the server's list in getTags; the tag views store their position in this list,
     * so it must keep the order loadData rendered.
     */
    ArrayList<ForumTagdatum> forumTagdata = new ArrayList<>();
    /**
     * Raw titles of the selected tags in the order they were picked; for example ["Beach",
     * "Hiking"] is sent as "Beach,Hiking". Upper-casing is applied only to the displayed text.
     */
    public ArrayList<String> arrUserDirectionsData = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_search);
        ButterKnife.bind(ActivitySearchForum.this);
        // One service instance is shared by the tag, suggestion and question requests, so it must
        // exist before getTags and the text watchers run.
        loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The hint is HTML: a red asterisk marks the field as required, followed by the label in
        // grey.
        editSource.setHint(Html.fromHtml("<font color='#FF0000'>*</font>" + "<font color='#848488'>" + "Start City:" + "</font> "));
        editDestination.setHint(Html.fromHtml("<font color='#FF0000'>*</font>" + "<font color='#848488'>" + "Destination City:" + "</font>"));
        // A picked suggestion raises the threshold so the dropdown stays closed
        editSource.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                editSource.setThreshold(100);
            }
        });
        editDestination.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                editDestination.setThreshold(100);
            }
        });
        // Starting in the typing state (2) lets the first two typed characters trigger a lookup.
        editSource.setThreshold(2);
        editDestination.setThreshold(2);
        // Touching a field returns it to the typing state after a pick; returning false lets
        // normal touch handling such as focus and cursor placement continue.
        editSource.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editSource.setThreshold(2);
                return false;
            }
        });
        editDestination.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editDestination.setThreshold(2);
                return false;
            }
        });
        editSource.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Requests go out only in the typing state and once at least two characters are
                // present: "Lo" queries the server, "L" does not. When there is no network nothing
                // is sent and no message is shown.
                if (editSource.getThreshold() == 2)
                {
                    if (s.length() > 1)
                    {
                        if (Utilities.isNetworkAvailable(ActivitySearchForum.this))
                        {
                            getForumAutoSuggest(s.toString(), editSource);
                        }
                    }
                }
            }
        });

        editDestination.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same rules as the start-city watcher, applied to the destination field.
                if (editDestination.getThreshold() == 2)
                {
                    if (s.length() > 1)
                    {
                        if (Utilities.isNetworkAvailable(ActivitySearchForum.this))
                        {
                            getForumAutoSuggest(s.toString(), editDestination);
                        }
                    }
                }
            }
        });

        // The tag request starts once for each creation of this screen, and its progress is shown
        // on the ActivityForum screen.
        getTags();
        ActivityForum.getInstance().hideMenu();
        Utilities.validateEditext(editSource);
        Utilities.validateEditext(editDestination);
        btnSubmit.setOnClickListener(this);
        setUPActioBar();
        // Any logout broadcast closes this screen; the receiver stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                Log.i("test", "onReceive");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, filter);
        // Fails only on empty text, showing the filedempty string when validate() is called on the
        // field.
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
        // Same empty-text rule for the destination field, and it writes the same shared flag.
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
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The try keeps destroy from crashing when the receiver was never registered, which makes
        // unregisterReceiver throw IllegalArgumentException.
        try
        {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setUPActioBar()
    {
        // The toolbar must become the support action bar before getSupportActionBar() can
        // configure it; the custom back arrow leads to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search".toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSubmit:


                // Validating both fields first makes each empty one show its error message at
                // once.
                editSource.validate();
                editDestination.validate();

                // This branch is taken only when both fields are empty; with source "Pune" and an
                // empty destination the flow goes on to the tag check.
                if (TextUtils.isEmpty(editSource.getText().toString()) && TextUtils.isEmpty(editDestination.getText().toString()))
                {
                    editSource.requestFocus();
                    editSource.validate();
                    editDestination.validate();
                } else if (arrUserDirectionsData.size() == 0)
                {
                    Utilities.showToast(ActivitySearchForum.this, "Select atleast one tag");
                } else
                {
                    // Tags are comma-joined and the cities are sent as typed; RESULT_OK lets the
                    // caller read these extras in onActivityResult.
                    String tags = TextUtils.join(",", arrUserDirectionsData);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("tags", tags);
                    returnIntent.putExtra("source", editSource.getText().toString());
                    returnIntent.putExtra("destination", editDestination.getText().toString());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    private void getTags()
    {
        // The stored user id is sent, or an empty string when none is saved; progress is shown
        // before the request and hidden in both callbacks.
        Call<ForumTagList> loginResponseCall = loginInterface.getForumsTags(SharedPrefsManager.getString("userid", ""));
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        loginResponseCall.enqueue(new Callback<ForumTagList>()
        {
            @Override
            public void onResponse(Call<ForumTagList> call, Response<ForumTagList> response)
            {

                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                // Success needs exactly status 200 and a body; any other reply has its error body
                // parsed and a non-empty message toasted, while parse errors are only logged.
                if (response.isSuccessful() && response.body() != null && statusCode == 200)
                {
                    ForumTagList forumTagList = response.body();
                    // The list is replaced before the views are rebuilt, so the positions stored
                    // by loadData match the list the click handlers read.
                    forumTagdata = forumTagList.getTagdata();
                    loadData(forumTagdata);
                } else
                {
                    try
                    {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message()))
                        {
                            Utilities.showToast(ActivitySearchForum.this, error.message());
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ForumTagList> call, Throwable t)
            {
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                Utilities.showToast(ActivitySearchForum.this, "Unable to load tags");
            }
        });
    }


    //region Tag loading

    private void loadData(final ArrayList<ForumTagdatum> tagArraylist)
    {
        // Old tag views are cleared first, so a reload does not show each tag twice; the following
        // addView calls trigger the layout pass.
        llTags.removeAllViewsInLayout();

        for (int i = 0; i < tagArraylist.size(); i++)
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root's layout_ attributes, so the
            // FlowLayout's default layout parameters apply.
            View tagsData = inflater.inflate(R.layout.addseasonstag, null);
            LinearLayout llAdddata = (LinearLayout) tagsData.findViewById(R.id.llAdddata);
            final TextView txtAdddata = (TextView) tagsData.findViewById(R.id.txtAdddata);
            final ForumTagdatum forumTagdatum = tagArraylist.get(i);
            // An empty title leaves the text from the layout unchanged.
            if (!TextUtils.isEmpty(forumTagdatum.getTitle()))
            {
                txtAdddata.setText(forumTagdatum.getTitle().toUpperCase());
            }
            // Each tag view starts in the unselected style: transparent background and drawer
            // colour text.
            txtAdddata.setBackgroundColor(getResources().getColor(R.color.transparent));
            txtAdddata.setTextColor(getResources().getColor(R.color.drawercolor));

            // The tag holds the position of the entry in forumTagdata
            tagsData.setTag(i + "");

            tagsData.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The click toggles the tag: a title already selected is removed and styled
                    // unselected, otherwise it is added and highlighted in the primary colour with
                    // white text.
                    ForumTagdatum selectedTag = forumTagdata.get(Integer.valueOf(v.getTag().toString()));
                    if (arrUserDirectionsData.contains(selectedTag.getTitle()))
                    {
                        // Only the first matching title is removed. The match is case-sensitive,
                        // like the contains check above.
                        for (int j = 0; j < arrUserDirectionsData.size(); j++)
                        {
                            if (selectedTag.getTitle().equals(arrUserDirectionsData.get(j)))
                            {
                                arrUserDirectionsData.remove(j);
                                break;
                            }
                        }
                        txtAdddata.setText(forumTagdatum.getTitle().toUpperCase());
                        txtAdddata.setBackgroundColor(getResources().getColor(R.color.transparent));
                        txtAdddata.setTextColor(getResources().getColor(R.color.drawercolor));
                    } else
                    {
                        // Selected style; the title is added after the view is restyled.
                        txtAdddata.setText(forumTagdatum.getTitle().toUpperCase());
                        txtAdddata.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        txtAdddata.setTextColor(getResources().getColor(R.color.white));
                        arrUserDirectionsData.add(selectedTag.getTitle());
                    }
                }
            });
            llTags.addView(tagsData);
        }
    }
    //endregion


    //region Forum auto suggest

    private void getForumAutoSuggest(final String searchText, final AutoCompleteTextView editText)
    {
        // A new request goes out for every qualifying keystroke. While typing, a reply whose text
        // no longer matches the field is dropped.
        Call<ForumPredictive> loginResponseCall = loginInterface.getForumAutoSuggest(searchText);
        // Callbacks arrive in the order the replies come back, which need not be the order the
        // requests were sent.
        loginResponseCall.enqueue(new Callback<ForumPredictive>()
        {
            @Override
            public void onResponse(Call<ForumPredictive> call, Response<ForumPredictive> response)
            {
                try
                {
                    // For example, if a reply for "Mum" arrives while the field already reads
                    // "Mumb", it is dropped. After a pick the threshold is 100, so this check is
                    // skipped and the reply goes on to the dismiss branch.
                    if (editText.getThreshold() == 2 && !searchText.equals(editText.getText().toString()))
                    {
                        return;
                    }

                    int statusCode = response.code();
                    if (response.isSuccessful() && response.body() != null && statusCode == 200)
                    {
                        ForumPredictive forumPredictive = response.body();
                        // Each accepted reply replaces the adapter with the server's list, shown
                        // through the autosuggest_item layout.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivitySearchForum.this, R.layout.autosuggest_item, forumPredictive.getPredictiveData());
                        editText.setAdapter(adapter);
                        // The dropdown is shown only in the typing state; after a pick it is
                        // dismissed, so a late reply cannot reopen it over the chosen city.
                        if (editText.getThreshold() == 2)
                        {
                            editText.showDropDown();
                        } else
                        {
                            editText.dismissDropDown();
                        }
                    } else
                    {
                        try
                        {
                            APIError error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message()))
                            {
                                Utilities.showToast(ActivitySearchForum.this, error.message());
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Network failures are ignored; the field keeps its previous adapter and no message is
            // shown.
            @Override
            public void onFailure(Call<ForumPredictive> call, Throwable t)
            {

            }
        });
    }
    //endregion


    //region form submit

    private void sendFeedbackForm(String userId, String devicename, String osname, String appversion)
    {
        // Sends the stored user id followed by the four arguments and a trailing empty string;
        // progress is shown until either callback runs.
        Call<CloseTrip> loginResponseCall = loginInterface.postQuestion(SharedPrefsManager.getString("userid", ""), userId, devicename, osname, appversion, "");
        ActivityForum.getInstance().progress.setVisibility(View.VISIBLE);
        loginResponseCall.enqueue(new Callback<CloseTrip>()
        {
            @Override
            public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response)
            {

                int statusCode = response.code();
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && statusCode == 200)
                {
                    CloseTrip closeTrip = response.body();
                    // The dialog appears only when the reply carries a message; it cannot be
                    // dismissed except through OK.
                    if (!TextUtils.isEmpty(closeTrip.getResponseMsg()))
                    {
                        new MaterialDialog.Builder(ActivitySearchForum.this)
                                .content(closeTrip.getResponseMsg())
                                .typeface(Utilities.setFonts(ActivitySearchForum.this, "fonts/Gravity-Regular.otf"), Utilities.setFonts(ActivitySearchForum.this, "fonts/Gravity-Regular.otf"))
                                .positiveText("OK")
                                .title(getResources().getString(R.string.app_name))
                                .cancelable(false)
                                .callback(new MaterialDialog.ButtonCallback()
                                {
                                    @Override
                                    public void onPositive(MaterialDialog dialog)
                                    {
                                        dialog.cancel();
                                        // OK closes the dialog and pops the fragment back stack of
                                        // this activity.
                                        getFragmentManager().popBackStack();
                                    }
                                })
                                .show();
                    }
                } else
                {
                    ActivityForum.getInstance().progress.setVisibility(View.GONE);
                    try
                    {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message()))
                        {
                            Utilities.showToast(ActivitySearchForum.this, error.message());
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CloseTrip> call, Throwable t)
            {
                ActivityForum.getInstance().progress.setVisibility(View.GONE);
            }
        });
    }
    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's home arrow has an action, which is the same as pressing back;
        // returning true consumes every item.
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

}
