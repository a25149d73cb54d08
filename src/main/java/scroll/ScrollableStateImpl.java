/*
 * ScrollableController built around a single onDelta function. Direct dispatch calls onDelta as
 * is, and the DeltaConsumerAdapter calls it after filtering out NaN. mutate runs a MutateLambda
 * carrying this state, the priority and the block inside a scope. isScrolling is snapshot state
 * that starts false and is read by isScrollInProgress.
 */
package scroll;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import foundation.MutatePriority;
import foundation.MutatorMutex;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.MutationPolicies;
import runtime.SnapshotStates;
import scopes.ScopeBuilders;

public final class ScrollableStateImpl implements ScrollableController {
    public final Function1 onDelta;
    public final DeltaConsumerAdapter adapter;
    public final MutatorMutex mutatorMutex;
    public final ParcelableSnapshotMutableState isScrolling;

    public ScrollableStateImpl(Function1 onDelta) {
        this.onDelta = onDelta;
        this.adapter = new DeltaConsumerAdapter(this);
        this.mutatorMutex = new MutatorMutex();
        this.isScrolling = SnapshotStates.mutableStateOf(Boolean.FALSE, MutationPolicies.DEFAULT);
    }

    @Override
    public final boolean isScrollInProgress() {
        // Reading the snapshot state here lets Compose observers of the snapshot system track the
        // read.
        return (Boolean) this.isScrolling.getValue();
    }

    @Override
    public final float dispatchDelta(float delta) {
        // Unlike DeltaConsumerAdapter.consume, this passes a NaN delta through to onDelta.
        Float boxed = delta;
        return ((Number) this.onDelta.invoke(boxed)).floatValue();
    }

    @Override
    public final Object mutate(MutatePriority mutatePriority, Function2 block, ContinuationImpl $completion) {
        Object outcome = ScopeBuilders.runScoped(new MutateLambda(this, mutatePriority, block, null), $completion);
        // Returns the suspension marker while runScoped is suspended and Unit otherwise,
        // discarding any other value it produced.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }
}
