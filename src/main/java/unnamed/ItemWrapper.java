package unnamed;

import java.util.List;

/**
 * One saved setting in a backup: its key, its type name ("boolean", "int", "long", "float",
 * "string" or "stringSet"), its value as text, and the items of a string set.
 */
public final class ItemWrapper {
    public final String key;
    public final String type;
    public final String value;
    public final List<String> values;

    public ItemWrapper(String key, String type, String value, List<String> values) {
        this.key = key;
        this.type = type;
        this.value = value;
        this.values = values;
    }
}
