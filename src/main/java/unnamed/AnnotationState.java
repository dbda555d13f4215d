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
    public Uri recentUri;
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
    public Uri sourceUri;
    public Uri originalUri;
    public boolean copyFlag;
    public boolean canAnnotate;
    public boolean saveInProgress;
    public boolean hasChanges;
    public boolean dirty;
    public boolean lastDirty;
    public long size;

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

    /**
     * True when the load that reports (id, uri) is still the current one: the id is the current
     * document id and the uri the open document's.
     */
    public final boolean checkDocument(long id, Uri uri) {
        return id == this.documentId && (uri == null ? this.document.uri == null : uri.equals(this.document.uri));
    }
}
