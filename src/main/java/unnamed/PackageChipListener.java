package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The details sheet's chips about a package: kind 0 opens its store page (the web page where no
 * store app handles it), kind 1 the system's settings page for the app.
 */
public final class PackageChipListener implements View.OnClickListener {
    public final String packageName;
    public final PackageManager packageManager;
    public final AppDetailsSheet sheet;
    public final byte kind;

    public PackageChipListener(String packageName, PackageManager packageManager, AppDetailsSheet sheet, byte kind) {
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (kind == 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // With no package manager, or no activity that handles market: links, the store's web
            // page opens instead.
            if (packageManager == null || intent.resolveActivity(packageManager) == null) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            }
        } else {
            // The settings screen is given the app as a package: URI holding the package name.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        sheet.startActivity(intent);
    }
}
