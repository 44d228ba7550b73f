/*
 * Groups a nullable list of service guarantee entries with a margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class ServiceGuarantee(var texts:List<ServiceGuaranteeValue>?,var margin:Margin?)
