/*
 * Sets up the analytics push SDK, the device push token and the notification channels, then turns
 * in-app and push events into deep-link navigation and click tracking. initEmarsys runs on a
 * GlobalScope IO coroutine: it builds the config, creates the channels, may call setup, and
 * fetches an FCM token when none is stored. It then switches to the main thread, requests a Huawei
 * token when needed, and registers this instance through initComponents. The handlers feed
 * onEvent, which routes in-app deep links to DeepLinkUtils and push payloads through
 * DeepLinkRouter into handlePushCallback. The stored token preferences decide whether later runs
 * fetch a token again.
 */
package com.sytavel.obmeza.core.init

import analytics.AnalyticsManager
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import com.selvenor.utils.DialogQueue
import com.emarsys.config.EmarsysConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.services.DeepLinkRouter
import com.sytavel.obmeza.statistics.HuaweiTokenHelper
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.EmarsysEventTracker
import com.sytavel.obmeza.utils.PrefStore
import com.sytavel.obmeza.utils.ActivityRefresher
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import network.ConnectionChecker
import event.EventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.NotificationInformation
import notification.NotificationInformationListener
import org.json.JSONObject
import page.PageUri
import app.track.TrackDispatcher
import vp.aspectjlibrary.util.TopActUtil

/**
 * One instance serves as the in-app, push, silent push, geofence and on-event-action handler, once
 * initComponents has registered it.
 */
class EmarsysInit : EventHandler, NotificationInformationListener {
    companion object {
        /**
         * A separate start path. It builds the config without the .e() step used in initEmarsys
         * and calls setup unconditionally. It fetches the FCM token on the app thread pool even
         * when a token is already stored, and it registers no event handlers.
         */
        fun initEmarsysSdk() {
            val em2x_config = EmarsysConfig.Builder()
                .application(ObmezaApplication.getThis())
                .b("YOUR_APPLICATION_CODE")
                .f("YOUR_MERCHANT_ID")
                .build()
            AnalyticsManager.setup(em2x_config)
            // changeApplicationCode is requested only when the built config's b() differs from the
            // literal; its callback only logs.
            if ("YOUR_APPLICATION_CODE" != em2x_config.b()) {
                AnalyticsManager.config().changeApplicationCode("YOUR_APPLICATION_CODE") { throwable ->
                    Log.d("ObmezaApplication", "changeApplicationCode: onCompleted")
                    if (null != throwable) {
                        Log.d(
                            "ObmezaApplication",
                            "changeApplicationCode: throwable --" + throwable.message
                        )
                    }
                }
            }
            // Builds on the Huawei channel skip FCM here; initEmarsys requests their token from
            // HuaweiTokenHelper.
            if (!DensityUtils.isHuaweiChannel()) {
                ObmezaApplication.threadPool.execute {
                    //获取FCM token
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener { task: Task<String> ->
                            if (!task.isSuccessful) {
                                // A failed fetch is only logged and not retried, so the stored
                                // token stays empty and the next initEmarsys run fetches it again.
                                Log.w("ObmeZaApplication", "Fetching FCM registration token failed", task.exception)
                                return@addOnCompleteListener
                            }
                            val token = task.result
                            if (!TextUtils.isEmpty(token)) {
                                // On success, the completion callback saves the token under
                                // emars_set_google_token, which lets initEmarsys skip fetching it
                                // again, then reports push status 0.
                                AnalyticsManager.push().setPushToken(token) { throwable ->
                                    if (throwable == null) {
                                        PrefStore.saveString("emars_set_google_token", token)
                                        ActivityRefresher.uploadPushStatus(0)
                                    }
                                }
                            }
                            // This is logged for any successful task, including one whose empty
                            // token was never sent.
                            Log.d(
                                "ObmeZaApplication", "FCM registration token received"
                            )
                        }
                }
            }
        }

        /**
         * Serves as the callback that DeepLinkRouter.handlePushMessage invokes. It applies
         * tracking parameters from the link when the link is not empty, reports the push, then
         * navigates from the top activity; it always returns null.
         */
        private fun handlePushCallback(
            emars_push_notification_link: String?,
            data: DeepLinkUtils.DeepLinkData,
            forceNew: Boolean?
        ): Void? {

            if (!TextUtils.isEmpty(emars_push_notification_link)) {
                DeepLinkUtils.applyTrackingParams(Uri.parse(emars_push_notification_link))
            }
            // Tracking runs even when the link is null or empty, unlike the parameter step above.
            TrackDispatcher.trackPush(emars_push_notification_link)
            // forceNew!! throws if the router passes a null flag.
            DeepLinkRouter.navigateFromTop(emars_push_notification_link, data, forceNew!!)
            return null
        }
    }

    /**
     * Creates one channel on the system notification manager; Android keeps channel ids unique, so
     * repeating the call on every start does not add a second channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel(
        emars_push_channel_id_msg: String,
        emars_push_channel_title_msg: String,
        emars_push_channel_desc_msg: String,
        importanceDefault: Int
    ) {
        val context: Context = ObmezaApplication.getThis()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            emars_push_channel_id_msg,
            emars_push_channel_title_msg,
            importanceDefault
        )
        channel.description = emars_push_channel_desc_msg
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * initEmarsys calls this before setup; both channels get high importance.
     */
    private fun createNotificationChannels() {
        // Notification channels exist only on API level 26 and higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // Creates a notification channel for news
        createChannel(
            "ems_obmeza_news",
            "News",
            "News and updates go into this channel",
            NotificationManager.IMPORTANCE_HIGH
        )

        //create second channel
        createChannel(
            "ems_obmeza_messages",
            "Messages",
            "Important messages go into this channel",
            NotificationManager.IMPORTANCE_HIGH
        )
    }

    /**
     * Registers this instance for every SDK event and information callback, records the app start
     * and pauses DialogQueue. initEmarsys runs it last, on the main thread, after the channels and
     * the config are set up.
     */
    private fun initComponents() {
        AnalyticsManager.inApp().setEventHandler(this)
        AnalyticsManager.push().setNotificationEventHandler(this)
        AnalyticsManager.push().setSilentMessageEventHandler(this)
        AnalyticsManager.push().setNotificationInformationListener(this)
        AnalyticsManager.push().setSilentNotificationInformationListener(this)
        AnalyticsManager.geofence().setEventHandler(this)
        AnalyticsManager.onEventAction().setEventHandler(this)
        EmarsysEventTracker.trackAppStart()
        DialogQueue.getInstance().pauseQueue()
    }

    /**
     * Handles two event names and ignores all others. optString returns an empty string for
     * missing keys, so a payload without event_name or position yields empty strings, not null.
     */
    override fun onEvent(context: Context, eventName: String, jsonObject: JSONObject?) {
        Log.v("Emarsys", "context: " + context.javaClass.name)
        Log.v("Emarsys", "eventName: $eventName")
        Log.v("Emarsys", "jsonObject: $jsonObject")
        // This name matches case-insensitively, while push:payload below must match exactly.
        if ("in_app_deep_link".equals(eventName, ignoreCase = true)) {
            if (jsonObject != null && jsonObject.has("action"))
            {
                var link = jsonObject.optString("action")
                var event_name = jsonObject.optString("event_name")
                var event_id = jsonObject.optString("position")
                // The top activity's page uri becomes lastE only when that activity implements
                // PageUri; otherwise lastE stays empty. A click is tracked only when both
                // event_name and position are non-empty, and position fills both id fields of
                // TrackClickBean.
                val topAct: Activity? = TopActUtil.getTopActivity()
                var lastE=""
                if (topAct is PageUri) {
                    lastE=topAct.pageUri?:""
                    if (!TextUtils.isEmpty(event_name) && !TextUtils.isEmpty(event_id)) {
                        TrackDispatcher.trackClick(
                            TrackClickBean(
                                topAct,
                                event_name,
                                event_id,
                                event_id
                            )
                        )
                    }
                }
                 // Runs whenever the payload has an action key, whether or not a click was
                 // tracked.
                 DeepLinkUtils.handleActionWithParams(context, link, lastE, event_id)
            }
        } else if ("push:payload" == eventName) {
            Log.d("ObmezaApplication", "push:payload: $eventName - $jsonObject")
            if (jsonObject != null) {
                try {
                    // push_id may be empty and is passed on as it is.
                    val action = jsonObject.optString("action")
                    val push_id = jsonObject.optString("push_id")
                    // An empty action ends handling. A Branch link is first converted by
                    // convertBranchLink, so the router receives the converted form.
                    if (TextUtils.isEmpty(action)) {
                        return
                    }
                    var lastAction = action
                    if (DeepLinkUtils.isBranchLink(action)) {
                        lastAction = DeepLinkUtils.convertBranchLink(action)
                    }
                    // The router calls back with link, data and forceNew, and handlePushCallback
                    // applies them. Any exception from conversion or routing is printed and
                    // swallowed, so it never leaves onEvent.
                    DeepLinkRouter.handlePushMessage({ link, data, forceNew ->
                        EmarsysInit.handlePushCallback(
                            link,
                            data,
                            forceNew
                        )
                    }, push_id, lastAction)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only logs the campaign id; received campaigns trigger no other action.
     */
    override fun onCampaignReceived(notificationInformation: NotificationInformation) {
        Log.d("ObmezaApplication", "campaignId: " + notificationInformation.campaignId)
    }

    /**
     * Returns the launched Job so callers can join or cancel the setup; the work runs on
     * Dispatchers.IO, and only the last block moves to the main thread.
     */
    fun initEmarsys(): Job =
        GlobalScope.launch(Dispatchers.IO) {
            val config = EmarsysConfig.Builder()
                .application(ObmezaApplication.getThis())
                .b("YOUR_APPLICATION_CODE")
                .f("YOUR_MERCHANT_ID")
                .e()
                .build()
            createNotificationChannels()
            if (!ConnectionChecker.check()) {
                AnalyticsManager.setup(config)
            }

            if ("YOUR_APPLICATION_CODE" != config.b()) {
                AnalyticsManager.config().changeApplicationCode(
                    "YOUR_APPLICATION_CODE"
                ) { throwable ->
                    Log.d("ObmezaApplication", "changeApplicationCode: onCompleted")
                    if (null != throwable) {
                        Log.d(
                            "ObmezaApplication",
                            "changeApplicationCode: throwable --" + throwable.message
                        )
                    }
                }
            }
            if (!DensityUtils.isHuaweiChannel()) {
                // The stored google token gates the fetch: once a successful setPushToken has
                // saved it, later runs skip FCM.
                if (TextUtils.isEmpty(PrefStore.getString3("emars_set_google_token"))) {
                    //获取FCM token
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener { task: Task<String> ->
                            if (!task.isSuccessful) {
                                Log.w("ObmeZaApplication", "Fetching FCM registration token failed", task.exception)
                                return@addOnCompleteListener
                            }

                            val token = task.result
                            if (!TextUtils.isEmpty(token)) {
                                // Only a successful setPushToken stores the token and uploads push
                                // status 0, so after a failure the preference stays empty and the
                                // next run fetches again.
                                AnalyticsManager.push().setPushToken(token) { throwable ->
                                    if (throwable == null) {
                                        PrefStore.saveString("emars_set_google_token", token)
                                        ActivityRefresher.uploadPushStatus(0)
                                    }
                                }
                            }
                            Log.v("ObmeZaApplication", "FCM registration token received")
                        }
                }
            }

            // The FCM request has only been started at this point, so initComponents can run
            // before the token callback fires.
            withContext(Dispatchers.Main) {
                // The Huawei token is requested only on the Huawei channel, and only when none is
                // stored.
                if (DensityUtils.isHuaweiChannel() && TextUtils.isEmpty(
                        PrefStore.getString3(
                            "emars_set_huawei_token"
                        )
                    )
                ) {
                    //获取华为push token
                    HuaweiTokenHelper.requestToken(ObmezaApplication.getThis())
                }
                // Handlers are registered last, so SDK events reach this instance only after the
                // channels and the config are in place.
                initComponents()
            }

        }

}
