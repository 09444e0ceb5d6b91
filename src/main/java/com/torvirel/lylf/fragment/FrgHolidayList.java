/*
 * Shows the holiday list screen: onAttach keeps the context, and onCreateView binds views, records
 * a screen view, shows today's date and sets up the action bar. onActivityCreated then fetches the
 * list with Retrofit. On a successful response while this fragment is still registered under the
 * tag FRG_HOLIDAY_LIST, the callback hides the progress wheel and builds a HolidaysAdapter through
 * setDataToListView. Other responses and network failures hide the wheel and may show a toast.
 * onAttach has to run before the request completes, since the callback reads the saved context.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.HolidaysAdapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.model.Holiday;
import com.torvirel.lylf.model.HolidayList;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * @class FrgHolidayList
 * FrgHolidayList fragment extends a Fragment and in this class we display list of holidays
 * file corrosponding layout is "R.layout.frg_holiday_list"
 */
public class FrgHolidayList extends Fragment {

    @BindView(R.id.holidaylist)
    StickyListHeadersListView holidaylist;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.txt_current_date)
    TextView txt_current_date;

    /**
     * Host context saved in onAttach; the response callback and the adapter use it instead of
     * getActivity().
     */
    Context context;
    HolidaysAdapter holidaysAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("test", "View created for Holiday....");
        View view = inflater.inflate(R.layout.frg_holiday_list, container, false);
        ButterKnife.bind(this, view);

        AppController.getInstance().trackScreenView("Holidays");

        // The pattern gives the day of month without a leading zero, then the full month name and
        // the full weekday name, in the device's default locale, read from the current system
        // time.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("d MMMM, EEEE");
        String formattedDate = df.format(c.getTime());

        // The action bar lines that follow cast the hosting activity to AppCompatActivity and use
        // its support action bar, so the host must be an AppCompatActivity that has one or those
        // lines throw.
        txt_current_date.setText(formattedDate);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Holidays".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) this.context).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("test", "onActivity Created : API Called");

        // The request is only made when a network is available; otherwise only a toast is shown.
        if (Utilities.isNetworkAvailable(getActivity())) {
            // show progress wheel
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
            LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            Call<HolidayList> call = service.getHolidayList();
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, which is why they can touch views
            // directly.
            call.enqueue(new Callback<HolidayList>() {
                @Override
                public void onResponse(Call<HolidayList> call, Response<HolidayList> response) {
                    Log.d("test", "Response Holiday List : " + response.body());
                    HolidayList holidayListResponse = response.body();
                    if (holidayListResponse != null) {
                        Log.d("test", "Holiday res Msg : " + holidayListResponse.getResponseMsg());
                        Log.d("test", "Holiday Count : " + holidayListResponse.getHolidayCount());
                    }
                    int statusCode = response.code();
                    // A non-null body is required as well as a 200 code, so a 201 with a body, or
                    // a 204 whose body is null, goes to the error branch.
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        // Views are only updated while the activity's fragment manager still holds
                        // a FrgHolidayList under this tag, so the fragment must be added with tag
                        // FRG_HOLIDAY_LIST for the list to appear.
                        Fragment currentFragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("FRG_HOLIDAY_LIST");
                        if (currentFragment != null && currentFragment instanceof FrgHolidayList) {

                            progressWheel.setInstantProgress(100f);
                            progressWheel.setVisibility(View.GONE);

                            setDataToListView(holidayListResponse.getHolidayCount(), holidayListResponse.getHolidays());
                        }
                    } else {
                        progressWheel.setVisibility(View.GONE);
                        APIError error;
                        try {
                            // Parsing the error body can fail, and any exception is caught and
                            // printed so it does not escape the callback; a toast appears only
                            // when a non-empty message was parsed.
                            error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message())) {
                                Utilities.showToast(getActivity(), error.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<HolidayList> call, Throwable t) {
                    // A network failure hides the progress wheel and tells the user.
                    progressWheel.setVisibility(View.GONE);
                    Log.d("test", "Holiday response Error............. " + t.getMessage());
                    // The fragment may already be detached when the call fails, in which case
                    // getActivity() returns null and no toast is shown.
                    if (getActivity() != null) {
                        Utilities.showToast(getActivity(), "Unable to load holidays. Please try again");
                    }
                }
            });
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }
    }

    /**
     * Each call creates a new adapter from the count and list and replaces the list view's current
     * adapter.
     */
    private void setDataToListView(int holidayCount, ArrayList<Holiday> holidays) {
        holidaysAdapter = new HolidaysAdapter(context, holidayCount, holidays);
        holidaylist.setAdapter(holidaysAdapter);
    }
}
