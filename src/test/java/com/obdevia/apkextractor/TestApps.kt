/*
 * Helpers shared by the tests: install registers a PackageInfo with Robolectric's shadow package
 * manager, and waitUntil pumps the main looper while background threads run. startMain starts
 * MainActivity and waits for its list to load, and touchRow sends a tap or long press to a row of
 * that list.
 */
package com.obdevia.apkextractor

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Installs apps on the Robolectric device and waits for the app's background work. */
object TestApps {
    /**
     * Defaults to version 1.0, versionCode 1, minSdk 24, targetSdk 34, a user app with no APK and
     * no installer; callers may edit the returned info and pass it to installPackage again.
     */
    fun install(
        label: String, packageName: String, version: String = "1.0", targetSdk: Int = 34, system: Boolean = false,
        apk: File? = null, minSdk: Int = 24, versionCode: Long = 1, installer: String? = null
    ): PackageInfo {
        val info = PackageInfo().apply {
            this.packageName = packageName
            versionName = version
            longVersionCode = versionCode
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
                targetSdkVersion = targetSdk
                minSdkVersion = minSdk
                // Stays null when no APK is given.
                sourceDir = apk?.path
            }
        }
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(info)
        // Passes the installer name for both source arguments; skipped when it is null.
        if (installer != null) pm.setInstallSourceInfo(packageName, installer, installer)
        return info
    }

    /** Runs the main looper until the condition holds, while background threads finish. */
    fun waitUntil(condition: () -> Boolean) {
        // At most 500 rounds of idling plus 10 ms of real sleep, about five seconds, before fail
        // throws; the condition is checked after idling so callbacks posted by background threads
        // have run.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }
}

/** Starts MainActivity and waits until its list has loaded. */
fun startMain(): org.robolectric.android.controller.ActivityController<MainActivity> {
    // setup() takes the activity through create, start and resume and makes it visible.
    val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
    waitForList(controller.get())
    return controller
}

fun waitForList(activity: MainActivity) = TestApps.waitUntil {
    // The list counts as loaded once the refresh spinner has stopped.
    !activity.requireViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeapplist).isRefreshing
}

fun recycler(activity: MainActivity): androidx.recyclerview.widget.RecyclerView =
    activity.requireViewById(R.id.recyclerInstalledApps)

/** Touches the list's row at the position: a tap, or a press held past the long-press timeout. */
fun touchRow(activity: MainActivity, position: Int, longPress: Boolean = false) {
    val list = recycler(activity)
    // Throws if no row view is laid out at this position.
    val row = list.layoutManager!!.findViewByPosition(position)!!
    // The row's left and top are relative to the list, which is the frame the list's
    // dispatchTouchEvent expects; the row's centre is touched.
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    val down = android.os.SystemClock.uptimeMillis()
    list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    if (longPress) {
        // Idling with a duration advances the looper clock past the long-press timeout, so the
        // gesture detector's long-press message fires without real waiting.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100L, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    // Read after idling, so the up event is stamped after the advanced clock while keeping the
    // same down time.
    val up = android.os.SystemClock.uptimeMillis()
    list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y, 0))
    // Runs the click or selection work the touch posted.
    ShadowLooper.idleMainLooper()
}
