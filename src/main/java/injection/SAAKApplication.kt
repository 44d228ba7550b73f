/*
 * Keeps one process-wide SAAKComponent in a companion object and hands out its SnapAppAdsKit.
 * initialize must run first: it builds the component from the context through the factory, then
 * initializes the kit with the app ids. Until then getAppAdsKit logs an error and returns null.
 * Calling initialize again replaces the stored component.
 */
package injection

import android.content.Context
import android.util.Log
import component.AssetCopyUtil
import component.SAAKComponent

class SAAKApplication {

    companion object{
        private var sdkInstance: SAAKComponent? = null
        internal val sdk
            get() = sdkInstance
        private val appAdsKit
            /**
             * A getter with no backing field, so each read goes through the component currently
             * held in sdkInstance.
             */
            @JvmName("currentAppAdsKit") get() = sdk?.appAdsKit()

        private fun setSdk(sdk: SAAKComponent?) {
            this.sdkInstance = sdk
        }

        @JvmStatic
        fun getAppAdsKit() : SnapAppAdsKit? {
            if(sdk == null) {
                Log.e("SAAKApplication", "Unable to get AppAdsKit")
                return null
            }
            return appAdsKit
        }

        fun initialize(context: Context, appIds:List<String>){
            setSdk(AssetCopyUtil.factory().create(context))
            // null when either the component or the kit could not be created
            val initialized = appAdsKit?.initialize(appIds, context)
            if (initialized == null) {
                Log.e("SAAKApplication", "Unable to initialize AppAdsKit")
            }
        }
    }
}
