/*
 * A DeferredAction whose perform only touches the held ChildHelper, throwing NullPointerException
 * when it is null.
 */
package unnamed;

public final class DelegatingAction implements DeferredAction {
    public final ChildHelper helper;

    public DelegatingAction(ChildHelper childHelper) {
        this.helper = childHelper;
    }

    @Override
    public final void perform() {
        this.helper.getClass();
    }
}
