package unnamed;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The reader's per-document state. It lives in the reader's ViewModel store, so it survives a
 * configuration change; the reader's parts read and write its fields directly.
 */
public final class AnnotationState extends ViewModel {
    /** The open document. */
    public final Container document = new Container();
    /** Grows by one for every document opened, so a late result of an older load can be told. */
    public long documentId;

    // document session
    public boolean ready;
    public final Set<String> digests = new LinkedHashSet<>();
    public boolean incognito;
    public boolean finishOnCancel;
    public boolean hideMargins;
    public Boolean pendingHideMargins;
    public boolean quality;
    public RenderCallback pendingCallback;
    /**
     * Where the annotated document is saved directly, null when a file must be picked: the
     * document when it is writable, else the file it was last saved to.
     */
    public Uri recentUri;
    /** Whether the write access to recentUri lasts (it is a file that can be written, or a kept grant). */
    public boolean recentUriWritable;
    public Object documentOptions;
    public final Set<Integer> bookmarkedPages = new LinkedHashSet<>();
    public String title;

    // annotation save
    public PendingSave pendingSave;
    public Uri pendingUri;
    public PendingSaveInfo pendingSaveInfo;
    public Uri pendingTarget;
    public boolean pendingFlag;
    /** The uri the document was opened with, before any save moved it to another file. */
    public Uri originalUri;
    public boolean canAnnotate;
    public boolean saveInProgress;
    public boolean hasChanges;
    public boolean dirty;
    public boolean lastDirty;

    // fullscreen controls
    public boolean enabled;
    public boolean savedEnabled;
    public boolean showNavigationButtons;
    public boolean showActionButton;
    public boolean hidingEnabled;
    public boolean hideCollapsibleButton;
    public boolean hideConditionalButton;
    /** Auto-scroll is running. */
    public boolean active;

    /** The saver's name for recentUri. */
    public final Uri getSourceUri() {
        return this.recentUri;
    }

    /** The saver's name for recentUriWritable. */
    public final boolean getCopyFlag() {
        return this.recentUriWritable;
    }

    /**
     * True when the load that reports (id, uri) is still the current one: the id is the current
     * document id and the uri the open document's.
     */
    public final boolean checkDocument(long id, Uri uri) {
        return id == this.documentId && (uri == null ? this.document.uri == null : uri.equals(this.document.uri));
    }
}
