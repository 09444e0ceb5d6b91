/*
 * Shows and submits the user's profile form: name, email, phone, state, city, optional vehicle and
 * a six-character pin code. When the activity is created, the fields are filled from fragment
 * arguments and then overwritten by stored preferences. A state-list request fills the state
 * autocomplete, and picking a state starts a city request that fills the city autocomplete.
 * Submitting runs the validators in a fixed order, saves the entered values to preferences and
 * posts them to the user-details endpoint. On success it either opens the season/terrain activity
 * (login flow) or updates the home screen name, drawer and tab pager.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.GeoCoding.LatLngFromAddress;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivitySeasonTerrain;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.City;
import com.torvirel.lylf.model.State;
import com.torvirel.lylf.model.UserDetails;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgUserPersonalInfo extends Fragment implements View.OnClickListener {
    /**
     * The layouts show inline errors for name, phone, email and pin; state and city errors are set
     * directly on the autocomplete views instead.
     */
    private TextInputLayout inputLayoutName, inputLayoutPhone, inputLayoutEmail,
            inputLayoutState, inputLayoutCity, inputLayoutVehical, input_pin;
    private EditText medtName, medtPhoneNo, medtEmail,
            medtVehical;
    private MaterialAutoCompleteTextView medtState, medtCity;
    private Button btnSubmit;
    /**
     * Read from the arguments; on a successful submit, true marks details as filled and opens the
     * next activity, while false stays in the tab flow and refreshes the other screens.
     */
    boolean isLogin = false;
    private boolean hasSubmitDetails = true;
    /**
     * These start from the arguments; submitUserData falls back to stored values only when name or
     * email is null, and photoUrl is sent as it stands.
     */
    String name, email, photoUrl;
    @BindView(R.id.imgProfilePic)
    CircleImageView mImgProfilePic;

    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    boolean isNewUser;
    /**
     * The host saved in onAttach; the response callbacks cast it to reach a fragment manager, and
     * submitForm uses it for the network check and toasts.
     */
    private Context context;
    private List<String> mListOfStates, mListOfCities;
    ArrayAdapter<String> adapterStates;
    ArrayAdapter<String> adapterCity;
    String cityName;
    String stateName;
    String mStrVehicle;
    EditText editPinCode;

    /**
     * The service and both calls are built when the fragment is constructed; stateName is still
     * null here, so cityCall must be rebuilt in the state click listener before getCityData
     * enqueues it.
     */
    LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    /**
     * Never enqueued directly: getStateData clones it first, because a Retrofit call can be
     * executed only once.
     */
    Call statesCall = loginInterface.getStates();
    Call cityCall = loginInterface.getCities(stateName);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_personal_info, container, false);
        AppController.getInstance().trackScreenView( "User Personal Info");

        // Binding fills mImgProfilePic and progressWheel, which init and submitForm use later;
        // every other view is looked up by id in initViews.
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        medtName = (EditText) view.findViewById(R.id.input_name);
        medtPhoneNo = (EditText) view.findViewById(R.id.input_phone_no);
        medtEmail = (EditText) view.findViewById(R.id.input_email);
        medtState = (MaterialAutoCompleteTextView) view.findViewById(R.id.input_state);
        medtCity = (MaterialAutoCompleteTextView) view.findViewById(R.id.input_city);
        medtVehical = (EditText) view.findViewById(R.id.input_vehicle);
        editPinCode = (EditText) view.findViewById(R.id.editPinCode);

        inputLayoutName = (TextInputLayout) view.findViewById(R.id.input_layout_name);
        inputLayoutPhone = (TextInputLayout) view.findViewById(R.id.input_layout_phone_no);
        inputLayoutEmail = (TextInputLayout) view.findViewById(R.id.input_layout_email);
        inputLayoutVehical = (TextInputLayout) view.findViewById(R.id.input_layout_vehicle);
        input_pin = (TextInputLayout) view.findViewById(R.id.input_pin);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmitUserInfo);

        // These start empty and are replaced wholesale by the lists from the state and city
        // responses.
        mListOfStates = new ArrayList<>();
        mListOfCities = new ArrayList<>();

        medtCity.setEnabled(true);
        if (getActivity() instanceof AppCompatActivity) {

        } else {

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof AppCompatActivity) {

        } else {

        }
        // init runs before the fields are filled, so the click listeners are set and the state
        // request is started whether or not arguments exist.
        init();
        if (getArguments() != null) {
            name = getArguments().getString("user_name");
            email = getArguments().getString("user_email");
            photoUrl = getArguments().getString("photo_url");
            isLogin = getArguments().getBoolean("isLogin");
            isNewUser = getArguments().getBoolean("isNewUser");

            if (!TextUtils.isEmpty(name)) medtName.setText(name);
            if (!TextUtils.isEmpty(email)) medtEmail.setText(email);
            if (!TextUtils.isEmpty(photoUrl)) {
                // Only a non-empty photoUrl is loaded; the empty branch only sets a grey placeholder.
                Picasso.with(getActivity()).load(photoUrl).fit().error(R.color.grey).into(mImgProfilePic);
            } else {
                Picasso.with(getActivity()).load((String) null).fit().error(R.color.grey).placeholder(R.color.grey).into(mImgProfilePic);
            }
        }
        // The argument name is only the default: a stored "username" always wins, so the argument
        // value shows only when nothing is stored under that key.
        medtName.setText(SharedPrefsManager.getString("username", name));
        medtName.setEnabled(true);
        medtEmail.setText(SharedPrefsManager.getString("useremail", email));
        // The email field cannot be edited; note that the request sends the email variable, while
        // validation reads this field's text.
        medtEmail.setEnabled(false);

        // When a stored photo URL exists it replaces the image loaded from the arguments, with no
        // placeholder or error drawable.
        if (SharedPrefsManager.checkString("userphotourl")) {
            Picasso.with(getActivity()).load(SharedPrefsManager.getString("userphotourl", "")).into(mImgProfilePic);
        }
        medtPhoneNo.setText(SharedPrefsManager.getString("userphoneno", ""));
        medtState.setText(SharedPrefsManager.getString("userstate", ""));
        medtCity.setText(SharedPrefsManager.getString("usercity", ""));
        medtVehical.setText(SharedPrefsManager.getString("uservehicle", ""));
        editPinCode.setText(SharedPrefsManager.getString("userpincode", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test", "FrgPersonalINfo : onResume method..........!!!!!!!");
        // Both listeners are set on every resume, each replacing the previous one on the same
        // view.
        medtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the dropdown row being a TextView, which
                // simple_spinner_dropdown_item is.
                stateName = ((TextView) view).getText().toString();
                if (Utilities.isNetworkAvailable(getActivity())) {
                    // The previous call is cancelled and a fresh one is built for the picked
                    // state; enqueuing a call that has already run would throw
                    // IllegalStateException.
                    cityCall.cancel();
                    cityCall = loginInterface.getCities(stateName);
                    getCityData(stateName);
                } else {
                    Utilities.showToast(getActivity(), "Please check your network connection");
                }
            }
        });

        medtCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only recorded here; submitUserData reads the city text field rather than this
                // value.
                cityName = ((TextView) view).getText().toString();
            }
        });
    }

    /**
     * The request sent is whatever cityCall the caller built; stateName is used only in the log
     * lines.
     */
    private void getCityData(final String stateName) {
        cityCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Boolean chk = false;
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    // Views are touched only when a fragment of the expected type is found under a
                    // known tag: the account tab when hosted by an AppCompatActivity, otherwise
                    // this fragment under its own tag.
                    if (context instanceof AppCompatActivity) {
                        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        Fragment frg = fragmentManager.findFragmentByTag("FRG_TAB_USER_ACCOUNT");
                        if (frg != null && frg instanceof FrgTabUserAccount)
                            chk = true;
                    } else {
                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                        Fragment frg = fragmentManager.findFragmentByTag("FRG_USER_PERSONALINFO");
                        if (frg != null && frg instanceof FrgUserPersonalInfo)
                            chk = true;
                    }
                    if (chk) {
                        Boolean hasViewReused = false;
                        medtCity.setEnabled(true);

                        City myCityData = (City) response.body();
                        Log.d("test", "Cities in " + stateName + "  :  " + myCityData.getCities());
                        Log.d("test", "Count of Cities in " + stateName + "  :  " + myCityData.getCities().size());
                        // The list is replaced and a new adapter is built each time, so the city
                        // suggestions always belong to the most recently answered state request.
                        mListOfCities = myCityData.getCities();
                        adapterCity = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mListOfCities);
                        medtCity.setThreshold(2);//suggestions start after two characters
                        medtCity.setAdapter(adapterCity);//setting the adapter data into the AutoCompleteTextView
                        medtCity.setTextColor(Color.BLACK);
                    }
                } else {
                    // The error body is parsed and its message is toasted only when it is
                    // non-empty; any exception thrown while parsing or reading it is caught and
                    // printed.
                    try {
                        APIError error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * onClick acts only on the submit button's id, so the listener on the image has no effect
     * there.
     */
    private void init() {
        //  Setting click listeners.
        btnSubmit.setOnClickListener(this);
        mImgProfilePic.setOnClickListener(this);

        // With no network at this moment, the state request is not sent and the state adapter
        // stays unset for this view.
        if (Utilities.isNetworkAvailable(getActivity())) {

            getStateData();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the callbacks, which run after the request returns and need the host for
        // fragment lookups and toasts.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling on view teardown stops pending callbacks from updating views that no longer
        // exist; Retrofit reports a cancelled call through onFailure, which is empty in both
        // request methods.
        statesCall.cancel();
        cityCall.cancel();
    }

    private void getStateData() {
        // A clone of statesCall is stored back and enqueued, so onDestroyView cancels the running
        // request and a later view creation clones it again.
        statesCall = statesCall.clone();
        statesCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Boolean chk = false;
                int statusCode = response.code();
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    if (context instanceof AppCompatActivity) {
                        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        Fragment frg = fragmentManager.findFragmentByTag("FRG_TAB_USER_ACCOUNT");
                        if (frg != null && frg instanceof FrgTabUserAccount)
                            chk = true;
                    } else {
                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                        Fragment frg = fragmentManager.findFragmentByTag("FRG_USER_PERSONALINFO");
                        if (frg != null && frg instanceof FrgUserPersonalInfo)
                            chk = true;
                    }
                    if (chk) {
                        Boolean hasViewReused = false;
                        Log.d("test", "States : " + response.body().toString());
                        State myStateData = (State) response.body();
                        Log.d("test", "States in Pojo : " + myStateData.getStates());
                        mListOfStates = myStateData.getStates();
                        Log.d("test", "States in Pojo : " + mListOfStates);

                        // Unlike the city adapter, which uses getActivity(), this one is built
                        // with the context saved in onAttach.
                        adapterStates = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, mListOfStates);
                        medtState.setThreshold(2);//suggestions start after two characters
                        medtState.setAdapter(adapterStates);//setting the adapter data into the AutoCompleteTextView
                        medtState.setTextColor(Color.BLACK);
                    }
                } else {
                    try {
                        APIError error = ErrorUtils.parseError(response);
                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /* Submitting the form by using onClick event of Button after checking all the field are not empty i.e.having values
     * NOTE: To validate the each field individually
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmitUserInfo:
                submitForm();
                break;
        }
    }

    /**
     * Adds a validator to the view, then decides from the trimmed text, so "   " fails even though
     * its untrimmed length is 3; on failure it sets the error and moves focus.
     */
    private boolean validateState() {
        medtState.addValidator(new METValidator(getResources().getString(R.string.err_msg_state)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                if (text.length() == 0) {
                    return false;
                } else {
                    return true;
                }
            }

        });
        String inputState = medtState.getText().toString().trim();
        if (inputState.isEmpty()) {
            medtState.setError(getResources().getString(R.string.err_msg_state));
            requestFocus(medtState);
            return false;
        }
        return true;
    }

    /**
     * Same checks as validateState, but on the city field; the local variable holds the city text
     * despite its name.
     */
    private boolean validateCity() {
        medtCity.addValidator(new METValidator(getResources().getString(R.string.err_msg_city)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                if (text.length() == 0) {
                    return false;
                } else {
                    return true;
                }
            }

        });
        String inputState = medtCity.getText().toString().trim();
        if (inputState.isEmpty()) {
            medtCity.setError(getResources().getString(R.string.err_msg_city));
            requestFocus(medtCity);
            return false;
        }
        return true;
    }

    /**
     * Only the trimmed length is checked, and digits are not: "56001" (5) and "5600012" (7) fail,
     * "560001" passes, and a passing value clears the layout's error.
     */
    private boolean validatePincode() {
        String inputPincode = editPinCode.getText().toString().trim();
        if (inputPincode.length() != 6) {
            input_pin.setError(getString(R.string.err_msg_pin));
            requestFocus(editPinCode);
            return false;
        } else {
            input_pin.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateName() {
        if (medtName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            requestFocus(medtName);
            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateEmail() {
        String email = medtEmail.getText().toString().trim();

        // The email must be non-empty after trimming and match the platform EMAIL_ADDRESS pattern.
        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_msg_email));
            requestFocus(medtEmail);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validateMobile() {
        String phone = medtPhoneNo.getText().toString().trim();

        // The number must match the platform PHONE pattern and be 10 to 13 characters after
        // trimming: "12345" fails on length, "+911234567890" is 13 characters and passes the
        // length test.
        if ((phone.isEmpty() || !isValidMobile(phone)) || (phone.length() < 10 || phone.length() > 13)) {
            inputLayoutPhone.setError(getString(R.string.err_msg_phone));
            requestFocus(medtPhoneNo);
            return false;
        } else {
            inputLayoutPhone.setErrorEnabled(false);
        }
        return true;
    }

    private static boolean isValidMobile(String phone) {
        return !TextUtils.isEmpty(phone) && android.util.Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The soft keyboard is forced visible only when focus actually moves to the view.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Maps the view it was built for to that field's validator after each text change; vehicle and
     * pin code have no case and are not checked.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_name:
                    validateName();
                    break;
                case R.id.input_phone_no:
                    validateMobile();
                    break;
                case R.id.input_email:
                    validateEmail();
                    break;

                case R.id.input_state:
                    validateState();
                    break;

                case R.id.input_city:
                    validateCity();
                    break;
            }
        }
    }

    /*
     * Form validation logic
     * NOTE: Every field is validated in turn and the form is submitted only when all of them pass
     */

    private void submitForm() {

        // The order is name, email, phone, state, city, pin; the first failure returns, so only
        // one field shows an error and takes focus at a time, and vehicle is optional.
        if (!validateName()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!validateMobile()) {
            return;
        }
        if (!validateState()) {
            return;
        }
        if (!validateCity()) {
            return;
        }
        if (!validatePincode()) {
            return;
        }
        if (Utilities.isNetworkAvailable(context)) {
            // The spinner is shown before the request; every response branch and onFailure hide it
            // again.
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
            submitUserData();
        } else {
            Utilities.showToast(context, "Please check your network connection");
        }

    }

    /*******
     * <p>
     * User Details post
     *******/

    private void submitUserData() {
        // Falls back to stored values when the arguments supplied nothing; the default of null
        // means either can still be null.
        if (name == null)
            name = SharedPrefsManager.getString("username", null);
        if (email == null) {
            email = SharedPrefsManager.getString("useremail", null);

        }


        // These are saved before the request, so they persist locally even if the post fails.
        SharedPrefsManager.putString("userphoneno", medtPhoneNo.getText().toString());
        SharedPrefsManager.putString("userstate", medtState.getText().toString());
        SharedPrefsManager.putString("userpincode", editPinCode.getText().toString());

        // A geocode runs only when a city was stored before and the typed one differs ignoring
        // case: stored "Pune" with "pune" typed does nothing, while "Nashik" typed geocodes it;
        // setCity runs before the new city is stored.
        if (SharedPrefsManager.checkString("usercity")) {
            if (!SharedPrefsManager.getString("usercity", "").equalsIgnoreCase(medtCity.getText().toString()))
                setCity(medtCity.getText().toString());
        }
        SharedPrefsManager.putString("usercity", medtCity.getText().toString());
        // A blank vehicle is sent and stored as an empty string.
        if (medtVehical.getText() != null && !medtVehical.getText().toString().equals("")) {
            mStrVehicle = medtVehical.getText().toString();
        } else {
            mStrVehicle = "";
        }
        SharedPrefsManager.putString("uservehicle", mStrVehicle);

        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // The request takes name from its field, email from the variable, then photoUrl, phone,
        // the stored login type, state, city, vehicle, pin and the stored user id, in that order.
        retrofit2.Call call = service.userDetails(medtName.getText().toString(), email, photoUrl, medtPhoneNo.getText().toString(), SharedPrefsManager.getString("logintype", ""), medtState.getText().toString(), medtCity.getText().toString(), mStrVehicle, editPinCode.getText().toString(), SharedPrefsManager.getString("userid", ""));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                // hides the loading bar
                if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                    progressWheel.setInstantProgress(100);
                    progressWheel.setVisibility(View.GONE);
                    // The name is stored only after the server accepts it, unlike the other fields
                    // saved before the request.
                    SharedPrefsManager.putString("username", medtName.getText().toString());
                    UserDetails userDetails = (UserDetails) response.body();
                    Log.d("test", "Response Msg : " + userDetails.getResponseMsg());
                    Log.d("test", "Responce User Data : " + response.body().toString());
                    // A user-type flag of "1" stores true; any other value stores false.
                    if (userDetails.getMahindra_user().equals("1")) {
                        SharedPrefsManager.putBoolean("MY_MAHINDRA", true);
                    } else {
                        SharedPrefsManager.putBoolean("MY_MAHINDRA", false);

                    }
                    // Login flow: the details flag is set to "1" and the next activity opens.
                    if (isLogin) {
                        SharedPrefsManager.putString("details_flag", "1");
                        moveToHomeScreenActivity();
                    } else {
                        // Each of the three updates has its own try, so a failure in one, such as
                        // a missing home screen instance, does not skip the rest.
                        try {
                            if (ActivityHomeScreen.getInstance() != null) {
                                ActivityHomeScreen.getInstance().mtxtUserName.setText(Utilities.capitalize(medtName.getText().toString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            FrgDrawerLayout.getInstance().hideshowItem();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Moves the account pager to its second page, index 1.
                            FrgTabUserAccount.viewPager.setCurrentItem(1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    progressWheel.setVisibility(View.GONE);
                    try {
                        APIError error = ErrorUtils.parseError(response);

                        if (!TextUtils.isEmpty(error.message())) {
                            Utilities.showToast(getActivity(), error.message());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures hide the spinner and show the same toast as the offline check.
                progressWheel.setVisibility(View.GONE);
                Utilities.showToast(context, "Please check your network connection");
            }
        });
    }

    /**
     * Geocodes the given address asynchronously and stores the coordinates as strings; the guard
     * checks that a non-empty city is already stored, not the address itself, and a null result
     * leaves the old coordinates.
     */
    private void setCity(String address) {
        if (SharedPrefsManager.checkString("usercity") && !TextUtils.isEmpty(SharedPrefsManager.getString("usercity", ""))) {
            LatLngFromAddress latLngFromAddress = new LatLngFromAddress(getActivity(), new LatLngFromAddress.AsyncResponse() {
                @Override
                public void processFinish(LatLng output) {
                    if (output != null) {
                        try {
                            Log.i("test", "app lat long updated");
                            double latt = output.latitude;
                            double longi = output.longitude;
                            SharedPrefsManager.putString("APP_LATT", String.valueOf(latt));
                            SharedPrefsManager.putString("APP_LONG", String.valueOf(longi));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            latLngFromAddress.execute(address);

        }
    }

    private void moveToHomeScreenActivity() {
        // The "type" extra is passed as the string "false", not as a boolean.
        Intent i = new Intent(getActivity(), ActivitySeasonTerrain.class);
        i.putExtra("type", "false");
        getActivity().startActivity(i);
    }
}
