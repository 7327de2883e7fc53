/*
 * Holds one boolean flag created by the registry under a numeric string id, with default false.
 */
package unnamed;

/** Flag holder object. */
public final class FlagHolder {

    public static final BooleanFlag flagEnabled = FlagRegistry.instance.booleanFlag("45759152", false);
}
