/*
 * Describes one extra input field and checks whether the user's entered value satisfies it.
 */
package com.sytavel.obmeza.bean

import android.text.TextUtils

import java.util.regex.Pattern

class AdditionalParameter {
    var key: String? = null
    var required: Int?=null
    var placeholder: String? = null
    var regex: Regex? = null
    var error_msg: String? = null
    var default: String? = null
    var keyboard_type: Int?=null
    fun legal(): Boolean {
            // A required value of 0 makes any input legal, even empty; null or any other value
            // means the field must be filled.
            if (required != null && required == 0) {
                return true
            }
            if (!TextUtils.isEmpty(userSelectedInput_content)) {
                if (regex == null) {
                    return true
                }
                // The android string of regex is compiled as a Java pattern. Because matches()
                // needs the whole input to fit, [0-9]+ rejects "12a".
                val pattern = Pattern.compile(regex!!.android)
                val matcher = pattern.matcher(userSelectedInput_content)
                return matcher.matches()
            } else {
                return false
            }
        }
    /**
     * 用户输入的内容
     * (非接口字段)
     */
    var userSelectedInput_content: String? = null
}
