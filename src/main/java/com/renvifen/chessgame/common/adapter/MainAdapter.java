/*
 * Serves a list of fragments to a view pager, one per position.
 */
package com.renvifen.chessgame.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of MainActivity's pager, one fragment a tab.
 */
public class MainAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference, not copied. Later changes to it change what getCount and
     * getItem return, and every position must stay below its size.
     */
    private List<Fragment> list;

    public MainAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
