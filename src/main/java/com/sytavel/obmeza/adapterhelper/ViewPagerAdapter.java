/*
 * Serves a fixed list of prepared page views to a ViewPager, with optional page titles taken from
 * a parallel list. instantiateItem adds the view at a position to the container and returns that
 * view itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes the same view from the container.
 */
package com.sytavel.obmeza.adapterhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Description: 通用viewPager适配器
 */

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private List<String> titles;

    public ViewPagerAdapter(List<View> list) {
        this.views = list;
    }

    public ViewPagerAdapter(List<View> list, List<String> list2) {
        views = list;
        titles = list2;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same position as views, so a titles list, when given, must be
        // at least as long as the views list.
        if (titles != null)
            return titles.get(position);
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View v = views.get(position);
        view.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
