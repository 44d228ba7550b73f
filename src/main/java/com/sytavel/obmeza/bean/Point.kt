/*
 * A serializable point option with a title, a point count, a user-set custom count and its flag,
 * old and new click event names, and a selection flag.
 */
package com.sytavel.obmeza.bean

import java.io.Serializable

class Point : Serializable {
    var title: String? = null

    /**
     * 积分
     */
    var points: Long? = null

    /**
     * 用户自定义积分
     */
    var custom_pat_point_count: Long? = null
    var is_customize: Boolean? = null

    /**
     * 旧埋点打点名称
     */
    var click_event_name: String? = null

    /**
     * 新事件打点名称
     */
    var new_click_event_name: String? = null
    var selectedFrontend: Boolean? = null

}
