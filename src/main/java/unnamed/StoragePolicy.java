/*
 * The three ways a PDF shared from another app can be handled; each constant carries the string
 * resource ids of its title and description, and entries lists them in declaration order: ASK,
 * ALWAYS, NEVER.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Whether a PDF shared from another app is copied to app storage ("sharedCopyMode"). */
public enum StoragePolicy {
    ASK(R.string.shared_copy_ask_title, R.string.shared_copy_ask_description),
    ALWAYS(R.string.shared_copy_always_title, R.string.shared_copy_always_description),
    NEVER(R.string.shared_copy_never_title, R.string.shared_copy_never_description);

    /**
     * Built once and read-only, whereas values() returns a new array on each call.
     */
    public static final List<StoragePolicy> entries = Collections.unmodifiableList(Arrays.asList(values()));

    /**
     * Resource ids, not text; resolve them through a Context.
     */
    public final int titleRes;
    public final int descriptionRes;

    StoragePolicy(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }
}
