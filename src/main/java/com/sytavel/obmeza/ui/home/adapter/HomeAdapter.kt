/*
 * An open home ViewPager adapter that serves fragments and titles from its own lists by position.
 * Pages come from FragmentPagerAdapter's instantiation, and if that returns a different fragment
 * than the list holds, a transaction swaps in the list's fragment.
 */
package com.sytavel.obmeza.ui.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.Locale

/**
 * 首页 ViewPager 的适配器
 */
open class HomeAdapter protected constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var fragmentManager: FragmentManager = fm
    private var titles: ArrayList<String> = ArrayList()

    /**
     * This matches FragmentPagerAdapter's own tag format, so later lookups by tag find the
     * swapped-in fragment.
     */
    private fun makeFragmentName(viewId: Int, index: Long): String {
        return "android:switcher:$viewId:$index"
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return try {
            // A missing index yields null. Locale.ROOT stops locale-specific casing rules from
            // changing titles.
            titles.getOrNull(position)?.uppercase(Locale.ROOT)
        } catch (e: Exception) {
            ""
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // 系统创建的 fragment 可能与列表中的不同，此时用列表中的 fragment 替换
        val newFragment = fragments[position]
        if (fragment === newFragment) {
            return fragment
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(container.id, newFragment, makeFragmentName(container.id, getItemId(position)))
        // This tolerates committing after state is saved, but the swap may be lost if state is
        // restored.
        transaction.commitAllowingStateLoss()
        return newFragment
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === (`object` as Fragment).view
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes every notifyDataSetChanged recreate all pages.
        return POSITION_NONE
    }
}
