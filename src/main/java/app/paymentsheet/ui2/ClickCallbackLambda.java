/*
 * Turns a click into one of three singleton events sent to an event sink, with the kind chosen at
 * construction selecting the event.
 */
package app.paymentsheet.ui2;

import functions.Callback;
import kotlin.Unit;

public final class ClickCallbackLambda implements Callback {

    public final int kind;
    public final StringResourceProvider strings;

    public ClickCallbackLambda(StringResourceProvider strings, int kind) {
        this.kind = kind;
        this.strings = strings;
    }

    @Override
    public Object invoke() {
        // Kind 0 sends ClickEventOne, 1 sends ClickEventTwo, and any other value, including
        // negatives, sends ClickEventThree; the strings field must also be an EventSink or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0:
                ClickEventOne one = ClickEventOne.INSTANCE;
                ((EventSink) this.strings).send(one);
                return Unit.INSTANCE;
            case 1:
                ClickEventTwo two = ClickEventTwo.INSTANCE;
                ((EventSink) this.strings).send(two);
                return Unit.INSTANCE;
            default:
                ClickEventThree three = ClickEventThree.INSTANCE;
                ((EventSink) this.strings).send(three);
                return Unit.INSTANCE;
        }
    }
}
