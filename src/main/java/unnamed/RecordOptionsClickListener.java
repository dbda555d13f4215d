/*
 * Click handler for a book item in HomeItemAdapter whose behaviour is fixed by variant at
 * construction.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import android.view.View;

public final class RecordOptionsClickListener implements View.OnClickListener {
    public final int variant;
    public final HomeItemAdapter host;
    public final BookItem item;

    public RecordOptionsClickListener(HomeItemAdapter host, BookItem item, int i) {
        this.variant = i;
        this.host = host;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        BookItem record = this.item;
        HomeItemAdapter adapter = this.host;
        // Variants 0 and 2 open the record; variant 1 and every other value launch the record
        // options task.
        switch (i) {
            case 0:
                adapter.activity.openRecord(record);
                return;
            case 1:
                RecordOptionsDialog recordOptionsDialog = adapter.activity.recordOptionsDialog;
                if (recordOptionsDialog != null) {
                    // The task runs in the dialog's own scope with no extra context elements.
                    // CoroutineStart.DEFAULT schedules it at once, so the click returns without
                    // waiting for it.
                    BuildersKt.launch(recordOptionsDialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScopedTask(recordOptionsDialog, record, null, 18));
                    return;
                } else {
                    // recordOptionsDialog is a late-initialised property; clicking before it is
                    // set throws UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("recordOptionsDialog");
                    throw null;
                }
            case 2:
                adapter.activity.openRecord(record);
                return;
            default:
                RecordOptionsDialog recordOptionsDialog2 = adapter.activity.recordOptionsDialog;
                if (recordOptionsDialog2 != null) {
                    BuildersKt.launch(recordOptionsDialog2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScopedTask(recordOptionsDialog2, record, null, 18));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recordOptionsDialog");
                    throw null;
                }
        }
    }
}
