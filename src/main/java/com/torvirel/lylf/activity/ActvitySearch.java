/*
 * Runs a search screen with two autocomplete fields for a trip's source and destination. The
 * popular-tags fragment is shown first, and a results pager replaces it once a search starts.
 * Typed text of two or more characters is sent to the suggestion endpoint through loginInterface,
 * and the replies fill that field's dropdown. Each field's threshold also works as a mode flag. 2
 * means typing, which allows fetching and showing suggestions. 100 is set after a suggestion is
 * picked, so the text the pick writes back does not fetch again. Picks and keyboard search actions
 * all call startFragment, which reuses an existing pager or creates one.
 */
package com.torvirel.lylf.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgSearchPager;
import com.torvirel.lylf.fragment.FrgSearchPopularTags;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.model.SearchAutoSuggest;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActvitySearch extends BaseActivity {

	@BindView(R.id.editsource)
	public AutoCompleteTextView autoSource;

	@BindView(R.id.editDest)
	public AutoCompleteTextView autoDest;

	/**
	 * Holds the last picked suggestion for each field. The close buttons reset it to "", and each
	 * item pick passes it along with the other field's pick.
	 */
	String srcSource = "", srcDestination= "";

	@BindView(R.id.FragmentContainer)
	FrameLayout FragmentContainer;

	Fragment fragment;

	LoginInterface loginInterface = ServiceGenerator.createService(
			LoginInterface.class, API.BASE_URL);

	@BindView(R.id.txtBack)
	public TextView txtBack;

	@BindView(R.id.txtClose1)
	public TextView txtClose1;

	@BindView(R.id.llTop)
	public LinearLayout llTop;

	@BindView(R.id.txtClose)
	public TextView txtClose;

	@BindView(R.id.layoutTop)
	public LinearLayout layoutTop;


	@BindView(R.id.progress)
	public ProgressWheel progress;

	/**
	 * Holds the most recently created instance. It is set only in onCreate, so getInstance returns
	 * null until the first onCreate.
	 */
	private static ActvitySearch mainAct;

	public static ActvitySearch getInstance() {
		return mainAct;

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_search);

		ButterKnife.bind(this);
		// Assigned after bind, so callers reaching the activity through getInstance find the views
		// already bound.
		mainAct = this;
		txtBack.setText(Utilities.setIconWithText(ActvitySearch.this,
				"\ue935",
				"icomoon.ttf",
				"\ue935", 1.0f, 0));
		txtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		// Makes the top bar's background fully transparent. Any exception is only printed, so
		// setup continues.
		try{
			if(layoutTop.getBackground()!=null) {
				layoutTop.getBackground().setAlpha(0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		Utilities.setTypeface(txtClose,"icomoon.ttf");
		txtClose.setText("\ue905");

		Utilities.setTypeface(txtClose1,"icomoon.ttf");
		txtClose1.setText("\ue905");

		// Both clear buttons start hidden. The text watchers show them once their field holds at
		// least one character.
		txtClose1.setVisibility(View.GONE);
		txtClose.setVisibility(View.GONE);

		 txtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				autoSource.setText("") ;
				srcSource = "";
			}
		});

		 txtClose1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				autoDest.setText("") ;
				srcDestination = "";
			}
		});

		// Popular tags fill the container first, and startFragment replaces them when a search
		// runs.
		addFragment(R.id.FragmentContainer, new FrgSearchPopularTags(), "tags");

		autoSource.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
				if ((keyCode == EditorInfo.IME_ACTION_SEARCH)) {
					if (TextUtils.isEmpty(autoDest.getText().toString()) && TextUtils.isEmpty(autoSource.getText().toString())) {
						Utilities.showToast(ActvitySearch.this, "Select Source or Destination");
					} else {

						String srcSource = autoSource.getText().toString();
						String srcDestination = autoDest.getText().toString();
						startFragment(srcSource, srcDestination, "");

					}

					 return true;
				 }
				 return false;
			   }
		  });

		// A threshold of 2 makes the dropdown filter start at two characters. It also marks typing
		// mode for the watchers and for getAutoSuggest.
		autoSource.setThreshold(2);
		autoDest.setThreshold(2);
		
		autoSource.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
                 // Touching the field returns it to typing mode after a pick set the threshold to
                 // 100. Returning false lets the touch reach the field as usual.
                 autoSource.setThreshold(2);
				return false;
			}
		});
		
		autoDest.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
                 autoDest.setThreshold(2);
				return false;
			}
		});

		autoSource.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {

				if(editable.length()>0){
					txtClose.setVisibility(View.VISIBLE);
				}else{
					txtClose.setVisibility(View.GONE);
				}
				// Fetches only in typing mode, with at least two characters and a network. Typing
				// "Pu" (length 2) sends a request, while "P" alone does not. Text written by a
				// pick under threshold 100 sends nothing.
				if(autoSource.getThreshold() == 2){

					if(editable.length() > 1) {
						if(Utilities.isNetworkAvailable(ActvitySearch.this))
							getAutoSuggest(editable.toString(), autoSource);
					}
				}
			}
		});

		autoDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// Leaving typing mode first means the text that the pick writes into the field
				// does not start another fetch.
				autoDest.setThreshold(100);
				// Only the destination comes from this pick; the source passed on is the last
				// picked source suggestion, or "" if none was picked or it was cleared, not the
				// typed text.
				srcDestination = (String)adapterView.getItemAtPosition(i);

				Log.i("test","srcSource "+srcSource);

				startFragment(srcSource, srcDestination,"");

			}
		});
		autoSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				Log.i("test","srcDestination "+srcDestination);
				// Setting 100 before storing the pick keeps the written-back text from fetching
				// suggestions.
				autoSource.setThreshold(100);
				 srcSource = (String)adapterView.getItemAtPosition(i);

				startFragment(srcSource, srcDestination,"");

			}
		});
		
		
		
		autoSource.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			 @Override
			 public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
				 if ((keyCode == EditorInfo.IME_ACTION_SEARCH)) {

					 // Here the search key runs only when the source text is non-empty. The
					 // destination's typed text goes along as is, so an empty destination is
					 // passed as "".
					 if(!TextUtils.isEmpty(autoSource.getText().toString())) {


						 String srcSource = autoSource.getText().toString();
						 String srcDestination = autoDest.getText().toString();
						 startFragment(srcSource, srcDestination,"");

					 }else{
						 Utilities.showToast(ActvitySearch.this, "Select Source or Destination");
					 }

					 return true;
				 }
				 return false;
			   }
		  });
		
		autoDest.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				Log.i("test", "onTextChanged");
			}




			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				Log.i("test","beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable editable) {
			 	Log.i("test","afterTextChanged");
			 	if(editable.length()>0){
					txtClose1.setVisibility(View.VISIBLE);
				}else{
					txtClose1.setVisibility(View.GONE);
				}
				// Follows the source watcher's rule: fetch only in typing mode, with two or more
				// characters and an available network.
				if(autoDest.getThreshold() == 2){
					if(editable.length() > 1) {
						if(Utilities.isNetworkAvailable(ActvitySearch.this))
							getAutoSuggest(editable.toString(), autoDest);
					}
				}
			}
		});
		
		autoDest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			 @Override
			 public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
				 if ((keyCode == EditorInfo.IME_ACTION_SEARCH)) {
					 // Searches with the typed text of both fields when at least one is non-empty,
					 // so a lone source or a lone destination is accepted.
					 if(TextUtils.isEmpty(autoDest.getText().toString()) && TextUtils.isEmpty(autoSource.getText().toString())) {
						 Utilities.showToast(ActvitySearch.this, "Select Source or Destination");
					 }else{
						 
						 //Search Data based on selected source and dest
						 String srcSource = autoSource.getText().toString();
						 String srcDestination = autoDest.getText().toString();
						 startFragment(srcSource, srcDestination,"");
						 
					 }

					 return true;
				 }
				 return false;
			   }
		  });
	}

	/**
	 * Swaps the container's fragment through BaseActivity's replace that adds no back stack entry.
	 */
	public void replaceFragment(Fragment fragment, String tag) {
		replaceFragmentWithoutBackStack(R.id.FragmentContainer, fragment, tag);
	}


	private void getAutoSuggest(final String address, final AutoCompleteTextView autoCompleteTextView) {
		// The reply callback decides whether the result still applies to the field that was passed
		// in. For example, a reply for "Pun" that arrives after the field reads "Pune" is dropped.
		loginInterface.getAutoSuggest(address).enqueue(
				new Callback() {
					@Override
					public void onResponse(Call call, Response response) {
						// While typing, a reply whose text no longer matches the field is dropped.
						if (autoCompleteTextView.getThreshold() == 2 && !address.equals(autoCompleteTextView.getText().toString()))
							return;

						// On HTTP 200 with a body, the predictions become a new adapter for the
						// field.
						int statusCode = response.code();
						if (response.isSuccessful() && response.body() != null && statusCode== 200) {
							SearchAutoSuggest autoSuggest = (SearchAutoSuggest) response.body();

							ArrayAdapter<String> newAddress = new ArrayAdapter<String>(ActvitySearch.this, R.layout.autosuggest_item, autoSuggest.getPredictiveData());
							autoCompleteTextView.setAdapter(newAddress);
							fragment = getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
							// The dropdown opens only in typing mode. It is dismissed if a pick
							// has set threshold 100 while the request was pending.
							if(autoCompleteTextView.getThreshold() == 2)
								autoCompleteTextView.showDropDown();
							else
								autoCompleteTextView.dismissDropDown();


						}else{
							// Other replies are parsed as an API error, and its message is toasted
							// when non-empty. A parse failure is only printed.
							try {
								APIError error = ErrorUtils.parseError(response);
								if(!TextUtils.isEmpty(error.message()))
									Utilities.showToast(ActvitySearch.this, error.message());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// Network failures are ignored, and the field keeps whatever adapter it
					// already had.
					@Override
					public void onFailure(Call call, Throwable t) {
					}

				});
	}

	/**
	  * launch fragment based on source and dest
	  *
	  * */
	private void startFragment(String srcSource, String srcDestination, String filters) {

		// Closes both dropdowns and the keyboard before results show, so neither covers the result
		// list.
		autoDest.dismissDropDown();
		autoSource.dismissDropDown();
		fragment = getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
		Utilities.hideSoftKeyboard(autoDest);
		Utilities.hideSoftKeyboard(autoSource);
		// If the pager already fills the container, the new query goes to that instance through
		// its static getInstance, with no new fragment created.
		if (fragment instanceof FrgSearchPager) {

			FrgSearchPager.getInstance().getSearchTrips(srcSource, srcDestination,filters,-1);

		} else {

			// Otherwise a new pager receives the query as "from", "to" and "filter" arguments and
			// replaces whatever the container holds.
			Fragment  fragmentSearch = new FrgSearchPager();
			Bundle bundle = new Bundle();
			bundle.putString("from", srcSource);
			bundle.putString("to", srcDestination);
			bundle.putString("filter", filters);
			fragmentSearch.setArguments(bundle);

			replaceFragment(fragmentSearch, "tag");
		}
	}



	@Override
	public void onAttachFragment(android.app.Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the pager's filter panel when its toggle shows that icon glyph. In
		// every other case it falls through to the default back handling.
		fragment = getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
		if (fragment instanceof FrgSearchPager) {
			if(FrgSearchPager.getInstance().txtFilter.getText().toString().equalsIgnoreCase("\ue943")){
				FrgSearchPager.getInstance().hideFilter();

			}else {
				super.onBackPressed();
			}
		}else {
			super.onBackPressed();
		}
    }
}
