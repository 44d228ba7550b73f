/*
 * Start index and length of a span to mark red, both zero by default.
 */
package com.sytavel.obmeza.bean

class Highlight {
    var mark_red_length: Int = 0
    var mark_red_start_index: Int = 0
}
