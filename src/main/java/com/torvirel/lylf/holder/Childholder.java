/*
 * Finds the four icon TextViews once in the constructor and reuses them on every bind; setText
 * hands each network's link to bind, which sets the icon text and font, sets visibility from
 * whether the link is null or empty, and installs a click listener that opens the link with an
 * ACTION_VIEW intent.
 */
package com.torvirel.lylf.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.model.SocialMediaChildHolder;
import com.torvirel.lylf.utility.FontIcons;
import com.torvirel.lylf.utility.Utilities;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Child row of the social media list (layout list_child_item): one icon per network. An icon is
 * shown only when its link is set, and a tap opens the link in the browser.
 */
public class Childholder extends ChildViewHolder {
    /**
     * Context that starts the link intents, kept for the holder's whole lifetime.
     */
    private final Context context;
    private final TextView txtFacebook, txtTwitter, txtYoutube, txtWeb;

    public Childholder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        txtFacebook = (TextView) itemView.findViewById(R.id.txtFacebook);
        txtTwitter = (TextView) itemView.findViewById(R.id.txtTwitter);
        txtYoutube = (TextView) itemView.findViewById(R.id.txtYoutube);
        txtWeb = (TextView) itemView.findViewById(R.id.txtWeb);
    }

    public void setText(SocialMediaChildHolder links) {
        bind(txtFacebook, FontIcons.FACEBOOK, links.getFb_link());
        bind(txtTwitter, FontIcons.TWITTER, links.getTwitter_link());
        bind(txtYoutube, FontIcons.YOUTUBE, links.getYoutube_link());
        bind(txtWeb, FontIcons.WEB, links.getWeb_link());
    }

    /**
     * Visibility and listener are both reset on each call, so a recycled holder opens the current
     * row's link; a GONE view keeps its listener but cannot be tapped.
     */
    private void bind(TextView view, String icon, final String link) {
        view.setText(icon);
        // Applied on each bind, right after the icon text is set, so a recycled view always
        // carries the icon font.
        Utilities.setTypeface(view, "icomoon.ttf");
        view.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }
}
