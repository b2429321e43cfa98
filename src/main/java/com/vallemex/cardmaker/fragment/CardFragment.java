/*
 * Builds one tab page by inflating a grid and filling it through a MorningStatusAdapter over
 * DynamicCardTab's static cardItems. Every page built this way shows that same list as it stands
 * when the view is created.
 */
package com.vallemex.cardmaker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.DynamicCardTab;
import com.vallemex.cardmaker.adapter.MorningStatusAdapter;

/**
 * One tab of DynamicCardTab: a grid of the fetched cards.
 */
public class CardFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment system; the container only supplies the
        // layout parameters.
        View view = inflater.inflate(R.layout.morning_status, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        gridView.setAdapter(new MorningStatusAdapter(getActivity(), DynamicCardTab.cardItems));
        return view;
    }
}
