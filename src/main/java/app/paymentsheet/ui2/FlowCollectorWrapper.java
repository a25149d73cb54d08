/*
 * Wraps a Flow so that every downstream collector is first wrapped in a ContinuationCollector
 * before the upstream flow is collected into it.
 */
package app.paymentsheet.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorWrapper implements Flow {

    public final Flow upstream;

    public FlowCollectorWrapper(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        ContinuationCollector wrapped = new ContinuationCollector(collector);
        Object status = this.upstream.collect(wrapped, continuation);
        // A suspended upstream passes COROUTINE_SUSPENDED up to the caller; any other completion
        // value is replaced with Unit.
        if (status == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return status;
        }
        return Unit.INSTANCE;
    }
}
