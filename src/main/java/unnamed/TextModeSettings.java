/*
 * Immutable value holding the text mode's font size, line spacing, margin, theme, font family and
 * line-length flag. The no-argument constructor supplies defaults, copy builds a changed instance,
 * and equals, hashCode and toString compare and print all six fields.
 */
package unnamed;

/**
 * Settings the text mode renders with.
 */
public final class TextModeSettings {
    public final float fontSize;
    public final float lineSpacing;
    public final int horizontalMargin;
    public final ThemeMode theme;
    public final FontFamily fontFamily;
    public final boolean readableLineLength;

    public TextModeSettings() {
        // Defaults: font size 18, line spacing 1.35, margin 20, system theme, sans font, readable
        // line length on.
        this(18F, 1.35F, 20, ThemeMode.SYSTEM, FontFamily.SANS, true);
    }

    public TextModeSettings(final float fontSize, final float lineSpacing, final int horizontalMargin, final ThemeMode theme, final FontFamily fontFamily, final boolean readableLineLength) {
        this.fontSize = fontSize;
        this.lineSpacing = lineSpacing;
        this.horizontalMargin = horizontalMargin;
        this.theme = theme;
        this.fontFamily = fontFamily;
        this.readableLineLength = readableLineLength;
    }

    // Each set bit in n keeps the matching value of self instead of the given argument.
    public static TextModeSettings copy(
        final TextModeSettings self,
        final float fontSize,
        final float lineSpacing,
        final int horizontalMargin,
        final ThemeMode theme, final FontFamily fontFamily,
        final boolean readableLineLength,
        final int n
    ) {
        // For example n = 0x3 keeps self's fontSize and lineSpacing and takes the other four from
        // the arguments; n = 0x3F returns a copy equal to self, and n = 0 ignores self entirely.
        return new TextModeSettings((n & 0x1) != 0x0 ? self.fontSize : fontSize, (n & 0x2) != 0x0 ? self.lineSpacing : lineSpacing, (n & 0x4) != 0x0 ? self.horizontalMargin : horizontalMargin, (n & 0x8) != 0x0 ? self.theme : theme, (n & 0x10) != 0x0 ? self.fontFamily : fontFamily, (n & 0x20) != 0x0 ? self.readableLineLength : readableLineLength);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof TextModeSettings)) {
                return false;
            }
            final TextModeSettings textModeSettings = (TextModeSettings)o;
            // Float.compare treats NaN as equal to NaN and 0.0F as different from -0.0F, unlike
            // ==, which keeps equals consistent with the floatToIntBits values hashCode uses.
            if (Float.compare(this.fontSize, textModeSettings.fontSize) != 0) {
                return false;
            }
            if (Float.compare(this.lineSpacing, textModeSettings.lineSpacing) != 0) {
                return false;
            }
            if (this.horizontalMargin != textModeSettings.horizontalMargin) {
                return false;
            }
            if (this.theme != textModeSettings.theme) {
                return false;
            }
            if (this.fontFamily != textModeSettings.fontFamily) {
                return false;
            }
            if (this.readableLineLength != textModeSettings.readableLineLength) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with a factor of 31 per step, starting from
        // fontSize; the boolean adds 1231 or 1237, the same values Boolean.hashCode uses.
        return ((this.fontFamily.hashCode() + (this.theme.hashCode() + ((Float.floatToIntBits(this.lineSpacing) + (Float.floatToIntBits(this.fontSize) * 31)) * 31 + this.horizontalMargin) * 31) * 31) * 31) + (this.readableLineLength ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // With the defaults this prints TextModeSettings(fontSize=18.0, lineSpacing=1.35,
        // horizontalMargin=20, ...) followed by the enum names.
        return "TextModeSettings(fontSize=" + this.fontSize + ", lineSpacing=" + this.lineSpacing + ", horizontalMargin=" + this.horizontalMargin + ", theme=" + this.theme + ", fontFamily=" + this.fontFamily + ", readableLineLength=" + this.readableLineLength + ')';
    }
}
