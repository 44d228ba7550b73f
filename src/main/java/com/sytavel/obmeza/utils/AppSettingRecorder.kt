/*
 * Sends the user's uid, site country, site abbreviation, locale tag, currency code and currency
 * symbol to the settings service. Two overloads with identical bodies serve the two activity base
 * classes. The request is bound to the activity's DESTROY event and delivered on the main thread.
 * The callback runs on both success and error, so callers can continue whatever the outcome.
 */
package com.sytavel.obmeza.utils

import api2.ApiServices
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.bean.NothingBean
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.trello.rxlifecycle2.android.ActivityEvent

object AppSettingRecorder {
    fun recordAppSettings(act: BaseAct, callback: (() -> Unit)?) {
        ApiServices.getSettingService()
            .recordAppSettingInfo(
                "${ObmezaApplication.getUid()}",
                DeviceInfo.getInstance().siteCountry,
                DeviceInfo.getInstance().siteAbbreviation,
                LanguageUtils.getLocaleTag(),
                ObmezaApplication.getCurrencyCode2(),
                ObmezaApplication.getCurrencySymbol()
            )
            .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(RecordAppSettingCallback(act, callback))
    }

    /** The same for screens on the older base (pullrefresh.lizhiyun BaseAct). */
    fun recordAppSettings(act: pullrefresh.lizhiyun.com.baselibrary.base.BaseAct, callback: (() -> Unit)?) {
        // This is the same request as the first overload, so any change to the parameter list must
        // be made in both.
        ApiServices.getSettingService()
            .recordAppSettingInfo(
                "${ObmezaApplication.getUid()}",
                DeviceInfo.getInstance().siteCountry,
                DeviceInfo.getInstance().siteAbbreviation,
                LanguageUtils.getLocaleTag(),
                ObmezaApplication.getCurrencyCode2(),
                ObmezaApplication.getCurrencySymbol()
            )
            .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(RecordAppSettingCallback(act, callback))
    }

    /**
     * Both outcomes call the same callback, so it cannot tell success from failure. A null
     * callback makes the request fire-and-forget.
     */
    class RecordAppSettingCallback(act: android.content.Context, private val callback: (() -> Unit)?) :
        BaseObserver<NothingBean>(act) {
        override fun onResponse(nothingBean: NothingBean?) {
            callback?.invoke()
        }

        override fun onErrors(e: Throwable?) {
            callback?.invoke()
        }
    }
}
