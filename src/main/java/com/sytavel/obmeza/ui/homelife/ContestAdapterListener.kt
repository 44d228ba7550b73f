/*
 * Turns taps on contest community list items into navigation and tracking, acting through the
 * owning ContestCommunityFragment and its activity-scoped contestViewModel. Product and post taps
 * build one tracking id shape, "patlife-<type name>_<post id>_<position>", where the position is
 * 1-based.
 */
package com.sytavel.obmeza.ui.homelife

import com.sytavel.obmeza.bean.PostInfo
import com.sytavel.obmeza.bean.ProductDetailInfo
import com.sytavel.obmeza.ui.homelife.adapter.ContestsCommunityAdapter
import com.sytavel.obmeza.ui.patlife.LifPersonalAct
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.collectdata.utils.EventParams

class ContestAdapterListener(val fragment: ContestCommunityFragment) : ContestsCommunityAdapter.CommunityListener {

    override fun onProductClick(product: ProductDetailInfo, postId: Long, index: Int) {
        // The adapter passes a 0-based index, so the first item (index 0) reaches
        // formatThreeDigits as 1; the id goes to the deep link handler with the page's eventUrl.
        val id = "patlife-${fragment.contestViewModel.getTypeName()}_${postId}_${EventParams.formatThreeDigits(index + 1)}"
        DeepLinkUtils.handleActionWithParams(fragment.getHostActivity(), product.action, fragment.contestViewModel.eventUrl, id)
    }

    override fun onMenuClick(item: PostInfo, index: Int) {
        fragment.shareContest(item)
    }

    override fun onCommunityClick(item: PostInfo, index: Int, isShowKeyboard: Boolean) {
        // The tracking event is sent before the detail screen opens, on every tap, whether or not
        // the keyboard will be shown.
        fragment.shareHelper.trackEvent("patlife_contests_post_say_something", "patlife_contests-post-say_something-default")

        val id = "patlife-${fragment.contestViewModel.getTypeName()}_${item.id}_${EventParams.formatThreeDigits(index + 1)}"

        // Opens the post detail screen for item.id and passes isShowKeyboard through, so the same
        // tap can open it with or without the keyboard.
        PatLifeDetailActivity.launchWithKeyboard(
                fragment.getHostActivity(),
                item.id,
                fragment.contestViewModel.eventUrl,
                id,
                false,
                isShowKeyboard
        )
    }

    override fun onUserClick(userId: Long, index: Int) {
        // Opens the profile of the tapped user; unlike the other handlers, it builds no tracking
        // id and ignores the index.
        LifPersonalAct.launchForUser(fragment.context, userId, fragment.contestViewModel.eventUrl)
    }

}
