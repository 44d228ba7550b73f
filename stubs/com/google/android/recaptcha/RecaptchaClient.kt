// Stand-in for Google reCAPTCHA's RecaptchaClient (com.google.android.recaptcha, not served here):
// runs a check for an action and gives its token. No client is ever handed out here.
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction): Result<String>
}
