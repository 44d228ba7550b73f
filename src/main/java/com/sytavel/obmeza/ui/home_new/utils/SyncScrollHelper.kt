/*
 * Drives the home header as the list scrolls: it fades the logo, slides the search bar up into the
 * toolbar, widens the bar's end margin and toggles a scroll-to-top button. Setters and
 * updateBarLayout prepare the state that the scroll listener reads on every onScrolled call, and
 * layoutMode, cached from PrefStore, decides whether the header animates.
 */
package com.sytavel.obmeza.ui.home_new.utils

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.RefreshListBinding3
import com.sytavel.obmeza.utils.PrefStore
import com.sytavel.obmeza.widget.BrandImageView
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton
import com.obmeza.lib_patui.utils.ViewUtils

class SyncScrollHelper(binding: RefreshListBinding3) {
    private var viewBinding = binding
    private var context = binding.container.context

    //搜索
    private val searchBar = binding.errorState.homeSearchBar
    private val titleBar = binding.loadingState.homeTitleBar
    private val logoView = binding.loadingState.ivLogo
    private val scrollTopButton: TopActionButton = binding.btnScrollTop
    /**
     * Pixel height that stays 0 until loadToolbarHeight runs; updateBarLayout and the scroll math
     * both read it, so load it before bindScrollListener.
     */
    private var toolbarHeight = 0f
    fun getToolbarHeight() = toolbarHeight
    fun loadToolbarHeight() {
        toolbarHeight = context.resources.getDimension(R.dimen.home_toolbar_height)
    }

    /**
     * The first fully visible item must lie past this position, and the list must be scrolled past
     * 500 design dp, for the scroll-to-top button to show.
     */
    private var triggerPosition: Int = 0
    fun setTriggerPosition(position: Int) {
        triggerPosition = position
    }

    private var layoutMode = 0
    fun updateBarLayout() {
        layoutMode = PrefStore.getInstance().optimizeHomeSearch
        // Mode 1 pins the bar in the toolbar with the logo hidden; any other value parks it one
        // toolbar height lower, for scrolling to pull it up.
        if (layoutMode == 1) {
            searchBar.translationY = 0f
            logoView.alpha = 0F
            val barLayoutParams = searchBar.layoutParams as ConstraintLayout.LayoutParams
            barLayoutParams.marginEnd = ViewUtils.designDpToPx(computeBarMargin())
        } else {
            searchBar.translationY = toolbarHeight
            logoView.alpha = 1F
            val barLayoutParams = searchBar.layoutParams as ConstraintLayout.LayoutParams
            barLayoutParams.marginEnd = 0
        }
    }

    private fun computeBarMargin(): Float {
        // Design-dp margin leaves room for the visible icons: 61, or 114 with the search icon,
        // plus 53 each for extra and more; all three visible gives 220.
        var barLayoutMargin = if (viewBinding.loadingState.iconSearch.visibility == View.VISIBLE) 114f else 61f
        if (viewBinding.loadingState.iconExtra.visibility == View.VISIBLE) {
            barLayoutMargin += 53f
        }
        if (viewBinding.loadingState.iconMore.visibility == View.VISIBLE) {
            barLayoutMargin += 53f
        }
        return barLayoutMargin
    }

    fun bindScrollListener() {
        updateBarLayout()
        viewBinding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fade the logo out and slide the search bar into the toolbar while scrolling
                if (layoutMode == 0) {
                    val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                    var y = getToolbarHeight() - computeVerticalScrollOffset
                    // The integer offset is halved, so with a 56 px toolbar and a 56 px offset,
                    // alpha is 0.5 and y is 0.
                    var alpha = 1 - (computeVerticalScrollOffset / 2) / (getToolbarHeight() - 0f)
                    if (alpha < 0) {
                        alpha = 0f
                    }
                    logoView.alpha = alpha
                    if (y < 0f) y = 0f
                    searchBar.translationY = y
                    // The margin grows 3.2 times faster than the logo fades and is clamped at full
                    // once alpha drops to about 0.69.
                    var scaleAround = 1 - alpha
                    scaleAround *= 3.2f
                    if (scaleAround > 1) {
                        scaleAround = 1f
                    }
                    val barLayoutParams = searchBar.layoutParams as ConstraintLayout.LayoutParams
                    val computeBarMargin = computeBarMargin()
                    barLayoutParams.marginEnd = (ViewUtils.designDpToPx(computeBarMargin) * scaleAround).toInt()
                    searchBar.layoutParams = barLayoutParams
                }
                val layoutManager = recyclerView.layoutManager
                layoutManager.let {
                    if (it is GridLayoutManager) {
                        // Only grid layouts toggle the button, and its visibility is written only
                        // when it changes.
                        if (it.findFirstCompletelyVisibleItemPosition() <= triggerPosition || recyclerView.computeVerticalScrollOffset()<= ViewUtils.designDpToPx(500f)) {
                            if (scrollTopButton.visibility == View.VISIBLE) {
                                scrollTopButton.visibility = View.INVISIBLE
                            }
                        } else {
                            if (scrollTopButton.visibility != View.VISIBLE) {
                                scrollTopButton.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
    }
}
