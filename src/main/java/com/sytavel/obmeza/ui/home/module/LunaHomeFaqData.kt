/*
 * Serializable FAQ module with a title, action, margin and question list. Only frontendSourceData
 * can be written from outside; the other properties have private setters, so outside code can only
 * read them.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean

import java.io.Serializable

@Keep
class LunaHomeFaqData : Serializable {
    var frontendSourceData: LunaHomeModuleBean? = null

    var action: Action? = null
        private set

    var list: List<FaqItem>? = null
        private set

    var margin: Margin? = null
        private set

    var title: String? = null
        private set

    @Keep
    data class FaqItem(
        val issue: String?,
        val answer: Array<String>?,
        @Transient
        var isOpen: Boolean = false
    ) : Serializable {
        /**
         * Compares answer arrays by content rather than by reference. isOpen also counts, so
         * toggling an item changes its equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FaqItem
            if (issue != other.issue) return false
            if (answer != null) {
                if (other.answer == null) return false
                if (!answer.contentEquals(other.answer)) return false
            } else if (other.answer != null) return false
            if (isOpen != other.isOpen) return false
            return true
        }

        /**
         * Mirrors equals: contentHashCode for the array and isOpen mixed in with multiplier 31, so
         * the hash changes when isOpen flips.
         */
        override fun hashCode(): Int {
            var result = issue?.hashCode() ?: 0
            result = 31 * result + (answer?.contentHashCode() ?: 0)
            result = 31 * result + isOpen.hashCode()
            return result
        }
    }
}
