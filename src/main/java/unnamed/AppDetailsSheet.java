/*
 * Builds a bottom sheet of details for one installed package, named by the fragment arguments
 * "name" and "packageName". onCreateView inflates the layout and loads the package's PackageInfo,
 * including permissions, activities, services, providers, receivers and configurations. It then
 * fills in the version, SDK levels, install and update dates and installer label. Each component
 * count becomes a chip that is hidden when its array is null or empty, and each shown chip gets a
 * ComponentChipListener with its own kind byte from 0 to 6. The icon loads in a coroutine on the
 * fragment's lifecycle scope, and the resolved ApplicationInfo is kept in appInfo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obdevia.apkextractor.MainActivity;
import com.obdevia.apkextractor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AppDetailsSheet extends SheetFragment {

    /**
     * Set in onCreateView from the layout and colored with the accent color; it may be null, so
     * every use must check it first.
     */
    public LinearProgressIndicator progressIndicator;
    /**
     * Null when there is no package manager or no PackageInfo was returned; otherwise it is the
     * package's ApplicationInfo.
     */
    public ApplicationInfo appInfo;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        // Passing false returns the inflated view without adding it to the container, so the
        // fragment can hand it back as its root.
        View view = layoutInflater.inflate(R.layout.apps_bottom, container, false);
        Bundle args = this.arguments;
        String labelAppName = "";
        // Used when there are no arguments or they lack a "packageName" entry.
        String packageName = "com.example.apkextractor";
        if (args != null) {
            String name = args.getString("name");
            if (name != null) {
                labelAppName = name;
            }
            String packageNameArgument = args.getString("packageName");
            if (packageNameArgument != null) {
                packageName = packageNameArgument;
            }
        }
        ImageView imgIcon = view.findViewById(R.id.imgIcon);
        TextView labelAppView = view.findViewById(R.id.txtName);
        TextView packageView = view.findViewById(R.id.txtPackageName);
        TextView versionView = view.findViewById(R.id.txtVersionDis);
        TextView minSdkVerView = view.findViewById(R.id.txtMinDis);
        TextView targetSdkVerView = view.findViewById(R.id.txtTargetDis);
        TextView dateInstalledView = view.findViewById(R.id.txtInstalledDis);
        TextView dateUpdatedView = view.findViewById(R.id.txtLastUpdatedDis);
        TextView installerView = view.findViewById(R.id.txtInstallerDis);
        TextView buildType = view.findViewById(R.id.txtBuildType);
        TextView apiLevelView = view.findViewById(R.id.txtAPILevelTop);
        Chip chipPermissions = view.findViewById(R.id.chipPermissions);
        Chip chipActivities = view.findViewById(R.id.chipActivities);
        Chip chipServices = view.findViewById(R.id.chipServices);
        Chip chipProviders = view.findViewById(R.id.chipProviders);
        Chip chipReceivers = view.findViewById(R.id.chipReceivers);
        Chip chipFeatures = view.findViewById(R.id.chipFeatures);
        Chip chipNativeLibraries = view.findViewById(R.id.chipNative);
        Chip chipAppSystemSettings = view.findViewById(R.id.chipAppSystemSettings);
        Chip chipExtract = view.findViewById(R.id.chipExtract);
        Chip chipGooglePlay = view.findViewById(R.id.chipGooglePlay);
        Chip chipLaunch = view.findViewById(R.id.chipLaunch);
        progressIndicator = view.findViewById(R.id.progressApp);

        // track color: accent color at 20% of its alpha
        int a = MathKt.roundToInt(Color.alpha(MainActivity.accentColor) * 0.2f);
        int r = Color.red(MainActivity.accentColor);
        int g = Color.green(MainActivity.accentColor);
        int b = Color.blue(MainActivity.accentColor);

        // Packs the channels back into ARGB. For example, accent 0xFF2196F3 gives alpha 255 * 0.2
        // = 51 (0x33), so the track color is 0x332196F3.
        int accentBackground = (a << 24) | (r << 16) | (g << 8) | b;
        if (progressIndicator != null) {
            progressIndicator.setIndicatorColor(MainActivity.accentColor);
            progressIndicator.setTrackColor(accentBackground);
        }

        labelAppView.setText(labelAppName);
        packageView.setText(packageName);

        // Anything thrown from here on is only printed, so the view is returned with whatever was
        // filled in before the failure.
        try {
            Context context = getHostContext();
            // The date formats below use this locale for day and month names.
            Locale locale = AndroidVersionUtils.getLocale(context);

            PackageManager packageManager = null;
            if (context != null) {
                packageManager = context.getPackageManager();
            }
            PackageInfo packageInfo = null;
            String installedFrom = "";

            if (packageManager != null) {
                // When there is no package manager, packageInfo stays null, and each field read
                // below falls back to 0, null or an empty value.
                packageInfo = PackageUtils.getPackageInfo(packageManager, packageName, PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS | PackageManager.GET_CONFIGURATIONS);

            }

            appInfo = packageInfo != null ? packageInfo.applicationInfo : null;

            // When appInfo is null, this falls back to 0, so the line ends in "API 0".
            int minSdkVer = appInfo != null ? appInfo.minSdkVersion : 0;
            String minSdkVerStr = "Android " + AndroidVersionUtils.releaseName(minSdkVer) + " " +
                    "(" + AndroidVersionUtils.codeName(context, minSdkVer) + ", API " + minSdkVer + ")";
            minSdkVerView.setText(minSdkVerStr);

            // From Android 9 on, getLongVersionCode also carries the major version bits; older
            // releases only have the int versionCode.
            String versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? String.valueOf(packageInfo != null ? packageInfo.getLongVersionCode() : null) : String.valueOf(packageInfo != null ? packageInfo.versionCode : null);
            String versionStr = packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
            versionView.setText(versionStr + " (" + versionCode + ")");

            int targetSdkVer = appInfo != null ? appInfo.targetSdkVersion : 0;
            String targetSdkVerStr = "Android " + AndroidVersionUtils.releaseName(targetSdkVer) + " " +
                    "(" + AndroidVersionUtils.codeName(context, targetSdkVer) + ", API " + targetSdkVer + ")";
            targetSdkVerView.setText(targetSdkVerStr);
            String apiLevelString = "API " + targetSdkVer;
            apiLevelView.setText(apiLevelString);

            SimpleDateFormat dateFormatInstalled = new SimpleDateFormat("EEE, d MMM yyyy", locale);
            // When there is no package info, time 0 is used, so the date shown is the Unix epoch.
            Date dateInstalledOn = new Date(packageInfo != null ? packageInfo.firstInstallTime : 0);
            dateInstalledView.setText(dateFormatInstalled.format(dateInstalledOn));

            SimpleDateFormat dateFormatUpdated = new SimpleDateFormat("EEE, d MMM yyyy", locale);
            Date dateUpdatedOn = new Date(packageInfo != null ? packageInfo.lastUpdateTime : 0);
            dateUpdatedView.setText(dateFormatUpdated.format(dateUpdatedOn));

            if (packageManager != null) {
                installedFrom = PackageUtils.getInstallerPackage(packageManager, packageName, context);
            }
            CharSequence installedFromLabel;
            // An empty installer string shows the localized "unknown" text, or an empty label when
            // there is no context.
            if (installedFrom.equals("")) {
                installedFromLabel = context != null ? context.getString(R.string.unknown) : null;
                if (installedFromLabel == null) {
                    installedFromLabel = "";
                }
            } else {
                // An installer string equal to the localized debug text is shown as it is, with no
                // package lookup.
                if (installedFrom.equals(context != null ? context.getString(R.string.debug) : null)) {
                    installedFromLabel = context.getString(R.string.debug);
                } else {
                    if (packageManager != null) {
                        // An installer that is not installed or not visible has no info, and so
                        // no label.
                        PackageInfo installerPackage = PackageUtils.getPackageInfo(packageManager, installedFrom, 0);
                        PackageItemInfo installerInfo = installerPackage != null ? installerPackage.applicationInfo : null;
                        installedFromLabel = installerInfo != null ? installerInfo.loadLabel(packageManager) : null;
                    } else {
                        installedFromLabel = null;
                    }
                }
            }
            // When no label was found, setText(null) leaves the view blank.
            installerView.setText(installedFromLabel);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            // Icon loading runs on the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed, and the sheet is not held up while the icon loads.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppIconLoader(imgIcon, packageManager, packageName));

            // The system settings chip is hidden for these four package names; every other package
            // gets a PackageChipListener of kind 1.
            switch (packageName) {
                case "com.oppo.ota":
                case "com.coloros.sau":
                case "com.coloros.sauhelper":
                case "com.nearme.romupdate":
                    chipAppSystemSettings.setVisibility(View.GONE);
                    break;
                default:
                    chipAppSystemSettings.setOnClickListener(new PackageChipListener(packageName, packageManager, this, (byte) 1));
                    break;
            }

            String[] permissions = packageInfo != null ? packageInfo.requestedPermissions : null;
            ActivityInfo[] activities = packageInfo != null ? packageInfo.activities : null;
            ServiceInfo[] services = packageInfo != null ? packageInfo.services : null;
            ProviderInfo[] providers = packageInfo != null ? packageInfo.providers : null;
            ActivityInfo[] receivers = packageInfo != null ? packageInfo.receivers : null;
            FeatureInfo[] features = packageInfo != null ? packageInfo.reqFeatures : null;
            // A null native library directory becomes "", which lists as null and hides the native
            // chip.
            String nativeLibraryDir = appInfo != null ? appInfo.nativeLibraryDir : null;
            if (nativeLibraryDir == null) nativeLibraryDir = "";

            File[] nativeLibraries = new File(nativeLibraryDir).listFiles();

            // Each visible chip reads as label plus count; for example, 12 requested permissions
            // gives "Permissions (12)" when that is the label string.
            if (permissions == null || permissions.length == 0) {
                chipPermissions.setVisibility(View.GONE);
            } else {
                String permissionsDisplayText = (context != null ? context.getString(R.string.permissions) : null) + " (" + permissions.length + ")";
                chipPermissions.setText(permissionsDisplayText);
                chipPermissions.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 0));
            }

            if (activities == null || activities.length == 0) {
                chipActivities.setVisibility(View.GONE);
            } else {
                String appActivitiesDisplayText = (context != null ? context.getString(R.string.activities) : null) + " (" + activities.length + ")";
                chipActivities.setText(appActivitiesDisplayText);
                chipActivities.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 1));
            }

            if (services == null || services.length == 0) {
                chipServices.setVisibility(View.GONE);
            } else {
                String servicesDisplayText = (context != null ? context.getString(R.string.services) : null) + " (" + services.length + ")";
                chipServices.setText(servicesDisplayText);
                chipServices.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 2));
            }

            if (providers == null || providers.length == 0) {
                chipProviders.setVisibility(View.GONE);
            } else {
                String providersDisplayText = (context != null ? context.getString(R.string.providers) : null) + " (" + providers.length + ")";
                chipProviders.setText(providersDisplayText);
                chipProviders.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 3));
            }

            if (receivers == null || receivers.length == 0) {
                chipReceivers.setVisibility(View.GONE);
            } else {
                String receiversDisplayText = (context != null ? context.getString(R.string.receivers) : null) + " (" + receivers.length + ")";
                chipReceivers.setText(receiversDisplayText);
                chipReceivers.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 4));
            }

            if (features == null || features.length == 0) {
                chipFeatures.setVisibility(View.GONE);
            } else {
                String featuresDisplayText = (context != null ? context.getString(R.string.features) : null) + " (" + features.length + ")";
                chipFeatures.setText(featuresDisplayText);
                chipFeatures.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 5));
            }

            // A null result from listFiles means the path is not a readable directory, and an
            // empty one means there are no libraries; both hide the chip.
            if (nativeLibraries == null) {
                chipNativeLibraries.setVisibility(View.GONE);
            } else if (nativeLibraries.length == 0) {
                chipNativeLibraries.setVisibility(View.GONE);
            } else {
                chipNativeLibraries.setText((context != null ? context.getString(R.string.native_lib) : null) + " (" + nativeLibraries.length + ")");
                chipNativeLibraries.setOnClickListener(new ComponentChipListener(packageName, this, (byte) 6));
                // The build-type badge is shown only when detectBuildType returns something other
                // than "none"; otherwise it keeps the visibility set in the layout.
                String buildTypeText = AndroidVersionUtils.detectBuildType(nativeLibraries);
                if (!buildTypeText.equals("none")) {
                    buildType.setText(buildTypeText);
                    GradientDrawable gradientDrawable = (GradientDrawable) buildType.getBackground();
                    gradientDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(MainActivity.accentColor, BlendModeCompat.SRC_IN));
                    buildType.setVisibility(View.VISIBLE);
                }
            }
            // The extract chip is handled by a SheetActionListener of kind 2, and the Google Play
            // chip by a PackageChipListener of kind 0.
            chipExtract.setOnClickListener(new SheetActionListener(this, (byte) 2));
            chipGooglePlay.setOnClickListener(new PackageChipListener(packageName, packageManager, this, (byte) 0));

            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // then the launch chip is hidden.
            Intent launchIntent = packageManager != null ? packageManager.getLaunchIntentForPackage(packageName) : null;
            if (launchIntent != null) {
                chipLaunch.setOnClickListener(new LaunchIntentListener(this, launchIntent, (byte) 0));
            } else {
                chipLaunch.setVisibility(View.GONE);
            }
            // Both badge backgrounds must be GradientDrawable; any other type throws
            // ClassCastException, which is caught below. SRC_IN keeps each badge's shape but
            // paints it in the accent color.
            GradientDrawable gradientDrawable = (GradientDrawable) buildType.getBackground();
            GradientDrawable gradientDrawable2 = (GradientDrawable) apiLevelView.getBackground();
            ColorFilter colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(MainActivity.accentColor, BlendModeCompat.SRC_IN);
            gradientDrawable.setColorFilter(colorFilter);
            gradientDrawable2.setColorFilter(colorFilter);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
