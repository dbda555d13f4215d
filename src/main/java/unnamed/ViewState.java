package unnamed;

import android.animation.Animator;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

/**
 * This is a plain holder. Views, state and listeners start null, flags start false and bounds
 * start at 0.
 * <p>
 * The reader also uses it, untyped, for three of its controllers; each constructor fills the
 * fields its role reads: the signature pad (activity, binding, signatureStore, cache, storage,
 * repository, state, actionTask), the reading-direction dialog (activity, state, document, scope)
 * and the annotation reset (activity, state, overlay, store, panel).
 */
public final class ViewState {
    public BottomSheetBehavior sheetBehavior;
    public View contentView = null;
    public View anchorView = null;
    public Animator animator = null;
    public boolean isExpanded = false;
    public boolean isHidden = false;
    public boolean isDragging = false;
    public boolean isFocused = false;
    public boolean isSettling = false;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;
    public Bundle savedState = null;
    public BottomSheetBehavior.BottomSheetCallback listener = null;
    public MenuBuilder scrollState = null;

    public Object activity;
    public Object binding;
    public Object state;
    public Object document;
    public Object scope;
    public Object signatureStore;
    public Object cache;
    public Object storage;
    public Object repository;
    public Object actionTask;
    public Object overlay;
    public Object store;
    public Object panel;

    public ViewState() {
    }

    /**
     * The signature pad: cache says whether the signature may not be kept in a file (incognito),
     * storage is that file, actionTask refreshes the reader once a signature is placed.
     */
    public ViewState(MainActivity activity, ActivityBinding binding, SignatureState signatureStore, CacheStore cache, FileStorage storage, DocumentRepository repository, AnnotationState state, ActionTask actionTask) {
        this.activity = activity;
        this.binding = binding;
        this.signatureStore = signatureStore;
        this.cache = cache;
        this.storage = storage;
        this.repository = repository;
        this.state = state;
        this.actionTask = actionTask;
    }

    /** The reading-direction dialog of the open document. */
    public ViewState(MainActivity activity, AnnotationState state, Container document, LifecycleCoroutineScope scope) {
        this.activity = activity;
        this.state = state;
        this.document = document;
        this.scope = scope;
    }

    /**
     * The annotation reset: overlay is the auto-scroll controller (held still meanwhile), store
     * the document's annotation journal, panel the annotations panel.
     */
    public ViewState(MainActivity activity, AnnotationState state, OverlayController overlay, PreferenceStore store, PanelController panel) {
        this.activity = activity;
        this.state = state;
        this.overlay = overlay;
        this.store = store;
        this.panel = panel;
    }

    /** Annotation reset: the open document counts as having no unsaved annotation changes. */
    public void reset() {
        AnnotationState annotationState = (AnnotationState) this.state;
        annotationState.dirty = false;
        annotationState.lastDirty = false;
        annotationState.hasChanges = false;
        ((MainActivity) this.activity).binding.pdfView.R = null;
    }

    /**
     * Styles the signature colour swatches: the one of color gets a 3 dp ring in primary, the
     * others a 1 dp ring in outline.
     */
    public static void updateSwatches(List swatches, int primary, int outline, float density, int color) {
        for (Object item : swatches) {
            SignatureColorSwatch swatch = (SignatureColorSwatch) item;
            boolean selected = swatch.color == color;
            swatch.colorView.setStrokeColor(ColorStateList.valueOf(selected ? primary : outline));
            swatch.colorView.setStrokeWidth(Math.round((selected ? 3.0f : 1.0f) * density));
            swatch.hitTarget.setSelected(selected);
        }
    }
}
