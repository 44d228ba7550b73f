/*
 * Titled home-page module listing CrowdData entries, with an optional margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class CrowdSelling(var title: String?, var images: List<CrowdData>?, var margin: Margin?)
