/*
 * Four-argument function with two jobs picked by kind. Kind 0 acts as a cursor factory: it binds
 * the held SupportSQLiteQuery's arguments to the given SQLiteQuery, then returns a SQLiteCursor
 * over it. Any other kind draws one PDF page: it takes two flags from the PDFView and spacing,
 * quality, scale and direction from the annotation state's document, then passes them with the
 * page, size and callback to drawPage.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import com.github.barteksc.pdfviewer.PDFView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class PdfDrawAction implements Function4 {

	public final int kind;
	public final Object target;

	public PdfDrawAction(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
		switch (this.kind) {
			case 0:
				SupportSQLiteQuery listener = (SupportSQLiteQuery) this.target;
				SQLiteDatabase database = (SQLiteDatabase) obj;
				SQLiteCursorDriver driver = (SQLiteCursorDriver) obj2;
				String sql = (String) obj3;
				SQLiteQuery query = (SQLiteQuery) obj4;
				// A null query throws here, before any binding; arguments are bound before the
				// cursor wraps the query.
				listener.bindTo(new FrameworkSQLiteProgram(Objects.requireNonNull(query)));
				return new SQLiteCursor(driver, sql, query);

			default:
				PdfViewHolder holder = (PdfViewHolder) this.target;
				PDFView.Configurator task = (PDFView.Configurator) obj;
				int page = (Integer) obj2;
				PageSize size = (PageSize) obj3;
				RenderCallback callback = (RenderCallback) obj4;
				// These getClass() calls throw NullPointerException on a null task, size or drawer
				// before anything is drawn.
				task.getClass();
				size.getClass();
				PageDrawer drawer = holder.pageDrawer;
				drawer.getClass();
				PDFView pdfView = drawer.owner.pdfView;
				boolean primaryFlag = pdfView.g0;
				boolean secondaryFlag = pdfView.f0;
				AnnotationState annotationState = drawer.annotationState;
				Container model = annotationState.document;
				// Direction becomes a boolean: true only for RIGHT_TO_LEFT.
				drawer.drawPage(task, page, CursorUtil.readingModeFor(holder.preferences), size, model.spacing, annotationState.quality, model.scale, model.direction == ReadingDirection.RIGHT_TO_LEFT, callback, false, primaryFlag, secondaryFlag);
				return Unit.INSTANCE;
		}
	}
}
