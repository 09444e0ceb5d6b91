/*
 * Loads the popular tags for the stored user from the server and shows each one as a clickable
 * "#title" chip in a flow layout. onCreateView inflates the layout and looks up three views by id.
 * It starts getPopularTags only when a network is available, and otherwise shows a toast. The
 * asynchronous callback hides the spinner and passes the tag list to loadData, which adds one chip
 * per item. Clicking a chip fills the search activity's two text fields from that item and swaps
 * in a new FrgSearchPager that carries them as arguments.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActvitySearch;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.SearchPopular;
import com.torvirel.lylf.model.SearchPopularSubItem;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgSearchPopularTags extends Fragment  {


    FlowLayout llPopularTrips;
    ProgressWheel progress;
    TextView txtPopularTrip;

    /**
     * Built when the fragment object is constructed, before any view exists, and reused by every
     * getPopularTags call from this instance.
     */
    LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frg_search_populartrips, container, false);

        ButterKnife.bind(getActivity());

        // These three views are looked up by hand from the inflated view. They must be set before
        // getPopularTags runs, because it shows the spinner at once and the callback touches the
        // header text.
        llPopularTrips = (FlowLayout) view.findViewById(R.id.llPopularTrips);
        progress =  (ProgressWheel) view.findViewById(R.id.progress);
        txtPopularTrip =  (TextView) view.findViewById(R.id.txtPopularTrip);

        if(Utilities.isNetworkAvailable(getActivity()))
        {
            getPopularTags();
        }
        else
            {
            Utilities.showToast(getActivity(),"Please check your network connection");
        }


        return view;
    }


    private void getPopularTags()
    {
        // The request carries the user id saved in shared preferences. The spinner is shown before
        // enqueue so that it is visible while the call runs off the main thread.
        Call<SearchPopular> call = loginInterface.getSearchTags(SharedPrefsManager.getString("userid",""));
        progress.setVisibility(View.VISIBLE);
        progress.spin();
        call.enqueue(new Callback<SearchPopular>() {
            @Override
            public void onResponse(Call<SearchPopular> call, Response<SearchPopular> response) {
                int statusCode = response.code();
                progress.setVisibility(View.GONE);
                // Only a 2xx response with a non-null body and exactly code 200 counts as data. A
                // 201 passes isSuccessful but still goes to the error branch.
                if(response.isSuccessful() && response.body()!=null && statusCode ==200 )
                {
                    SearchPopular searchPopular = response.body();

                    // The header is shown only when at least one tag came back. With an empty list
                    // no chips are added and the header is hidden.
                    if (searchPopular.getTagdata().size() > 0)
                    {
                        loadData(searchPopular.getTagdata());
                        txtPopularTrip.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        txtPopularTrip.setVisibility(View.GONE);
                    }
                }
                else
                {

                    try {
                        // The error branch also hides the search activity's own spinner. Any
                        // exception from reaching that activity or parsing the error body is
                        // caught and printed, so none leaves the callback.
                        ActvitySearch.getInstance().progress.setVisibility(View.GONE);
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message()))
                        {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchPopular> call, Throwable t) {
                // A transport failure only hides the spinner: no toast is shown and the header
                // keeps whatever visibility the layout gave it.
                progress.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Each chip is inflated without a parent and appended to the flow layout, so chips appear in
     * list order after any already present. One try wraps the whole loop, so an exception on one
     * item stops the remaining items from being added.
     */
    private void loadData(final List<SearchPopularSubItem> searchPopularSubItemsList)
    {
        try
        {
            for (int i = 0; i < searchPopularSubItemsList.size(); i++)
            {

                LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = layoutInflater.inflate(R.layout.addseasonstag, null);

                TextView txtTagTo = (TextView)contentView.findViewById(R.id.txtAdddata);

                SearchPopularSubItem searchPopularSubItem  = searchPopularSubItemsList.get(i);
                // An item with an empty title keeps the layout's default text instead of a bare
                // "#".
                if (!TextUtils.isEmpty(searchPopularSubItem.getTitle())) {
                    txtTagTo.setText("#"+searchPopularSubItem.getTitle());
                }
                // The index is stored as a string tag and parsed back on click. For example, the
                // third item gets tag "2", and a click reads item 2 of the same list the listener
                // captured.
                contentView.setTag(i + "");

                contentView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        try {
                            int position = Integer.valueOf(v.getTag().toString());
                            FrgSearchPager frgSearchPager = new FrgSearchPager();
                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(searchPopularSubItemsList.get(position).getFrom())) {
                                bundle.putString("to", searchPopularSubItemsList.get(position).getFrom());
                                // The threshold is raised to 100 before the text is set, and the
                                // drop-down is dismissed afterwards, so filling the field from
                                // code does not leave a suggestion list open.
                                ActvitySearch.getInstance().autoSource.setThreshold(100);
                                ActvitySearch.getInstance().autoSource.setText(Utilities.capitalize(searchPopularSubItemsList.get(position).getFrom()));
                                ActvitySearch.getInstance().autoSource.dismissDropDown();
                            } else {
                                bundle.putString("to", "");
                            }

                            if (!TextUtils.isEmpty(searchPopularSubItemsList.get(position).getTo())) {
                                bundle.putString("from", searchPopularSubItemsList.get(position).getTo());
                                ActvitySearch.getInstance().autoDest.setThreshold(100);
                                ActvitySearch.getInstance().autoDest.setText(Utilities.capitalize(searchPopularSubItemsList.get(position).getTo()));
                                ActvitySearch.getInstance().autoDest.dismissDropDown();
                            } else {
                                bundle.putString("from", "");
                            }
                            // The filter argument is always empty. The pager is swapped in through
                            // the activity under the "pager" tag only after all three keys are
                            // set.
                            bundle.putString("filter", "");
                            Log.i("test","tag is "+searchPopularSubItemsList.get(position).getFrom()+" "+searchPopularSubItemsList.get(position).getTo());
                            frgSearchPager.setArguments(bundle);
                            ActvitySearch.getInstance().replaceFragment(frgSearchPager, "pager");
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }


                    }
                });

                llPopularTrips.addView(contentView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
