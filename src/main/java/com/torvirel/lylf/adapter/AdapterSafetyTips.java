/*
 * Fills a list with road-safety tip rows, one per ModelDrivingEssentials item. Each item's heading
 * string is drawn as an icon in txtIcon and also picks a fixed HTML-styled tip for txtValue1.
 * getView inflates the driving_essentials layout only when no recycled row is given, and caches
 * that row's TextViews in a ViewHolder stored as the view tag. getView stores the current row's
 * holder in the shared holder field before it calls setText, and setText writes through that
 * field.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.text.Html;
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

public class AdapterSafetyTips extends BaseAdapter
{
	private Context mContext;

	String favourite;
	ViewHolder holder;
	private List<ModelDrivingEssentials> items;
	boolean isdelete;

    private boolean mFlag;

	public AdapterSafetyTips(Context context, List<ModelDrivingEssentials> items)
	{
		super();
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// The row count is the size of the list passed to the constructor, so that list must not
		// be null.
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

		// Without a recycled row, the layout is inflated and its three TextViews are looked up
		// once; later reuse reads them back from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.driving_essentials, null);

			this.holder = new ViewHolder();
			this.holder.txtValue = ((TextView) convertView.findViewById(R.id.txtValue));
			this.holder.txtIcon = ((TextView) convertView.findViewById(R.id.txtIcon));
			this.holder.txtValue1 = ((TextView) convertView.findViewById(R.id.txtValue1));
			convertView.setTag(this.holder);
		}
		else
		{
			this.holder = ((ViewHolder) convertView.getTag());
		}

		ModelDrivingEssentials drivingSequence = this.items.get(position);

		// When the heading is empty, nothing in the row is set, so a recycled row keeps what it
		// showed before.
		if (!TextUtils.isEmpty(drivingSequence.getHeading()))
		{
			this.holder.txtIcon.setText(Utilities.setIconWithText(mContext, drivingSequence.getHeading(), "icomoon.ttf", drivingSequence.getHeading(), 1.3f, 0));

			// This has to run after the holder field is set for this row, because setText writes
			// through that field.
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


	// The heading is an icon glyph of the icon font; each glyph gets its own tip text.
	private void setText(String string){
		// The visibility is set on every call, so a recycled row always shows only the styled
		// second line.
		holder.txtValue.setVisibility(View.GONE);
		holder.txtValue1.setVisibility(View.VISIBLE);
		// The heading is matched exactly. A heading with no matching case leaves txtValue1 with
		// its earlier or default text.
		switch (string) {
			case "\ue969":
				holder.txtValue1.setText(Html.fromHtml("<big>Drive within </big><br><big><font color=#cc0029>speed limits</font>"));

				break;
			case "\ue96b":
				holder.txtValue1.setText(Html.fromHtml("<big>Don't Impede The </big><br><big><font color=#cc0029>TYRE</font><small>Flow of Traffic</small>"));

				break;
			case "\ue96d":
				holder.txtValue1.setText(Html.fromHtml("<big>FOLLOW</big><br><big><font color=#cc0029>TURN SIGNALS</font>"));

				break;
			case "\ue96a":
				holder.txtValue1.setText(Html.fromHtml("<big>Don't</big><br><big><font color=#cc0029>TAIlGATE</font>"));

				break;
			case "\ue96c":
				holder.txtValue1.setText(Html.fromHtml("<big>USE STIPULATED<br><font color=#cc0029>HAND SIGNALS</font>TO</br> INDICATE <font color=#cc0029> SLOW <br>STOP & OVERTAKE </font></big><br> <small>YOUR CAR</small>"));

				break;
			case "\ue968":
				holder.txtValue1.setText(Html.fromHtml("<big>Overtake <font color=#cc0029></font> only </br>from the <font color=#cc0029> Right <br> side</big><br> <small>YOUR CAR</small>"));

				break;
			case "\ue96f":
				holder.txtValue1.setText(Html.fromHtml("<big>SAY NO</br> To Cell Phones<font color=#cc0029></font></br>while driving</big><br> <small>YOUR CAR</small>"));

				break;
			case "\ue96e":
				holder.txtValue1.setText(Html.fromHtml("<big>don't <font color=#cc0029>drink </br>and drive</font></big>"));

				break;
			case "\ue949":
				holder.txtValue1.setText(Html.fromHtml("<big>follow <font color=#cc0029>LANE </br>discipline</font></big>"));

				break;
			case "\ue967":
				holder.txtValue1.setText(Html.fromHtml("<big>plan ahead and </br> use<font color=#cc0029>mirrors</font> </br>efficiently</big>"));

				break;
		}
	}
}
