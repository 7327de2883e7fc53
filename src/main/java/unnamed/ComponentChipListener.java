/*
 * Shows a dialog listing one kind of entry that an installed package holds, chosen by the kind
 * index. onClick looks the package up through PackageUtils.getPackageInfo with the GET_* flag that
 * kind needs. names() then collects the entries from the matching PackageInfo field, and the
 * dialog lists them with an OK button. When the host context or the package is missing, nothing is
 * shown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obdevia.apkextractor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The details sheet's component chips: opens the list of the package's names of one kind, 0
 * permissions, 1 activities, 2 services, 3 providers, 4 receivers, 5 features, 6 native libraries.
 */
public final class ComponentChipListener implements View.OnClickListener {
    /**
     * Indexed by kind, in step with FLAGS; both hold seven entries, so kind must be 0 to 6 or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.permissions, R.string.activities, R.string.services,
            R.string.providers, R.string.receivers, R.string.features, R.string.native_lib};
    /**
     * Kind 5 asks for configurations because that flag fills reqFeatures; kind 6 needs no flag, as
     * its library names come from the file system.
     */
    private static final int[] FLAGS = {PackageManager.GET_PERMISSIONS, PackageManager.GET_ACTIVITIES,
            PackageManager.GET_SERVICES, PackageManager.GET_PROVIDERS, PackageManager.GET_RECEIVERS,
            PackageManager.GET_CONFIGURATIONS, 0};

    public final String packageName;
    public final AppDetailsSheet sheet;
    public final byte kind;

    public ComponentChipListener(String packageName, AppDetailsSheet sheet, byte kind) {
        this.packageName = packageName;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = sheet.getHostContext();
        if (context == null) {
            return;
        }
        PackageInfo info = PackageUtils.getPackageInfo(context.getPackageManager(), packageName, FLAGS[kind]);
        if (info == null) {
            return;
        }
        // A null item listener makes the rows inert; an empty list gives a dialog with only the
        // title and OK.
        new MaterialAlertDialogBuilder(context)
                .setTitle(TITLES[kind])
                .setItems(names(info).toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The names of this kind that the package holds. */
    List<String> names(PackageInfo info) {
        List<String> names = new ArrayList<>();
        switch (kind) {
            case 0:
                if (info.requestedPermissions != null) {
                    names.addAll(java.util.Arrays.asList(info.requestedPermissions));
                }
                break;
            case 1:
                addNames(names, info.activities);
                break;
            case 2:
                addNames(names, info.services);
                break;
            case 3:
                addNames(names, info.providers);
                break;
            case 4:
                addNames(names, info.receivers);
                break;
            case 5:
                if (info.reqFeatures != null) {
                    for (FeatureInfo feature : info.reqFeatures) {
                        // A feature with no name is an OpenGL ES version requirement, so its
                        // version string is shown in its place.
                        names.add(feature.name != null ? feature.name : "OpenGL ES " + feature.getGlEsVersion());
                    }
                }
                break;
            default:
                // listFiles returns null when the library directory is missing or unreadable, and
                // that yields an empty list rather than an error.
                File[] libraries = info.applicationInfo != null && info.applicationInfo.nativeLibraryDir != null
                        ? new File(info.applicationInfo.nativeLibraryDir).listFiles() : null;
                if (libraries != null) {
                    for (File library : libraries) {
                        names.add(library.getName());
                    }
                }
                break;
        }
        return names;
    }

    private static void addNames(List<String> names, ComponentInfo[] components) {
        if (components != null) {
            for (ComponentInfo component : components) {
                names.add(component.name);
            }
        }
    }
}
