/*
 * Turns one ten-argument Kotlin function call into a call to one of two MetadataServiceListener
 * methods, chosen by kind. Each untyped argument is cast to the Long, Integer or Boolean the
 * listener expects, in the same order for both methods. A RemoteException from the listener is
 * rethrown as an unchecked IllegalStateException, because invoke cannot declare checked
 * exceptions.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound references to the two MetadataServiceListener callbacks (R8 merged them): kind 0 is
 * onReady, any other kind onMemorySample. receiver is the listener.
 */
public final class CallbackReference extends FunctionReferenceImpl implements Function10 {
    public final int kind;
    public final Object receiver;

    /**
     * The first six arguments go to FunctionReferenceImpl, and kind picks the target method in
     * invoke.
     */
    public CallbackReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object startPss, Object endPss, Object pid, Object startTimeNanos, Object baselinePss,
            Object nativePss, Object availMem, Object threshold, Object totalMem, Object lowMemory) {
        // A receiver of any other type fails here with a ClassCastException, before either
        // listener method runs.
        MetadataServiceListener listener = (MetadataServiceListener) this.receiver;
        try {
            if (this.kind == 0) {
                listener.onReady((Long) startPss, (Long) endPss, (Integer) pid, (Long) startTimeNanos, (Long) baselinePss,
                        (Long) nativePss, (Long) availMem, (Long) threshold, (Long) totalMem, (Boolean) lowMemory);
            } else {
                listener.onMemorySample((Long) startPss, (Long) endPss, (Integer) pid, (Long) startTimeNanos, (Long) baselinePss,
                        (Long) nativePss, (Long) availMem, (Long) threshold, (Long) totalMem, (Boolean) lowMemory);
            }
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
        // Returns Unit, the value Kotlin callers expect from a function with no result.
        return Unit.INSTANCE;
    }
}
