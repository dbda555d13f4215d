/*
 * Builds the list of plugins registered through ServiceLoader for the given class, using this
 * class's class loader, and keeps only those whose enabled check passes for the payload. A
 * provider that fails to load is logged and skipped, while a failure while looking for the next
 * provider logs and returns the plugins collected so far.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import org.acra.ErrorReporter;

public final class ServiceListReader implements ListConverter {
    @Override
    public final ArrayList readList(JobPayload jobPayload, Class cls) {
        jobPayload.getClass();
        ArrayList arrayList = new ArrayList();
        // Providers are instantiated lazily as the iterator advances, which is why each next call
        // has its own error handling.
        ServiceLoader load = ServiceLoader.load(cls, ServiceListReader.class.getClassLoader());
        ErrorReporter errorReporter = AcraProcessGuard.reporter;
        Iterator it = load.iterator();
        it.getClass();
        while (true) {
            try {
                if (!it.hasNext()) {
                    return arrayList;
                }
            } catch (ServiceConfigurationError e2) {
                ErrorReporter errorReporter5 = AcraProcessGuard.reporter;
                ErrorReporter errorReporter6 = AcraProcessGuard.reporter;
                Log.e("a", "Broken ServiceLoader for " + cls.getSimpleName(), e2);
                return arrayList;
            }
            try {
                ServicePlugin plugin = (ServicePlugin) it.next();
                plugin.getClass();
                // The enabled check runs on every loaded plugin, and only plugins that pass are
                // kept, in the order the loader returns them.
                if (plugin.enabled(jobPayload)) {
                    ErrorReporter errorReporter2 = AcraProcessGuard.reporter;
                    arrayList.add(plugin);
                } else {
                    ErrorReporter errorReporter3 = AcraProcessGuard.reporter;
                }
            } catch (ServiceConfigurationError e) {
                ErrorReporter errorReporter4 = AcraProcessGuard.reporter;
                Log.e("a", "Unable to load " + cls.getSimpleName(), e);
            }
        }
    }
}
