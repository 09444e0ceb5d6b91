/*
 * Fragment with no layout or state of its own. Both overrides only call the base Fragment.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FrgMyMahindra extends Fragment  {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base support Fragment returns null here, so this fragment shows no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
