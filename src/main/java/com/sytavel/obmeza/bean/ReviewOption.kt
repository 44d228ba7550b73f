/*
 * Review form settings: feedback toggles, min and max limits with their tips for content and
 * title, comment points rules, photo tips, option lists, and a Risk2 block of further comment
 * limits.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.ui.orders.model.CheckBoxBean

class ReviewOption {
    var show_customer_feedback: Int? = null
    var show_delivery_feedback: Int? = null
    var photo_tips: String? = null
    var comment_points: Int? = null
    var comment_points_characters: Int? = null
    var photo_bottom_tips: String? = null
    var content_min: Int? = null
    var content_min_tips: String? = null
    var content_max: Int? = null
    var overall_rating_low: Int? = null
    var content_max_tips: String? = null
    var content_placeholder: String? = null
    var comment_title_min: Int? = null
    var comment_title_min_tips: String? = null
    var comment_title_max: Int? = null
    var comment_title_max_tips: String? = null
    var back_popup_tips: String? = null
    var review_options: KVOptions? = null
    /**
     * Both feedback lists use CheckBoxBean from the orders UI model package.
     */
    var delivery_feedback: List<CheckBoxBean>? = null
    var customer_service_feedback: List<CheckBoxBean>? = null
    var risk: Risk2? = null
}
