/*
 * Feedback form in which the user picks one of three categories, writes a description of 15 to 500
 * characters and submits it. On submit the title and description are checked in order, then
 * sendFeedback posts them with the stored user id and "android" through Retrofit. A non-empty
 * reply message is shown in a dialog whose OK button re-enables the home screen drawer and pops
 * this fragment. A watcher keeps a remaining-character count and empties the description when it
 * starts with a space.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgFeedback extends Fragment {

    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.editDesc)
    EditText editDesc;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.titleSpinner)
    MaterialBetterSpinner titleSpinner;

    /**
     * Stored in onAttach, which runs before onCreateView, so the cast used to set the back
     * indicator finds it set.
     */
    Context context;

    boolean isValid = false;
    // characters not allowed as the first character
    private static String blockCharacterSet = " ";

    public FrgFeedback() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d("test", "View created for Holiday....");
        View view = inflater.inflate(R.layout.frgfeedback, container, false);

        ButterKnife.bind(this, view);

        // The chosen entry's text is what the title check reads and what is sent as the title.
        final String[] txtTitle = {"Queries", "Complaints", "Suggestions"};

        ArrayAdapter<String> titleAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_spn, txtTitle);
        titleAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        titleSpinner.setAdapter(titleAdapter);

        new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int aVal = 75 - s.length();
                String aString;
                if (aVal < 2)
                    aString = " character";
                else
                    aString = " characters";
                txt1.setText(aVal + aString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    Character x = s.toString().charAt(0);
                    blockCharacterSet.contains("" + x);

                }
            }

        };

        // Counts down from 500, the same limit as the length filter below, so the count never goes
        // negative. 498 characters show "2 characters", 499 show "1 character" and 500 show "0
        // character", because the singular is used for any value below 2.
        TextWatcher watch2 = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int aVal = 500 - s.length();
                String aString;
                if (aVal < 2)
                    aString = " character";
                else
                    aString = " characters";
                txt2.setText(aVal + aString);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // A space as the first character empties the whole field, including pasted text such
            // as "  abc". The setText("") call runs this watcher again with length 0, which does
            // nothing, so it cannot loop.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    Character x = s.toString().charAt(0);
                    if (blockCharacterSet.contains("" + x)) {
                        editDesc.setText("");
                        editDesc.requestFocus();
                    }

                }
            }
        };


        // The filter caps typed and pasted input at 500 characters, matching the counter's start
        // value.
        editDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        editDesc.addTextChangedListener(watch2);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Feedback".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) context).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);


        // Checks run in order and only the first failure is reported. A description of 14
        // characters is rejected and one of 15 is sent.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(titleSpinner.getText().toString())) {
                    Utilities.showToast(getActivity(), "Enter Title");
                } else if (TextUtils.isEmpty(editDesc.getText().toString())) {
                    Utilities.showToast(getActivity(), "Enter Description");
                } else if (editDesc.getText().toString().length() < 15) {
                    Utilities.showToast(getActivity(), "Minimum 15 characters are required in description");
                } else {
                    sendFeedback(titleSpinner.getText().toString(), editDesc.getText().toString());
                }

            }
        });

        return view;
    }

    private void sendFeedback(String title, final String description) {
        // The keyboard is hidden before the network check, so it closes even when the request is
        // not sent.
        Utilities.hideKeyboard(getActivity());
        if (Utilities.isNetworkAvailable(getActivity())) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();

            LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
            Call<CloseTrip> call = service.feedback(SharedPrefsManager.getString("userid", ""),
                    title, description, "android");
            call.enqueue(new Callback<CloseTrip>() {
                @Override
                public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {

                    // The wheel is hidden before the activity check. A detached fragment returns
                    // early because the dialog needs an activity.
                    progressWheel.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }
                    CloseTrip data = response.body();
                    // No dialog appears when the body is null, which includes error responses, or
                    // when the reply message is empty; the form then stays open.
                    if (data != null && !TextUtils.isEmpty(data.getResponseMsg())) {
                        new MaterialDialog.Builder(getActivity())
                                .content(data.getResponseMsg())
                                .typeface(Utilities.setFonts(getActivity(),
                                        "fonts/Gravity-Regular.otf"),
                                        Utilities.setFonts(getActivity(),
                                                "fonts/Gravity-Regular.otf"))
                                .positiveText("OK")
                                .title(getResources().getString(R.string.app_name))
                                .cancelable(false)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog1) {
                                        // The dialog cannot be cancelled, so OK is the only way
                                        // out: it re-enables the home screen's drawer, calls
                                        // showNotfication and pops this fragment off the back
                                        // stack.
                                        dialog1.cancel();
                                        ActivityHomeScreen.getInstance().mDrawerFragment.toggleDrawerUse(true);
                                        ActivityHomeScreen.getInstance().showNotfication();
                                        getFragmentManager().popBackStack();
                                    }
                                })
                                .show();
                    }

                }

                @Override
                public void onFailure(Call<CloseTrip> call, Throwable t) {
                    // A failed request only hides the wheel and logs; the user gets no message.
                    Log.d("test", "Holiday response Error............. " + t.getMessage());
                    progressWheel.setVisibility(View.GONE);
                }
            });
        } else {
            // When offline, nothing is sent and the form keeps its input.
            Utilities.showToast(getActivity(), "Please check your network connection");
        }


    }

}
