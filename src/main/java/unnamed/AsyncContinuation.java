package unnamed;

// Continuation state for a suspending Binding.invoke call
public final class AsyncContinuation extends ContinuationBase {

	public final Binding host;

	public Object result;
	public int label;
	public FlowState flow;

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the high bit of label marks a resume, so invoke reuses this object for its
		// state. The null arguments are not read on that path.
		label |= Integer.MIN_VALUE;
		Object r = host.invoke(null, null, null, this);
		return r;
	}

	public AsyncContinuation(Binding host, ContinuationBase continuation) {
		super(continuation);
		this.host = host;
	}
}
