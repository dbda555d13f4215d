package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Kotlin references to one-int setters, merged: kind 1 AppPreferences::setHomeGridTitleLines,
 * kind 2 AppPreferences::setHomeListTitleLines. The argument may be any Number (the seek bar
 * dialog hands a Float).
 */
public final class ScrollToPageReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public ScrollToPageReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int number = ((Number) value).intValue();
        switch (this.kind) {
            case 1:
                ((AppPreferences) this.receiver).setHomeGridTitleLines(number);
                break;
            default:
                ((AppPreferences) this.receiver).setHomeListTitleLines(number);
                break;
        }
        return Unit.INSTANCE;
    }
}
