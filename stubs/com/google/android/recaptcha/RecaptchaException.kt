// Stand-in for Google reCAPTCHA's RecaptchaException (com.google.android.recaptcha, not served here):
// a failed reCAPTCHA call with its error code.
package com.google.android.recaptcha

class RecaptchaException(val errorCode: RecaptchaErrorCode, val errorMessage: String) : Exception(errorMessage)
