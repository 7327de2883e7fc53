/*
 * Shows the installed-apps list and keeps it in sync with the filter chips, back presses, the
 * toolbar menu and an optional ad banner. onCreateView builds the RecyclerView with AppsAdapter, a
 * layout manager picked by orientation and a String-keyed SelectionTracker that the adapter and
 * AppsSelectionObserver share. Reloading goes through refreshApps, which onResume and every
 * chip-group change call; it launches the adapter's loadApps in lifecycleScope. Ads run as a
 * separate coroutine chain: onCreateView starts initAdsSuspend, which gets consent if needed,
 * initializes the ad library on IO and then calls showAds.
 */
package com.obdevia.apkextractor.fragments

import ads_mobile_sdk.AdView

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import android.preference.PreferenceManager
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obdevia.apkextractor.AppsGridLayoutManager
import com.obdevia.apkextractor.AppsLayoutManager
import com.obdevia.apkextractor.MainActivity
import com.obdevia.apkextractor.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AdsConsentManager
import unnamed.AdsHelper
import unnamed.AppsAdapter
import unnamed.AppsItemDetailsLookup
import unnamed.AppsKeyProvider
import unnamed.AppsMenuProvider
import unnamed.AppsSelectionObserver
import unnamed.ReviewOnBackPressedCallback

class AppsFragment : Fragment() {

    /**
     * onResume runs after onCreateView, so appsAdapter is already built here and the list reloads
     * each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshApps()
    }

    /**
     * Both are assigned in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerInstalledApps: RecyclerView
    lateinit var swipeAppList: SwipeRefreshLayout

    var appsAdapter: AppsAdapter? = null
    var chipAppCount: Chip? = null
    var layoutMode: Byte = 0
    var viewMode: Byte = 0
    /**
     * Stays null until onCreateView builds it.
     */
    var appsController: SelectionTracker<String>? = null

    //Ads
    var adContainer: MaterialCardView? = null
    var adView: AdView? = null
    /**
     * Holds the running ad coroutine so that a rebuilt view can cancel the previous one before it
     * starts another.
     */
    var adJob: Job? = null

    /**
     * Returns without showing anything when the fragment has no context or activity, or when
     * gatherConsent reports false. Any exception from consent, initialization or display is
     * printed and swallowed, so a failing ad path never breaks the list screen.
     */
    suspend fun initAdsSuspend(inflater: LayoutInflater) {
        val ctx = context ?: return
        val consentManager = AdsConsentManager.getInstance(ctx.applicationContext)
        try {
            if (!consentManager.canRequestAds) {
                val act = activity ?: return
                if (!consentManager.gatherConsent(act, 8_000L)) return
            }

            // AdsHelper.initialize runs on Dispatchers.IO to keep it off the main thread; a false
            // result ends the chain before any banner is requested.
            val initialized = withContext(Dispatchers.IO) {
                AdsHelper.initialize(ctx)
            }
            if (!initialized) return

            showAds(inflater)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * isAdsRemoved is read again here, at display time, because consent and initialization suspend
     * first. The banner is added on Dispatchers.Main because it touches views.
     */
    suspend fun showAds(inflater: LayoutInflater) {
        try {
            val adRemoved = MainActivity.isAdsRemoved
            if (!adRemoved) {
                context?.let { ctx ->
                    withContext(Dispatchers.Main) {
                        AdsHelper.showBanner(this@AppsFragment, ctx, inflater)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The context is captured before launching, so a detached fragment starts no load. The
     * coroutine belongs to the fragment's lifecycleScope and is cancelled when the fragment is
     * destroyed.
     */
    fun refreshApps() {
        val ctx = context ?: return
        lifecycleScope.launch {
            appsAdapter?.loadApps(ctx)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_apps, container, false)

        adContainer = view.findViewById(R.id.cardAdContainer)
        val toolbar = activity?.findViewById<MaterialToolbar>(R.id.toolbar)

        swipeAppList = view.findViewById(R.id.swipeapplist)

        // The pull gesture is disabled, but the indicator colors are still set to match the theme.
        swipeAppList.isEnabled = false
        swipeAppList.setColorSchemeColors(MainActivity.themeColor)
        if (MainActivity.isDarkTheme) {
            swipeAppList.setProgressBackgroundColorSchemeColor(
                requireContext().getColor(R.color.DarkcolorPrimary)
            )
        }

        recyclerInstalledApps = view.findViewById(R.id.recyclerInstalledApps)
        appsAdapter = context?.let { AppsAdapter(it) }

        //Checks Orientation for Grid or Linear Mode
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // A landscape orientation gets the grid manager and a portrait one the linear manager;
            // any other orientation value leaves layoutManager unset.
            recyclerInstalledApps.layoutManager = context?.let { AppsGridLayoutManager(it) }
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerInstalledApps.layoutManager = context?.let { AppsLayoutManager(it) }
        }

        // The adapter must be attached before the tracker is built, because the builder takes this
        // RecyclerView and an AppsKeyProvider over the same adapter.
        recyclerInstalledApps.adapter = appsAdapter

        // Selection tracking for the app list
        appsController = SelectionTracker.Builder(
            "appSelection",
            recyclerInstalledApps,
            AppsKeyProvider(appsAdapter!!),
            AppsItemDetailsLookup(recyclerInstalledApps),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything()).build()

        // Passing the tracker to the adapter gives it access to each item's selection state.
        appsAdapter?.tracker = appsController


        //AppCount
        val chipAppAnalyze = view.findViewById<Chip>(R.id.chipAppAnalyze)
        chipAppCount = view.findViewById(R.id.chipAppCount)
        // On versions below Android 12 (S), the chip colors are set here in code. Checked chips
        // use the theme color at alpha 70 of 255, which is about 27% opacity. Unchecked chips use
        // the opposite-theme chip color, and the text color follows the current theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val chipAllApps = view.findViewById<Chip>(R.id.chipAllApps)
            val chipUserApps = view.findViewById<Chip>(R.id.chipUserApps)
            val chipSystemApps = view.findViewById<Chip>(R.id.chipSystemApps)

            // ColorStateList takes the first matching state, so checked chips get checkedColor and
            // all others the second color.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked), intArrayOf(
                    -android.R.attr.state_checked
                )
            )
            val checkedColor = ColorUtils.setAlphaComponent(MainActivity.themeColor, 70)

            context?.let {
                val colors = if (MainActivity.isDarkTheme) {
                    chipAllApps.setTextColor(it.getColor(R.color.chip_light))
                    chipUserApps.setTextColor(it.getColor(R.color.chip_light))
                    chipSystemApps.setTextColor(it.getColor(R.color.chip_light))
                    chipAppAnalyze.setTextColor(it.getColor(R.color.chip_light))
                    intArrayOf(
                        checkedColor, it.getColor(
                            R.color.chip_dark
                        )
                    )
                } else {
                    chipAllApps.setTextColor(it.getColor(R.color.chip_dark))
                    chipUserApps.setTextColor(it.getColor(R.color.chip_dark))
                    chipSystemApps.setTextColor(it.getColor(R.color.chip_dark))
                    chipAppAnalyze.setTextColor(it.getColor(R.color.chip_dark))
                    intArrayOf(
                        checkedColor, it.getColor(
                            R.color.chip_light
                        )
                    )
                }
                val chipColors = ColorStateList(states, colors)
                chipAllApps.chipBackgroundColor = chipColors
                chipUserApps.chipBackgroundColor = chipColors
                chipSystemApps.chipBackgroundColor = chipColors
                chipAppAnalyze.chipBackgroundColor = chipColors
            }

        }
        //Chip Selector
        val cgApps = view.findViewById<ChipGroup>(R.id.chipGroupAppType)
        // Any change of checked chips in the group triggers a full reload.
        cgApps.setOnCheckedStateChangeListener { _, _ ->
            refreshApps()
        }
        chipAppAnalyze?.setOnClickListener {
            // Navigates only when the list's item count is not zero. Any exception from navigate
            // is ignored, for example when the current destination no longer has this action.
            if (recyclerInstalledApps.adapter?.itemCount != 0) {
                try {
                    findNavController().navigate(AppsFragmentDirections.actionAppsFragmentToDashboardFragment())
                } catch (e: Exception) {
                }
            }
        }

        //Review
        val sPreferences =
            context?.let {
                // Opens the same file that the default shared preferences use, found by its
                // default name.
                it.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(it),
                    Context.MODE_PRIVATE,
                )
            }
        val editor = sPreferences?.edit()
        // Reads false when the key is absent or the preferences are null.
        val isMainReviewed: Boolean = sPreferences?.getBoolean("RequestReview", false) == true
        val backCallback = ReviewOnBackPressedCallback(this, isMainReviewed, editor)
        // Back handling is intercepted only while no review has been requested; afterwards back
        // presses go to the default handling. Bound to viewLifecycleOwner so the callback is
        // removed with the view it belongs to.
        backCallback.isEnabled = !isMainReviewed
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)

        // The observer receives the same backCallback instance registered above, so both act on
        // one callback object.
        appsController?.addObserver(
            AppsSelectionObserver(
                this,
                toolbar,
                backCallback,
                isMainReviewed
            )
        )
        // Tied to viewLifecycleOwner, so the menu provider is removed when this view is destroyed.
        activity?.addMenuProvider(AppsMenuProvider(this), viewLifecycleOwner)

        //Ads
        val adsRemoved = MainActivity.isAdsRemoved
        if (!adsRemoved) {
            // lifecycleScope outlives the view, so a job from an earlier onCreateView could still
            // be running. Cancelling it first avoids two ad loads at once.
            adJob?.cancel()
            adJob = lifecycleScope.launch {
                initAdsSuspend(inflater)
            }
        }

        return view
    }
}
