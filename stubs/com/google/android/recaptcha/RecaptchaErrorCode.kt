// Stand-in for Google reCAPTCHA's RecaptchaErrorCode (com.google.android.recaptcha, not served here):
// why a reCAPTCHA call failed.
package com.google.android.recaptcha

enum class RecaptchaErrorCode(val errorCode: Int) {
    INTERNAL_ERROR(100)
}
