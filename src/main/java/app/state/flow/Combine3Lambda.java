/*
 * Produces a combined value by reading the current value of three snapshots and passing them in
 * order to a three-argument function. The snapshots are read each time invoke runs, so a call sees
 * their values at that moment rather than at construction.
 */
package app.state.flow;

import flows.FlowSnapshot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class Combine3Lambda implements Function0 {
    public final Function3 transform;
    public final FlowSnapshot source1;
    public final FlowSnapshot source2;
    public final FlowSnapshot source3;

    public Combine3Lambda(Function3 block, FlowSnapshot firstSource, FlowSnapshot secondSource, FlowSnapshot thirdSource) {
        this.transform = block;
        this.source1 = firstSource;
        this.source2 = secondSource;
        this.source3 = thirdSource;
    }

    @Override
    public final Object invoke() {
        Function3 function3 = this.transform;
        // Values are read in source order 1, 2, 3, which matches the argument positions of
        // transform.
        Object value = this.source1.getValue();
        Object value2 = this.source2.getValue();
        Object value3 = this.source3.getValue();
        return function3.invoke(value, value2, value3);
    }
}
