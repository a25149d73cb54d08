/*
 * Single-method callback that maps a float scroll delta to a float result.
 */
package scroll;

public interface DeltaConsumer {
    float consume(float delta);
}
