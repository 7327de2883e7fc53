package unnamed

import ads_mobile_sdk.ConsentInformation
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Asks the ads consent service whether ads may be requested, and gathers consent when not yet.
 */
class AdsConsentManager private constructor(private val context: Context) {
    private val consentInformation = ConsentInformation.getInstance(context)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** Gathers consent; false when it times out or ads still can't be requested. */
    suspend fun gatherConsent(activity: Activity, timeoutMs: Long): Boolean = withTimeoutOrNull(timeoutMs) {
        suspendCancellableCoroutine { continuation ->
            consentInformation.requestConsent(activity) {
                // The callback can come after the timeout has cancelled the wait; resuming only
                // while active avoids resuming twice.
                if (continuation.isActive) continuation.resume(canRequestAds)
            }
        }
    } ?: false

    companion object {
        @Volatile
        private var instance: AdsConsentManager? = null

        fun getInstance(context: Context): AdsConsentManager = synchronized(this) {
            // The same context gets the cached instance back; any other context replaces it with a
            // new one.
            instance?.takeIf { it.context === context } ?: AdsConsentManager(context).also { instance = it }
        }
    }
}
