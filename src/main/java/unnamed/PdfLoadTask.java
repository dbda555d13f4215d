/*
 * Opens a PDF off the main thread, then wires the result into the view that asked for it. The
 * constructor copies the view's size and layout settings, because the background step does not
 * touch the view. doInBackground loads the document, wraps it, and returns either null or the
 * error that stopped it. onPostExecute then starts the render thread and the preview loader,
 * completes the view's load, informs the reader's listeners and restores a saved position. On
 * failure it empties the view and reports the error instead. Cancellation disposes any wrapped
 * document and makes a late success return early.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.github.barteksc.pdfviewer.FormDocument;
import com.github.barteksc.pdfviewer.MemoryCallbacks;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PageRenderListener;
import com.github.barteksc.pdfviewer.PageRenderer;
import com.github.barteksc.pdfviewer.PdfViewAccessor;
import com.github.barteksc.pdfviewer.PreviewCache;
import com.github.barteksc.pdfviewer.PreviewLoader;
import com.github.barteksc.pdfviewer.RenderCompleteHandler;
import com.github.barteksc.pdfviewer.RenderThread;
import com.github.barteksc.pdfviewer.listener.ViewState;
import com.github.barteksc.pdfviewer.scroll.DocumentScrollHandle;
import com.github.barteksc.pdfviewer.scroll.PageScrollHandle;
import com.github.barteksc.pdfviewer.source.DocumentLoader;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.barteksc.pdfviewer.util.NamedThreadFactory;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicIntegerArray;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PdfLoadTask extends AsyncTask {
	public final DocumentLoader loader;
	public final PdfiumCore pdfiumCore;
	public final String password;
	/**
	 * A weak reference, so a pending load does not keep a discarded view alive. The background
	 * step and the result step both stop when the view is gone.
	 */
	public final WeakReference viewRef;
	public final Context context;

	/**
	 * The view's size at construction time. If the view has not been laid out yet, both dimensions
	 * are 0.
	 */
	public final Size pageSize;
	public final FitPolicy fitPolicy;
	/** The pages scroll vertically (the view's c0). */
	public final boolean fitEachPage;
	public final int spacing;

	/** The pages run from right to left (the view's F()). */
	public final boolean vertical;
	/** Restores the reading position once the document is shown; may be null. */
	public RenderCallback pendingCallback;

	public FormDocument pdfFile;
	/**
	 * Set by onCancelled and read on the main thread to drop a result that succeeded.
	 */
	public boolean cancelled;

	public PdfLoadTask(DocumentLoader documentLoader, String password, PDFView pdfView, PdfiumCore pdfiumCore) {
		this.loader = documentLoader;
		this.cancelled = false;
		this.viewRef = new WeakReference(pdfView);
		this.password = password;
		this.pdfiumCore = pdfiumCore;
		this.context = pdfView.getContext();
		this.pageSize = new Size(pdfView.getWidth(), pdfView.getHeight());
		this.fitPolicy = pdfView.getPageFitPolicy();
		this.fitEachPage = pdfView.c0;
		this.spacing = pdfView.getSpacingPx();
		this.vertical = pdfView.F();
	}

	/**
	 * The reader's load: what it does once the document is shown (loadPayload), or cannot be
	 * opened (errorArgs), is kept by the view as the callbacks of this load (pdfView.I, set after
	 * its Configurator was applied); pendingCallback restores a reading position once it is shown.
	 */
	public PdfLoadTask(DocumentLoader documentLoader, String password, PDFView pdfView, PdfiumCore pdfiumCore, LoadPayload loadPayload, LoadArgs errorArgs, RenderCallback pendingCallback) {
		this(documentLoader, password, pdfView, pdfiumCore);
		// Written into the view's shared ViewState, so a later load replaces what an earlier load
		// set there.
		pdfView.I.loadPayload = loadPayload;
		pdfView.I.errorArgs = errorArgs;
		this.pendingCallback = pendingCallback;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		Throwable error;
		PdfDocument pdfDocument;
		PdfiumCore pdfiumCore = this.pdfiumCore;
		// The labeled block lets a failed load jump straight to the shared cleanup and logging
		// below.
		load:
		{
			try {
				if (this.viewRef.get() == null) {
					// A missing view is returned as an error without loading and without being
					// logged.
					return new NullPointerException("pdfView == null");
				}
				pdfDocument = this.loader.load(this.context, pdfiumCore, this.password);
			} catch (Throwable ex) {
				error = ex;
				pdfDocument = null;
				break load;
			}
			try {
				this.pdfFile = new FormDocument(
						this.pdfiumCore,
						pdfDocument,
						this.fitPolicy,
						this.pageSize,
						this.fitEachPage,
						this.spacing,
						this.vertical
				);
				return null;
			} catch (Throwable ex) {
				error = ex;
			}
		}
		// A document that was opened but not wrapped is closed here, because nothing else holds
		// it. If closing fails, that failure is logged and the original load error is still
		// returned.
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
		// Disposes a document that was already wrapped, and clears the field so later steps cannot
		// use it.
		this.cancelled = true;
		FormDocument pdfFile = this.pdfFile;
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
			// Keeps onPostExecute from using a document that onCancelled has already disposed.
			if (this.cancelled) {
				return;
			}
			FormDocument pdfFile = this.pdfFile;
			pdfView.F0 = 2;
			pdfView.k = pdfFile;
			if (pdfFile == null) {
				Log.e("PDFView", "loadComplete: pdfFile is nul!!");
				return;
			}
			// Holds one slot per page, sized from the document's page count.
			pdfView.v = new AtomicIntegerArray(pdfFile.pageCount);
			// Raising the generation gives this load's render listener and render thread a number
			// that differs from any earlier load's.
			pdfView.r++;
			int generation = pdfView.r;
			PageRenderListener renderListener = new PageRenderListener(pdfView, generation);
			RenderThread renderThread = new RenderThread(pdfView, renderListener, generation);
			pdfView.t = renderThread;
			renderThread.running = true;
			Thread thread = new Thread(new CallbackRunnable(16, renderThread), "PDF renderer");
			renderThread.thread = thread;
			// A daemon, so that it keeps no JVM host alive (the view stops it when it is recycled).
			thread.setDaemon(true);
			thread.start();
			// Preview size: a fraction of the page width, clamped to [240, 720] and never above the page width
			float maxPageWidth = pdfFile.getMaxPageWidth();
			boolean compact = pdfView.G();
			int previewSize = Math.round(maxPageWidth);
			int scaledSize = Math.round(maxPageWidth * (compact ? 0.32f : 0.45f));
			if (scaledSize < 240) {
				scaledSize = 240;
			}
			if (scaledSize > 720) {
				scaledSize = 720;
			}
			if (scaledSize <= previewSize) {
				previewSize = scaledSize;
			}
			pdfView.B = Math.max(1, previewSize);
			// Preview encoding runs on one thread and decoding on a pool of two. The loader also
			// gets maxMemory()/8 as its last argument, which is 64 MB on a 512 MB heap.
			pdfView.E = Executors.newSingleThreadExecutor(new NamedThreadFactory("pdf-preview-encode"));
			pdfView.F = Executors.newFixedThreadPool(2, new NamedThreadFactory("pdf-preview-decode"));
			PreviewCache previewCache = new PreviewCache(pdfView.B);
			PdfViewAccessor cacheKeyProducer = new PdfViewAccessor(pdfView);
			PdfViewAccessor decoder = new PdfViewAccessor(pdfView);
			PdfViewAccessor encoder = new PdfViewAccessor(pdfView);
			pdfView.y = new PreviewLoader(
					previewCache,
					previewCache,
					cacheKeyProducer,
					decoder,
					encoder,
					pdfView.E,
					pdfView.F,
					Runtime.getRuntime().maxMemory() / 8L
			);
			PreviewLoader previewLoader = pdfView.y;
			previewLoader.previewSize = pdfView.B;
			// Points the cache at the loader's memoryCache after construction, so both use the
			// same store object.
			previewCache.store = previewLoader.memoryCache;
			RenderThread currentRenderThread = pdfView.t;
			PdfViewAccessor completeAccessor = new PdfViewAccessor(pdfView);
			RenderCompleteHandler completeHandler = new RenderCompleteHandler(pdfView, completeAccessor);
			PageRenderer pageRenderer = (PageRenderer) currentRenderThread.worker;
			// Set under the renderer's lock, because the render thread was started above and may
			// already be reading the renderer.
			synchronized (pageRenderer) {
				pageRenderer.completeHandler = completeHandler;
			}
			MemoryCallbacks memoryCallbacks = pdfView.G;
			// Memory callbacks are registered with the context only once per view, and later loads
			// reuse them.
			if (memoryCallbacks == null) {
				pdfView.G = new MemoryCallbacks(pdfView);
				pdfView.getContext().registerComponentCallbacks(pdfView.G);
			}
			PageScrollHandle scrollHandle = pdfView.m0;
			if (scrollHandle != null) {
				((DocumentScrollHandle) scrollHandle).setupLayout(pdfView);
				pdfView.n0 = true;
			}
			pdfView.g.enabled = true;
			// The view lays the document out for its size, tells its load listener and shows the
			// first page with the settings its Configurator applied; the rendering started above
			// is kept.
			pdfView.loadComplete(pdfFile);
			ViewState viewState = pdfView.I;
			int pageCount = pdfFile.pageCount;
			LoadPayload loadPayload = (LoadPayload) viewState.loadPayload;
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
				// The reader's pending callback is cleared only if it is the one this load
				// carries, so a newer request stays in place.
				if (annotationState.pendingCallback == callback) {
					annotationState.pendingCallback = null;
				}
				Container container = annotationState.document;
				// A page count of -1 is replaced by the loaded count, and any other value is kept.
				if (container.pageCount == -1) {
					container.pageCount = pageCount;
				}
				// Observers are notified only when checkDocument returns true for this id and uri.
				if (annotationState.checkDocument(documentId, uri)) {
					pageDrawer.notifier.notifyChanged();
				}
				BuildersKt.launch(pageDrawer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordOpenJob(pageDrawer, saveState, name, documentId, uri, null));
				LoadResult loadResult = new LoadResult(pageCount, margins, name, documentId, uri, reopened);
				ArrayList listeners = pageDrawer.listeners;
				int size = listeners.size();
				// The size is read once, so listeners added during a callback are not called for
				// this load.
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
		pdfView.F0 = 4;
		LoadArgs loadArgs = (LoadArgs) pdfView.I.errorArgs;
		// The view is emptied and its error listener told.
		pdfView.loadError(error);
		pdfView.invalidate();
		// Without the reader's callbacks the error is only logged. With them, the reader's
		// listeners get onError instead and nothing is logged here.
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
		onCancelled();
	}
}
