/*
 * Wraps a Bundle so it can travel through a Parcel as a single bundle entry and be rebuilt on the
 * other side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel implements Parcelable {

    public final Bundle bundle;

    /**
     * Android rebuilds Parcelable objects through a static field named CREATOR.
     */
    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator((byte) 4);

    public BundleParcel(Parcel parcel, ClassLoader classLoader) {
        this.bundle = parcel.readBundle();
        // The class loader is set only when both it and the bundle exist, so that bundle values
        // needing app classes can later be unparceled.
        if (classLoader == null || this.bundle == null) {
            return;
        }
        this.bundle.setClassLoader(classLoader);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(this.bundle);
    }

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }
}
