/*
 * Checks whether a string has the form of a Java double literal without parsing it. Surrounding
 * characters up to space are ignored, then an optional sign, then a decimal number with optional
 * fraction, exponent and f or d suffix, a hexadecimal number that must have a p exponent, or the
 * words NaN or Infinity. Character tests use masked subtraction instead of range checks, and the
 * shared position pos moves forward through each part in turn.
 */
package unnamed;

public abstract class NumberStrings extends NumericBase {
    public static final boolean isValidDouble(String str) {
        int last = str.length() - 1;
        int pos;
        // Skips leading characters whose code is at most space; a string that is empty or made
        // only of such characters is rejected.
        for (pos = 0; pos <= last && str.charAt(pos) <= ' '; pos++) {
        }
        if (pos > last) {
            return false;
        }
        for (; last > pos && str.charAt(last) <= ' '; last--) {
        }
        if (str.charAt(pos) == '+' || str.charAt(pos) == '-') {
            pos++;
        }
        if (pos > last) {
            return false;
        }
        boolean hex;
        // A lone 0 after the sign is accepted at once.
        if (str.charAt(pos) == '0') {
            int next = pos + 1;
            if (next > last) {
                return true;
            }
            // OR with 0x20 lowercases an ASCII letter; 120 is 'x', so both 0x and 0X start a hex
            // number.
            if ((str.charAt(next) | 0x20) == 120) {
                pos += 2;
                int intEnd;
                for (intEnd = pos; intEnd <= last; intEnd++) {
                    char ch = str.charAt(intEnd);
                    // Masking the difference to 16 bits turns characters below '0' or 'a' into
                    // large values, so one compare tests '0'..'9' and the other a..f.
                    if ((ch - 48 & 0xffff) >= 10 && ((ch | 0x20) - 97 & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntDigits = pos != intEnd;
                if (intEnd <= last) {
                    boolean hasFracDigits;
                    if (str.charAt(intEnd) == '.') {
                        intEnd++;
                        int fracEnd;
                        for (fracEnd = intEnd; fracEnd <= last; fracEnd++) {
                            char ch = str.charAt(fracEnd);
                            if ((ch - 48 & 0xffff) >= 10 && ((ch | 0x20) - 97 & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFracDigits = intEnd != fracEnd;
                        intEnd = fracEnd;
                    } else {
                        hasFracDigits = false;
                    }
                    // A hex mantissa needs a digit on at least one side of the point, so 0x.p1 is
                    // rejected.
                    if (hasIntDigits || hasFracDigits) {
                        pos = intEnd;
                    } else {
                        pos = -1;
                    }
                } else {
                    pos = -1;
                }
                // A hex mantissa that uses up the string fails, since hex requires an exponent;
                // 0x1 is false while 0x1p0 is true.
                if (pos == -1 || pos > last) {
                    return false;
                }
                hex = true;
            } else {
                hex = false;
            }
        } else {
            hex = false;
        }
        if (!hex) {
            int intEnd;
            for (intEnd = pos; intEnd <= last && (str.charAt(intEnd) - 48 & 0xffff) < 10; intEnd++) {
            }
            boolean hasIntDigits = pos != intEnd;
            if (intEnd > last) {
                pos = intEnd;
            } else {
                boolean hasFracDigits;
                if (str.charAt(intEnd) == '.') {
                    intEnd++;
                    for (pos = intEnd; pos <= last && (str.charAt(pos) - 48 & 0xffff) < 10; pos++) {
                    }
                    hasFracDigits = intEnd != pos;
                } else {
                    pos = intEnd;
                    hasFracDigits = false;
                }
                if (!hasIntDigits && !hasFracDigits) {
                    String special;
                    // Only with no digits at all: three characters from pos select NaN and eight
                    // select Infinity, e.g. -Infinity has pos 1 and last 8; the word is accepted
                    // only when StringUtils.regionMatches returns pos.
                    if (last == pos + 2) {
                        special = "NaN";
                    } else if (last == pos + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || StringUtils.regionMatches(str, special, pos, false) != pos) {
                        pos = -1;
                    } else {
                        pos = last + 1;
                    }
                }
            }
            if (pos == -1) {
                return false;
            }
            // A decimal number that ends here, such as 1. or .5, is complete.
            if (pos > last) {
                return true;
            }
        }
        int expPos = pos + 1;
        int marker = str.charAt(pos) | 0x20;
        // Exponent marker: 'p' for hex, 'e' for decimal; otherwise only a 'f'/'d' suffix may end the number
        if (marker != (hex ? 112 : 101)) {
            return !hex && (marker == 102 || marker == 100) && expPos > last;
        }
        if (expPos > last) {
            return false;
        }
        // An exponent sign must be followed by more text, so 1e+ is rejected.
        if (str.charAt(expPos) == '+' || str.charAt(expPos) == '-') {
            expPos = pos + 2;
            if (expPos > last) {
                return false;
            }
        }
        // The exponent needs at least one digit; 1e and 1ex both fail here.
        if ((str.charAt(expPos) - 48 & 0xffff) >= 10) {
            return false;
        }
        for (; expPos <= last && (str.charAt(expPos) - 48 & 0xffff) < 10; expPos++) {
        }
        if (expPos > last) {
            return true;
        }
        // After the exponent digits exactly one more character is allowed, and only f or d, so
        // 1e5d passes and 1e5dd fails.
        if (expPos == last) {
            int suffix = str.charAt(expPos) | 0x20;
            return suffix == 102 || suffix == 100;
        }
        return false;
    }
}
