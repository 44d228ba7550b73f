/*
 * A data holder for the new-user module: activity and rules text, tips, banners, remaining time,
 * margin, and a button title and action.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.ui.home.bean.NewcomerInfoBean

@Keep
data class NewUser(var activity_title: String?,
                   var rules_title: String?,
                   var rules: String?,
                   var tips_info: NewcomerInfoBean.TipsInfoBean?,
                   var banners: List<NewcomerInfoBean.BannerBean?>?,
                   var rest_time: Long,
                   var price_tips: String?,
                   var margin: Margin?,
                   var button_title: String?,
                   var button_action: String?) {

    companion object {
        const val BUTTON_ACTION_SCROLL = "scroll"
        const val BUTTON_ACTION_REQUEST = "request"
    }

}
