/*
 * Indexed, sized view of Locale values that also exposes an item and a tag.
 */
package unnamed;

import java.util.Locale;

public interface LocaleCollection {
    boolean isEmpty();

    Object getItem();

    int size();

    Locale get(int index);

    String getTag();
}
