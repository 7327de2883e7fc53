/*
 * Holds the current app list and binds it into item_app rows. loadApps reads the checked chip and
 * swipe layout from the host activity. It builds AppEntry values on the IO dispatcher, then
 * replaces apps, notifies and updates the count chip. The tracker, set from outside, supplies
 * selection state keyed by package name, the same keys AppsKeyProvider and AppsItemDetailsLookup
 * read through apps. Row clicks use the constructor's context, which must be a FragmentActivity
 * for the sheet to show.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obdevia.apkextractor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The installed apps of the type checked in the main screen's chip group, sorted by name. A tap
 * opens the app's details sheet; selected apps are highlighted.
 */
class AppsAdapter(private val context: Context) : RecyclerView.Adapter<AppsAdapter.AppHolder>() {

    /**
     * The icon is loaded once during loadApps and kept per entry; version is empty when
     * versionName is null.
     */
    class AppEntry(val name: String, val packageName: String, val version: String, val icon: Drawable?)

    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imgAppIcon)
        val name: TextView = view.findViewById(R.id.txtAppName)
        val packageName: TextView = view.findViewById(R.id.txtAppPackage)
        val version: TextView = view.findViewById(R.id.txtAppVersion)
    }

    /**
     * While null, no row is shown as selected.
     */
    var tracker: SelectionTracker<String>? = null
    /**
     * Replaced as a whole, only by loadApps.
     */
    var apps: List<AppEntry> = emptyList()
        private set

    /** Lists the apps of the checked type off the main thread, with the list's progress shown. */
    suspend fun loadApps(ctx: Context) {
        // A non-Activity context loads nothing and leaves the list as it was.
        val activity = ctx as? Activity ?: return
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeapplist)
        // Read once before the background work; null when the group is missing, and matchesType
        // then lets every app through.
        val type = activity.findViewById<ChipGroup>(R.id.chipGroupAppType)?.checkedChipId
        swipe?.isRefreshing = true
        val pm = ctx.packageManager
        apps = withContext(Dispatchers.IO) {
            // Packages without an applicationInfo are dropped.
            pm.getInstalledPackages(0).mapNotNull { info ->
                val appInfo = info.applicationInfo ?: return@mapNotNull null
                if (!matchesType(appInfo, type)) return@mapNotNull null
                AppEntry(appInfo.loadLabel(pm).toString(), info.packageName, info.versionName ?: "", appInfo.loadIcon(pm))
            }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        }
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged()
        // apps.size both picks the plural form and fills it in, e.g. 1 uses the singular form.
        activity.findViewById<Chip>(R.id.chipAppCount)?.text = ctx.resources.getQuantityString(R.plurals.app_count, apps.size, apps.size)
        swipe?.isRefreshing = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false))

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = apps[position]
        holder.icon.setImageDrawable(app.icon)
        holder.name.text = app.name
        holder.packageName.text = app.packageName
        holder.version.text = app.version
        // False when the tracker is null or the package is not selected.
        holder.itemView.isActivated = tracker?.isSelected(app.packageName) == true
        holder.itemView.setOnClickListener {
            // Uses the adapter's context, not the row's.
            val activity = context as? FragmentActivity ?: return@setOnClickListener
            val sheet = AppDetailsSheet()
            // The sheet gets the label and package name under "name" and "packageName".
            sheet.setArguments(bundleOf("name" to app.name, "packageName" to app.packageName))
            sheet.show(activity.supportFragmentManager, "AppDetailsSheet")
        }
    }

    override fun getItemCount() = apps.size

    companion object {
        /** The chip's app type: user apps are those without the system flag; any other chip lists all. */
        fun matchesType(info: ApplicationInfo, checkedChipId: Int?): Boolean {
            // The infix and binds tighter than !=, so this tests whether the FLAG_SYSTEM bit is
            // set in flags.
            val system = info.flags and ApplicationInfo.FLAG_SYSTEM != 0
            // e.g. with chipUserApps checked, a system app gives false; null or any other chip id
            // gives true.
            return when (checkedChipId) {
                R.id.chipUserApps -> !system
                R.id.chipSystemApps -> system
                else -> true
            }
        }
    }
}
