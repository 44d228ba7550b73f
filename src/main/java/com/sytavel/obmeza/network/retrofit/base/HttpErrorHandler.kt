/*
 * A single, lazily created object that turns request failures into app-wide RxBus events and
 * user-facing text. handleException posts a CountedText with count 1001 for ApiException code
 * 1001. For other codes that isCanNotRequest accepts it posts a TextCount, except for code 1008,
 * which posts nothing. For an HttpException it reads the JSON error body and applies the same code
 * check. getErrorMessage maps exception types to text, and showToast displays that text.
 * DataObserver calls these three in that order.
 */
package com.sytavel.obmeza.network.retrofit.base

import android.os.Looper
import android.widget.Toast
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.network.retrofit.base.BaseObserver.isCanNotRequest
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.Util
import event.CountedText
import event.TextCount
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class HttpErrorHandler private constructor() {

    private val tag = "HttpErrorHandleHelper"

    companion object{

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpErrorHandler()
        }

        val instance : HttpErrorHandler
            get() {
                return instanceLazy.value
            }
    }

    fun handleException(error: Throwable) {
        if (error is ApiException) {
            if (error.isCode1001()) {
                val event = CountedText(error.errorMessage)
                event.setCount(1001)
                RxBus.getInstance().post(event)
            } else if (!error.isCode1008()) {
                val code = error.errorCode
                if (isCanNotRequest(code)) {
                    val apiError = TextCount(error.errorMessage)
                    RxBus.getInstance().post(apiError)
                }
            }
        } else if (error is HttpException) {
            var errorString: String? = null
            try {
                val responseBody = error.response()?.errorBody()
                // bytes() consumes the error body, so it cannot be read again afterwards.
                val responseByte = responseBody?.bytes()
                val type = responseBody?.contentType()
                errorString = if (responseByte != null && responseBody != null) String(responseByte, Charsets.UTF_8) else null
                // The content type, ignoring parameters such as charset, must be "application/json",
                // otherwise nothing is posted.
                if (errorString != null && "application/json" == type.toString().substringBefore(';').trim()) {
                    // A malformed body throws JSONException. It is swallowed below, so no event is
                    // posted.
                    val json = JSONObject(errorString)
                    if (json.has("code")) {
                        // The code is read as a string and parsed with Util.parseIntSafe, so it
                        // can be sent as a JSON number or a numeric string.
                        val code = Util.parseIntSafe(json.getString("code"))
                        if (isCanNotRequest(code)) {
                            // A missing "message" key throws JSONException, which is also
                            // swallowed.
                            val apiError = TextCount(json.getString("message"))
                            RxBus.getInstance().post(apiError)
                        }
                    }
                }
            } catch (e1: JSONException) {
            }
        }
    }

    /**
     * Order matters here. SocketTimeoutException and ConnectTimeoutException are both
     * IOExceptions, so they must be tested before the general IOException branch. Any other type
     * returns null, and then no toast is shown.
     */
    fun getErrorMessage(error: Throwable): String? {
        var message: String? = null
        if (error is HttpException) {
            message = ObmezaApplication.getInstance().getString((R.string.server_error))
        } else if (error is UnsupportedEncodingException) {
            message = "unsupport encoding type!"
        } else if (error is MalformedURLException) {
            message = "Bad Url!"
        } else if (error is SocketTimeoutException) {
            message = "Socket time out!"
        } else if (error is ConnectTimeoutException) {
            message = "Connection time out!"
        } else if (error is IOException) {
            // The IOException text depends on network availability at the moment of the call.
            if (!Util.isNetworkAvailable(ObmezaApplication.getInstance()))
                message = "Network Error! Your device appears to have lost Network connectivity!"
            else message =
                "Request Error!"
        } else if (error is ApiException) {
            message = error.errorMessage
        }
        return message
    }

    fun showToast(message: String?) {
        // Toasts are skipped on threads without a Looper and before the application instance
        // exists. Null or empty messages are ignored.
        if (ObmezaApplication.getInstance() == null || Looper.myLooper() == null) return
        if (!message.isNullOrEmpty()) {
            ToastUtils.showPromptToast(ObmezaApplication.getInstance(), null, message, Toast.LENGTH_SHORT, 0)
        }
    }

}
