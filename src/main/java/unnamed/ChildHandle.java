/*
 * Disposable handle exposing a parent Job and a childCancelled callback taking the cause.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ChildHandle extends DisposableHandle {

    boolean childCancelled(Throwable cause);

    Job getParent();
}
