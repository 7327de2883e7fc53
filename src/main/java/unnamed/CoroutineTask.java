/*
 * Coroutine job that starts its suspend block when executed, resuming the block's continuation
 * with Unit.
 */
package unnamed;

public final class CoroutineTask extends LaunchedCoroutine {

    public final TaskContinuation coroutine;

    public CoroutineTask(TaskContext coroutineContext, SuspendBlock block) {
        super(coroutineContext, false);

        this.coroutine = ((ContinuationBase) block).create(this, this);
    }

    @Override
    public final void execute() {
        try {
            try {
                // The continuation is resumed through its interceptor, so the block may run on a
                // dispatcher instead of inline.
                ResumeHelper.resumeCancellable(IntrinsicsHelper.intercepted(coroutine), UnitValue.INSTANCE);
                return;
            } catch (Throwable th) {
                // A dispatch failure is unwrapped so the job completes with the real cause, and
                // that cause is then rethrown to the caller.
                if (th instanceof DispatchFailure) {
                    th = ((DispatchFailure) th).cause;
                }
                resumeWith(new FailureResult(th));
                throw th;
            }
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave execute() without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
