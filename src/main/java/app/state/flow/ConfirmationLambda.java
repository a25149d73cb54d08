/*
 * Two deferred actions share this class, and the $r8$classId given at construction picks between
 * them. Id 0 reads four flow snapshots and combines their current values; any other id builds
 * confirmation parameters and dispatches them through a ConfirmationMediator. The five Object
 * fields are cast to different types in each branch, so callers must supply objects that match the
 * id they pass.
 */
package app.state.flow;

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator;

import confirmation.ConfirmationArgs;

import flows.FlowSnapshot;

import intents.IntentConfirmationType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Combiner4;

public final class ConfirmationLambda implements Function0 {
    public final int $r8$classId;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * With id 0, target must be a Combiner4 and first through fourth must be FlowSnapshots. With
     * any other id, target is a ConfirmationMediator, first an Option, second definition
     * Parameters, third ConfirmationArgs, and fourth is passed on untyped.
     */
    public ConfirmationLambda(Object target, Object first, Object second, Object third, Object fourth, int i) {
        this.$r8$classId = i;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        Object fourth = this.fourth;
        Object target = this.target;
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        // Any id other than 0, not only 1, takes the confirmation branch.
        switch (i) {
            case 0:
                return ((Combiner4) target).combine(((FlowSnapshot) first).getValue(), ((FlowSnapshot) second).getValue(), ((FlowSnapshot) third).getValue(), ((FlowSnapshot) fourth).getValue());
            default:
                int ignored = ConfirmationMediator.f;
                ConfirmationArgs args = (ConfirmationArgs) third;
                IntentConfirmationType type = args.kind;
                ConfirmationHandler.Option option = (ConfirmationHandler.Option) first;
                ConfirmationDefinition.Parameters definitionParameters = (ConfirmationDefinition.Parameters) second;
                // The mediator parameters pair the option and the definition parameters with the
                // confirmation type taken from args.kind.
                ConfirmationMediator.Parameters parameters = new ConfirmationMediator.Parameters<>(option, definitionParameters, type);
                ConfirmationMediator confirmationMediator = (ConfirmationMediator) target;
                // The mediator parameters are handed on first; the next call then receives fourth,
                // the intent from args, the option and the definition parameters.
                confirmationMediator.a.e(parameters, confirmationMediator.d);
                confirmationMediator.b.f(fourth, args.intent, option, definitionParameters);
                // The confirmation branch returns Unit, so invoke's result carries a value only
                // for id 0.
                return Unit.INSTANCE;
        }
    }
}
