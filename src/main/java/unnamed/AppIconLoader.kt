/*
 * Is a suspend function value taking a CoroutineScope, so it fits where a suspending block is
 * expected. The icon is looked up on the IO dispatcher and set back in the caller's context.
 */
package unnamed

import android.content.pm.PackageManager
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads an app's icon off the main thread and sets it on the image view.
 */
class AppIconLoader(
    private val imgIcon: ImageView,
    private val packageManager: PackageManager?,
    private val packageName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a package manager the view keeps whatever it shows.
        val pm = packageManager ?: return
        val icon = withContext(Dispatchers.IO) {
            try {
                pm.getApplicationInfo(packageName, 0).loadIcon(pm)
            } catch (e: PackageManager.NameNotFoundException) {
                // A package no longer installed gives no icon and leaves the image unchanged.
                null
            }
        }
        // Runs in the caller's context after withContext returns, so the caller must be on the
        // main thread.
        if (icon != null) imgIcon.setImageDrawable(icon)
    }
}
