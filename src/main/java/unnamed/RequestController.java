package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Remembers the reader's page in the document's record: each page change (CallbackDispatcher
 * kind 12) stores the position in the container and, for a document with a record, saves it in
 * the database, cancelling a save still running for an earlier page.
 */
public final class RequestController {
    public final Container container;
    public final CacheDatabase repository;
    public final CoroutineScope scope;
    public PageRequest currentRequest;
    public Job job;

    public RequestController(Container container, CacheDatabase repository, CoroutineScope scope) {
        this.container = container;
        this.repository = repository;
        this.scope = scope;
    }
}
