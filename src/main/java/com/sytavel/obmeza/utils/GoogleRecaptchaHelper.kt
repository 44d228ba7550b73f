/*
 * Obtains reCAPTCHA tokens for login, signup and a custom sms action. Each public method goes
 * through executeAction, which first checks a local on/off switch. It then gets a RecaptchaClient
 * from initializeClient, which creates one from the application context on first use and caches it
 * in recaptchaClient. The action then runs in the activity's lifecycle scope, and the result
 * reaches the caller through ResultCallback as a token with its action name or as an error.
 */
package com.sytavel.obmeza.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.core.ObmezaApplication
import kotlinx.coroutines.launch

object GoogleRecaptchaHelper {
    private var recaptchaClient: RecaptchaClient? = null

    private fun executeAction(
        activity: FragmentActivity?,
        action: RecaptchaAction,
        callback: ResultCallback?
    ) {
        // 开关关闭
        if (!AppLocalConfig.getInstance().isEnableRecaptcha && callback != null) {
            // With the switch off, the caller gets a null token and a null action, so it can
            // proceed without verification.
            callback.onResult(null, null)
            return
        }
        // A null activity skips all further work, and the callback is not called.
        activity?.run {
            initializeClient(activity) { client ->
                if (client == null) {
                    callback?.onError(RuntimeException("init client error"))
                }
                // Coroutines in lifecycleScope are cancelled when the activity is destroyed, so a
                // pending execute can end without either callback running.
                client?.run {
                    // 在生命周期协程中执行recaptcha请求
                    activity.lifecycleScope.launch {
                        // 执行人机检测
                        execute(action)
                            .onSuccess { token ->
                                LogUtil.log("Recaptcha", "token=$token")
                                callback?.onResult(token, action.action)
                            }
                            .onFailure { ex ->
                                ex.printStackTrace()
                                LogUtil.log("Recaptcha", "get token fail")
                                callback?.onError(ex)
                            }
                    }
                }
            }

        }
    }

    private fun initializeClient(activity: FragmentActivity?, fc: ((RecaptchaClient?) -> Unit)?) {
        activity?.run {
            activity.lifecycleScope.launch {
                // 初始化过，直接返回
                recaptchaClient?.run {
                    fc?.invoke(recaptchaClient)
                    return@launch
                }
                val application = ObmezaApplication.getInstance()
                Recaptcha.getClient(application, "YOUR_RECAPTCHA_SITE_KEY")
                    .onSuccess { client ->
                        recaptchaClient = client
                        fc?.invoke(client)
                    }
                    .onFailure { ex ->
                        ex.printStackTrace()
                        (ex as? RecaptchaException)?.apply {
                            // Only a RecaptchaException logs its error code; other failures are
                            // only printed. Either way the caller receives null.
                            LogUtil.log("Recaptcha", "init client fail," + errorCode.errorCode)
                        }
                        fc?.invoke(null)
                    }
            }
        }
    }


    // 登录action：login
    fun executeLoginAction(activity: FragmentActivity?, callback: ResultCallback?) {
        executeAction(activity, RecaptchaAction.LOGIN, callback)
    }

    // 注册action：signup
    fun executeSignupAction(activity: FragmentActivity?, callback: ResultCallback?) {
        executeAction(activity, RecaptchaAction.SIGNUP, callback)
    }

    // 自定义action：sms
    fun executeSmsAction(activity: FragmentActivity?, callback: ResultCallback?) {
        executeAction(activity, RecaptchaAction.custom("sms"), callback)
    }
}
