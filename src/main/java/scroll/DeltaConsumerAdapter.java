/*
 * Passes deltas on to the onDelta function of a ScrollableStateImpl, except that a NaN delta
 * yields 0 without calling onDelta.
 */
package scroll;

public final class DeltaConsumerAdapter implements DeltaConsumer {
    public final ScrollableStateImpl state;

    public DeltaConsumerAdapter(ScrollableStateImpl state) {
        this.state = state;
    }

    @Override
    public final float consume(float delta) {
        return Float.isNaN(delta) ? 0.0F : ((Number) this.state.onDelta.invoke(delta)).floatValue();
    }
}
