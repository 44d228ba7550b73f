/*
 * A size-table cell: a title when frontRowIndex is -1, otherwise a row holding cm, inch, kg and lb
 * strings. The constructors set only the name source and row index; selecting the cell sets
 * frontendBg, and getDisplayName picks the text from the row index and frontendUnit.
 */
package com.sytavel.obmeza.bean

import android.content.Context
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.sytavel.obmeza.R

class PatSizeProp {
    var key: String? = null

    @StringRes
    var frontendNameRes: Int? = null // frontend show name

    var name: String? = null // frontend show name

    var frontRowIndex: Int? = null //row index; -1 title

    var option_value_id: Int? = null

    var option_value_name: String?=null

    var cm: String? = null

    var inch: String? = null

    var kg: String? = null

    var lb: String? = null

    //if 1 user use cm
    var frontendUnit: Int? = null

    /**
     * True only for a non-null, non-zero option_value_id.
     */
    fun dataValidAsKey() = option_value_id!=null && (option_value_id == null || option_value_id != 0)

    @ColorRes
    var frontendBg: Int? = null

    var frontendSkuIcon: String? = null

    /**
     * Selected cells get green; otherwise title rows get pat_c8 and other rows alternate white on
     * even indices and f8f8f8 on odd ones, with a null index counted as 0.
     */
    var frontendSelected: Boolean? = null
        set(value) {
            field = value
            if (value == true) {
                frontendBg = R.color.green
            } else {
                if ((frontRowIndex ?: 0) == -1) {
                    frontendBg = R.color.pat_c8
                } else {
                    if ((frontRowIndex ?: 0) % 2 == 0) {
                        frontendBg = android.R.color.white
                    } else {
                        frontendBg = R.color.color_f8f8f8
                    }
                }
            }
        }

    fun getDisplayName(context: Context): String? {
        if (frontRowIndex == -1) {
            return  if (TextUtils.isEmpty(name)) (frontendNameRes?.let { context.getString(it) }) else name
        } else {
            // Falls back to lb or kg when both lengths are null; INCH picks the imperial value,
            // and any other unit, CM or null, picks the metric one.
            if(cm==null&&inch==null) return if (frontendUnit == INCH) lb else kg else return if (frontendUnit == INCH) inch else cm
        }
    }

    companion object {
        const val CM = 1
        const val INCH = 2
    }
    constructor(@StringRes frontendNameRes: Int, frontRowIndex: Int) {
        this.frontendNameRes = frontendNameRes
        this.frontRowIndex = frontRowIndex
    }

    constructor(name: String, frontRowIndex: Int) {
        this.name = name
        this.frontRowIndex = frontRowIndex
    }
}
