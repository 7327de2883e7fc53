/*
 * Optional hooks on a SuspendContext. By default onResult returns UnitResult.INSTANCE and the
 * other two hooks do nothing.
 */
package unnamed;

public interface SuspendHandler {
    default Object onResult(SuspendContext context) {
        return UnitResult.INSTANCE;
    }

    default void onStart(SuspendContext context) {}

    default void onEnd(SuspendContext context) {}
}
