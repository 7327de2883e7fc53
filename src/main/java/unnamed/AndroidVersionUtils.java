package unnamed;

import android.content.Context;

import com.obdevia.apkextractor.R;

import java.io.File;
import java.util.Locale;

/**
 * Android release names and code names by API level, the app's locale, and the cross-platform
 * framework that an app's native libraries show.
 */
public final class AndroidVersionUtils {
    /**
     * Indexed by API level; entry 0 is a placeholder, so RELEASES[34] is "14". A new level has to
     * be added to both arrays together.
     */
    private static final String[] RELEASES = {"", "1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2",
            "2.3", "2.3.3", "3.0", "3.1", "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W", "5.0",
            "5.1", "6.0", "7.0", "7.1", "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15", "16"};
    /**
     * Uses the same indexing as RELEASES, one entry per API level.
     */
    private static final String[] CODE_NAMES = {"", "Base", "Base", "Cupcake", "Donut", "Eclair", "Eclair",
            "Eclair", "Froyo", "Gingerbread", "Gingerbread", "Honeycomb", "Honeycomb", "Honeycomb",
            "Ice Cream Sandwich", "Ice Cream Sandwich", "Jelly Bean", "Jelly Bean", "Jelly Bean", "KitKat",
            "KitKat", "Lollipop", "Lollipop", "Marshmallow", "Nougat", "Nougat", "Oreo", "Oreo", "Pie",
            "Quince Tart", "Red Velvet Cake", "Snow Cone", "Snow Cone", "Tiramisu", "Upside Down Cake",
            "Vanilla Ice Cream", "Baklava"};
    /** Native library file names that give a framework away. */
    private static final String[][] FRAMEWORKS = {{"libflutter.so", "Flutter"}, {"libreactnativejni.so", "React Native"},
            {"libhermes.so", "React Native"}, {"libunity.so", "Unity"}, {"libmonodroid.so", "Xamarin"},
            {"libxamarin-app.so", "Xamarin"}, {"libcocos2dcpp.so", "Cocos2d"}, {"libcocos.so", "Cocos"},
            {"libgdx.so", "libGDX"}, {"libUE4.so", "Unreal Engine"}, {"libgodot_android.so", "Godot"}};

    public static Locale getLocale(Context context) {
        // Uses the configuration's first locale; a null context falls back to the JVM default.
        return context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    /** The release number of an API level, e.g. "14" for 34; "?" for a level not known. */
    public static String releaseName(int api) {
        // Level 0 and levels past the end of the table give "?".
        return api > 0 && api < RELEASES.length ? RELEASES[api] : "?";
    }

    /** The code name of an API level, e.g. "Upside Down Cake" for 34; "unknown" for a level not known. */
    public static String codeName(Context context, int api) {
        if (api > 0 && api < CODE_NAMES.length) {
            return CODE_NAMES[api];
        }
        // A null context gives an empty string, not "unknown".
        return context != null ? context.getString(R.string.unknown) : "";
    }

    /** The framework that the native library files show, or "none". */
    public static String detectBuildType(File[] libraries) {
        // Frameworks form the outer loop, so the earlier row wins, e.g. libflutter.so and
        // libunity.so together give "Flutter". An empty array gives "none".
        for (String[] framework : FRAMEWORKS) {
            for (File library : libraries) {
                if (library.getName().equals(framework[0])) {
                    return framework[1];
                }
            }
        }
        return "none";
    }
}
