package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {

	// Maps each observer method to the lifecycle event it handles.
	public final HashMap handlerByMethod;
	// The same information, rearranged to map from event type to methods.
	public final HashMap methodsByEvent;

	/**
	 * Creates a registry of observer methods, grouped by event.
	 *
	 * @param handlerByMethod the observer methods with the event each one handles
	 */
	public ObserverRegistry(HashMap handlerByMethod) {
		this.handlerByMethod = handlerByMethod;
		this.methodsByEvent = new HashMap();
		// Methods that share an event are grouped in HashMap iteration order, which has no defined
		// order.
		for (Map.Entry entry : (Set<Map.Entry>) this.handlerByMethod.entrySet()) {
			HashMap methodsByEvent = this.methodsByEvent;
			LifecycleEvent event = (LifecycleEvent) entry.getValue();
			List<ObserverMethod> methods = (List<ObserverMethod>) methodsByEvent.get(event);
			if (methods == null) {
				methods = new ArrayList<>();
				methodsByEvent.put(event, methods);
			}
			methods.add((ObserverMethod) entry.getKey());
		}
	}

	/**
	 * Calls observers from last to first, and a null list does nothing. An unknown kind is skipped
	 * silently. The first failing method stops the loop, and its own exception is rethrown as the
	 * cause.
	 */
	public static void invokeObservers(List<ObserverMethod> observers, LifecycleSource source, LifecycleEvent event, LifecycleListener mWrapped) {
		if (observers != null) {
			for (int i = observers.size() - 1; i >= 0; i--) {
				ObserverMethod observer = observers.get(i);
				try {
					Method method = observer.method;
					switch(observer.kind){
						case 0: // no arguments
							// A null argument array means the method is called with no arguments.
							method.invoke(mWrapped, null);
							break;
						case 1: // one argument: the source
							method.invoke(mWrapped, source);
							break;
						case 2: // two arguments: source and event
							method.invoke(mWrapped, source, event);
							break;
						default:
					}
				} catch (InvocationTargetException e) {
					throw new RuntimeException("Failed to call observer method", e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
