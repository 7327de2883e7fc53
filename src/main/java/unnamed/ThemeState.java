package unnamed;

public final class ThemeState {
    public static int level;
}
