/*
 * Holds the saved state of a suspended host.invoke call and resumes it. invokeSuspend stores the
 * delivered value in result, sets the sign bit of label, then calls host.invoke again with null
 * arguments and this object, returning whatever that call returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.MutableStateFlow;

// Continuation state for a suspending CacheDatabase.invoke call
public final class AsyncContinuation extends ContinuationImpl {

	/**
	 * The database whose invoke is re-entered on every resume.
	 */
	public final CacheDatabase host;

	public Object result;
	public int label;
	public MutableStateFlow flow;

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		label |= Integer.MIN_VALUE;
		Object r = host.invoke(null, null, null, this);
		return r;
	}

	public AsyncContinuation(CacheDatabase host, Continuation continuation) {
		super(continuation);
		this.host = host;
	}
}
