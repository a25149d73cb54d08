/*
 * Disposal action: if the given state holds a TimeSpan, it wraps the span in a SpanChange, emits
 * it through the FlowOwner when there is one, and then clears the state.
 */
package app.ui;

import app.flow.FlowOwner;
import app.flow.FlowState;
import flow.SpanChange;
import app.flow.TimeSpan;
import runtime.DisposableResult;
import runtime.MutableState;

public final class FlowStateReset implements DisposableResult {
    public final MutableState owner;
    public final FlowOwner stateHolder;

    public FlowStateReset(MutableState state, FlowOwner flowOwner) {
        this.owner = state;
        this.stateHolder = flowOwner;
    }

    @Override
    public final void dispose() {
        final var state = this.owner;
        final var timeSpan = (TimeSpan) state.getValue();
        if (timeSpan != null) {
            final var change = new SpanChange(timeSpan);
            final var flowOwner = this.stateHolder;
            if (flowOwner != null) {
                ((FlowState) flowOwner).emit(change);
            }
            // Clearing the state after emitting means a second dispose call finds null and emits
            // nothing.
            state.setValue(null);
        }
    }

}
