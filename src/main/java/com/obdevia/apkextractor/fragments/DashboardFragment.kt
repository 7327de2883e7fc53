/*
 * Groups installed apps by targetSdkVersion and shows one count line per level.
 */
package com.obdevia.apkextractor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obdevia.apkextractor.R

/** For the installed apps, how many target each API level, newest first. */
class DashboardFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // Apps targeting 34, 34, 34 and 33 give 34 with 3, then 33 with 1.
        val counts = requireContext().packageManager.getInstalledApplications(0)
            .groupingBy { it.targetSdkVersion }.eachCount().toSortedMap(compareByDescending { it })
        view.findViewById<TextView>(R.id.txtApiLevels).text =
            counts.entries.joinToString("\n") { resources.getQuantityString(R.plurals.api_level_count, it.value, it.key, it.value) }
        return view
    }
}
