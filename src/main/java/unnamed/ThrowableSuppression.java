/*
 * At class load, finds Throwable's public addSuppressed(Throwable) by reflection and keeps it, or
 * null if none matches, so callers can test it before invoking it.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      Method found = null;
      for(Method method : methods) {
         // Only an overload with exactly one parameter of type Throwable qualifies.
         if (method.getName().equals("addSuppressed")) {
            Class<?>[] parameters = method.getParameterTypes();
            Class<?> parameter = parameters.length == 1 ? parameters[0] : null;
            if (parameter == Throwable.class) {
               found = method;
               break;
            }
         }
      }
      addSuppressedMethod = found;

      // The result of this lookup is not kept.
      for(Method method : methods) {
         if (method.getName().equals("getSuppressed")) {
            break;
         }
      }
   }
}
