package unnamed

import ads_mobile_sdk.MobileAds
import ads_mobile_sdk.AdView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obdevia.apkextractor.fragments.AppsFragment

/**
 * Starts the ads SDK and puts the main screen's banner into its card.
 */
object AdsHelper {
    /** Blocks until the SDK is ready: call it off the main thread. */
    fun initialize(context: Context): Boolean = MobileAds.initialize(context.applicationContext)

    fun showBanner(fragment: AppsFragment, context: Context, inflater: LayoutInflater) {
        // Does nothing when the fragment has no ad container.
        val container = fragment.adContainer ?: return
        val banner = AdView(inflater.context)
        fragment.adView = banner
        // Removes the earlier banner so repeated calls leave only one in the card.
        container.removeAllViews()
        container.addView(banner)
        container.visibility = View.VISIBLE
    }
}
