/*
 * Fragment that only shows the frg_holiday_list layout: onAttach keeps the host context, and
 * onCreateView inflates the layout without attaching it to the container and binds it through
 * ButterKnife.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvirel.lylf.R;

public class Frg1 extends Fragment {
  Context context;

  @Override
  public void onAttach(Context ctx) {
    super.onAttach(ctx);
    this.context = ctx;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Log.d("test","View created for Holiday....");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.frg_holiday_list, container, false);

    ButterKnife.bind(this, rootView);

    return rootView;
  }
}
