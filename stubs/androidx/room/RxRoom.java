// Stand-in for room-rxjava2's RxRoom (not served here): createFlowable emits the query's result on subscribe and
// again whenever one of the given tables changes, running the query on the database's query executor.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
    private static final Object CHANGED = new Object();

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(final RoomDatabase db, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        // With inTransaction this still uses the query executor and wraps the callable in
        // runInTransaction; Room's RxRoom switches to the transaction executor and leaves the
        // transaction to the callable.
        Scheduler scheduler = Schedulers.from(db.getQueryExecutor());
        final Callable<T> query = inTransaction ? () -> db.runInTransaction(callable) : callable;
        Flowable<Object> changes = Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(CHANGED);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                db.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(
                        () -> db.getInvalidationTracker().removeObserver(observer)));
            }
            // The first emission runs the query once for the subscriber.
            if (!emitter.isCancelled()) {
                emitter.onNext(CHANGED);
            }
        }, BackpressureStrategy.LATEST);
        // A query that returns null emits nothing.
        return changes.subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(change -> Maybe.fromCallable(query));
    }
}
