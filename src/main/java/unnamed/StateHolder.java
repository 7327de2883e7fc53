/*
 * Holds a state source with a started flag, false at first, and a pending queue created for each
 * instance.
 */
package unnamed;

public final class StateHolder {
    public final StateSource source;
    public boolean started = false;
    public final PendingQueue queue = new PendingQueue();

    public StateHolder(StateSource source) {
        this.source = source;
    }
}
