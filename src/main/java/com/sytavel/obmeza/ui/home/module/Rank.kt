/*
 * Identifies a ranking by id, with its type and name each held in two forms.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Rank(
    var rank_type: String,
    var rank_en_type: String,
    var rank_name: String,
    var rank_en_name: String,
    var rank_id: Long
)
