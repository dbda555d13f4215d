/*
 * Holds two fixed attribute id arrays, PRIMARY_ATTRS with two entries and SECONDARY_ATTRS with
 * seven; each id's position is its index.
 */
package unnamed;

// Styleable attribute arrays
public abstract class StyleableIds2 {

    public static final int[] PRIMARY_ATTRS = {
            2130903782,
            2130904297,
        };

    public static final int[] SECONDARY_ATTRS = {
        16842931,
        2130903798,
        2130903799,
        2130903800,
        2130903849,
        2130903859,
        2130903860,
    };
}
