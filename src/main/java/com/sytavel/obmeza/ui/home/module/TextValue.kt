/*
 * Colour, content and background strings; unlike Text, none may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class TextValue(var color: String, var content: String,var background:String)
