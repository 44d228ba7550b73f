/*
 * Pairs a nullable style code, one of the companion constants, with a position.
 */
package com.sytavel.obmeza.bean

data class PDetailComment(var style: Int? = null, var position: Int? = null) {

    companion object {
        const val style_unfold = 1
        const val style_newest = 2
    }
}
