package unnamed

import android.content.Context
import android.os.Environment
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obdevia.apkextractor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Copies an app's APK into a folder named after this app in the shared Download folder, as
 * `<label>_<version name>.apk`.
 */
object ApkExtractor {

    @Throws(IOException::class)
    fun copyApk(context: Context, packageName: String): File {
        val pm = context.packageManager
        // Flags 0 are enough here, since only the version name and application info are used.
        val info = PackageUtils.getPackageInfo(pm, packageName, 0)
            ?: throw IOException("$packageName is not installed")
        val appInfo = info.applicationInfo ?: throw IOException("$packageName has no application")
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            context.getString(R.string.app_name)
        )
        // isDirectory is checked first because mkdirs returns false when the folder already
        // exists.
        if (!folder.isDirectory && !folder.mkdirs()) throw IOException("Cannot create $folder")
        // e.g. label "Notes" and version "1.4" give "Notes_1.4.apk"; a null version name gives
        // "Notes_null.apk".
        val apk = File(folder, "${appInfo.loadLabel(pm)}_${info.versionName}.apk")
        // Only the file at sourceDir is copied, and a copy of the same version is overwritten.
        File(appInfo.sourceDir).copyTo(apk, overwrite = true)
        return apk
    }

    /** Extracts off the main thread and gives the message to show: the APK's path, or the error. */
    suspend fun extract(context: Context, packageName: String): String = withContext(Dispatchers.IO) {
        try {
            // Any failure turns into a message, so one app's failure does not stop the others.
            context.getString(R.string.extracted_to, copyApk(context, packageName).path)
        } catch (e: Exception) {
            context.getString(R.string.extract_failed, e.message)
        }
    }

    /** Extracts each of the apps in turn, with a message for each. */
    @JvmStatic
    fun extractAll(fragment: Fragment, packageNames: Iterable<String>) {
        // The application context is used for the toasts because it outlives the fragment.
        val context = fragment.requireContext().applicationContext
        // Copied up front so later changes to the selection do not affect the running loop.
        val apps = packageNames.toList()
        // Apps are extracted one at a time, and leaving the fragment cancels the ones still
        // waiting.
        fragment.lifecycleScope.launch {
            for (packageName in apps) {
                Toast.makeText(context, extract(context, packageName), Toast.LENGTH_LONG).show()
            }
        }
    }
}
