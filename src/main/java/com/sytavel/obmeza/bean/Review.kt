/*
 * A Cart_records entry extended with follow-up review button and points texts.
 */
package com.sytavel.obmeza.bean

class Review : Cart_records() {
    /**
     * 追评按钮文本
     */
    var review_btn_text: String? = null

    /**
     * 追评图片按钮 积分文本
     */
    var review_points_text: String? = null
}
