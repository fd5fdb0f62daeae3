/*
 * Runs as a two-argument suspend function. invoke builds a fresh copy bound to the given scope and
 * continuation, then runs invokeSuspend, which starts two StoreSyncLambda jobs, kinds 1 and 2, for
 * the same store and source. Neither launch is awaited, so both jobs run concurrently in that
 * scope, and the second job is returned.
 */
package app.ui.coroutines;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import data.Store;
import flows.FlowKt;
import functions.OnValueChange;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Launches the two {@link StoreSyncLambda} jobs in the given scope.
 */
public final class RefreshSuspendLambda extends SuspendLambda implements OnValueChange {
    /**
     * Receiver passed to create; read as a CoroutineScope in invokeSuspend.
     */
    public Object scope;
    public final Store store;
    public final RefreshSource source;

    public RefreshSuspendLambda(Store store, RefreshSource source, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.source = source;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per call keeps each run's scope and continuation apart from this
        // instance.
        RefreshSuspendLambda lambda = new RefreshSuspendLambda(this.store, this.source, continuation);
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before either job is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Store store = this.store;
        RefreshSource source = this.source;
        FlowKt.launch(coroutineScope, null, new StoreSyncLambda(store, source, null, 1), 1);
        return FlowKt.launch(coroutineScope, null, new StoreSyncLambda(store, source, null, 2), 1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
