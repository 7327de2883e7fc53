package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface iu extends DisposableHandle {

    boolean c(Throwable cause);

    Job getParent();
}
