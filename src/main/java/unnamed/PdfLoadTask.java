package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Opens the PDF and lays out its pages off the main thread. The result is null on success, or the
 * Throwable. View settings are captured in the constructor on the calling thread.
 */
public final class PdfLoadTask extends AsyncTask {
	public final DocumentSource loader;
	public final PdfiumCore pdfiumCore;
	public final String password;
	/**
	 * A weak reference, so a pending load does not keep a discarded view alive.
	 */
	public final WeakReference viewRef;
	public final Context context;

	public final Size pageSize;
	public final FitPolicy fitPolicy;
	public final int spacing;

	public final boolean rightToLeft;
	public final boolean swipeVertical;
	/** What the reader does once the document is shown, or cannot be opened. */
	public final LoadPayload loadPayload;
	public final LoadArgs errorArgs;
	/** Restores the reading position once the document is shown; may be null. */
	public final RenderCallback pendingCallback;

	public PdfFile pdfFile;
	public boolean cancelled;

	public PdfLoadTask(DocumentSource documentLoader, String password, PDFView pdfView, PdfiumCore pdfiumCore, LoadPayload loadPayload, LoadArgs errorArgs, RenderCallback pendingCallback) {
		this.loader = documentLoader;
		this.loadPayload = loadPayload;
		this.errorArgs = errorArgs;
		this.pendingCallback = pendingCallback;
		this.cancelled = false;
		this.viewRef = new WeakReference(pdfView);
		this.password = password;
		this.pdfiumCore = pdfiumCore;
		this.context = pdfView.getContext();
		// Captured now. This is 0x0 if the view has not been laid out yet.
		this.pageSize = new Size(pdfView.getWidth(), pdfView.getHeight());
		this.fitPolicy = pdfView.getPageFitPolicy();
		this.spacing = pdfView.getSpacingPx();
		this.rightToLeft = pdfView.isRightToLeft();
		this.swipeVertical = pdfView.isSwipeVertical();
	}

	@Override
	public final Object doInBackground(Object[] params) {
		Throwable error;
		PdfDocument pdfDocument;
		PdfiumCore pdfiumCore = this.pdfiumCore;
		load:
		{
			try {
				// If the view is already gone, nothing is opened and an error is returned.
				if (this.viewRef.get() == null) {
					return new NullPointerException("pdfView == null");
				}
				pdfDocument = this.loader.createDocument(this.context, pdfiumCore, this.password);
			} catch (Throwable ex) {
				error = ex;
				pdfDocument = null;
				break load;
			}
			try {
				this.pdfFile = new PdfFile(
						this.pdfiumCore,
						pdfDocument,
						this.fitPolicy,
						this.pageSize,
						this.swipeVertical,
						this.spacing,
						this.rightToLeft
				);
				return null;
			} catch (Throwable ex) {
				error = ex;
			}
		}
		// The document opened but building the layout failed, so nothing else owns it and it is
		// closed here. A close failure is only logged, so the original error is still returned.
		if (this.pdfFile == null && pdfDocument != null) {
			try {
				pdfiumCore.closeDocument(pdfDocument);
			} catch (Throwable closeError) {
				Log.e(PdfLoadTask.class.getSimpleName(), "doInBackground: failed to close document", closeError);
			}
		}
		Log.e(PdfLoadTask.class.getSimpleName(), "doInBackground: ", error);
		return error;
	}

	@Override
	public final void onCancelled() {
		// Disposes any layout already built. The flag also makes onPostExecute drop a successful
		// result.
		this.cancelled = true;
		PdfFile pdfFile = this.pdfFile;
		if (pdfFile != null) {
			pdfFile.dispose();
			this.pdfFile = null;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		Throwable error = (Throwable) result;
		PDFView pdfView = (PDFView) this.viewRef.get();
		if (pdfView == null) {
			return;
		}
		if (error == null) {
			if (this.cancelled) {
				return;
			}
			PdfFile pdfFile = this.pdfFile;
			if (pdfFile == null) {
				Log.e("PDFView", "loadComplete: pdfFile is nul!!");
				return;
			}
			// The view shows the document with the settings its Configurator applied.
			pdfView.loadComplete(pdfFile);
			int pageCount = pdfFile.getPagesCount();
			LoadPayload loadPayload = this.loadPayload;
			if (loadPayload != null) {
				PageDrawer pageDrawer = loadPayload.drawer;
				RenderCallback callback = loadPayload.callback;
				long documentId = loadPayload.documentId;
				Uri uri = loadPayload.uri;
				boolean saveState = loadPayload.saveState;
				String name = loadPayload.name;
				PageSize margins = loadPayload.margins;
				boolean reopened = loadPayload.reopened;
				AnnotationState annotationState = pageDrawer.annotationState;
				if (annotationState.pendingCallback == callback) {
					annotationState.pendingCallback = null;
				}
				Container container = annotationState.document;
				// -1 marks an unknown page count, which is filled in only then.
				if (container.pageCount == -1) {
					container.pageCount = pageCount;
				}
				if (annotationState.checkDocument(documentId, uri)) {
					pageDrawer.notifier.notifyChanged();
				}
				BuildersKt.launch(pageDrawer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordOpenJob(pageDrawer, saveState, name, documentId, uri, null));
				LoadResult loadResult = new LoadResult(pageCount, margins, name, documentId, uri, reopened);
				ArrayList listeners = pageDrawer.listeners;
				int size = listeners.size();
				for (int index = 0; index < size; index++) {
					((Listener) listeners.get(index)).onLoaded(loadResult);
				}
			}
			RenderCallback pendingCallback = this.pendingCallback;
			// Without a position to restore, the view stays on the default page it jumped to.
			if (pendingCallback != null) {
				pendingCallback.apply(pdfView);
			}
			return;
		}
		LoadArgs loadArgs = this.errorArgs;
		pdfView.loadError(error);
		// Without error arguments the failure is only logged and no listener is told.
		if (loadArgs == null) {
			Log.e("PDFView", "load pdf error", error);
			return;
		}
		PageDrawer pageDrawer = loadArgs.drawer;
		long documentId = loadArgs.documentId;
		Uri uri = loadArgs.uri;
		if (pageDrawer.annotationState.checkDocument(documentId, uri)) {
			pageDrawer.notifier.notifyChanged();
		}
		ArrayList listeners = pageDrawer.listeners;
		int size = listeners.size();
		for (int index = 0; index < size; index++) {
			((Listener) listeners.get(index)).onError(error);
		}
	}

	@Override
	public final void onCancelled(Object result) {
		// This variant delegates so that both cancellation callbacks dispose the layout.
		onCancelled();
	}
}
