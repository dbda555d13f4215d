package unnamed;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound references to no-argument functions of the home screen (R8 merged them into one class):
 * kind 9 is HomeListPresenter::currentFilter, kind 0 HomeActivity::currentValue (is the backup
 * error banner shown), any other kind HomeActivity::refreshAll.
 */
public final class AdHandler extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public AdHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /** The callers' names for invoke(). */
    public final Object getValue() {
        return invoke();
    }

    public final void handle() {
        invoke();
    }

    public final void onChanged() {
        invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 9:
                return ((HomeListPresenter) this.receiver).getCurrentFilter();
            case 0:
                return ((HomeActivity) this.receiver).currentValue();
            default:
                ((HomeActivity) this.receiver).refreshAll();
                return Unit.INSTANCE;
        }
    }
}
