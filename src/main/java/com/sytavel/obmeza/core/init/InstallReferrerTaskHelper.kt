/*
 * Fetches the install referrer through the Play Install Referrer client on background coroutines.
 * It URL-decodes and then base64-decodes the referrer and saves it to AppLocalConfig. For
 * referrers containing "obmeza", it also stores the "adlk_id" tracking value. getInstallReferrer
 * opens the connection, and on an OK setup response handleClient reads and applies the referrer,
 * while any other response skips straight to the event. Both paths post a sticky
 * InstallReferrerEvent, so subscribers that register later still receive it, and both end the
 * client connection.
 */
package com.sytavel.obmeza.core.init

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.Util
import event.InstallReferrerEvent
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InstallReferrerTaskHelper {

    /**
     * If decoding or applying the referrer throws inside handleClient, the event is still posted
     * here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        postInstallReferrerEvent()
    }
    private fun applyInstallReferrer(referrer :String) {
        // The decoded referrer is saved before any checks, even when it is empty.
        AppLocalConfig.getInstance().installReferrer =referrer;
        val pending = referrer
        if (!TextUtils.isEmpty(pending)) {
            // Only referrers containing "obmeza" are parsed as a URI for the "adlk_id" channel
            // parameter.
            if (pending.contains("obmeza")) {
                val parse= DeepLinkUtils.applyTrackingParams(Uri.parse(pending));
                val pair=parse.get("adlk_id");
                if (null!=pair) {
                    AppLocalConfig.getInstance().setAdLinkId(pair);
                }
            }
        }
    }

    /**
     * The returned job completes once the connection has been requested, not once the referrer has
     * been read, because the result arrives later through the listener.
     */
    fun getInstallReferrer(context:Context): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.IO) {
                // The cleaner is initialized and registered before the referrer connection starts.
                val cleaner = ObmezaApplication.getInstance().cleaner
                cleaner.init(ObmezaApplication.getInstance())
                cleaner.register()
                val client = InstallReferrerClient.newBuilder(context).build()
                client.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> handleClient(client)
                            else -> {
                                postInstallReferrerEvent()
                                client.endConnection()
                            }
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                })
            }
        }
    }

    fun handleClient(client:InstallReferrerClient) {
        GlobalScope.launch(exceptionHandler+Dispatchers.Default) {
            try {
                // Reading and decoding run on IO; the referrer is URL-decoded first and that
                // result is then base64-decoded.
                val await = async(Dispatchers.IO) {Util.base64Decode(URLDecoder.decode(client.installReferrer.installReferrer, "utf-8"))}
                applyInstallReferrer(await.await())
                postInstallReferrerEvent()
            } finally {
                // Runs after both success and failure, so the client is released after every read
                // attempt.
                client.endConnection();
            }
        }
    }

    fun postInstallReferrerEvent() {
        RxBus.getInstance().postSticky(InstallReferrerEvent())
    }

}
