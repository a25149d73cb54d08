/*
 * Applies user drags to a ScrollingDriver. drag runs a DragMutation under the driver's mutator
 * mutex at UserInput priority. dragBy converts a delta to an offset and dispatches it as
 * user-input scroll through the current consumer.
 */
package scroll;

import foundation.MutatePriority;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import nestedscroll.ScrollSource;

public final class UserDragController implements ScrollScope, DropDownItemUpdater {
    public final ScrollingDriver driver;
    /**
     * Mutable: dragBy reads it on every call, so replacing it changes how later deltas are
     * consumed.
     */
    public DeltaConsumer consumer;

    public UserDragController(ScrollingDriver driver) {
        this.driver = driver;
        this.consumer = androidx.compose.foundation.gestures.a_2.c;
    }

    @Override
    public final Object drag(DragStart start, DragContinuation continuation) {
        MutatePriority priority = MutatePriority.UserInput;
        Object outcome = this.driver.mutatorMutex.mutate(priority, new DragMutation(this, start, null), continuation);
        // Returns the suspension marker while the mutex is suspended and Unit once the mutation
        // has finished.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }

    @Override
    public final void dragBy(float delta) {
        DeltaConsumer consumer = this.consumer;
        ScrollingDriver driver = this.driver;
        long offset = driver.toOffset(delta);
        driver.dispatchScroll(consumer, offset, ScrollSource.USER_INPUT);
    }
}
