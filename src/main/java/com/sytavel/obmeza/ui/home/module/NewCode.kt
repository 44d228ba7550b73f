/*
 * Pairs an optional Margin with an optional NewCodeModule; either may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewCode(
    var margin: Margin?,
    var code_module: NewCodeModule?,
)
