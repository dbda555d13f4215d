/*
 * Walks a CharSequence backwards by code point, returning each code point's Unicode
 * directionality, with a precomputed table for chars below U+0700.
 */
package unnamed;

public final class BidiCharIterator {
    /** Cached directionality of every char below U+0700. */
    public static final byte[] directionTable = new byte[1792];

    static {
        for (int i = 0; i < 1792; i++) {
            directionTable[i] = Character.getDirectionality(i);
        }
    }

    public int index;
    public char lastChar;
    public final int length;

    public final CharSequence text;

    public BidiCharIterator(CharSequence charSequence) {
        this.text = charSequence;
        this.length = charSequence.length();
    }

    /** Steps back one code point and returns its directionality. */
    public final byte previousDirectionality() {
        // Needs index above 0. A low surrogate steps back two chars when paired, but only one when
        // lone, because codePointBefore then returns the surrogate itself.
        this.lastChar = this.text.charAt(this.index - 1);
        if (Character.isLowSurrogate(this.lastChar)) {
            int codePointBefore = Character.codePointBefore(this.text, this.index);
            this.index -= Character.charCount(codePointBefore);
            return Character.getDirectionality(codePointBefore);
        }
        this.index--;
        return this.lastChar < '\u0700' ? directionTable[this.lastChar] : Character.getDirectionality(this.lastChar);
    }
}
