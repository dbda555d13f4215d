/*
 * Once the dialog is shown, attaches an ItemClickListener to its neutral button, handing on the
 * two item lists, the adapter and the RecyclerView.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DialogShowListener4 implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final ArrayList checkedItems;
    public final ArrayList items;
    public final HorizontalScrollAdapter listener;
    public final RecyclerView recyclerView;

    public DialogShowListener4(AlertDialog alertDialog, ArrayList arrayList, ArrayList arrayList2, HorizontalScrollAdapter horizontalScrollAdapter, RecyclerView recyclerView) {
        this.alertDialog = alertDialog;
        this.checkedItems = arrayList;
        this.items = arrayList2;
        this.listener = horizontalScrollAdapter;
        this.recyclerView = recyclerView;
    }

    public final void onShow(DialogInterface dialogInterface) {
        // Button -3 is DialogInterface.BUTTON_NEUTRAL, and AlertDialog creates its buttons only
        // when shown, so the listener is set here. Setting it on the Button itself replaces the
        // dialog's default handler, so pressing it runs ItemClickListener with mode 0 and the
        // dialog is not dismissed.
        this.alertDialog.getButton(-3).setOnClickListener(new ItemClickListener(this.checkedItems, this.items, this.listener, this.recyclerView, 0));
    }
}
