/*
 * Robolectric tests of the main apps screen with apps installed through TestApps. They cover the
 * sorted, filtered list and its count chip, and the layout managers in portrait, in landscape and
 * after a failing layout pass. They also cover long-press selection with back, the analyze
 * dashboard, the review request on back, back callbacks after the view is recreated, the
 * consent-gated banner and the menu. The static MainActivity flags are reset before each test.
 */
package com.obdevia.apkextractor

import ads_mobile_sdk.ConsentInformation
import ads_mobile_sdk.AdView
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.obdevia.apkextractor.fragments.AppsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppsAdapter
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun reset() {
        MainActivity.isAdsRemoved = false
        MainActivity.hasPurchased = false
    }

    /**
     * Reads the adapter's own list rather than the laid-out rows, so off-screen apps count too.
     */
    private fun names(activity: MainActivity) = (recycler(activity).adapter as AppsAdapter).apps.map { it.name }

    private fun title(activity: MainActivity) = activity.requireViewById<MaterialToolbar>(R.id.toolbar).title.toString()

    @Test
    fun listsAppsOfTheCheckedTypeSortedByNameWithTheirCount() {
        TestApps.install("Zeta", "com.example.zeta")
        TestApps.install("alpha", "com.example.alpha", system = true)
        val controller = startMain()
        val activity = controller.get()
        // Sorting ignores case, so alpha comes before APK Extractor and Zeta. The app itself is
        // listed with the two stubs, giving three.
        assertEquals(listOf("alpha", "APK Extractor", "Zeta"), names(activity))
        assertEquals(3, recycler(activity).childCount)
        assertTrue(recycler(activity).layoutManager is AppsLayoutManager)
        val count = activity.requireViewById<Chip>(R.id.chipAppCount)
        assertEquals("3 apps", count.text)

        // User apps drop the system stub alpha; system apps keep only it, so the app itself is not
        // a system app here.
        activity.requireViewById<Chip>(R.id.chipUserApps).performClick()
        waitForList(activity)
        assertEquals(listOf("APK Extractor", "Zeta"), names(activity))
        assertEquals("2 apps", count.text)

        activity.requireViewById<Chip>(R.id.chipSystemApps).performClick()
        waitForList(activity)
        assertEquals(listOf("alpha"), names(activity))

        TestApps.install("Beta", "com.example.beta", system = true)
        // Pausing and resuming reloads the list, so the newly installed Beta shows without a
        // manual refresh.
        controller.pause().resume()
        waitForList(activity)
        assertEquals(listOf("alpha", "Beta"), names(activity))

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as AppsFragment
        // All 64 threads of Dispatchers.IO are held, so the load waits until its progress is seen.
        val started = CountDownLatch(64)
        val release = CountDownLatch(1)
        // started.await returns once all 64 blockers run; counting down release later lets them
        // end so the stalled load finishes in waitForList.
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { started.countDown(); release.await() } }
        started.await()
        fragment.refreshApps()
        // Checked while the load cannot run, so the indicator must be set before the background
        // work starts.
        assertTrue(activity.requireViewById<SwipeRefreshLayout>(R.id.swipeapplist).isRefreshing)
        release.countDown()
        waitForList(activity)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeListsAppsInAGrid() {
        val activity = startMain().get()
        // With only the app itself installed, one item is laid out.
        assertTrue(recycler(activity).layoutManager is AppsGridLayoutManager)
        assertEquals(1, recycler(activity).childCount)
    }

    @Test
    fun aFailingLayoutPassLeavesTheListEmptyInsteadOfCrashing() {
        val context = RuntimeEnvironment.getApplication()
        // Each manager is given an adapter whose holder creation throws; the layout must end with
        // no children instead of passing the exception on.
        for (manager in listOf(AppsLayoutManager(context), AppsGridLayoutManager(context))) {
            val list = RecyclerView(context)
            list.layoutManager = manager
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    throw IllegalStateException("row cannot be made")

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

                override fun getItemCount() = 1
            }
            // An exact 100 by 100 size gives the single item room, so the pass really tries to
            // create its row.
            val exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
            list.measure(exactly, exactly)
            list.layout(0, 0, 100, 100)
            assertEquals(0, list.childCount)
        }
    }

    @Test
    fun longPressSelectsTapsToggleAndBackClears() {
        TestApps.install("Notes", "org.example.notes")
        val activity = startMain().get()
        // A long press starts the selection; taps then add or remove rows, and a tap during
        // selection opens no details sheet.
        touchRow(activity, 0, longPress = true)
        assertEquals("1 selected", title(activity))
        touchRow(activity, 1)
        assertEquals("2 selected", title(activity))
        assertTrue(recycler(activity).getChildAt(1).isActivated)
        touchRow(activity, 0)
        assertEquals("1 selected", title(activity))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AppDetailsSheet") == null)

        // With a selection, back clears it and the activity keeps running even though no review
        // has been asked for yet.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals("APK Extractor", title(activity))
        assertFalse(recycler(activity).getChildAt(1).isActivated)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun analyzeOpensTheDashboardOnlyWhenTheListHasApps() {
        TestApps.install("Old", "org.example.old", targetSdk = 29)
        TestApps.install("New", "org.example.new", targetSdk = 34)
        val activity = startMain().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // The system filter leaves no apps here, so analyze stays on the apps destination.
        activity.requireViewById<Chip>(R.id.chipSystemApps).performClick()
        waitForList(activity)
        activity.requireViewById<Chip>(R.id.chipAppAnalyze).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.appsFragment, nav.currentDestination!!.id)

        activity.requireViewById<Chip>(R.id.chipAllApps).performClick()
        waitForList(activity)
        activity.requireViewById<Chip>(R.id.chipAppAnalyze).performClick()
        TestApps.waitUntil { activity.findViewById<View>(R.id.txtApiLevels) != null }
        val text = activity.requireViewById<android.widget.TextView>(R.id.txtApiLevels).text.toString()
        // This app itself targets API 34 too.
        assertEquals("API 34: 2 apps\nAPI 29: 1 app", text)
        assertEquals("API levels", title(activity))
    }

    @Test
    fun backAsksForAReviewOnceThenGoesOn() {
        val activity = startMain().get()
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // No review is stored yet, so back starts the review flow; the activity finishes only
        // after it ends and the flag is saved.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApps.waitUntil { activity.isFinishing }
        assertTrue(preferences.getBoolean("RequestReview", false))
    }

    @Test
    fun afterAReviewBackGoesStraightOn() {
        // With RequestReview already true, back goes straight on, so finishing is checked without
        // waiting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("RequestReview", true).commit()
        val activity = startMain().get()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecreatedViewLeavesNoBackCallbackOfTheOldOne() {
        // With RequestReview set, the recreated apps view leaves back nothing to do, so an enabled
        // callback could only be one left from the view shown before the dashboard.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("RequestReview", true).commit()
        val activity = startMain().get()
        touchRow(activity, 0, longPress = true)
        activity.requireViewById<Chip>(R.id.chipAppAnalyze).performClick()
        TestApps.waitUntil { activity.findViewById<View>(R.id.txtApiLevels) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        TestApps.waitUntil { activity.findViewById<View>(R.id.recyclerInstalledApps) != null }
        waitForList(activity)
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun bannerShowsAfterConsent() {
        val activity = startMain().get()
        val card = activity.requireViewById<MaterialCardView>(R.id.cardAdContainer)
        // The banner is added asynchronously after consent, so the test waits for the card's first
        // child.
        TestApps.waitUntil { card.childCount > 0 }
        assertTrue(card.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, card.visibility)
        assertTrue(ConsentInformation.getInstance(activity).canRequestAds())
    }

    @Test
    fun menuShowsExtractWhileAppsAreSelectedAndDonateOpensTheDonateScreen() {
        val activity = startMain().get()
        val menu = activity.requireViewById<MaterialToolbar>(R.id.toolbar).menu
        // Extract stays hidden until a selection exists; the observer's menu refresh then shows
        // it.
        assertFalse(menu.findItem(R.id.action_extract).isVisible)
        touchRow(activity, 0, longPress = true)
        assertTrue(menu.findItem(R.id.action_extract).isVisible)

        shadowOf(activity).clickMenuItem(R.id.action_donate)
        assertEquals(DonateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
