package com.torvirel.lylf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.ForumTagList;
import com.torvirel.lylf.model.ForumTagdatum;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the forum's tags; a tap toggles one. Done returns the chosen titles joined by "," as the
 * String "result" (RESULT_OK), which the forum lists filter by.
 */
public class ActivitySelectTags extends BaseActivity {

    FlowLayout llTags;
    ProgressWheel progressWheel;
    ArrayList<String> selectedTags = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tags);
        getSupportActionBar().setTitle("Select Tags".toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        llTags = findViewById(R.id.llTags);
        progressWheel = findViewById(R.id.progressWheel);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTags.isEmpty()) {
                    Utilities.showToast(ActivitySelectTags.this, "Select atleast one tag");
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("result", TextUtils.join(",", selectedTags)));
                    finish();
                }
            }
        });
        if (Utilities.isNetworkAvailable(this)) {
            getTags();
        } else {
            Utilities.showToast(this, "Please check your network connection");
        }
    }

    private void getTags() {
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        Call<ForumTagList> call = loginInterface.getForumsTags(SharedPrefsManager.getString("userid", ""));
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        call.enqueue(new Callback<ForumTagList>() {
            @Override
            public void onResponse(Call<ForumTagList> call, Response<ForumTagList> response) {
                progressWheel.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                    for (ForumTagdatum tag : response.body().getTagdata()) {
                        addTag(tag.getTitle());
                    }
                } else {
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(ActivitySelectTags.this, error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ForumTagList> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    private void addTag(final String title) {
        View view = getLayoutInflater().inflate(R.layout.addseasonstag, llTags, false);
        final TextView txtAdddata = view.findViewById(R.id.txtAdddata);
        txtAdddata.setText(title.toUpperCase());
        txtAdddata.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtAdddata.setTextColor(getResources().getColor(R.color.drawercolor));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !selectedTags.remove(title);
                if (selected) {
                    selectedTags.add(title);
                }
                txtAdddata.setBackgroundColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.transparent));
                txtAdddata.setTextColor(getResources().getColor(selected ? R.color.white : R.color.drawercolor));
            }
        });
        llTags.addView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
