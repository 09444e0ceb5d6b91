/*
 * Shows a fixed layout: onCreateView inflates frg_travel_kit into the container without attaching
 * it and runs ButterKnife binding on the result, and the fragment keeps no state of its own.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvirel.lylf.R;

public class FrgTravelKit extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_travel_kit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
