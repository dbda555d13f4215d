/*
 * FlowCollector that passes each emitted value and the continuation to the mapper. It returns
 * COROUTINE_SUSPENDED unchanged, so the caller suspends; any other result becomes Unit.
 */
package unnamed;

public final class SuspendAction implements FlowCollector {
	public final Mapper action;

	public SuspendAction(Interactor mapper) {
		this.action = mapper;
	}

	@Override
	public final Object emit(Object obj, Continuation continuation) {
		Object objApply = this.action.apply(continuation, obj);
		return objApply == CoroutineSingletons.COROUTINE_SUSPENDED ? objApply : Unit.INSTANCE;
	}
}
