/*
 * Describes a navigation action as a type and value, or as a URI alone; the URI is built from type
 * and value on first read and then kept.
 */
package com.sytavel.obmeza.ui.home.module

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class Action(
    var type: String?,
    var value: Value?
) {
    constructor(uri: String) : this(null, null) {
        this.uri = uri
    }

    var uri: String? = null
        get() {
            // A null result from the builder is not kept, so the builder runs again on the next
            // read.
            if (field == null) {
                field = ActionUrlBuilder.buildActionUrl(type, value)
            }
            return field
        }

    val isUseful: Boolean
        get() {
            // The URI-only constructor leaves value null, so such an action never counts as
            // useful.
            return value != null && !TextUtils.isEmpty(uri)
        }

    override fun toString(): String {
        return "Action(type=$type, value=$value)"
    }
}
