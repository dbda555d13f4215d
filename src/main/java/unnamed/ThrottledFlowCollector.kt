package unnamed

class ThrottledFlowCollector(val flow: Flow, val value: Int) : FlowCollector2 {
    override suspend fun emit(value: Any?) {
        // The constructor's value tags each emission. The emit parameter shadows it, hence
        // this.value.
        flow.collect(EmitValue(this.value, value))
        // Give other coroutines a chance to run between emissions.
        AbstractBase.yieldNow()
    }
}
