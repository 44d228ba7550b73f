/*
 * Data class of an integer tag type plus a nullable prefix and name.
 */
package com.sytavel.obmeza.bean

data class Tag(var tag_type: Int, var tag_prefix: String?, var tag_name: String?)
