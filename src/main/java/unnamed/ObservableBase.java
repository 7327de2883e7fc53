/*
 * Abstract base that joins AbstractElement with the ObservableType interface and adds no members.
 */
package unnamed;

public abstract class ObservableBase extends AbstractElement implements ObservableType {
}
