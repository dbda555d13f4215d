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

import androidx.work.impl.WorkDatabase;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.acra.ErrorReporter;

/**
 * One runnable for many jobs. The meaning and types of first and second depend on kind, and each
 * case casts them accordingly.
 */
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
    int i = 0;
    switch (this.kind) {
      case 0:
        ((HistoryStore) this.first).getFile((Uri) this.second).delete();
        return;
      case 1: {
        SerialExecutor se = (SerialExecutor) this.first;
        Runnable r = (Runnable) this.second;
        // scheduleNext runs in finally, so the serial queue keeps draining even if the task
        // throws.
        try { r.run(); } finally { se.scheduleNext(); }
        return;
      }
      case 2:
        WorkTaskParams wp = (WorkTaskParams) this.first;
        String str = ((UUID) this.second).toString(); str.getClass(); WorkflowKt.cancelWorkChain(wp, str);
        return;
      case 3:
        WorkDatabase db2 = (WorkDatabase) this.first;
        WorkTaskParams wp2 = (WorkTaskParams) this.second;
        WorkSpecDao dao = db2.B();
        dao.getClass();
        // Selects ids tagged "autoBackupWork" whose state is not 2, 3 or 5, and each one is
        // canceled below.
        Parser q = Parser.createStatement(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)");
        q.bindString(1, "autoBackupWork");
        ConnectionHolder conn = dao.db;
        conn.checkAccess();
        Cursor cur = DbSchemaUtils.query(conn, q);
        ArrayList list;
        // Ids are copied out first, so the cursor is closed and the statement released even if
        // reading fails. Cancellation then runs with no cursor open.
        try {
          list = new ArrayList(cur.getCount());
          while (cur.moveToNext()) list.add(cur.getString(0));
        } finally { cur.close(); q.release(); }
        int total = list.size();
        while (i < total) {
          Object id = list.get(i++);
          WorkflowKt.cancelWorkChain(wp2, (String) id);
        }
        return;
      case 4:
        EventRouter host = (EventHost) this.first;
        EventHandler handler = (EventHandler) this.second;
        host.source.subscribe((UnitFunction2) (obj, obj2) -> EventRouter.dispatch(handler, host, obj, obj2));
        return;
      case 5:
        List entries = (List) this.first;
        FlowSource src = (FlowSource) this.second;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
          FlowEntry fe = (FlowEntry) it.next();
          Object v = src.state;
          FilteringFlow ff = fe.flow;
          FlowValue fv;
          // Every entry is re-emitted: Some with the flow's value when it accepts the current
          // state, otherwise the shared None instance.
          if (ff.accepts(v)) {
            fv = new FlowValueSome(ff.value());
          } else {
            fv = FlowValueNone.INSTANCE;
          }
          Interactor ii = fe.interactor;
          // getClass throws NullPointerException here if the interactor is null.
          ii.getClass();
          ii.emit(fv);
        }
        return;
      case 6:
        ((ContinuationTask) this.first).resume((DispatcherBase) this.second);
        return;
      case 7:
        View view2 = (MaterialCardView) this.first;
        AnnotationController controller = (AnnotationController) this.second;
        view2.requestLayout();
        view2.invalidate();
        controller.holder.view.invalidate();
        controller.listener.onChanged();
        return;
      case 8:
        MaterialButton btn = (MaterialButton) this.first;
        Runnable runnable = (Runnable) this.second;
        int[] iArr = MaterialButton.O;
        runnable.run();
        LinearLayout.LayoutParams lp = btn.D;
        // Saved params are restored once and then cleared, so later runs only request layout.
        if (lp != null) {
          btn.setLayoutParams(lp);
          btn.D = null;
          btn.A = -2.1474836E9f;
        }
        btn.requestLayout();
        return;
      case 9:
        ListenerRegistry registry = (ListenerRegistry) this.first;
        WorkInput task = (WorkInput) this.second;
        // The lock is held for the whole loop, so the listener list cannot change between reading
        // its size and the last call.
        synchronized (registry.lock) {
          ArrayList all = registry.listeners;
          int n = all.size();
          for (int i2 = 0; i2 < n; i2++) {
            Listener l = (Listener) all.get(i2);
            l.onEvent(task, false);
          }
        }
        return;
      case 10:
        PdfViewHolder holder = (PdfViewHolder) this.first;
        ImportRequest requested = (ImportRequest) this.second;
        MainActivity act = holder.activity;
        // Drops the prompt if the activity is going away, or if the current item is no longer the
        // one this prompt was posted for.
        if (act.isFinishing() || act.isDestroyed() || !Intrinsics.areEqual(holder.current.id, requested.id)) return;
        CacheStore completion = new CacheStore(holder, 8);
        ActionCallback cancelAndReturn = new ActionCallback(4, holder, requested);
        Number size = requested.size;
        // A null size selects the unknown-size message instead of a formatted size.
        String sizeText = size != null ? Formatter.formatShortFileSize(act, size.longValue()) : null;
        String base;
        if (sizeText != null) {
          base = act.getString(R.string.copy_consent_message, sizeText);
        } else {
          base = act.getString(R.string.copy_consent_message_unknown_size);
        }
        base.getClass();
        // Without space, a note is appended and the copy button (positive, -1) is disabled below.
        // The neutral button has no listener and only closes the dialog.
        String message = requested.hasSpace ? base : base + "\n\n" + act.getString(R.string.copy_consent_no_space);
        AlertDialogBuilder ab = new AlertDialogBuilder(act, 0);
        ab.setTitle(R.string.copy_consent_title);
        ((DialogParams) ab.params).message = message;
        ab.setPositiveButton(R.string.copy_consent_copy, new DialogClickListener(0, cancelAndReturn));
        ab.setNegativeButton(R.string.copy_consent_grant, new DialogClickListener(1, completion));
        ab.setNeutralButton(R.string.copy_consent_just_open, null);
        AlertDialog ad = ab.show();
        if (!requested.hasSpace) {
          View ok = ad.getButton(-1);
          if (ok != null) ok.setEnabled(false);
        }
        return;
      case 11:
        ((DbSchemaUtils) this.first).setTypeface((Typeface) this.second);
        return;
      case 12:
        ContextHelper h = (ContextHelper) this.first;
        String msg = (String) this.second;
        Context ctx = (Context) h.context;
        // Showing a Toast can throw. The error is logged so this reporting path does not crash.
        try {
          Toast.makeText(ctx, msg, 1).show();
        } catch (RuntimeException e) {
          ErrorReporter reporter = AcraProcessGuard.errorReporter;
          Log.w("a", "Could not send crash Toast", e);
        }
        return;
      case 13:
        ContentLoader loader = (ContentLoader) this.first;
        Request todo = (Request) this.second;
        loader.load(todo);
        return;
      case 14:
        PageRenderQueue prq = (PageRenderQueue) this.first;
        Task task2 = (Task) this.second;
        ((TaggedPair) prq.handler).schedule(task2, 3);
        return;
      // Same as kind 1 but with first and second swapped.
      default: {
        Runnable r = (Runnable) this.first;
        SerialExecutor se = (SerialExecutor) this.second;
        try { r.run(); } finally { se.scheduleNext(); }
        return;
      }
    }
  }
}
