/*
 * Continuation for a suspending call on target. invokeSuspend stores the resumed value in result
 * and calls target.call again with this continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {

    public final SuspendTarget target;
    public Object result;
    public int label;

    public ResumeContinuation(SuspendTarget target, ContinuationBase completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of label and keeps its lower bits.
        label |= Integer.MIN_VALUE;
        return this.target.call(null, this);
    }
}
