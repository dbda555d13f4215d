package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Constant no-argument functions used as default arguments, chosen by kind: 4 does nothing
 * (returns Unit), 5 supplies "nothing selected" (null).
 */
public final class Action implements Function0<Object> {
    public final int kind;

    public Action(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return null;
            default:
                return Unit.INSTANCE;
        }
    }
}
