/*
 * A video url with a nullable is_youtube flag.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class VideoUrl(var url:String?,var is_youtube:Boolean?)
