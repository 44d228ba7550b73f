package com.sytavel.obmeza.bean

/**
 * Every field defaults to null, so absent values stay null.
 */
class BgText {
//    文字内容
    var content: String? = null

    var icon: String? = null //图标
    var is_show_timmer: Boolean? = null //是否展示倒计时
    var rest_time: Long? = null // 剩余时间


    var button: String? = null //按钮
    var bg_img: String? = null //背景图
    var bg_color: String? = null //背景颜色
    var text: String? = null //文字
    var text_color: String? = null //文字颜色
    var discount_color: String? = null //折扣颜色
}
