/*
 * Scrollable wrapper that forwards scroll progress, raw deltas and scroll calls to a delegate.
 * canScrollForward and canScrollBackward are answered from two derived states built over the
 * ScrollHandler. A derived state recomputes only when the state it reads changes, so repeated
 * queries are cheap, and observers are notified when an answer flips.
 */
package app.ui;

import functions.BinaryFunction;
import mutation.MutatePriority;
import runtime.State;
import runtime.StateFactory;
import scrolling.Scrollable;
import suspendimpl.ContinuationImpl;

public final class ScrollState implements Scrollable {
    public final Scrollable delegate;
    public final State canScrollForward;
    public final State canScrollBackward;

    public ScrollState(Scrollable delegate, ScrollHandler scrollHelper) {
        this.delegate = delegate;
        // The second ScrollCapability argument selects the direction: 1 for forward, 0 for
        // backward.
        this.canScrollForward = StateFactory.derivedStateOf(new ScrollCapability(scrollHelper, 1));
        this.canScrollBackward = StateFactory.derivedStateOf(new ScrollCapability(scrollHelper, 0));
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.delegate.isScrollInProgress();
    }

    @Override
    public final boolean canScrollBackward() {
        var bool = (Boolean) this.canScrollBackward.getValue();
        return bool;
    }

    @Override
    public final boolean canScrollForward() {
        var bool = (Boolean) this.canScrollForward.getValue();
        return bool;
    }

    @Override
    public final float dispatchRawDelta(float scrollValue) {
        return this.delegate.dispatchRawDelta(scrollValue);
    }

    @Override
    public final Object scroll(MutatePriority mutatePriority, BinaryFunction block, ContinuationImpl continuation) {
        return this.delegate.scroll(mutatePriority, block, continuation);
    }
}
