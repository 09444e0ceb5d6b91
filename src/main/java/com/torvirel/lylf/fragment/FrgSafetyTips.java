/*
 * Inflates the safety-tips layout as this fragment's view and runs ButterKnife binding on it,
 * though no view fields are declared here.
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

public class FrgSafetyTips extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView=inflater.inflate(R.layout.frg_safety_tips, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }
}
