/*
 * Models the contest detail reply, which Gson fills with a Detail of the banner's texts, counts,
 * images, prizes, buttons and share data, plus a list of TabInfo entries. Detail turns
 * banner_status into a label, a color and an explanation text. It also parses the start and
 * like-deadline strings through DateUtils2 on first use and caches each result. Codes 0 to 2 each
 * have their own label, color and text. isStatusValueOk also accepts 3, which gets the placeholder
 * label, a transparent color and an empty explanation, while isFinish reports it as finished.
 */
package com.sytavel.obmeza.bean.patlife

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.DateUtils2
import java.io.Serializable

class ContestDetailResponse : Serializable {
    @SerializedName("banner_info")
    val bannerInfo: Detail? = null

    @SerializedName("tab_info")
    var tabInfo: MutableList<TabInfo>? = null

    data class Picture(
            val url: String? = null
            , val width: Int = -1
            , val height: Int = -1
    ) : Serializable

    data class Prize(
            val ranking: String? = null
            , val content: String? = null
    ) : Serializable

    class ShareData : Serializable {
        @SerializedName("share_url")
        val shareUrl: String? = null

        @SerializedName("share_post_popup_text")
        val sharePostPopupText: String? = null

        @SerializedName("share_image")
        val shareImage: Picture? = null

        @SerializedName("share_document")
        val shareDocument: String? = null

    }

    class Detail : Serializable {
        val title: String? = null
        val content: String? = null

        @SerializedName("topic_explain")
        val topicExplain: String? = null

        @SerializedName("topic_explain_end")
        val topicExplainEnd: String? = null

        @SerializedName("participant_count")
        val participantCount: Int = 0

        @SerializedName("view_count")
        val viewCount: Long = 0

        @SerializedName("start_at")
        val startAt: String? = null

        @SerializedName("like_deadline")
        val likeDeadline: String? = null

        @SerializedName("share_info")
        val shareInfo: ShareData? = null

        val id: Long = 0
        val prize: MutableList<Prize>? = null

        @SerializedName("popup_image")
        val popupImage: Picture? = null

        @SerializedName("up_coming_image")
        val upComingImage: Picture? = null

        @SerializedName("on_going_image")
        val onGoingImage: Picture? = null

        @SerializedName("ranking_image")
        val rankingImage: Picture? = null

        val btns: MutableList<Btn>? = null
        /**
         * Defaults to -1 when absent, which every status mapping below treats as an unknown code.
         */
        @SerializedName("banner_status")
        val bannerStatus: Int = -1

        @SerializedName("total_count")
        val totalCount: Int = 0

        val avators: Array<String>? = null

        @SerializedName("tag_name")
        val tagName: String? = null

        @SerializedName("ranking_call_word_translate")
        val rankingCallWordTranslate: String? = null

        @SerializedName("offline_ranking_text")
        val offlineRankingText: String? = null

        val statusText: Int
            @StringRes
            get() = when (bannerStatus) {
                // 即将开始
                0 -> R.string.upcoming_lowercase
                // 进行中
                1 -> R.string.ongoing
                // 已结束
                2 -> R.string.past
                else -> R.string.empty_placeholder
            }

        /**
         * Codes 0 and 1 share topicExplain and code 2 uses topicExplainEnd. Any other code, or a
         * missing text, becomes an empty string through the elvis, so the result is never null.
         */
        val explain: String
            get() = when (bannerStatus) {
                // 即将开始
                0 -> topicExplain
                // 进行中
                1 -> topicExplain
                // 已结束
                2 -> topicExplainEnd
                else -> null
            } ?: ""

        /**
         * True for 2 and every higher code, so 3 counts as finished even though it has no label of
         * its own.
         */
        val isFinish get() = bannerStatus >= 2
        val isStatusValueOk: Boolean
            get() = bannerStatus in 0..3

        @ColorRes
        fun getStatusTextColor(): Int = when (bannerStatus) {
            // 即将开始
            0 -> R.color.pat_orange_1
            // 进行中
            1 -> R.color.pat_green_1
            // 已结束
            2 -> R.color.pat_black_2
            else -> R.color.transparent
        }

        /**
         * Zero marks a value not yet parsed, so a date that parses to 0 is parsed again on each
         * call.
         */
        private var localStartAt: Long = 0
        private var localEndAt: Long = 0

        fun getLocalStartTime(): Long {
            if (localStartAt == 0L) localStartAt = DateUtils2.parseDateString(startAt)
            return localStartAt
        }

        fun getLocalEndTime(): Long {
            if (localEndAt == 0L) localEndAt = DateUtils2.parseDateString(likeDeadline)
            return localEndAt
        }
    }

    class Btn : Serializable {
        var text: String? = null

        @SerializedName("action_url")
        var actionUrl: String? = null
    }

    class TabInfo {
        var type = 0
        var value: String? = null

        companion object {
            // 新的标签页
            const val NEW_TAB_TYPE = 1
        }
    }
}
