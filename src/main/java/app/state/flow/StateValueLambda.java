/*
 * Derives a value from a snapshot's current value through a one-argument function, in one of two
 * modes picked by $r8$classId.
 */
package app.state.flow;

import flows.FlowSnapshot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateValueLambda implements Function0 {
    public final int $r8$classId;
    public final FlowSnapshot source;
    public final Function1 transform;

    public StateValueLambda(Function1 function1, FlowSnapshot flowSnapshot, int i) {
        this.$r8$classId = i;
        this.transform = function1;
        this.source = flowSnapshot;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Id 0 expects the function to return another FlowSnapshot and yields that
                // snapshot's current value, so two snapshots are read in turn.
                return ((FlowSnapshot) this.transform.invoke(this.source.getValue())).getValue();
            default:
                // Any other id returns the function's result directly.
                return this.transform.invoke(this.source.getValue());
        }
    }
}
