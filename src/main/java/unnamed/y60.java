/*
 * Creates a Handler for a Looper through reflection: on API 28 and up via Handler.createAsync, and
 * below that via Handler's (Looper, Callback, boolean) constructor with no callback and true. A
 * plain Handler is the result when that constructor is absent, and any other throwable is rethrown
 * unchecked through sneakyThrow. The static initializer builds a DispatcherBase around such a
 * handler for the main looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class y60 {
    private static volatile Choreographer choreographer;

    static {
        Object dispatcherBase;
        try {
            // Catching Throwable keeps a failure here from failing the class's initialization; the
            // error is held in an l01 instead.
            dispatcherBase = new DispatcherBase(createAsyncHandler(Looper.getMainLooper()), false);
        } catch (Throwable th) {
            dispatcherBase = new l01(th);
        }
        DispatcherBase mainDispatcher = (DispatcherBase) (dispatcherBase instanceof l01 ? null : dispatcherBase);
    }

    public static final Handler createAsyncHandler(Looper looper) {
        try {
            // createAsync is public only from API 28, so it is looked up and invoked reflectively
            // as a static method (null receiver).
            if (Build.VERSION.SDK_INT >= 28) {
                Object invokeResult = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
                invokeResult.getClass();
                return (Handler) invokeResult;
            }
            Constructor<Handler> declaredConstructor;
            try {
                // getDeclaredConstructor throws NoSuchMethodException when the constructor is
                // absent, and that case alone falls back to a plain Handler.
                declaredConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            } catch (NoSuchMethodException unused) {
                return new Handler(looper);
            }
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        } catch (Throwable th) {
            // Any other failure, including an InvocationTargetException from the reflective calls,
            // propagates unchecked.
            throw sneakyThrow(th);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
