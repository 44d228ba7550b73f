/*
 * Sets up the kit's event pipeline and sends conversion events. initialize starts the metrics
 * lifecycle, installs a global RxJava error handler and initializes WorkManager with a
 * RequestWorkerFactory built from the injected services. It then saves the app ids and sends the
 * install and open events. track checks the initialized flag first and otherwise subscribes to
 * SAAKClient.trackEvent, keeping each subscription in one CompositeDisposable.
 */
package injection

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import ads.work.RequestWorkerFactory
import api.AdsApi
import api.SAAKClient
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.disposables.CompositeDisposable
import common.DisposableHelper
import io.reactivex.plugins.RxJavaPlugins
import common.GrapheneAttributes
import common.GrapheneConfig
import common.GrapheneLifecycleManager
import common.TaskExecutor
import logging.Logger
import config.SAAKPreference
import conversion.ConversionEvent
import javax.inject.Inject
import metrics.SAAKMetric
import events.EventSink

class SnapAppAdsKit {
    /**
     * Every lateinit field below must be injected before initialize or track runs, since reading
     * an unset one throws.
     */
    @Inject
    lateinit var sAAKPreference: SAAKPreference

    @Inject
    lateinit var sAAKClient: SAAKClient

    @Inject
    lateinit var grapheneLiteLifecycleManager: GrapheneLifecycleManager

    @Inject
    lateinit var sAAKInterface: AdsApi

    @Inject
    lateinit var sAAKRequestFactory: EventSink

    @Inject
    lateinit var configProvider: Logger

    @Inject
    lateinit var grapheneLite: TaskExecutor


    /**
     * Becomes true only after WorkManager.initialize returns; stays false if that call throws.
     */
    private var initialized = false
    private val tracker : CompositeDisposable = CompositeDisposable()

    private fun initializeSdk(appIds: List<String>, applicationContext: Context) {
        val loggingAttributes = GrapheneAttributes("saak", "prod", 2, 1, 0)
        val graphenePolicy = GrapheneConfig(rateUnderController = loggingAttributes)
        grapheneLiteLifecycleManager.start(graphenePolicy)
        // Replaces the global error handler. Errors of type UndeliverableException are recorded and
        // logged; all others are passed to the current thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler {
            if (it is UndeliverableException) {
                grapheneLite.record(SAAKMetric.UNDELIVERABLE_CLIENT_EXCEPTION.withTag("cause", "${it.cause}"))
                Log.e("SnapAppAdsKit", "Ignored error that client cannot handle $it")
            } else {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, it)
            }
        }

        val config = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .setWorkerFactory(
                RequestWorkerFactory(
                    sAAKInterface,
                    sAAKRequestFactory,
                    configProvider,
                    grapheneLite
                )
            )
            .build()
        // WorkManager.initialize throws when WorkManager is already initialized; the failure
        // metric is recorded and the rethrow skips the id saving and the install and open events.
        try {
            WorkManager.initialize(applicationContext, config)
            grapheneLite.record(SAAKMetric.WORK_MANAGER_INIT.withFlag("init", true))
            initialized = true
        } catch (e: Exception) {
            grapheneLite.record(SAAKMetric.WORK_MANAGER_INIT.withFlag("init", false))
            initialized = false
            throw e
        }

        // track reads this set back on each call, so the ids must be saved before any event is
        // sent.
        sAAKPreference.sharedPreferences()?.edit()?.putStringSet("SP_KEY_AAK_SNAPKIT_APP_IDS", appIds.toSet())?.apply()
        // Defaults to true when the key is absent or preferences are null; with null preferences
        // the false flag can't be stored, so APP_INSTALL goes out on every initialize.
        val showSnapAddLifecycleAndroidLifecycleDebugLog =
            sAAKPreference.sharedPreferences()?.getBoolean("SP_KEY_AAK_FIRST_LAUNCH", true) ?: true
        if (showSnapAddLifecycleAndroidLifecycleDebugLog) {
            // Must follow initialized = true above, or track would log and drop the event.
            this.track(SAAKRegistrationConfiguration(SAAKConversionEvent.APP_INSTALL))
            sAAKPreference.sharedPreferences()?.edit()?.putBoolean("SP_KEY_AAK_FIRST_LAUNCH", false)?.apply()
        }

        track(SAAKRegistrationConfiguration(SAAKConversionEvent.APP_OPEN))
    }

    /**
     * A failed setup is only logged, so later track calls keep returning early.
     */
    fun initialize(appIds: List<String>, context: Context) {
        try {
            initializeSdk(appIds, context)
        } catch (e: Exception) {
            Log.e("SnapAppAdsKit", "Could not initialize AppAdsKit")
        }
    }

    fun track(
        configuration: SAAKRegistrationConfiguration,
        conversion: ConversionEvent? = null
    ) {
        if (!initialized) {
            Log.e("SnapAppAdsKit", "Work Manager not initialized Properly")
            grapheneLite.record(SAAKMetric.TRACK_EVENT_WITHOUT_WORKMANAGER_INIT.toMetric())
            return
        }
        // When preferences or the stored set are absent, a fallback list is sent instead of the
        // ids saved by initialize.
        DisposableHelper.addTo(
            sAAKClient.trackEvent(
                sAAKPreference.sharedPreferences()?.getStringSet(
                    "SP_KEY_AAK_SNAPKIT_APP_IDS",
                    setOf("")
                )?.toList()
                    ?: listOf(""),
                configuration,
                conversion
            ).subscribe({
                logTrackSuccess(configuration)
            }, {
                logTrackFailure(configuration, it)
            }),
            tracker
        )
    }

    private fun logTrackSuccess(event: SAAKRegistrationConfiguration) {
        Log.d("SnapAppAdsKit", "${event.SAAKConversionEvent} tracked")
    }

    private fun logTrackFailure(
        event: SAAKRegistrationConfiguration,
        e: Throwable
    ) {
        Log.e("SnapAppAdsKit", "${event.SAAKConversionEvent} failed to track, error: ${e.message}")
    }

    companion object
}
