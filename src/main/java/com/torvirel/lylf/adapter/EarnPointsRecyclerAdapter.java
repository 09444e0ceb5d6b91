/*
 * Shows a list of EarnPoints entries in a RecyclerView, one row per entry with a bullet glyph, a
 * description and a points value. Each row's text is bound from the entry at its position, and the
 * item count is the list's current size.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.EarnPoints;
import com.torvirel.lylf.utility.Utilities;

import java.util.ArrayList;

public class EarnPointsRecyclerAdapter extends
		RecyclerView.Adapter<EarnPointsRecyclerAdapter.ViewHolder> {

	/**
	 * Held by reference, so changes to the caller's list show only after a notify call on this
	 * adapter.
	 */
	ArrayList<EarnPoints> earnPointsArrayList;
	Context mcontext;

	public EarnPointsRecyclerAdapter(Context context, ArrayList<EarnPoints> earnPointsArrayList) {
		this.mcontext = context;
		this.earnPointsArrayList = earnPointsArrayList;

	}

	/**
	 * ViewHolder class
	 * 
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final View mView;

		TextView txtdot,txtPointsValue,txtPointsText;
		LinearLayout linearLayoutUserData;

		public ViewHolder(View mView) {
			super(mView);
			this.mView = mView;

			txtdot = (TextView) mView.findViewById(R.id.txtdot);
			txtPointsText = (TextView) mView.findViewById(R.id.txtPointsText);
			txtPointsValue = (TextView) mView.findViewById(R.id.txtPointsValue);

		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_earn_points, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView);
		

		// The bullet glyph is the same on every row, so it is set once when the holder is created
		// rather than on each bind.
		viewHolder.txtdot.setText(Utilities.setIconWithText(mcontext, "\ue94a",
				"icomoon.ttf", "\ue94a", 0.5f, 0));
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

		// Empty fields clear their TextView, so no text from an earlier entry remains.
		if (!TextUtils.isEmpty(earnPointsArrayList.get(i).getDescription())) {

			// The description and points are shown as stored, with no formatting.
			viewHolder.txtPointsText.setText(earnPointsArrayList.get(i).getDescription());
		} else {
			viewHolder.txtPointsText.setText("");
		}
		if (!TextUtils.isEmpty(earnPointsArrayList.get(i).getPoints())) {

			viewHolder.txtPointsValue.setText(earnPointsArrayList.get(i).getPoints());
		} else {
			viewHolder.txtPointsValue.setText("");
		}

	}


	/**
	 * Method returns the number of earn point entries
	 */
	@Override
	public int getItemCount() {
		
		return earnPointsArrayList.size();
	}
}
