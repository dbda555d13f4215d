/*
 * Loads ACRA plugins through a ServicePluginLoader and passes both load results through wrap.
 * Lists for any plugin class other than ReportSenderFactory come back as loaded; for that class,
 * each factory is wrapped in a ConsentReportSenderFactory.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.core.crash.ConsentReportSenderFactory;

import java.util.ArrayList;
import java.util.List;

import org.acra.config.CoreConfiguration;
import org.acra.plugins.Plugin;
import org.acra.plugins.PluginLoader;
import org.acra.plugins.ServicePluginLoader;
import org.acra.sender.ReportSenderFactory;

/**
 * Loads ACRA's plugins as usual, but hands every report sender factory out wrapped in a
 * ConsentReportSenderFactory, so each report waits for the user's consent.
 */
public final class ReportPolicy implements PluginLoader {
    private final ServicePluginLoader delegate = new ServicePluginLoader();

    @Override
    public <T extends Plugin> List<T> load(Class<T> clazz) {
        return wrap(clazz, delegate.load(clazz));
    }

    @Override
    public <T extends Plugin> List<T> loadEnabled(CoreConfiguration config, Class<T> clazz) {
        return wrap(clazz, delegate.loadEnabled(config, clazz));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Plugin> List<T> wrap(Class<T> clazz, List<T> plugins) {
        // This is an exact class match, so a request for a subtype of ReportSenderFactory is not
        // wrapped.
        if (clazz != ReportSenderFactory.class) {
            return plugins;
        }
        // A new list is built, so the delegate's list is left as it was.
        List<T> wrapped = new ArrayList<>(plugins.size());
        for (T plugin : plugins) {
            wrapped.add((T) new ConsentReportSenderFactory((ReportSenderFactory) plugin));
        }
        return wrapped;
    }
}
