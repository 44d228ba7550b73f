/*
 * Reward text with a red mark, detail, and terms and privacy links, each an Info pair of mark and
 * URL.
 */
package com.sytavel.obmeza.bean

class RewardText {
    var text: String? = null
    var mark_red: String? = null
    var detail: String? = null
    var terms_link_info: Info? = null
    var privacy_link_info: Info? = null

    class Info {
        var mark: String? = null
        var url: String? = null
    }
}
