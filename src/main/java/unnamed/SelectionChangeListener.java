/*
 * Forwards a checked-state change to ColumnList.applySelection with the host, owner string and
 * list captured at construction; the new checked state itself is not passed on.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.List;

/**
 * Passes a checked-state change of a button on to the selection handler.
 */
public final class SelectionChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Selects a switch branch, but both branches make the same call, so its value does not change
     * behavior.
     */
    public final int mode;
    public final AnnotationSaver host;
    public final List callback;
    public final String parameter;

    public SelectionChangeListener(AnnotationSaver host, List proxy, String owner, int mode) {
        this.mode = mode;
        this.host = host;
        this.callback = proxy;
        this.parameter = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        int mode = this.mode;
        String owner = this.parameter;
        List proxy = this.callback;
        AnnotationSaver host = this.host;

        switch (mode) {

            case 0:
                // Calling getClass() throws NullPointerException on a null button before any
                // selection is applied.
                compoundButton.getClass();
                ColumnList.applySelection(host, owner, proxy);
                break;

            default:
                compoundButton.getClass();
                ColumnList.applySelection(host, owner, proxy);
                break;
        }
    }
}
