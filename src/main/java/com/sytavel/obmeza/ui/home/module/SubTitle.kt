/*
 * Pairs a nullable type string with a nullable value string.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class SubTitle(var type: String?, var value: String?)
