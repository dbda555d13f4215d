/*
 * Lifecycle observer that ties a result callback to a registry key while its owner is started. On
 * ON_START it registers the callback with its parser. It then delivers any value waiting in
 * pendingResults, followed by any parcelable saved in the registry's result bundle, removing each
 * before delivery so it arrives only once. ON_STOP drops only the callback, ON_DESTROY unregisters
 * the key, and other events are ignored.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateRestorer implements EventSink
{
    public SavedStateRestorer(SavedStateRegistry registry, String key, PageTree callback, DbSchemaUtils event)
    {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.factory = event;
    }

    @Override
    public final void onEvent(LifecycleOwner source, Event event)
    {
        if(Event.ON_START == event)
        {
            Bundle bundle = this.registry.resultBundle;
            PageTree savedStateProvider = this.callback;
            DbSchemaUtils schemaUtils = this.factory;

            Map callbacks = this.registry.callbacks;
            LinkedHashMap unconsumed = this.registry.pendingResults;

            callbacks.put(key, new PageTreeMetadataPair(savedStateProvider, schemaUtils));

            // containsKey is used instead of a null check, so a stored null result is still
            // removed and delivered.
            if(unconsumed.containsKey(key))
            {
                Object entry = unconsumed.get(key);
                unconsumed.remove(key);
                savedStateProvider.onResult(entry);
            }

            // If both a pending value and a bundle entry exist, onResult runs twice, with the
            // pending value first.
            ParcelableType result = (ParcelableType)BundleUtils.getParcelable(this.key, bundle);
            if(result != null)
            {
                bundle.remove(this.key);
                int resultCode = result.resultCode;
                Object restoredValue = schemaUtils.parseResult(result.data, resultCode);
                savedStateProvider.onResult(restoredValue);
            }
        }
        else
        {
            if(Event.ON_STOP == event)
            {
                Map map = this.registry.callbacks;
                map.remove(this.key);
            }
            else if(Event.ON_DESTROY == event)
            {
                this.registry.unregister(this.key);
            }
        }
    }

    public final String key;

    public final PageTree callback;

    public final DbSchemaUtils factory;

    public final SavedStateRegistry registry;
}
