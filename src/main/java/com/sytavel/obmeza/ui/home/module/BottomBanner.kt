/*
 * Holds a bottom banner's icon, text, action and button title, with position_content kept as raw
 * Gson JSON.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class BottomBanner(
    //要显示的图标
    var icon: String,
    //需要显示的文字
    var content: String,
    //动作跳转
    var action: String,
    //按钮标题
    var button_title: String,
    var position_content: JsonElement?
)
