package unnamed;

import android.net.Uri;

/**
 * The outcome of writing an annotated PDF to its destination: Success with the SHA-256 digest,
 * name and size of what was written and its uri, or PartialFailure when the destination could not be
 * confirmed, with the name of the rescue copy kept in the app's files (null when none was made).
 */
public abstract class AnnotationResult {

    private AnnotationResult() {
    }

    public static final class Success extends AnnotationResult {
        public final String digest;
        public final String name;
        public final long size;
        public final Uri uri;

        public Success(String digest, String name, long size, Uri uri) {
            this.digest = digest;
            this.name = name;
            this.size = size;
            this.uri = uri;
        }
    }

    public static final class PartialFailure extends AnnotationResult {
        public final String rescueName;
        public final boolean writeAttempted;

        public PartialFailure(String rescueName, boolean writeAttempted) {
            this.rescueName = rescueName;
            this.writeAttempted = writeAttempted;
        }
    }
}
