/*
 * DeltaConsumer that returns every delta unchanged, NaN included.
 */
package scroll;

public final class IdentityDeltaConsumer implements DeltaConsumer {
    @Override
    public final float consume(float it) {
        return it;
    }
}
