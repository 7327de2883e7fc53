package unnamed

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The details sheet's action chip; kind 2 extracts the app's APK, with the sheet's progress shown
 * while it copies.
 */
class SheetActionListener(private val sheet: AppDetailsSheet, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = sheet.hostContext ?: return
        val packageName = sheet.arguments?.getString("packageName") ?: return
        // Only kind 2 acts; every other kind does nothing.
        if (kind.toInt() != 2) return
        sheet.progressIndicator?.visibility = View.VISIBLE
        // lifecycleScope cancels this coroutine when the sheet is destroyed.
        sheet.lifecycleScope.launch {
            val message = ApkExtractor.extract(context, packageName)
            sheet.progressIndicator?.visibility = View.GONE
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
