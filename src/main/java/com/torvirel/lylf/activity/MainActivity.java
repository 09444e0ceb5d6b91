/*
 * Shows the activity_main layout and binds two of its views into fields; nothing else is done with
 * them here.
 */
package com.torvirel.lylf.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;

/**
 * Sample screen: a greeting and a source field, as its binding describes.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.tvHelloWorld)
    TextView tvHelloWorld;
    @BindView(R.id.acSource)
    AutoCompleteTextView acSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
    }
}
