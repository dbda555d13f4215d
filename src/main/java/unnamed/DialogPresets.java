/*
 * Holds two shared DialogPreset constants, built with the arguments 1 and 0.
 */
package unnamed;

public final class DialogPresets {
    public static final DialogPreset startPreset = new DialogPreset(1);
    public static final DialogPreset endPreset = new DialogPreset(0);
}
