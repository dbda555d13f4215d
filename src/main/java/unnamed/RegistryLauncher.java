/*
 * Launches an activity-result request through a LauncherRegistry under a fixed key and contract.
 * launch looks up the request code registered for the key, marks the key as pending, and has the
 * registry dispatch the code, contract and input. unregister removes the key from the registry.
 * Both variant branches run the same steps.
 */
package unnamed;

import java.util.ArrayList;

public final class RegistryLauncher extends LauncherBase {
    /**
     * Picks a switch branch in launch; the two branches are identical.
     */
    public final int variant;
    public final LauncherRegistry registry;
    public final String key;
    public final DbSchemaUtils contract;

    public RegistryLauncher(LauncherRegistry launcherRegistry, String str, DbSchemaUtils dbSchemaUtils, int i) {
        super();
        this.variant = i;
        this.registry = launcherRegistry;
        this.key = str;
        this.contract = dbSchemaUtils;
    }

    public void unregister() {
        this.registry.remove(this.key);
    }

    @Override
    public final void launch(Object input) {
        switch (this.variant) {
            case 0:
                LauncherRegistry launcherRegistry = this.registry;
                ArrayList arrayList = launcherRegistry.pending;
                String str = this.key;
                // A missing request code means the key is not registered. The error is logged,
                // nothing is dispatched and an IllegalStateException is thrown.
                Object obj = launcherRegistry.codes.get(str);
                DbSchemaUtils dbSchemaUtils = this.contract;
                Object obj2 = obj;
                if (obj != null) {
                    int intValue = ((Number) obj2).intValue();
                    // The key is added before dispatch and removed again if dispatch throws, so a
                    // failed launch leaves no pending entry; ArrayList.remove drops only the first
                    // matching key.
                    arrayList.add(str);
                    try {
                        launcherRegistry.dispatch(intValue, dbSchemaUtils, input);
                    } catch (Exception e) {
                        arrayList.remove(str);
                        // The original exception is rethrown unchanged after the pending entry is
                        // removed.
                        throw e;
                    }
                } else {
                    // The message is logged before the throw, so it also reaches the log when a
                    // caller catches the exception.
                    LayoutLogger.logErrorParts("Attempting to launch an unregistered ActivityResultLauncher with contract ", dbSchemaUtils,
                            " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + dbSchemaUtils + " and input " + input
                            + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            default:
                LauncherRegistry launcherRegistry2 = this.registry;
                ArrayList arrayList2 = launcherRegistry2.pending;
                String str2 = this.key;
                Object obj3 = launcherRegistry2.codes.get(str2);
                DbSchemaUtils dbSchemaUtils2 = this.contract;
                Object obj4 = obj3;
                if (obj3 != null) {
                    int intValue2 = ((Number) obj4).intValue();
                    // Same as variant 0: the key is marked pending first, and this is undone if
                    // dispatch throws.
                    arrayList2.add(str2);
                    try {
                        launcherRegistry2.dispatch(intValue2, dbSchemaUtils2, input);
                    } catch (Exception e2) {
                        arrayList2.remove(str2);
                        throw e2;
                    }
                } else {
                    // An unregistered key fails here the same way as in variant 0.
                    LayoutLogger.logErrorParts("Attempting to launch an unregistered ActivityResultLauncher with contract ", dbSchemaUtils2,
                            " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + dbSchemaUtils2 + " and input " + input
                            + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
        }
    }
}
