/*
 * Maps each BaseKeyStoreFactory.Type ordinal to a switch label: CERTIFICATE to 1, KEYSTORE to 2
 * and any other constant to 0.
 */
package unnamed;

import org.acra.security.BaseKeyStoreFactory;

public abstract class KeyStoreTypeMap {
    public static final int[] $SwitchMap$org$acra$security$BaseKeyStoreFactory$Type;

    // switch indices for the key store types
    static {
        int[] map = new int[BaseKeyStoreFactory.Type.values().length];
        // If a constant is missing at runtime, NoSuchFieldError is raised and caught, so the class
        // still finishes initialising.
        try {
            map[BaseKeyStoreFactory.Type.CERTIFICATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BaseKeyStoreFactory.Type.KEYSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$org$acra$security$BaseKeyStoreFactory$Type = map;
    }
}
