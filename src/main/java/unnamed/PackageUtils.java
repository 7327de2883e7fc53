package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obdevia.apkextractor.R;

/**
 * Package lookups that work the same on every API level.
 */
public final class PackageUtils {
    /** The package's info with the given GET_* flags, or null when it is not installed. */
    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags) {
        try {
            // From API 33 the flags are wrapped in PackageInfoFlags, and older levels take the
            // plain int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
            }
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The package name of the app that installed the package; for a debuggable app with no
     * installer, the localized "debug"; else "".
     */
    public static String getInstallerPackage(PackageManager packageManager, String packageName, Context context) {
        String installer = null;
        try {
            // From API 30 the installer is read from getInstallSourceInfo, and older levels use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            } else {
                installer = packageManager.getInstallerPackageName(packageName);
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            // Not installed: no installer.
        }
        // An empty installer name is handled like a missing one.
        if (installer != null && !installer.isEmpty()) {
            return installer;
        }
        // Flags 0 are enough here because only applicationInfo.flags is read.
        PackageInfo info = getPackageInfo(packageManager, packageName, 0);
        ApplicationInfo appInfo = info != null ? info.applicationInfo : null;
        // The "debug" label needs both the debuggable flag and a context to read the string from.
        // Otherwise the result is "".
        if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && context != null) {
            return context.getString(R.string.debug);
        }
        return "";
    }
}
