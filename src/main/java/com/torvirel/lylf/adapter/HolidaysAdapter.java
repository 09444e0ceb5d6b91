/*
 * Feeds a list with sticky month headers. Each Holiday supplies one header (month text and image),
 * and its DetailHolidayData entries become the rows under it. The constructor flattens all details
 * into detailHolidayData and records each row's Holiday index in mSectionIndices; headers gets one
 * month string per Holiday. getView and getItem index the flat list, while getHeaderView,
 * getHeaderId and the SectionIndexer methods map a row to its Holiday through mSectionIndices.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.DetailHolidayData;
import com.torvirel.lylf.model.Holiday;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HolidaysAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Given by the caller and never checked against the data; getItem and getView index
     * detailHolidayData, so it must not exceed the total number of details.
     */
    private int count;
    private ArrayList<Holiday> holidays;
    /**
     * Parallel to detailHolidayData: entry i is the holidays index of row i.
     */
    private int[] mSectionIndices;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One entry per Holiday, even one with no details, so each index matches the section numbers
     * in mSectionIndices.
     */
    private List<String> headers = new ArrayList<>();
    private ArrayList<DetailHolidayData> detailHolidayData = new ArrayList<>();

    public HolidaysAdapter(Context context, int count, ArrayList<Holiday> holidays) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.count = count;
        this.holidays = holidays;
        // getSectionIndices() also fills headers and detailHolidayData.
        mSectionIndices = getSectionIndices();
    }

    // get section indices. each index relates to the month.
    private int[] getSectionIndices() {

        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();

        // Holiday A with two details and B with one give rows [a1, a2, b1], indices [0, 0, 1] and
        // headers [A's month, B's month]. A second call would append duplicates, so it runs only
        // from the constructor.
        for (int i = 0; i < holidays.size(); i++) {

            headers.add(holidays.get(i).getMonth());

            for (int j = 0; j < holidays.get(i).getDetails().size(); j++) {

                detailHolidayData.add(holidays.get(i).getDetails().get(j));
                sectionIndices.add(i);
            }

        }

        // Copied into a plain int array so lookups need no unboxing.
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return detailHolidayData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.holiday_header_list_item, parent, false);

            holder.date = (TextView) convertView.findViewById(R.id.txtDate);
            holder.day = (TextView) convertView.findViewById(R.id.txtDay);
            holder.event = (TextView) convertView.findViewById(R.id.txt_event_on_day);
            holder.cvHolidayItem = (CardView) convertView.findViewById(R.id.cvHolidayHeaderListItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(detailHolidayData.get(position).getDate())) {

            // Accepts an unpadded day and month with a four-digit year. A parse failure leaves
            // date null, and the date text is cleared.
            DateFormat dateIn = new SimpleDateFormat("d-M-yyyy", Locale.ENGLISH);
            Date date = null;

            try {
                date = dateIn.parse(detailHolidayData.get(position).getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (date != null) {
                // Date.getDate() gives the day of the month in the default time zone, shown
                // without padding.
                holder.date.setText("" + date.getDate());
            } else {
                holder.date.setText("");
            }
        }

        // When day, title or colour is empty its view is left as it was, so a reused row keeps the
        // earlier value.
        if (!TextUtils.isEmpty(detailHolidayData.get(position).getDay())) {
            holder.day.setText(detailHolidayData.get(position).getDay().toUpperCase());
        }

        if (!TextUtils.isEmpty(detailHolidayData.get(position).getTitle())) {
            holder.event.setText(detailHolidayData.get(position).getTitle());

        }

        if (!TextUtils.isEmpty(detailHolidayData.get(position).getColor())) {
            // Color.parseColor expects a form such as #RRGGBB and throws IllegalArgumentException
            // on an unknown string, which is not caught here.
            holder.cvHolidayItem.setCardBackgroundColor(Color.parseColor(detailHolidayData.get(position).getColor()));

        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.holiday_header_item, parent, false);
            holder.imgHeader = (ImageView) convertView.findViewById(R.id.img_holiday_month_header);
            holder.txtHeader = (TextView) convertView.findViewById(R.id.txt_holiday_month_header);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header shows the Holiday that owns this row; getSectionForPosition clamps the row
        // index first.
        if(!TextUtils.isEmpty(holidays.get(getSectionForPosition(position)).getImage())) {
            Picasso.with(context).load(holidays.get(getSectionForPosition(position)).getImage()).into(holder.imgHeader);
        }

        // Upper-cased with each hyphen replaced by two spaces, so "may-june" shows as "MAY  JUNE".
        if(!TextUtils.isEmpty(holidays.get(getSectionForPosition(position)).getMonth().toUpperCase().replace("-","  "))) {
            holder.txtHeader.setText(holidays.get(getSectionForPosition(position)).getMonth().toUpperCase().replace("-","  "));
        }

        return convertView;
    }

    /**
     * Hashes the group index plus a trailing space, so group 1 hashes "1 ". Unlike
     * getSectionForPosition, this does not clamp the position, so it must lie within
     * mSectionIndices.
     */
    @Override
    public long getHeaderId(int position) {
        // items of the same month section share one header id
        return (mSectionIndices[position]+" ").hashCode();
    }

    @Override
    public Object[] getSections() {
        // Section labels are the month strings, indexed like the Holiday list.
        return headers.toArray(new String[headers.size()]);
    }

    /**
     * Finds the first row whose group index is at least section and returns it.
     * For [0, 0, 1] and section 1, that is row 2. A section past the end gives the last row.
     */
    @Override
    public int getPositionForSection(int section) {

        for (int i = 0; i < mSectionIndices.length; i++) {
            if (section <= mSectionIndices[i]) {
                return i;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // With no rows every position maps to section 0. Out-of-range positions are clamped: with
        // three rows, position 5 reads row 2 and position -1 reads row 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (position >= mSectionIndices.length) {
            position = mSectionIndices.length - 1;
        } else if (position < 0) {
            position = 0;
        }
        return mSectionIndices[position];
    }

    /**
     * Stored in the header view's tag so a reused header skips findViewById.
     */
    class HeaderViewHolder {
        ImageView imgHeader;
        TextView txtHeader;
    }

    /**
     * Stored in the row view's tag so a reused row skips findViewById.
     */
    class ViewHolder {
        TextView date;
        TextView day;
        TextView event;
        CardView cvHolidayItem;
    }
}
