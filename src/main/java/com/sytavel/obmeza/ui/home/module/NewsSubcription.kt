/*
 * Carries a text and margin for a home block; both may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewsSubcription(
        var text: Text?,
        var margin: Margin?
)
