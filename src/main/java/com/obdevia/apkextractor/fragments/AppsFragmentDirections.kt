/*
 * Gives the NavDirections from the apps list to the dashboard: an action with no arguments, known
 * only by its id.
 */
package com.obdevia.apkextractor.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obdevia.apkextractor.R

/** The navigation graph's actions from AppsFragment. */
class AppsFragmentDirections private constructor() {
    companion object {
        fun actionAppsFragmentToDashboardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_appsFragment_to_dashboardFragment)
    }
}
