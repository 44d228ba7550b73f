/*
 * Pages through a caller-supplied list of fragments, one page per entry in list order. The list is
 * stored by reference, not copied, so getCount and getItem always reflect its current contents. A
 * position outside the list makes getItem throw from List.get.
 */
package com.sytavel.obmeza.ui.account.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BirthDayAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;

    public BirthDayAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


}
