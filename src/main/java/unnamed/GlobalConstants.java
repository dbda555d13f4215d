package unnamed;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class GlobalConstants {

    public static final int NONE = 0;

    static {
        // Initializes the shared empty insets when this class loads.
        WindowInsetsCompat2.EMPTY.getWindowInsets();
    }
}
