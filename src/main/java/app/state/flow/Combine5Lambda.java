/*
 * Produces a combined value from five sources by reading each source's current value at invoke
 * time and passing all five to a five-argument combiner. Four sources are flow snapshots, and the
 * third is a value snapshot.
 */
package app.state.flow;

import flows.FlowSnapshot;
import flows.ValueSnapshot;

import kotlin.jvm.functions.Function0;

import lambdas.Combiner5;

public final class Combine5Lambda implements Function0 {
    public final Combiner5 transform;
    public final ValueSnapshot source3;
    public final FlowSnapshot source1;
    public final FlowSnapshot source2;
    public final FlowSnapshot source4;
    public final FlowSnapshot source5;

    /**
     * The constructor order differs from the argument order: the value snapshot is the last
     * parameter here but is passed third to the combiner, so callers must put it in the final
     * position.
     */
    public Combine5Lambda(Combiner5 block, FlowSnapshot firstSource, FlowSnapshot secondSource, FlowSnapshot fourthSource, FlowSnapshot fifthSource, ValueSnapshot thirdSource) {
        this.transform = block;
        this.source1 = firstSource;
        this.source2 = secondSource;
        this.source3 = thirdSource;
        this.source4 = fourthSource;
        this.source5 = fifthSource;
    }

    @Override
    public final Object invoke() {
        Combiner5 combiner = this.transform;
        Object value = this.source1.getValue();
        Object value2 = this.source2.getValue();
        Object value3 = this.source3.getValue();
        Object value4 = this.source4.getValue();
        // The fifth value is read inline after the first four, so all reads still happen in source
        // order.
        return combiner.combine(value, value2, value3, value4, this.source5.getValue());
    }
}
