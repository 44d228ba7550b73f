/*
 * Groups optional text, background, margin, action and button text; only ab_profile_guide, a plain
 * Int, can never be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewComerPreferences(
    var text: TextValue?,
    var background: TextValue?,
    var margin: Margin?,
    var action: Action?,
    var action_button_text:String?,
    var ab_profile_guide:Int,
)
