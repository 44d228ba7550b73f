/*
 * Carries the event kind for one SnapAppAdsKit.track call.
 */
package injection

data class SAAKRegistrationConfiguration(
    val SAAKConversionEvent: SAAKConversionEvent,
)
