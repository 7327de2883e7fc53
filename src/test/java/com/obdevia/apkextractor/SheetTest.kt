/*
 * Runs the app's details sheet and APK extraction under Robolectric. Each test registers fake
 * packages through TestApps, starts MainActivity, waits for its list, then taps a row so the sheet
 * opens as a fragment tagged AppDetailsSheet. The assertions read the sheet's texts and chips, the
 * dialogs a chip opens, the intents the activity starts, the toasts, and the files written to the
 * public Downloads folder.
 */
package com.obdevia.apkextractor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AndroidVersionUtils
import unnamed.AppDetailsSheet
import unnamed.AppsAdapter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SheetTest {
    /**
     * Gives each test a new directory for fake APK files and library folders, removed afterwards;
     * newFile and newFolder throw if the name already exists, so installGallery can run at most
     * once per test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Both flags are static on MainActivity, so each test sets them again rather than inheriting
     * what an earlier test left.
     */
    @Before
    fun reset() {
        MainActivity.isAdsRemoved = true
        MainActivity.hasPurchased = false
    }

    /**
     * The content is plain text, not a real package; the extraction tests compare the copied file
     * against these exact bytes.
     */
    private fun apk(name: String, content: String) = folder.newFile(name).apply { writeText(content) }

    /** Installs an app with two permissions, one activity, a Flutter library and the store as installer. */
    private fun installGallery(): PackageInfo {
        // Installed first so the gallery's installer name com.android.vending has a label to
        // resolve to, which showsTheAppsDetails expects as "Store".
        TestApps.install("Store", "com.android.vending", system = true)
        // Two files here make the native-libraries chip read 2; only their names are asserted on.
        val libs = folder.newFolder("lib")
        File(libs, "libflutter.so").writeText("elf")
        File(libs, "libapp.so").writeText("elf")
        // versionName 2.10.2 with versionCode 42 is expected as "2.10.2 (42)", minSdk 24 as
        // Android 7.0 and targetSdk 34 as Android 14 with API 34.
        val info = TestApps.install(
            "Flutter Gallery", "io.example.gallery", version = "2.10.2", versionCode = 42, minSdk = 24,
            targetSdk = 34, apk = apk("gallery.apk", "gallery apk"), installer = "com.android.vending"
        )
        // These fields are set after the first install, so the edited info is installed again
        // below to give the package manager the permissions, the activity and the library folder.
        info.requestedPermissions = arrayOf("android.permission.INTERNET", "android.permission.CAMERA")
        info.activities = arrayOf(ActivityInfo().apply { name = "io.example.gallery.MainActivity"; packageName = info.packageName })
        info.applicationInfo!!.nativeLibraryDir = libs.path
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
        return info
    }

    /** Taps the app's row in the main screen's list and waits for its sheet. */
    private fun openSheet(activity: MainActivity, packageName: String): AppDetailsSheet {
        // An absent package gives -1, and touchRow then fails because no row view exists at that
        // position.
        val position = (recycler(activity).adapter as AppsAdapter).apps.indexOfFirst { it.packageName == packageName }
        touchRow(activity, position)
        // The cast throws if the tap opened no fragment under this tag.
        val sheet = activity.supportFragmentManager.findFragmentByTag("AppDetailsSheet") as AppDetailsSheet
        // The fragment's view is created on a later pass of the main looper, so the texts can't be
        // read straight after the tap.
        TestApps.waitUntil { sheet.view != null }
        return sheet
    }

    private fun text(sheet: AppDetailsSheet, id: Int) = sheet.requireView().findViewById<TextView>(id).text.toString()

    private fun chip(sheet: AppDetailsSheet, id: Int) = sheet.requireView().findViewById<Chip>(id)

    @Test
    fun showsTheAppsDetails() {
        installGallery()
        val sheet = openSheet(startMain().get(), "io.example.gallery")
        assertEquals("Flutter Gallery", text(sheet, R.id.txtName))
        assertEquals("io.example.gallery", text(sheet, R.id.txtPackageName))
        assertEquals("2.10.2 (42)", text(sheet, R.id.txtVersionDis))
        assertEquals("Android 7.0 (Nougat, API 24)", text(sheet, R.id.txtMinDis))
        assertEquals("Android 14 (Upside Down Cake, API 34)", text(sheet, R.id.txtTargetDis))
        assertEquals("API 34", text(sheet, R.id.txtAPILevelTop))
        assertEquals("Store", text(sheet, R.id.txtInstallerDis))
        // The install time differs per run, so only the shape is checked: a word, a comma, a day
        // number, a month word and a four-digit year.
        assertTrue(text(sheet, R.id.txtInstalledDis).matches(Regex("\\w+, \\d+ \\w+ \\d{4}")))
        assertEquals("Flutter", text(sheet, R.id.txtBuildType))
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.txtBuildType).visibility)
        // The icon arrives later than the texts, so the test waits for the drawable instead of
        // checking it at once.
        TestApps.waitUntil { sheet.requireView().findViewById<android.widget.ImageView>(R.id.imgIcon).drawable != null }
    }

    @Test
    fun componentChipsCountAndListNamesAndHideWhenEmpty() {
        installGallery()
        val sheet = openSheet(startMain().get(), "io.example.gallery")
        // The counts come from installGallery: two requested permissions, one activity and two
        // library files; the component types it never set stay hidden.
        assertEquals("Permissions (2)", chip(sheet, R.id.chipPermissions).text)
        assertEquals("Activities (1)", chip(sheet, R.id.chipActivities).text)
        assertEquals("Native libraries (2)", chip(sheet, R.id.chipNative).text)
        for (id in listOf(R.id.chipServices, R.id.chipProviders, R.id.chipReceivers, R.id.chipFeatures)) {
            assertEquals(View.GONE, chip(sheet, id).visibility)
        }

        chip(sheet, R.id.chipPermissions).performClick()
        // The click posts the dialog's show to the main looper, so the looper is run before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Compared as an ordered array: the list is expected in the same order as
        // requestedPermissions.
        assertArrayEquals(
            arrayOf("android.permission.INTERNET", "android.permission.CAMERA"),
            Array(list.adapter.count) { list.adapter.getItem(it).toString() }
        )
        chip(sheet, R.id.chipNative).performClick()
        ShadowLooper.idleMainLooper()
        val libs = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // Compared as a set because the names come from a directory listing, whose order the file
        // system does not fix.
        assertEquals(setOf("libflutter.so", "libapp.so"), (0 until libs.count).map { libs.getItem(it).toString() }.toSet())
    }

    @Test
    fun extractCopiesTheApkIntoTheDownloadFolder() {
        // The APK is a named pipe, so the copy waits until the test has seen the progress.
        val source = File(folder.root, "gallery.apk")
        // Needs mkfifo on the test machine; exit code 0 means the pipe was created.
        assertEquals(0, ProcessBuilder("mkfifo", source.path).start().waitFor())
        TestApps.install("Flutter Gallery", "io.example.gallery", version = "2.10.2", apk = source)
        val sheet = openSheet(startMain().get(), "io.example.gallery")
        chip(sheet, R.id.chipExtract).performClick()
        // Nothing has been written to the pipe yet, so the copy cannot have finished and the
        // progress bar must still show.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.progressApp).visibility)
        // Opening the pipe for writing blocks until the extraction opens it for reading; closing
        // it after the text ends the copy with end-of-file.
        source.writeText("gallery apk")
        TestApps.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Label and version are joined by an underscore: Flutter Gallery and 2.10.2 give Flutter
        // Gallery_2.10.2.apk.
        val apk = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "APK Extractor/Flutter Gallery_2.10.2.apk")
        assertEquals("Extracted to ${apk.path}", ShadowToast.getTextOfLatestToast())
        assertEquals("gallery apk", apk.readText())
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.progressApp).visibility)
    }

    @Test
    fun extractionOfAMissingApkShowsTheError() {
        // sourceDir points at a file that is never created, so opening it fails.
        TestApps.install("Broken", "org.example.broken", apk = File(folder.root, "missing.apk"))
        val sheet = openSheet(startMain().get(), "org.example.broken")
        chip(sheet, R.id.chipExtract).performClick()
        TestApps.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Only the prefix is checked; the rest is the error's own message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Extraction failed: "))
    }

    @Test
    fun menuExtractsEachSelectedApp() {
        TestApps.install("Notes", "org.example.notes", version = "1.7", apk = apk("notes.apk", "notes"))
        TestApps.install("Weather", "net.example.weather", version = "3.0", apk = apk("weather.apk", "weather"))
        val activity = startMain().get()
        // The long press starts a selection, so the following tap on row 2 adds that row to it
        // instead of opening a sheet.
        touchRow(activity, 1, longPress = true)
        touchRow(activity, 2)
        shadowOf(activity).clickMenuItem(R.id.action_extract)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "APK Extractor")
        // Waits for the second file and for one toast per extracted app before reading the copies.
        TestApps.waitUntil { File(folder, "Weather_3.0.apk").exists() && ShadowToast.shownToastCount() == 2 }
        assertEquals("notes", File(folder, "Notes_1.7.apk").readText())
        assertEquals("weather", File(folder, "Weather_3.0.apk").readText())
    }

    @Test
    fun storePageSettingsAndLaunch() {
        installGallery()
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Registering a launcher activity for the package gives the launch chip something to
        // start.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("io.example.gallery")
        pm.addResolveInfoForIntent(launch, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "io.example.gallery"; name = "io.example.gallery.MainActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "io.example.gallery" }
            }
        })
        val activity = startMain().get()
        val sheet = openSheet(activity, "io.example.gallery")
        val shadow = shadowOf(activity)

        chip(sheet, R.id.chipGooglePlay).performClick()
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=io.example.gallery"), shadow.nextStartedActivity.data)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=io.example.gallery")), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        chip(sheet, R.id.chipGooglePlay).performClick()
        assertEquals(Uri.parse("market://details?id=io.example.gallery"), shadow.nextStartedActivity.data)

        chip(sheet, R.id.chipAppSystemSettings).performClick()
        val settings = shadow.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:io.example.gallery"), settings.data)

        chip(sheet, R.id.chipLaunch).performClick()
        assertEquals("io.example.gallery.MainActivity", shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun chipsHiddenForPackagesWithoutThemAndAnUnknownInstaller() {
        // A system package with no APK, no launcher activity, no library folder and no installer.
        TestApps.install("Updater", "com.oppo.ota", system = true)
        val sheet = openSheet(startMain().get().also { }, "com.oppo.ota")
        assertEquals(View.GONE, chip(sheet, R.id.chipAppSystemSettings).visibility)
        assertEquals(View.GONE, chip(sheet, R.id.chipLaunch).visibility)
        assertEquals(View.GONE, chip(sheet, R.id.chipNative).visibility)
        // Contrast: no installer gives "Unknown" here, an installer that is not installed gives an
        // empty text, and a debuggable app without installer gives "Debug".
        assertEquals("Unknown", text(sheet, R.id.txtInstallerDis))
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.txtBuildType).visibility)
    }

    @Test
    fun anInstallerThatIsNotInstalledLeavesTheChipsWorking() {
        // The installer is recorded, but no package by that name is installed, so its label can't
        // be looked up.
        TestApps.install("Notes", "org.example.notes", installer = "org.example.gone")
        val sheet = openSheet(startMain().get(), "org.example.notes")
        assertEquals("", text(sheet, R.id.txtInstallerDis))
        assertEquals(View.GONE, chip(sheet, R.id.chipLaunch).visibility)
        // The failed installer lookup does not stop the sheet from wiring the extract and settings
        // chips.
        assertTrue(chip(sheet, R.id.chipExtract).hasOnClickListeners())
        assertTrue(chip(sheet, R.id.chipAppSystemSettings).hasOnClickListeners())
    }

    @Test
    fun aDebuggableAppWithoutInstallerShowsDebug() {
        val info = TestApps.install("Dev build", "org.example.dev")
        // Replaces all flags with FLAG_DEBUGGABLE, then installs the info again so the package
        // manager has it.
        info.applicationInfo!!.flags = ApplicationInfo.FLAG_DEBUGGABLE
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
        val sheet = openSheet(startMain().get(), "org.example.dev")
        assertEquals("Debug", text(sheet, R.id.txtInstallerDis))
    }

    @Test
    fun releaseNamesAndFrameworkDetection() {
        val context = RuntimeEnvironment.getApplication()
        // API 34 maps to release 14 and Upside Down Cake, API 20 to 4.4W, and an unknown level
        // such as 99 to "?" and "Unknown".
        assertEquals("14", AndroidVersionUtils.releaseName(34))
        assertEquals("Upside Down Cake", AndroidVersionUtils.codeName(context, 34))
        assertEquals("4.4W", AndroidVersionUtils.releaseName(20))
        assertEquals("?", AndroidVersionUtils.releaseName(99))
        assertEquals("Unknown", AndroidVersionUtils.codeName(context, 99))
        // The File objects point nowhere, so the build type is judged from file names alone; names
        // with no known framework give the string "none".
        assertEquals("React Native", AndroidVersionUtils.detectBuildType(arrayOf(File("libc++_shared.so"), File("libhermes.so"))))
        assertEquals("none", AndroidVersionUtils.detectBuildType(arrayOf(File("libsqlite.so"))))
    }
}
