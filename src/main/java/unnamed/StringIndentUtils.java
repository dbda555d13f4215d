/*
 * String helpers that change indentation line by line. indent adds four spaces, trimIndent strips
 * the smallest shared leading whitespace, and trimMargin strips everything up to a "|" margin.
 * Each method splits the input into lines, transforms every line and joins the kept lines into a
 * new string. trimIndent and trimMargin also drop a blank first or last line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndentUtils extends CoroutineLauncher {
    /**
     * Prepends four spaces to each line; a blank line shorter than four characters
     * becomes four spaces.
     */
    public static String indent(String string) {
        try {
            StringBuilder sb = new StringBuilder();
            ((Appendable) sb).append((CharSequence) "");
            Iterator lineSequence = new LineSequence(string);
            int i = 0;
            while (lineSequence.hasNext()) {
                String value = (String) lineSequence.next();
                value.getClass();
                if (StringUtils.isBlank(value)) {
                    // A blank line of four or more characters is kept as it is instead of being
                    // prefixed; for example, six spaces stay six spaces.
                    value = value.length() < 4 ? "    " : value;
                } else {
                    value = "    "+value;
                }
                i = i+1;
                // A newline is added only between lines, so there is no trailing newline: "a\nb"
                // becomes "    a\n    b".
                if (i > 1) {
                    ((Appendable) sb).append((CharSequence) "\n");
                }

                CoroutineLauncher.appendElement(sb, value, null);
            }
            ((Appendable) sb).append((CharSequence) "");
            return sb.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Removes the smallest indent shared by the non-blank lines from every line.
     * A blank first or last line is dropped.
     */
    public static String trimIndent(String string) {
        List lineList = StringUtils.lines(string);

        // Blank lines are left out of the minimum so that they cannot force it down to zero.
        ArrayList nonBlankLineList = new ArrayList();
        Iterator firstIt = lineList.iterator();
        while (firstIt.hasNext()) {
            Object next = firstIt.next();
            if (!StringUtils.isBlank((String) next)) {
                nonBlankLineList.add(next);
            }
        }

        ArrayList nonEmptyIndentLineList = new ArrayList(CollectionUtils2.sizeOrDefault(nonBlankLineList));
        Iterator secondIt = nonBlankLineList.iterator();
        while (secondIt.hasNext()) {
            String line = (String) secondIt.next();

            // The indent is the index of the first non-whitespace character. Tabs and spaces each
            // count as one character.
            int firstNonWhitespaceIdx = -1;
            int length = line.length();
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (!CursorUtil.isWhitespace(line.charAt(i))) {
                    firstNonWhitespaceIdx = i;
                    break;
                } else {
                    i = i + 1;
                }
            }
            if (firstNonWhitespaceIdx == -1) {
                firstNonWhitespaceIdx = line.length();
            }

            Integer nonWhiteSpaceIdx = firstNonWhitespaceIdx;
            nonEmptyIndentLineList.add(nonWhiteSpaceIdx);
        }

        Iterator secondHalfIt = nonEmptyIndentLineList.iterator();
        Comparable min;
        // With no non-blank lines, min stays null, indentMinimum stays 0 and nothing is removed
        // from any line.
        if (!secondHalfIt.hasNext()) {
            min = null;
        } else {
            min = (Comparable) secondHalfIt.next();
            while (secondHalfIt.hasNext()) {
                Object val = secondHalfIt.next();
                if (min.compareTo(val) > 0) {
                    min = (Comparable) val;
                }
            }
        }
        int indentMinimum = 0;
        Integer minIndentSize = (Integer) min;
        if (minIndentSize != null) {
            indentMinimum = minIndentSize.intValue();
        }

        int capacity = string.length();
        int l_size = lineList.size();
        l_size -= 1; // index of the last line

        final ArrayList arr = new ArrayList();
        int iteration = 0;
        Iterator thirdIt = lineList.iterator();
        while (thirdIt.hasNext()) {
            Object next = thirdIt.next();
            // The index can only go negative if the counter overflows int.
            if (iteration < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }

            String str = (String) next;

            String val;
            // Example: lines "", "    a", "      b", "" have a minimum indent of 4, giving "a" and
            // "  b". A single blank line is both first and last, so it is dropped.
            if ((iteration == 0 || iteration == l_size) && StringUtils.isBlank(str)) {
                val = null;
            } else {
                // The same number of leading characters is removed from every kept line, blank
                // middle lines included.
                val = StringUtils.drop(indentMinimum, str);
            }

            if (val != null) {
                arr.add(val);
            }
            iteration++;
        }

        StringBuilder builder = new StringBuilder(capacity);
        CollectionUtils.joinTo(arr, builder);
        return builder.toString();

    }

    /**
     * Removes leading whitespace followed by "|" from every line.
     * A blank first or last line is dropped; lines without the prefix are kept as they are.
     */
    public static String trimMargin(String string) {
        String marginPrefix = "|";

        if (StringUtils.isBlank(marginPrefix)) {
            LayoutLogger.fail("marginPrefix must be non-blank string.");
            return null;
        } else {
            List lineList = StringUtils.lines(string);
            int capacity = string.length();
            lineList.size();
            int i_size = lineList.size() - 1;

            final ArrayList arr = new ArrayList();
            int iteration = 0;
            Iterator firstIt = lineList.iterator();
            while (true) {
                if (!firstIt.hasNext()) {
                    break;
                }
                Object next = firstIt.next();
                if (iteration < 0) {
                    ArrayUtils.throwIndexOverflow();
                    throw null;
                }

                String str = (String) next;
                String val;
                if ((iteration == 0 || iteration == i_size) && StringUtils.isBlank(str)) {
                    val = null;
                } else {
                    // Finds the first non-whitespace character; a line that is all whitespace gets
                    // index -1.
                    int line_size = str.length();
                    int index = 0;
                    int i = 0;
                    while (true) {
                        if (i >= line_size) {
                            index = -1;
                            break;
                        }
                        if (!CursorUtil.isWhitespace(str.charAt(i))) {
                            index = i;
                            break;
                        }
                        i += 1;
                    }
                    String stripped;
                    // A line whose first non-whitespace character is not "|", or that is all
                    // whitespace, is kept whole.
                    if (index == -1 || !str.startsWith(marginPrefix, index)) {
                        stripped = null;
                    } else {
                        // Everything after the prefix is kept, including spaces: "   |  x" becomes
                        // "  x".
                        stripped = str.substring(index + marginPrefix.length());
                    }
                    if (stripped != null) {
                        str = stripped;
                    }
                    val = str;
                }
                if (val != null) {
                    arr.add(val);
                }
                iteration++;
            }

            StringBuilder builder = new StringBuilder(capacity);
            CollectionUtils.joinTo(arr, builder);
            return builder.toString();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
