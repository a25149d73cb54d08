/*
 * Holds pending requests, each carrying a continuation, and ends them all at once, either by
 * cancelling them or by resuming them with Unit. Cancellation is expected to empty the list by
 * itself. Resumption instead clears the list explicitly once every continuation has been resumed.
 */
package scroll;

import java.util.concurrent.CancellationException;

import collection.ObjectList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CancellableContinuation;

public final class RequestQueue {
    /**
     * Starts with room for 16 requests and a size of 0.
     */
    public final ObjectList requests = new ObjectList(new RequestNode.Request[16], 0);

    public final void cancelAll(CancellationException cause) {
        ObjectList requests = this.requests;
        int size = requests.size;
        CancellableContinuation[] continuations = new CancellableContinuation[size];

        // The continuations are copied out first because cancelling is expected to remove requests
        // from the list, which would shift entries under a loop over the live list.
        for (int index = 0; index < size; ++index) {
            continuations[index] = ((RequestNode.Request) requests.content[index]).continuation;
        }

        for (int index = 0; index < size; ++index) {
            continuations[index].cancel(cause);
        }

        // Throws if any request is left after cancelling all of them, including one that was added
        // while the cancellations ran.
        if (!requests.isEmpty()) {
            throw new IllegalStateException("uncancelled requests present");
        }
    }

    public final void resumeAll() {
        ObjectList requests = this.requests;
        // For an empty list the range is 0..-1, so first is greater than last and nothing is
        // resumed, but clear still runs.
        IntProgression range = new IntRange(0, requests.size - 1);
        int first = range.getFirst();
        int last = range.getLast();
        if (first <= last) {
            while (true) {
                Continuation continuation = ((RequestNode.Request) requests.content[first]).continuation;
                Unit unit = Unit.INSTANCE;
                continuation.resumeWith(unit);
                if (first == last) {
                    break;
                }

                ++first;
            }
        }

        // Clearing happens only after every continuation has been resumed, so the requests stay
        // listed while they are being resumed.
        requests.clear();
    }
}
