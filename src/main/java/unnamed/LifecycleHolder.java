/*
 * Final subclass of LifecycleHolderBase that only passes its LifecycleSource to the base
 * constructor.
 */
package unnamed;

public final class LifecycleHolder extends LifecycleHolderBase {
    public LifecycleHolder(LifecycleSource lifecycle) {
        super(lifecycle);
    }
}
