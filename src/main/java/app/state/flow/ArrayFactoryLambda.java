/*
 * Creates, on each invoke, a new empty Object array whose length equals the length of the held
 * flow array.
 */
package app.state.flow;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class ArrayFactoryLambda implements Function0 {
    public final Flow[] flows;

    public ArrayFactoryLambda(Flow[] flowArr) {
        this.flows = flowArr;
    }

    @Override
    public final Object invoke() {
        return new Object[this.flows.length];
    }
}
