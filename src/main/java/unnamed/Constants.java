/*
 * Exposes DispatcherSource.DEFAULT as a shared static default instance.
 */
package unnamed;

public abstract class Constants {
   public static final DispatcherSource defaultInstance;

   static {
      defaultInstance = DispatcherSource.DEFAULT;
      int value = ConstantsHolder.VALUE;
   }

}
