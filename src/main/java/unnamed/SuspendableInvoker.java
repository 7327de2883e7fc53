/*
 * Runs a suspend block against this owner's view and returns the suspension marker if the block
 * suspended, otherwise Unit.
 */
package unnamed;

public interface SuspendableInvoker extends ViewOwner {

    default Object invokeSuspending(final SuspendBlock block, InvocationContinuation cont) {
        final Object r = block.invoke(getView(), cont);

        return (r == SuspendMarker.COROUTINE_SUSPENDED) ? r : UnitValue.INSTANCE;
    }

    ads_mobile_sdk.tx0 getView();
}
