package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.SearchTripsRecyclerAdapter;

/**
 * Search result tab of FrgSearchPager listing other users' trips it found (its userList).
 */
public class FrgSearchUserChoice extends Fragment {
    public RecyclerView recyclerView;
    private static FrgSearchUserChoice mainAct;

    public static FrgSearchUserChoice getInstance() {
        return mainAct;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_search_choice, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainAct = this;
        setAdapter();
        return view;
    }

    /**
     * Shows the pager's current list; the pager calls it again after a filtered search.
     */
    public void setAdapter() {
        recyclerView.setAdapter(new SearchTripsRecyclerAdapter(getActivity(), FrgSearchPager.getInstance().userList));
    }
}
