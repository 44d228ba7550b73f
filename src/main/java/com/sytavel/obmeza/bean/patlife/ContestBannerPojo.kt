/*
 * Holds one contest banner as Gson reads it. The banner_status code picks the label and color: 0,
 * 1 and 2 each get their own resource, and any other value falls back to a placeholder string and
 * a transparent color. setNextStatue moves that code forward in place. The start and like-deadline
 * strings are parsed by DateUtils2 on first read and then cached.
 */
package com.sytavel.obmeza.bean.patlife

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.DateUtils2
import java.io.Serializable

class ContestBannerPojo : Serializable {
    val title: String? = null
    val banner: String? = null

    @SerializedName("participant_count")
    val participantCount: Int = 0

    @SerializedName("view_count")
    val viewCount: Int = 0

    @SerializedName("start_at")
    val startAt: String? = null

    @SerializedName("like_deadline")
    val likeDeadline: String? = null
    val action: String? = null

    @SerializedName("image_width")
    val imageWidth: Float = -1f

    @SerializedName("image_height")
    val imageHeight: Float = -1f

    @SerializedName("image_scale")
    val imageScale: Float? = null

    @SerializedName("banner_status")
    var bannerStatus: Int = -1

    /**
     * Zero means not yet parsed, so a date that parses to 0 is parsed again on every read.
     */
    private var localStartAt: Long = 0
    private var localEndAt: Long = 0

    val isStatusValueOk: Boolean
        get() = bannerStatus in 0..2

    @get:StringRes
    val statusTextRes: Int
        get() = when (bannerStatus) {
            // 即将开始
            0 -> R.string.upcoming_lowercase
            // 进行中
            1 -> R.string.ongoing
            // 已结束
            2 -> R.string.past
            else -> R.string.empty_placeholder
        }

    @get:ColorRes
    val statusTextColor: Int
        get() = when (bannerStatus) {
            // 即将开始
            0 -> R.color.pat_orange_1
            // 进行中
            1 -> R.color.pat_green_1
            // 已结束
            2 -> R.color.pat_black_2
            else -> R.color.transparent
        }

    /**
     * Anything other than 0 goes to 2, so from 1, 2 or an unknown value like -1 the status lands
     * on 2, and repeated calls stay there.
     */
    fun setNextStatue() {
        bannerStatus = when (bannerStatus) {
            0 -> 1
            else -> 2
        }
    }

    val localStartTime: Long
        get() {
            if (localStartAt == 0L) localStartAt = DateUtils2.parseDateString(startAt)
            return localStartAt
        }

    val localEndTime: Long
        get() {
            if (localEndAt == 0L) localEndAt = DateUtils2.parseDateString(likeDeadline)
            return localEndAt
        }

}
