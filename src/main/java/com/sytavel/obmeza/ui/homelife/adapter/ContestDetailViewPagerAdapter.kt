/*
 * Supplies the ViewPager2 pages for a contest's tabs, where each page is a
 * ContestCommunityFragment built from the current contest id and that tab's type. setData replaces
 * the tab list, pushes the new types into fragments that already exist, and then asks the pager to
 * rebuild. createFragment records each fragment by position so getFragment can return it later.
 * setContestId must be called before pages are created, because createFragment reads the id only
 * at that moment.
 */
package com.sytavel.obmeza.ui.homelife.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse
import com.sytavel.obmeza.ui.homelife.ContestCommunityFragment

class ContestDetailViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var contestId: Int = 0

    private var tabInfos: MutableList<ContestDetailResponse.TabInfo> = ArrayList()
    /**
     * Indexed by page position and padded with nulls for positions not yet created; setData never
     * trims it, so it can hold more entries than there are tabs.
     */
    private val fragments: MutableList<ContestCommunityFragment?> = ArrayList()

    fun getFragment(position: Int): Fragment? {
        return fragments.getOrNull(position)
    }

    fun getTabInfo(position: Int): ContestDetailResponse.TabInfo? {
        return tabInfos.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return tabInfos.size
    }

    override fun createFragment(position: Int): Fragment {
        // A missing tab falls back to type 0. Fragments are stored at their position.
        return ContestCommunityFragment.newInstance(contestId, getTabInfo(position)?.type ?: 0).also {
            // Pads with nulls so pages can be created out of order; creating position 2 first on
            // an empty list gives [null, null, fragment].
            while (fragments.size <= position) fragments.add(null)
            fragments[position] = it
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ContestDetailResponse.TabInfo> ? ) {
        tabInfos.clear()
        tabInfos.addAll(list ?: emptyList())

        // Updates only positions that have both a tab and a stored fragment; with 3 tabs and 5
        // fragments, indexes 0–2 are updated.
        val toIndex = tabInfos.size.coerceAtMost(fragments.size)
        for (index in 0 until toIndex) {
            fragments[index]?.setContestType(getTabInfo(index)?.type ?: 0)
        }
        notifyDataSetChanged()
    }

    fun indexOfFirstType1Tab(): Int {
        // Returns the first index whose type is 1, or -1 when no tab has that type.
        tabInfos.forEachIndexed { index, tabInfo -> if (tabInfo.type == 1) return index }
        return -1
    }

    fun setContestId(contestId: Int) {
        this.contestId = contestId
    }
}
