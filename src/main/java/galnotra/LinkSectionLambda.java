/*
 * Holds the arguments of one of five composables (a bank form field, a Link section, card fields,
 * or two set-based selection sections) and replays that call when invoked with a Composer and an
 * integer. Each constructor sets caseIndex from 0 to 4 and puts its values into the shared Object
 * fields receiver, config, payload and callback. invoke casts them back according to caseIndex and
 * sets the lowest bit of changedBits before updateChangedFlags. The boolean flag passes through
 * unchanged in every branch.
 */
package galnotra;

import app.paymentsheet.ui.LinkRenderer;
import app.paymentsheet.ui.LinkState;
import app.paymentsheet.ui2.CardFields;
import app.paymentsheet.ui2.CardDetails;
import app.paymentsheet.ui2.StringResourceProvider;
import app.payment.PaymentOptions;
import app.payment.SectionOptions;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkConfigurationCoordinator;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import com.stripe.android.uicore.elements.IdentifierSpec;
import choices.SelectionRenderer;
import cardinput.CardInput;
import functions.BinaryFunction;
import ui.Modifier;
import ui.dropdown.FieldSpecList;
import ui.dropdown.FormController;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import core.Unit;

public final class LinkSectionLambda implements BinaryFunction {
    /**
     * receiver, config, payload and callback are typed Object because their types change with the
     * case; payload, for example, is a FormController in case 0, a List in case 3 and a Set in
     * case 4.
     */
    public final Object receiver;
    public final boolean flag;
    public final Object config;
    public final Object payload;
    public final Object callback;
    public final int changedBits;
    // Selects which composable this lambda forwards to.
    public final int caseIndex;

    /**
     * Case 0; its parameter order is the order BankFormComposables.bankFormField takes.
     */
    public LinkSectionLambda(boolean flag, FieldSpecList receiver, IdentifierSpec config, FormController payload, Modifier callback, int changedBits) {
        this.caseIndex = 0;
        this.flag = flag;
        this.receiver = receiver;
        this.config = config;
        this.payload = payload;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Case 1, feeding LinkRenderer.render, where flag comes after payload.
     */
    public LinkSectionLambda(LinkConfigurationCoordinator receiver, LinkConfiguration config, LinkState payload, boolean flag, Function1 callback, int changedBits) {
        this.caseIndex = 1;
        this.receiver = receiver;
        this.config = config;
        this.payload = payload;
        this.flag = flag;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Case 2, feeding CardFields.render with the CardInput first.
     */
    public LinkSectionLambda(CardInput receiver, boolean flag, CardDetails config, PaymentMethod.Card payload, StringResourceProvider callback, int changedBits) {
        super();
        this.caseIndex = 2;
        this.receiver = receiver;
        this.flag = flag;
        this.config = config;
        this.payload = payload;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Case 3, for SelectionRenderer.render, which takes these five values in this same order.
     */
    public LinkSectionLambda(Set receiver, boolean flag, List payload, IdentifierSpec config, Modifier callback, int changedBits) {
        this.caseIndex = 3;
        this.receiver = receiver;
        this.flag = flag;
        this.payload = payload;
        this.config = config;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Case 4 looks like case 3 but starts with the flag, and holds a PaymentOptions as receiver
     * and a Set as payload.
     */
    public LinkSectionLambda(boolean flag, PaymentOptions receiver, Set payload, IdentifierSpec config, Modifier callback, int changedBits) {
        super();
        this.caseIndex = 4;
        this.flag = flag;
        this.receiver = receiver;
        this.payload = payload;
        this.config = config;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer)first;
                ((Integer) second).getClass();
                BankFormComposables.bankFormField(flag, (FieldSpecList) receiver, (IdentifierSpec) config, (FormController)payload, (Modifier) callback, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)first;
                ((Number) second).intValue();
                LinkRenderer.render((LinkConfigurationCoordinator) receiver, (LinkConfiguration)config, (LinkState)payload, flag, (Function1) callback, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)first;
                ((Number) second).intValue();
                CardFields.render((CardInput) receiver, flag, (CardDetails)config, (PaymentMethod.Card)payload, (StringResourceProvider) callback, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)first;
                ((Integer) second).getClass();
                SelectionRenderer.render((Set) receiver, flag, (List)payload, (IdentifierSpec) config, (Modifier) callback, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // Any caseIndex outside 0 to 3 reaches this branch, but the constructors only produce
            // 4 here.
            default: {
                Composer composer = (Composer)first;
                ((Integer) second).getClass();
                SectionOptions.render(flag, (PaymentOptions) receiver, (Set)payload, (IdentifierSpec) config, (Modifier) callback, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
