/*
 * Pairs the uri and name of the document being shared as a value: two payloads are equal when both
 * fields are equal, nulls included.
 */
package unnamed;

import android.net.Uri;

/** What sharing the open document sends: its uri and its name. */
public final class SharePayload {
    public final Uri uri;
    public final String name;

    public SharePayload(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SharePayload)) {
            return false;
        }
        SharePayload payload = (SharePayload) other;
        return java.util.Objects.equals(uri, payload.uri) && java.util.Objects.equals(name, payload.name);
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0, so a payload with both fields null hashes to 0; the 31 multiplier
        // makes swapped values hash differently.
        return java.util.Objects.hashCode(uri) * 31 + java.util.Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "SharePayload(uri=" + uri + ", name=" + name + ")";
    }
}
