/*
 * Supplies Google Places autocomplete suggestions to an autocompleting text field and shows each
 * one with the typed words in red. The filter's performFiltering runs on a background thread and
 * makes a blocking Retrofit call; publishResults then runs on the UI thread and swaps in the new
 * Places list. q keeps the last typed text for getView to highlight. Each row splits the place
 * description at commas into a name line and a location line, and marks each query word in both.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.api.GooglePlaceAutocomplete;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.model.GooglePlace;
import com.torvirel.lylf.model.GooglePlacePredictions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Response;

public class GooglePlaceAutocompleteAdapter extends ArrayAdapter<GooglePlace> implements Filterable {

	/**
	 * Null until a filtering run assigns it. getItem dereferences it.
	 */
	List<GooglePlace> Places;
	Context context;
	/**
	 * Written on the filter's worker thread and read in getView on the UI thread; a null
	 * constraint leaves it as it was.
	 */
	String q = "";

	public GooglePlaceAutocompleteAdapter(Context context) {
		super(context, R.layout.google_place_autocomplete_list,
				android.R.id.text1);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Before the first results arrive, the count is 0, so an empty dropdown is shown instead
		// of failing.
		return Places == null ? 0 : Places.size();
	}

	@Override
	public GooglePlace getItem(int arg0) {
		return Places.get(arg0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates and looks up views only for a new row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.google_place_autocomplete_row, parent, false);

			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.place_name);
			holder.location = (TextView) convertView.findViewById(R.id.place_detail);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Place = Places.get(position);

		StringTokenizer tokens = new StringTokenizer(holder.Place.getDescription(), ",");
		// The first comma-separated token is the name: "Paris, Ile-de-France, France" gives
		// "Paris". A description with no tokens makes nextToken throw.
		String placeName = tokens.nextToken();
		SpannableStringBuilder sb = new SpannableStringBuilder(placeName);

		String s1 = placeName.toLowerCase().trim();
		String q1 = q.toLowerCase().trim();

		// Query words are split on single spaces, so "new york" gives two words; only the first
		// match of each word is marked.
		String[] splitQuery = q1.split(" ");
		int lenPlaceName = splitQuery.length;

		// Highlight every query word found in the place name
		for (int i = 0; i < lenPlaceName; i++) {

			int start = s1.indexOf(splitQuery[i]);
			int end = start + splitQuery[i].length();

			if (start > -1) {
				sb.setSpan(
						new ForegroundColorSpan(Color.RED),
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		holder.name.setText(sb);

		String locationText = "";
		int remainingTokens = tokens.countTokens();
		// The remaining tokens are joined back with commas and keep their leading spaces, so the
		// example above gives " Ile-de-France, France".
		for (int j = 0; j < remainingTokens; j++) {
			if (j == (remainingTokens - 1)) {
				locationText = locationText + tokens.nextToken();
			} else {
				locationText = locationText + tokens.nextToken() + ",";
			}
		}

		SpannableStringBuilder sb1 = new SpannableStringBuilder(locationText);

		// Not trimmed, so match indexes line up with the characters in sb1.
		s1 = locationText.toLowerCase();

		for (int i = 0; i < lenPlaceName; i++) {

			int start = s1.indexOf(splitQuery[i]);
			int end = start + splitQuery[i].length();

			if (start > -1) {
				sb1.setSpan(
						new ForegroundColorSpan(Color.RED),
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		holder.location.setText(sb1);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView location;
		GooglePlace Place;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// With a null constraint the results stay empty, with null values and a count of
				// 0; publishResults then keeps the old list and invalidates the view.
				if (constraint != null) {
					q = constraint.toString();
				}

				FilterResults filterResults = new FilterResults();

				if (constraint != null) {
					GooglePlaceAutocomplete googlePlaceAutocomplete = ServiceGenerator.createService(
							GooglePlaceAutocomplete.class, API.GOOGLE_MAPS_URL);

					cancelPreviousAutocompleteCall(googlePlaceAutocomplete);

					Call<GooglePlacePredictions> googlePlacePredictionsCall = executeAutocompleteCall(googlePlaceAutocomplete,
							constraint.toString());
					List<GooglePlace> predictions = new ArrayList<>();
					try {
						// A blocking execute is allowed here because performFiltering runs off the
						// UI thread; an IOException or an unsuccessful response leaves an empty
						// list.
						Response<GooglePlacePredictions> response = googlePlacePredictionsCall.execute();
						if (response.isSuccessful() && response.body() != null) {
							predictions = response.body().getPredictions();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					filterResults.values = predictions;
					filterResults.count = predictions.size();
				}

				return filterResults;
			}

			private void cancelPreviousAutocompleteCall(GooglePlaceAutocomplete googlePlaceAutocomplete) {
				googlePlaceAutocomplete.predictions("", "", "1500", "en", "YOUR_GOOGLE_API_KEY").cancel();
			}

			private Call<GooglePlacePredictions> executeAutocompleteCall(GooglePlaceAutocomplete googlePlaceAutocomplete, String query) {
				return googlePlaceAutocomplete.predictions(query, "", "1500", "en", "YOUR_GOOGLE_API_KEY");
			}

			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				// Places is replaced only when the results carry a list, so an empty list from a
				// failed call clears the suggestions.
				if (results != null && results.values != null) {
					Places = (List<GooglePlace>) results.values;
				}

				// With no results the adapter reports the data as invalid rather than just
				// changed.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

}
