/*
 * Android Binder-style callback interface whose one method hands over a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void deliverBundle(Bundle bundle);
    
}
