/*
 * Gives suspend operations access to a DatabaseConnection that is opened lazily on first need.
 * fetch reuses the ContextHolder already present in the caller's coroutine context, so nested
 * calls share one holder. Otherwise it builds a holder around the lazy client and runs the
 * operation under withContext with that holder installed as a context element. close releases the
 * client only if it was ever created.
 */
package unnamed;

public final class LazyDataSource implements Connection {

    public final Database source;
    public final String name;
    public final SuspendFunction2 context;
    public final SynchronizedLazy lazyClient;

    public LazyDataSource(Database configuration, String name, SuspendFunction2 context) {
   
        this.source = configuration;
        this.name = name;
        this.context = context;
        IndexedBlock initializer = new IndexedBlock(10, this);
        lazyClient = new SynchronizedLazy(initializer);
    }

    @Override
    public final void close() throws Exception {
        SynchronizedLazy lazy = this.lazyClient;
        // Checking the lazy state first avoids opening a connection only to close it again.
        if (lazy.value != LazyState.UNINITIALIZED) {
            DatabaseConnection client = (DatabaseConnection) lazy.getValue();
            client.close();
        }
    }

    @Override
    public final Object fetch(boolean write, SuspendFunction2 operation, ContinuationBase continuation) {
        ContextElement mortarCoroutine = (ContextElement) continuation.getContext().get(ContextElement.KEY);
        ContextHolder scoped = mortarCoroutine != null ? mortarCoroutine.element : null;
        
        // With a holder already in the context, the operation runs directly in the caller's
        // context; no new connection or context switch is made.
        if (scoped != null) {
            return operation.invoke(scoped, continuation);
        } else {
            DatabaseConnection client = (DatabaseConnection) lazyClient.getValue();
            ContextHolder coroutine = new ContextHolder(context, client);
            ContextElement scopedMortarCoroutine = new ContextElement(coroutine);
            LinksLoadBlock coroutineScope = new LinksLoadBlock(operation, coroutine, null, 11);
            return CoroutineLauncher.withContext(scopedMortarCoroutine, coroutineScope, continuation);
        }
    }
}
