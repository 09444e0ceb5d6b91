/*
 * Fills a list with travel checklist category rows, one per ModelDrivingEssentials item. It uses
 * the same driving_essentials layout and ViewHolder recycling as the safety tips list. The heading
 * is drawn as an icon and also selects a one- or two-line uppercase label. getView stores the
 * row's holder in the shared holder field before setText writes through it.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.ModelDrivingEssentials;
import com.torvirel.lylf.utility.Utilities;

import java.util.List;

public class AdapterTravelCheckList extends BaseAdapter
{
	private Context mContext;

	String favourite;
	ViewHolder holder;
	private List<ModelDrivingEssentials> items;
	boolean isdelete;

    private boolean mFlag;

	public AdapterTravelCheckList(Context context, List<ModelDrivingEssentials> items)
	{
		super();
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.driving_essentials, null);

			this.holder = new ViewHolder();
			this.holder.txtIcon = ((TextView) convertView.findViewById(R.id.txtIcon));
			this.holder.txtValue = ((TextView) convertView.findViewById(R.id.txtValue));
			this.holder.txtValue1 = ((TextView) convertView.findViewById(R.id.txtValue1));
			convertView.setTag(this.holder);
		}
		else
		{
			this.holder = ((ViewHolder) convertView.getTag());
		}

		ModelDrivingEssentials drivingSequence = this.items.get(position);

		// Rows with an empty heading are left untouched, so a recycled row keeps its earlier icon
		// and labels.
		if (!TextUtils.isEmpty(drivingSequence.getHeading()))
		{
			this.holder.txtIcon.setText(Utilities.setIconWithText(mContext, drivingSequence.getHeading(), "icomoon.ttf", drivingSequence.getHeading(), 1.3f, 0));

			setText(drivingSequence.getHeading());
		}

		return convertView;
	}

	static class ViewHolder
	{
		TextView txtIcon;
		TextView txtValue;
		TextView txtValue1;

		ViewHolder()
		{
		}
	}
	private void setText(String string){


		// Both label views are made visible first, because a recycled row may have had txtValue1
		// hidden by a single-label case.
		holder.txtValue.setVisibility(View.VISIBLE);
		holder.txtValue1.setVisibility(View.VISIBLE);
		// A heading that matches no case keeps both views visible with their earlier or default
		// texts.
		switch (string) {
			case "\ue976"://Identification & Money
				holder.txtValue.setText("INDENTIFICATION");
				holder.txtValue1.setText("& MONEY");
				break;
			case "\ue979"://Car Stuff
				holder.txtValue.setText("CAR STUFF");
				// Single-label categories use GONE, so the empty second line takes up no space in
				// the row.
				holder.txtValue1.setVisibility(View.GONE);
				break;
			case "\ue977"://Navigation
				holder.txtValue.setText("NAVIGATION");
				holder.txtValue1.setVisibility(View.GONE);
				break;
			case "\ue975"://Health & Welfare
				holder.txtValue.setText("HEALTH");
				holder.txtValue1.setText("& WELFARE");
				break;
			case "\ue973"://Electronics
				holder.txtValue.setText("ELECTRONICS");
				holder.txtValue1.setVisibility(View.GONE);
				break;
			case "\ue970"://Bedding & Lines
				holder.txtValue.setText("BEDDING");
				holder.txtValue1.setText("& LINES");
				break;
			case "\ue972"://Amusement & Diversions
				holder.txtValue.setText("AMUSEMENTS");
				holder.txtValue1.setText("& DIVERSIONS");
				break;
			case "\ue978"://Clothing & Clothing Supplies
				holder.txtValue.setText("CLOTHING");
				// The newline splits the second label, so this category's text runs over three
				// lines in total.
				holder.txtValue1.setText("& CLOTHING  \nSUPPLIES");

				break;
			case "\ue974"://Food & Beverages
				holder.txtValue.setText("FOOD");
				holder.txtValue1.setText("& BEVERAGES");

				break;
			case "\ue971"://Safety Gear
				holder.txtValue.setText("SAFETY GEAR");
				holder.txtValue1.setVisibility(View.GONE);
				break;
		}

	}


}
