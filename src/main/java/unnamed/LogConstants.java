/*
 * Defines ZERO; loading the class also fetches a Logger named after it.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogConstants {
    public static final int ZERO = 0;

    static {
        Logger.getLogger(LogConstants.class.getName());
    }
}
