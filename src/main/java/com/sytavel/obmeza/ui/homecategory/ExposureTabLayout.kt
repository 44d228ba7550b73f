/*
 * Reports which category tabs are visible while the tab strip scrolls horizontally. On each scroll
 * it finds the first and last tab that overlap the visible window and puts one tracking entry per
 * visible tab into nowexposureMap. reportExposure then passes that map and allexposureMap to
 * TrackUtils. Callers must set exposureMgr and tabsData before anything is reported.
 */
package com.sytavel.obmeza.ui.homecategory

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import com.google.android.material.tabs.TabLayout
import com.sytavel.obmeza.bean.CategoryRightViewItem
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.TrackUtils
import org.json.JSONObject

class ExposureTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    var exposureMgr: ExposureManager? = null
    /**
     * Read by position with valueAt, so entry i must describe tab i.
     */
    var tabsData: SparseArray<CategoryRightViewItem>? = null
    var nowexposureMap =HashMap<String, Any>()
    val allexposureMap = HashMap<String, Any>()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Nothing is reported while the data count and tab count differ, but super.onScrollChanged
        // still runs at the end.
        if (tabsData != null && exposureMgr != null && tabsData!!.size() == tabCount) {
            val tabCount = tabCount
            var leftWithWindow = 0
            var rightWithWindow = 0
            // Finds the first tab whose right edge passes the scroll offset; with l = 300, a tab
            // spanning 250 to 400 is the leftmost visible one.
            for (i in 0 until tabCount) {
                val tabView = getTabAt(i)?.view
                if (tabView != null && tabView.right > l) {
                    leftWithWindow = i
                    break
                }
            }
            // Finds the last tab that starts before the window's right edge, l + measuredWidth;
            // with l = 300 and a width of 1080, that edge is 1380.
            for (i in tabCount - 1 downTo 0) {
                val tabView = getTabAt(i)?.view
                if (tabView != null && tabView.left < l + measuredWidth) {
                    rightWithWindow = i
                    break
                }
            }
            if (leftWithWindow > rightWithWindow) {
                super.onScrollChanged(l, t, oldl, oldt)
                return
            }
            nowexposureMap.clear()
            for (index in leftWithWindow..rightWithWindow) {
                if (index >= tabsData!!.size()) {
                    super.onScrollChanged(l, t, oldl, oldt)
                    return
                }
                val rightViewItem: CategoryRightViewItem? = tabsData!!.valueAt(index)
                // For rootIndex 0 and index 2 this gives new_category-root1-crossnav1_tab3-000,
                // with both numbers counted from 1.
                val crossName: String = String.format(
                    "new_category-root%d-crossnav1_tab%d-000",
                    rightViewItem?.rootIndex?.plus(1), (index + 1)
                )
                var jsonObject = JSONObject()
                jsonObject.put("root_name", rightViewItem?.track_root_name)
                jsonObject.put("category_id", rightViewItem?.id)
                jsonObject.put("tab_name", rightViewItem?.name_en)
                nowexposureMap[crossName] = jsonObject
            }
            reportExposure()
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Sends an exposure only when tabs were collected, but clears allexposureMap either way;
     * nowexposureMap is kept until the next scroll clears it.
     */
    fun reportExposure() {
        if (nowexposureMap.size > 0) {
            val json = TrackUtils.mergeExposures(allexposureMap, nowexposureMap)
            TrackUtils.trackExposure(
                "obmeza://home/new_category/list",
                "obmeza://home",
                TrackUtils.buildExposureParams(json, "0")
            )
        }
        allexposureMap.clear()
    }



}
