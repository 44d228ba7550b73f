/*
 * Holds one Android pattern string. Code in this package must write kotlin.text.Regex in full.
 */
package com.sytavel.obmeza.bean

class Regex {
    /**
     * android正则
     */
    var android: String? = null
}
