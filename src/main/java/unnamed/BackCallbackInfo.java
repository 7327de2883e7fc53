/*
 * Pairs an OnBackPressedCallback with the LifecycleOwner it belongs to, as a value type whose
 * equality, hash and text all use both fields.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

public final class BackCallbackInfo {

    public final OnBackPressedCallback callback;

    public final LifecycleOwner owner;

    public BackCallbackInfo(LifecycleOwner owner, OnBackPressedCallback callback) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same = true;
        if (this != obj) {
            if (obj instanceof BackCallbackInfo) {
                BackCallbackInfo other = (BackCallbackInfo) obj;
                // The callback is compared null-safely, but owner is dereferenced, so a null owner
                // throws here.
                if (Objects.equals(this.callback, other.callback) && this.owner.equals(other.owner)) {
                    return same;
                }
            }
            same = false;
            return same;
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so hashing needs a non-null callback and owner.
        return this.callback.hashCode() * 31 + this.owner.hashCode();
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
