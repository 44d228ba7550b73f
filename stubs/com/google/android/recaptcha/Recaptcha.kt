// Stand-in for Google reCAPTCHA's Recaptcha (com.google.android.recaptcha, not served here): the
// service is not available here, so getting a client fails with a RecaptchaException.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.failure(RecaptchaException(RecaptchaErrorCode.INTERNAL_ERROR, "reCAPTCHA is not available"))
}
