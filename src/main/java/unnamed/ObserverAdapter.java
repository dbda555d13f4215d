/*
 * Adapts DataSetObserver callbacks to one of two targets, chosen by type. Type 0 treats target as
 * an AdapterHolder, whose dataValid flag is updated before it is notified; any other type treats
 * it as a DropDownList. A target of the other class throws ClassCastException on the first
 * callback.
 */
package unnamed;

import android.database.DataSetObserver;

public final class ObserverAdapter extends DataSetObserver {

    public final int type;
    public final Object target;

    public ObserverAdapter(final int type, final Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (type) {
            case 0:
                final AdapterHolder adapter = (AdapterHolder) target;
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;

            default:
                final DropDownList list = (DropDownList) target;
                // A change refreshes the popup only when it is already showing, so a closed list
                // is not opened.
                if (list.popup.isShowing()) {
                    list.showPopup();
                }
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (type) {
            case 0:
                final AdapterHolder adapter = (AdapterHolder) target;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;

            default:
                final DropDownList list = (DropDownList) target;
                list.dismiss();
                return;
        }
    }
}
