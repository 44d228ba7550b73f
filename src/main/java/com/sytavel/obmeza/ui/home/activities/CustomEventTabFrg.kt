/*
 * Adapts CustomEventFrg for use as a tab. It hides the back button and the right2Layout view in
 * the toolbar, and lets the host switch the shown event by id. Retry and share-data callbacks do
 * nothing, and the page URL is a fixed string.
 */
package com.sytavel.obmeza.ui.home.activities

import android.os.Bundle
import android.view.View
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ShareBeans

class CustomEventTabFrg : CustomEventFrg() {


    private var cachedViews: HashMap<Any, Any>? = null

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        translucentToolBar.findViewById<View>(R.id.iv_back).visibility = View.GONE
        translucentToolBar.findViewById<View>(R.id.right2Layout).visibility = View.GONE
    }

    /**
     * Acts only on a changed id. It keeps the field and the "CustomEventID" argument in step, then
     * reads presenter.data only once isDataReady is set. requireArguments throws if the fragment
     * has no arguments.
     */
    fun setCustomEventId(id: Long) {
        if (customEventId != id) {
            customEventId = id
            requireArguments().putLong("CustomEventID", id)
            if (isDataReady) {
                presenter.data
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    fun clearCachedViews() {
       cachedViews?.clear()
    }

    override fun onRetry() {
    }

    override fun onShareDataLoaded(beans: ShareBeans?) {
    }

    override fun getPageUrl(): String {
        return "obmeza://new"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
