/*
 * Defines three flags, built once when the class loads, that share the value type from the
 * registry's single instance and are each keyed by a numeric string id.
 */
package unnamed;

public final class FlagConstants {
    public static final RegisteredFlag flagPrimary;
    public static final RegisteredFlag flagSecondary;
    public static final RegisteredFlag flagTertiary;

    static {
        FlagValueType valueType = (FlagValueType) FlagRegistry.instance.valueType;
        flagPrimary = new RegisteredFlag("45761323", valueType, "");
        flagSecondary = new RegisteredFlag("45762029", valueType, "");
        flagTertiary = new RegisteredFlag("45762030", valueType, "");
    }
}
