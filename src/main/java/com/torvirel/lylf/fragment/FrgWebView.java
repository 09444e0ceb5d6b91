/*
 * Shows the app's privacy-policy page in a WebView, titles the host activity's action bar and
 * turns on an up button, and keeps a progress wheel spinning while pages load. A WebViewClient
 * hands phone, SMS, mail and map links to other apps through ACTION_VIEW and loads every other
 * link inside the same WebView. The host activity must be an AppCompatActivity with a support
 * action bar, because the casts and title calls depend on it.
 */
package com.torvirel.lylf.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.controller.AppController;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FrgWebView extends Fragment {
    private View view;

    public static FrgWebView newInstance(int index) {
        return new FrgWebView();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.webview, null);
        AppController.getInstance().trackScreenView("Privacy Policy");
        WebView webView = (WebView) this.view.findViewById(R.id.webview1);
        // Declared final so that the WebViewClient callbacks below can show and hide the same
        // wheel.
        final ProgressWheel progress = (ProgressWheel) this.view.findViewById(R.id.progress);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("PRIVACY POLICY".toUpperCase());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        webView.getSettings().setJavaScriptEnabled(true);
        // The address is API.WEB_URL followed by the fixed page path. History and cache are
        // cleared right after the load is started.
        webView.loadUrl(API.WEB_URL + "/privacy-policy.html");
        webView.clearHistory();
        webView.clearCache(true);
        try {
            // The wheel is shown before the first page starts. onPageFinished hides it, and
            // onPageStarted shows it again for each later navigation.
            progress.setVisibility(View.VISIBLE);
            progress.spin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone, SMS, mail and map links are passed to another app through ACTION_VIEW. If
                // no app handles them, the error is logged and the link is not loaded in the
                // WebView.
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=") || url.startsWith("maps:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        FrgWebView.this.getActivity().startActivity(intent);
                        // After the link has been handed to another app, the WebView reloads its
                        // current page and returns true, so it never tries to open the link
                        // itself.
                        view.reload();
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                // Any other URL, http or not, is loaded in this WebView. Returning true tells the
                // WebView that the app has handled the navigation.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    progress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    progress.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return this.view;
    }
}
