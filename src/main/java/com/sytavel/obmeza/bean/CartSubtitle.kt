/*
 * Holds an activity subtitle's highlight, countdown, tips, next-button title and end time.
 */
package com.sytavel.obmeza.bean

class CartSubtitle {
    var mark_red: Highlight? = null
    var countdown: Long? = null
    var countdown_tips: String? = null
    var activity_tips: String? = null

    var activity_next_button_title: String? = null

    /**
     * 结束时间
     */
    var frontendEndTime: Long? = null
}
