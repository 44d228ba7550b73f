package page;

/**
 * A screen that can show in dark (luna) style; views inside it follow.
 */
public interface DarkModeProvider {
    boolean isDarkMode();

    default boolean isLunaStyle() {
        return isDarkMode();
    }

    /** True on the dark (Luna) pages; the same as {@link #isDarkMode()}. */
    default boolean isInLunaPage() {
        return isDarkMode();
    }
}
