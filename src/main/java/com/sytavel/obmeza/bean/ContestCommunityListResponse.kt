/*
 * Serializable wrapper holding a nullable list of PostInfo entries.
 */
package com.sytavel.obmeza.bean

import java.io.Serializable

class ContestCommunityListResponse : Serializable {
    var post_info: ArrayList<PostInfo>? = null
}
