/*
 * Non-cancelable completion node whose onFailure tries to resume a subscriber with a job taken
 * from its ChildNode through the ContinuationOwner, and otherwise closes the subscriber.
 */
package unnamed;

public final class ResumeOnCancel extends CompletionNode {
    public final Subscriber child;
    public final ContinuationOwner parent;
    public final Object state;
    public final ChildNode job;

    public ResumeOnCancel(ContinuationOwner continuationOwner, Subscriber subscriber, ChildNode job, Object obj) {
        this.parent = continuationOwner;
        this.child = subscriber;
        this.job = job;
        this.state = obj;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable th) {
        ChildNode job = this.job;
        ChildNode takeJob = ContinuationOwner.takeJob(job);
        ContinuationOwner continuationOwner = this.parent;
        Subscriber subscriber = this.child;
        Object obj = this.state;
        // Resumption fails when no job is taken or tryResume refuses it; the subscriber's sink is
        // then sent CloseSignal(2).
        if (takeJob == null || !continuationOwner.tryResume(subscriber, takeJob, obj)) {
            subscriber.sink.emit(new CloseSignal(2), 2);
            // Retry once more after the sink has been signalled.
            ChildNode takeJob2 = ContinuationOwner.takeJob(job);
            // If the second attempt also fails, the owner completes with the result computed for
            // this subscriber and state.
            if (takeJob2 == null || !continuationOwner.tryResume(subscriber, takeJob2, obj)) {
                continuationOwner.complete(continuationOwner.resultFor(subscriber, obj));
            }
        }
    }
}
