/*
 * Holds the suspension state for a call to FlowEmitter.emit. On resumption it stores the incoming
 * result, marks label and re-enters emit with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    public final FlowEmitter collector;
    public Object result;
    public int label;

    public EmitContinuation(FlowEmitter emitter, SuspendContinuation completion) {
        super(completion);
        this.collector = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
