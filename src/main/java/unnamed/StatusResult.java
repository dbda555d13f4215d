/*
 * Bundles a status code, a read-only snapshot of items, and a message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatusResult {
    public final int code;
    public final List items;
    public final String message;

    public StatusResult(int code, ArrayList items, String message) {
        this.code = code;
        // Copying first means later edits to the caller's list do not show through.
        this.items = Collections.unmodifiableList(new ArrayList(items));
        this.message = message == null ? "" : message;
    }
}
