/*
 * A piece of text content with its colour, both nullable.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Text(var color: String?, var content: String?)
