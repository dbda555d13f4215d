/*
 * Runs a deferred action chosen by kind (0 to 14; any other kind takes the default branch), with
 * first and second cast to the types that kind expects. Most kinds forward to a single library or
 * app call: deleting a history file, running a serial executor task, cancelling or stopping
 * WorkManager work, resuming a coroutine, delivering a font, showing a toast or starting a load.
 * Kind 10 builds the copy-consent dialog for a pending import. Objects of the wrong types for
 * their kind fail with ClassCastException when run.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.TransactionExecutor;
import androidx.room.util.DBUtil;
import androidx.work.WorkManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.model.WorkGenerationalId;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import org.acra.ErrorReporter;
import org.acra.ACRA;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object first, second;

  public TaskRunnable(int i, Object obj, Object obj2) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
  }

  @Override
  public final void run() {
    // Loop index used only by kind 3.
    int i = 0;
    switch (this.kind) {
      // The boolean returned by delete() is ignored, so a missing file goes unnoticed.
      case 0:
        ((HistoryStore) this.first).getFile((Uri) this.second).delete();
        return;
      case 1: {
        // A task of Room's serial TransactionExecutor.
        TransactionExecutor se = (TransactionExecutor) this.first;
        Runnable r = (Runnable) this.second;
        // finally makes the executor schedule its next queued task even when r throws, so one
        // failing task does not stall the queue.
        try { r.run(); } finally { se.scheduleNext(); }
        return;
      }
      case 2:
        WorkManager wp = (WorkManager) this.first;
        // getClass() throws NullPointerException on a null id before any cancel call.
        UUID str = (UUID) this.second; str.getClass(); wp.cancelWorkById(str);
        return;
      case 3:
        // WorkManager's cancel-by-tag for the auto-backup work: first is WorkManager's database.
        WorkDatabase db2 = (WorkDatabase) this.first;
        WorkManager wp2 = (WorkManager) this.second;
        WorkSpecDao dao = db2.workSpecDao();
        dao.getClass();
        // Selects ids of work carrying the bound tag whose state is not 2, 3 or 5; the single ? is
        // bound at index 1 below.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)", 1);
        q.bindString(1, "autoBackupWork");
        RoomDatabase conn = db2;
        conn.assertNotSuspendingTransaction();
        Cursor cur = DBUtil.query(conn, q, false, null);
        ArrayList list;
        // The cursor is closed and the query released in finally, so both happen even if reading a
        // row throws.
        try {
          list = new ArrayList(cur.getCount());
          while (cur.moveToNext()) list.add(cur.getString(0));
        } finally { cur.close(); q.release(); }
        int total = list.size();
        // Each id string is parsed with UUID.fromString and cancelled in turn; an empty result
        // cancels nothing, and a malformed id throws and stops the loop.
        while (i < total) {
          Object id = list.get(i++);
          wp2.cancelWorkById(UUID.fromString((String) id));
        }
        return;
      case 4:
        // A listener subscription: the handler is added to the host's listeners.
        androidx.lifecycle.Lifecycle host = (androidx.lifecycle.Lifecycle) this.first;
        androidx.lifecycle.LifecycleObserver handler = (androidx.lifecycle.LifecycleObserver) this.second;
        host.addObserver(handler);
        return;
      case 5:
        // WorkManager's ConstraintTracker hands its current state to every listener (each
        // controller then reports its constraint as met or not met).
        List entries = (List) this.first;
        androidx.work.impl.constraints.trackers.ConstraintTracker src = (androidx.work.impl.constraints.trackers.ConstraintTracker) this.second;
        Iterator it = entries.iterator();
        // getState() is read again for each listener rather than once for all.
        while (it.hasNext()) {
          ((androidx.work.impl.constraints.ConstraintListener) it.next()).onConstraintChanged(src.getState());
        }
        return;
      // Resumes the continuation with Unit without dispatching it again, treating the given
      // dispatcher as the one already running this code.
      case 6:
        ((CancellableContinuation) this.first).resumeUndispatched((CoroutineDispatcher) this.second, Unit.INSTANCE);
        return;
      case 7:
        View view2 = (MaterialCardView) this.first;
        AnnotationController controller = (AnnotationController) this.second;
        // The card's layout and redraw are requested before the holder's view is redrawn and the
        // listener is notified.
        view2.requestLayout();
        view2.invalidate();
        controller.holder.view.invalidate();
        controller.listener.onChanged();
        return;
      case 8:
        MaterialButton btn = (MaterialButton) this.first;
        Runnable runnable = (Runnable) this.second;
        // The runnable runs first, so the layout pass requested afterwards sees what it changed.
        runnable.run();
        // MaterialButton restores its own saved layout params; a new layout pass is requested.
        btn.requestLayout();
        return;
      case 9:
        // WorkManager's Processor tells its execution listener that the work ran and needs no
        // reschedule.
        ExecutionListener registry = (ExecutionListener) this.first;
        WorkGenerationalId task = (WorkGenerationalId) this.second;
        registry.onExecuted(task, false);
        return;
      case 10:
        PdfViewHolder holder = (PdfViewHolder) this.first;
        ImportRequest requested = (ImportRequest) this.second;
        MainActivity act = holder.activity;
        // Drops the request when the activity is going away or the holder now shows a different id
        // than the requested one, so a late result never opens a dialog for a stale import.
        if (act.isFinishing() || act.isDestroyed() || !Intrinsics.areEqual(holder.current.id, requested.id)) return;
        CacheStore completion = new CacheStore(holder, 8);
        CopyConsentAction cancelAndReturn = new CopyConsentAction(holder, requested);
        Number size = requested.size;
        // A null size gives null text, which selects the message without a size.
        String sizeText = size != null ? Formatter.formatShortFileSize(act, size.longValue()) : null;
        String base;
        if (sizeText != null) {
          base = act.getString(R.string.copy_consent_message, sizeText);
        } else {
          base = act.getString(R.string.copy_consent_message_unknown_size);
        }
        base.getClass();
        // Without space, the no-space note is appended after a blank line.
        String message = requested.hasSpace ? base : base + "\n\n" + act.getString(R.string.copy_consent_no_space);
        MaterialAlertDialogBuilder ab = new MaterialAlertDialogBuilder(act);
        ab.setTitle(R.string.copy_consent_title);
        ab.setMessage(message);
        // Positive runs the CopyConsentAction through listener kind 0, and negative runs the
        // CacheStore through kind 1. The neutral button has no listener, so it only closes the
        // dialog.
        ab.setPositiveButton(R.string.copy_consent_copy, new DialogClickListener(0, cancelAndReturn));
        ab.setNegativeButton(R.string.copy_consent_grant, new DialogClickListener(1, completion));
        ab.setNeutralButton(R.string.copy_consent_just_open, null);
        AlertDialog ad = ab.show();
        // The positive button exists only once show() has returned, so it is disabled afterwards;
        // with no space the copy choice cannot be picked.
        if (!requested.hasSpace) {
          View ok = ad.getButton(-1);
          if (ok != null) ok.setEnabled(false);
        }
        return;
      case 11:
        ((ResourcesCompat.FontCallback) this.first).onFontRetrieved((Typeface) this.second);
        return;
      case 12:
        ContextHelper h = (ContextHelper) this.first;
        String msg = (String) this.second;
        Context ctx = (Context) h.context;
        try {
          // Duration 1 is Toast.LENGTH_LONG; a RuntimeException from building or showing the toast
          // is logged as a warning instead of propagating.
          Toast.makeText(ctx, msg, 1).show();
        } catch (RuntimeException e) {
          ErrorReporter reporter = ACRA.getErrorReporter();
          Log.w("a", "Could not send crash Toast", e);
        }
        return;
      case 13:
        // Only first is read; second is ignored for this kind.
        ContentLoader loader = (ContentLoader) this.first;
        loader.load();
        return;
      case 14:
        // WorkManager's TimeLimiter: the work ran past its time limit and is stopped (reason 3,
        // STOP_REASON_TIMEOUT).
        androidx.work.impl.WorkLauncher prq = (androidx.work.impl.WorkLauncher) this.first;
        androidx.work.impl.StartStopToken task2 = (androidx.work.impl.StartStopToken) this.second;
        prq.stopWorkWithReason(task2, 3);
        return;
      default: {
        // Same as kind 1, but with the runnable in first and the executor in second.
        Runnable r = (Runnable) this.first;
        TransactionExecutor se = (TransactionExecutor) this.second;
        try { r.run(); } finally { se.scheduleNext(); }
        return;
      }
    }
  }
}
