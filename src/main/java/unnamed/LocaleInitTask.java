/*
 * Runs one of three startup jobs chosen by mode. Mode 0 syncs per-app locales with the framework
 * on API 33 and later: if the framework reports no app locales, the locale tags the app stored
 * itself are handed over. The AppLocalesMetadataHolderService component is then enabled, and that
 * enabled state makes later runs skip the sync. Mode 1 starts a mode 2 task on a new background
 * thread, and mode 2 runs ColumnList's background work.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleInitTask implements Runnable {
    /**
     * Selects the job in run(): 0 locale sync, 1 start mode 2 on a background thread, anything
     * else the background work itself.
     */
    public final int mode;
    public final Context context;

    public LocaleInitTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }


        @Override
        public final void run() {
            int mode = this.mode;
            Context context = this.context;
            switch (mode) {
                case 0:
                    int i = Build.VERSION.SDK_INT;
                    // LocaleManager, the "locale" system service, exists only from API 33, so
                    // older devices only get the flag set below.
                    if (i >= 33) {
                        ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                        // 1 is COMPONENT_ENABLED_STATE_ENABLED; once the component is enabled,
                        // this whole block is skipped on later runs.
                        if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                            LocaleListWrapper locales;
                            if (i >= 33) {
                                CompactSet delegates = AppDelegate.delegates;
                                delegates.getClass();
                                // The locale service of the first delegate that still has a context
                                Object localeManager = null;
                                // Delegates are held weakly: cleared references and delegates
                                // without a context are skipped.
                                CompactSetIterator iterator = new CompactSetIterator(delegates);
                                while (iterator.hasNext()) {
                                    AppDelegate delegate = (AppDelegate) ((WeakReference) iterator.next()).get();
                                    if (delegate == null) {
                                        continue;
                                    }
                                    Context delegateContext = ((PopupController) delegate).context;
                                    if (delegateContext == null) {
                                        continue;
                                    }
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                                // When no delegate qualified, the locales count as EMPTY, which
                                // leads to the stored tags being pushed below.
                                if (localeManager != null) {
                                    LocaleList localeList = LocaleManagerHelper.getApplicationLocales(localeManager);
                                    locales = new LocaleListWrapper(new PlatformLocaleList(localeList));
                                } else {
                                    locales = LocaleListWrapper.EMPTY;
                                }
                            } else {
                                locales = AppDelegate.requestedLocales;
                                if (locales == null) {
                                    locales = LocaleListWrapper.EMPTY;
                                }
                            }
                            // Hand the stored locales to the framework when it has none yet
                            if (locales.impl.isEmpty()) {
                                // The tags come from the app's own storage; here the service is
                                // fetched from this task's context, not a delegate's.
                                String storedTags = ColumnList.readStoredLocales(context);
                                Object systemService = context.getSystemService("locale");
                                if (systemService != null) {
                                    LocaleManagerHelper.setApplicationLocales(systemService, LocaleListHelper.forLanguageTags(storedTags));
                                }
                            }
                            // State 1 is enabled and flag 1 is DONT_KILL_APP, so the app keeps
                            // running while the component changes state.
                            context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                        }
                    }
                    // Set on every path, including API levels below 33 and runs where the
                    // component was already enabled.
                    AppDelegate.localesChecked = true;
                    return;
                case 1:
                    // Core size 0, at most one thread and zero keep-alive: a one-thread pool whose
                    // thread ends once its task finishes and nothing else is queued.
                    new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new LocaleInitTask(context, 2));
                    return;
                default:
                    ColumnList.runBackgroundWork(context, new SwitchingExecutor(1), ColumnList.defaultCallback, false);
                    return;
            }
        }
    }
