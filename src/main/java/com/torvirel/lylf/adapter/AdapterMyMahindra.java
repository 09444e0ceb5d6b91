/*
 * Binds a list of link cards, each with a title, an underlined link, a collapsible description and
 * an image loaded by Picasso. getView reuses rows through a GridHolder in the view tag and stores
 * each row's position as a string tag on the clickable views. The click listeners read that tag
 * back to find the item, then either start ActvitySocialMedia for one marker value or send an
 * ACTION_VIEW intent for a web address. Expand and collapse state per position lives in
 * mCollapsedStatus, which is handed to ExpandableTextView. The static pair makeTextViewResizable
 * and addClickablePartTextViewResizable trims a TextView to a line limit and appends a clickable
 * toggle that trims it again.
 */
package com.torvirel.lylf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActvitySocialMedia;
import com.torvirel.lylf.helper.ExpandableTextView;
import com.torvirel.lylf.model.Mymahindra;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterMyMahindra extends BaseAdapter {

    /**
     * Set by the constructor, so each instance uses the inflater from its own context.
     */
    private LayoutInflater inflater = null;
    ArrayList<Mymahindra> mymahindraArrayList;
    Context mContext;
    /**
     * Shared across calls; it points at the holder of the row most recently bound.
     */
    GridHolder holder;
    /**
     * Keyed by row position and passed to ExpandableTextView, so a row's expanded or collapsed
     * state survives view recycling.
     */
    private final SparseBooleanArray mCollapsedStatus;

    public AdapterMyMahindra(Context context, ArrayList<Mymahindra> popularTripsArrayList) {

        this.mymahindraArrayList = popularTripsArrayList;
        this.mContext = context;

        inflater = (LayoutInflater) mContext.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return mymahindraArrayList.size();
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new GridHolder();
            convertView = inflater.inflate(R.layout.layout_grid_my_mahindra, null);

            holder.img = (ImageView) convertView.findViewById(R.id.imgmahindra);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtSubTitle = (TextView) convertView.findViewById(R.id.txtSubTitle);
            holder.expandable_text = (TextView) convertView.findViewById(R.id.expandable_text);
            holder.expandable_text1 = (TextView) convertView.findViewById(R.id.expandable_text1);

            holder.llMainData = (LinearLayout) convertView.findViewById(R.id.llMainData);

            holder.expandableTextView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(mymahindraArrayList.get(position).getTitle())) {
            holder.txtTitle.setText(mymahindraArrayList.get(position).getTitle().trim());
        } else {
            holder.txtTitle.setText("");
        }

        // The position is stored as a string tag on both clickable views so that each listener can
        // look up its item from the view it was called with.
        holder.llMainData.setTag("" + position);
        holder.expandable_text.setTag("" + position);
        holder.expandable_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the tag back to an index; the link is read at click time, so it reflects
                // the list as it is then.
                String url = mymahindraArrayList.get(Integer.valueOf(v.getTag().toString())).getLink();

                // The literal is compared first, so a null link gives false here instead of
                // throwing, and the empty check below then skips it.
                if ("msmedia".equalsIgnoreCase(url)) {
                    mContext.startActivity(new Intent(mContext, ActvitySocialMedia.class));
                } else {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            String urlString = url; // URL to call
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String newUrl = urlString.startsWith("https://") || urlString.startsWith("http://") ? urlString : "http://" + urlString;
                            intent.setData(Uri.parse(newUrl));
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any failure, such as no activity able to handle the intent, is only
                        // printed, and the click does nothing.
                        e.printStackTrace();
                    }
                }
            }
        });

        // The same handling as the text click, so tapping the card body also opens the link.
        holder.llMainData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mymahindraArrayList.get(Integer.valueOf(v.getTag().toString())).getLink();
                if ("msmedia".equalsIgnoreCase(url)) {
                    mContext.startActivity(new Intent(mContext, ActvitySocialMedia.class));
                } else {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            String urlString = url; // URL to call
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String newUrl = urlString.startsWith("https://") || urlString.startsWith("http://") ? urlString : "http://" + urlString;
                            intent.setData(Uri.parse(newUrl));
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        if (!TextUtils.isEmpty(mymahindraArrayList.get(position).getLink())) {

            // The link text is underlined over its full length, from 0 to url.length().
            String url = mymahindraArrayList.get(position).getLink();
            SpannableString content = new SpannableString(url);
            content.setSpan(new UnderlineSpan(), 0, url.length(), 0);
            holder.txtSubTitle.setText(content);
        } else {
            holder.txtSubTitle.setText("");
        }

        if (!TextUtils.isEmpty(mymahindraArrayList.get(position).getDescription())) {
            holder.expandable_text1.setText(mymahindraArrayList.get(position).getDescription());
            // The same description goes to both views; the ExpandableTextView also gets the shared
            // state map and the position so it can restore that row's collapse state.
            holder.expandableTextView.setText(mymahindraArrayList.get(position).getDescription(), mCollapsedStatus, position);
        } else {
            holder.expandable_text1.setText("");
            holder.expandableTextView.setText("", mCollapsedStatus, position);
        }

        if (!TextUtils.isEmpty(mymahindraArrayList.get(position).getImage())) {

            Picasso.with(mContext).load(mymahindraArrayList.get(position).getImage()).error(R.drawable.placeholder_big)
                    .placeholder(R.drawable.placeholder_big).into(holder.img);
        } else {
            // With no image URL, a colour resource is loaded, and the large placeholder is shown
            // while loading and on error.
            Picasso.with(mContext).load(R.color.light_gray).error(R.drawable.placeholder_big)
                    .placeholder(R.drawable.placeholder_big).into(holder.img);
        }

        return convertView;
    }

    /**
     * Trims tv to maxLine lines and appends expandText as a clickable toggle, after storing the
     * full text in the view's tag. It waits for a layout pass because line ends are only known
     * after measuring. maxLine 0 keeps one line, a positive maxLine trims only when the text has
     * at least that many lines, and any other value, such as the -5 used when expanding, keeps all
     * lines and just appends the toggle.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag is set only once, so later calls keep the original untrimmed text for the toggle
        // to restore.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed at once so the listener runs for a single layout pass; otherwise the
                // setText calls below would trigger it again.
                obs.removeGlobalOnLayoutListener(this);

                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Cuts the first line short so the appended text fits: if the line ends at 40
                    // and expandText is 12 long, the first 29 characters are kept, followed by a
                    // space and expandText.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Keeps the whole laid-out text and appends the toggle after a space.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText in strSpanned clickable; if it is absent, the
     * string comes back without spans.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                            final int maxLine, String spanableText, final boolean viewMore) {
        String str = strSpanned;
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // A view-more toggle restores the full text from the tag and runs again with
                    // -5 and a read-less toggle, keeping all lines; the read-less toggle restores
                    // the text and trims back to 5 lines with a read-more toggle.
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -5, "...Read Less", false);
                        tv.setTextColor(Color.BLACK);
                    } else {

                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 5, "...Read More", true);
                        tv.setTextColor(Color.BLACK);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);


        }
        return ssb;

    }

    /**
     * Views looked up once per card and kept in the card's tag.
     */
    public class GridHolder {
        ImageView img;
        TextView txtTitle, txtSubTitle, expandable_text, expandable_text1;
        LinearLayout llMainData;
        ExpandableTextView expandableTextView;

    }
}
