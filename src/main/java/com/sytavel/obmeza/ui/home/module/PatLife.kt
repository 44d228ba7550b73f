/*
 * Extends HomeTitle with a nullable margin and nullable list of PatLifePost entries.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class PatLife(
        var margin: Margin?,
        var posts: List<PatLifePost>?
) : HomeTitle() {
}
