package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Reader actions of the form () -> Unit, told apart by kind; 13 reopens the table of contents. */
public final class IndexedBlock implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public IndexedBlock(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        switch (this.kind) {
            default:
                ((NavigationController) this.target).openTableOfContents();
                return Unit.INSTANCE;
        }
    }
}
