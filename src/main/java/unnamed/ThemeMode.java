package unnamed;

/**
 * Colour themes of the text mode screen: background and text colours (0 for SYSTEM, which keeps
 * the app theme's colours).
 */
public enum ThemeMode {
    SYSTEM(0, 0),
    LIGHT(0xFFFFFFFF, 0xFF1A1A1A),
    SEPIA(0xFFF4ECD8, 0xFF5B4636),
    DARK(0xFF1E1E1E, 0xFFE0E0E0),
    BLACK(0xFF000000, 0xFFCCCCCC),
    DRACULA(0xFF282A36, 0xFFF8F8F2);

    public final int background;
    public final int text;

    ThemeMode(int background, int text) {
        this.background = background;
        this.text = text;
    }
}
