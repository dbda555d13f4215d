/*
 * Mutable record of one fragment transaction step: a command code, the fragment, four animation
 * resources and an old and a current lifecycle state.
 */
package unnamed;

public final class FragmentOp {
    public int command;
    public int enterAnim;
    public int exitAnim;
    public UiFragment fragment;
    public boolean fromExpanded;
    public LifecycleState mCurrentState;
    public LifecycleState mOldState;
    public int popEnterAnim;
    public int popExitAnim;

    /**
     * This form sets fromExpanded to true and the two-argument form sets it to false, and both
     * start the old and current states at RESUMED.
     */
    public FragmentOp(int i, UiFragment fragment, int i2) {
        this.command = i;
        this.fragment = fragment;
        this.fromExpanded = true;
        LifecycleState lifecycleState = LifecycleState.RESUMED;
        this.mOldState = lifecycleState;
        this.mCurrentState = lifecycleState;
    }

    public FragmentOp(int i, UiFragment fragment) {
        this.command = i;
        this.fragment = fragment;
        this.fromExpanded = false;
        LifecycleState lifecycleState = LifecycleState.RESUMED;
        this.mOldState = lifecycleState;
        this.mCurrentState = lifecycleState;
    }

    /**
     * Leaves every field at its default: zero codes, false, and a null fragment and states.
     */
    public FragmentOp() {
    }
}
