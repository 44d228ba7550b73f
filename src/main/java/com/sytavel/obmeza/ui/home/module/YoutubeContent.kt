/*
 * A kept data holder that groups an image, a video and a margin, each of them nullable.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class YoutubeContent(
    var img:ImgX?,
    var video:VideoUrl?,
    var margin:Margin?)
