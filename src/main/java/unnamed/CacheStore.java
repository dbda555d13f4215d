package unnamed;

import android.content.Intent;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Small reader callbacks of the form () -> T, told apart by kind. Kind 8 (receiver PdfViewHolder):
 * the copy-consent prompt's "grant" choice, which keeps read access to the document where it is
 * instead of copying it. Kind 1 (receiver PdfViewHolder): the save controller's check before a
 * save to Downloads, true while the last one started less than 2.5 s ago (the reader's cooldown,
 * which ActivityTaskCoroutine kind 4 ends), so a repeated tap saves once.
 * Kinds 20 to 23 (receiver PdfViewHolder) serve the annotation saver and
 * the signature pad: 20 closes the selection card before a save, 21 tells whether a document is
 * shown to save, 22 marks the saved document as having no unsaved annotation changes, 23 tells
 * whether the signature must not be kept in a file (incognito).
 */
public final class CacheStore implements Function0<Object> {
    public final Object receiver;
    public final int kind;

    public CacheStore(Object receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object invoke() {
        switch (this.kind) {
            case 1: {
                MainActivity activity = ((PdfViewHolder) this.receiver).activity;
                if (activity.isCoolingDown) {
                    return Boolean.TRUE;
                }
                activity.isCoolingDown = true;
                BuildersKt.launch(((PdfViewHolder) this.receiver).scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new ActivityTaskCoroutine(4, activity).run((Continuation) continuation));
                return Boolean.FALSE;
            }
            case 20:
                ((PdfViewHolder) this.receiver).annotationController.clearPending();
                return Unit.INSTANCE;
            case 21:
                return ((PdfViewHolder) this.receiver).view.getPdfFile() != null;
            case 22: {
                PdfViewHolder holder = (PdfViewHolder) this.receiver;
                new ActionSupplier(holder.actions, 12).invoke();
                holder.refreshUi();
                return Unit.INSTANCE;
            }
            case 23:
                return ((PdfViewHolder) this.receiver).state.incognito;
            default: {
                PdfViewHolder holder = (PdfViewHolder) this.receiver;
                ImportRequest request = holder.current;
                holder.current = null;
                if (request != null && request.uri != null) {
                    try {
                        holder.activity.getContentResolver().takePersistableUriPermission(request.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        // The provider offers no lasting grant: the document stays open for now.
                        android.util.Log.w("ReaderComposition", "no persistable permission for " + request.uri, e);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /* The callers' names for invoke(). */

    public Object check() {
        return invoke();
    }

    public Object get() {
        return invoke();
    }

    public Object isEnabled() {
        return invoke();
    }

    public Object clear() {
        return invoke();
    }

    public Object invalidate() {
        return invoke();
    }
}
