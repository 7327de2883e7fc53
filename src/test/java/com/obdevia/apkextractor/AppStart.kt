/*
 * Renders the main screen for inspection as a Robolectric test. It installs the apps listed in a
 * tab-separated stub file, starts MainActivity and waits until the list has loaded and the ad card
 * has content. It then writes the visible text and a PNG snapshot of the window under target.
 */
package com.obdevia.apkextractor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): MainActivity with the installed apps of stubs/installed-apps.tsv;
 * writes the text of the screen's views to target/screen.txt and a picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // Blank lines and lines starting with # are skipped. Every other line needs at least five
        // tab-separated fields: label, package, version, target SDK and yes for a system app. With
        // fewer fields the destructuring throws, and a non-numeric SDK throws in toInt.
        File("stubs/installed-apps.tsv").readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEach {
            val (label, packageName, version, targetSdk, system) = it.split('\t')
            TestApps.install(label, packageName, version, targetSdk.toInt(), system == "yes")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApps.waitUntil {
            !activity.requireViewById<SwipeRefreshLayout>(R.id.swipeapplist).isRefreshing &&
                activity.requireViewById<MaterialCardView>(R.id.cardAdContainer).childCount > 0
        }
        val root = activity.window.decorView
        val text = StringBuilder()
        collectText(root, text)
        val txt = File("target/screen.txt").absoluteFile
        txt.writeText(text.toString())
        // The bitmap takes the root's laid-out size; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen's text: $txt\nThe screen's picture: $png")
    }

    private fun collectText(view: View, out: StringBuilder) {
        // A hidden or gone view is skipped with its whole subtree, so each non-empty visible
        // TextView gives one line, in depth-first order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), out)
    }
}
