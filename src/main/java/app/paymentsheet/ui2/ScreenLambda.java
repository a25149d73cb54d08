/*
 * Replays one of two captured calls when invoked with a composer. The List constructor sets caseId
 * 0 and feeds ErrorSection.screen, seeding changed flags from flags with bit 0 set. The String
 * constructor sets caseId 1 and feeds TextFieldSection.textField; there flags travels as an
 * ordinary argument and the changed flags come from 1. The untyped fields hold different types in
 * each case, so each branch casts them back to what its constructor stored.
 */
package app.paymentsheet.ui2;

import config.SheetConfig;
import modifier.Modifier;
import functions.BinaryFunction;
import functions.Callback;
import options.FieldOptions;
import app.interop.TextFieldSection;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import java.util.List;
import kotlin.jvm.functions.Function1;
import tags.TagState;
import input.InputValue;
import ui.dropdown.DropDownOptions;
import ui.dropdown.DropDownState;
import core.Unit;

public final class ScreenLambda implements BinaryFunction {
    public final int caseId;
    /**
     * List in case 0, String in case 1.
     */
    public final Object items;
    public final boolean enabled;
    /**
     * SheetConfig in case 0, InputValue in case 1.
     */
    public final Object config;
    /**
     * Callback in case 0, DropDownOptions in case 1.
     */
    public final Object onSelect;
    /**
     * Seeds the changed flags in case 0, but is an ordinary textField argument in case 1.
     */
    public final int flags;
    /**
     * Function1 in case 0, FieldOptions in case 1.
     */
    public final Object onChange;
    public final Modifier colors;
    public final boolean expanded;
    /**
     * Function1 in case 0, DropDownState in case 1.
     */
    public final Object state;
    /**
     * TagState in case 0, String in case 1.
     */
    public final Object tag;

    public ScreenLambda(List items, SheetConfig config, boolean enabled, boolean expanded, Callback onSelect, Function1 onChange, Function1 state, Modifier colors, TagState tag, int flags) {
        caseId = 0;
        this.items = items;
        this.config = config;
        this.enabled = enabled;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.state = state;
        this.colors = colors;
        this.tag = tag;
        this.flags = flags;
    }

    public ScreenLambda(String items, boolean enabled, InputValue config, DropDownOptions onSelect, int flags, FieldOptions onChange, Modifier colors, boolean expanded, DropDownState state, String tag, int caseIdParam) {
        caseId = 1;
        this.items = items;
        this.enabled = enabled;
        this.config = config;
        this.onSelect = onSelect;
        this.flags = flags;
        this.onChange = onChange;
        this.colors = colors;
        this.expanded = expanded;
        this.state = state;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                // For example, flags of 8 give 9 here.
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                Modifier localColors = this.colors;
                TagState localTag = (TagState) this.tag;
                ErrorSection.screen((List) items, (SheetConfig) config, enabled, expanded, (Callback) onSelect, (Function1) onChange, (Function1) state, localColors, localTag, composer, changedA);
                break;
            }
            default: { // case 1
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                // This seed is the constant 1, because flags is passed separately to textField
                // below.
                int changedA = ComposeChangedFlags.updateChangedFlags(1);
                DropDownState localState = (DropDownState) this.state;
                String localTag = (String) this.tag;
                TextFieldSection.textField((String) items, enabled, (InputValue) config, (DropDownOptions) onSelect, flags, (FieldOptions) onChange, this.colors, expanded, localState, localTag, composer, changedA);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
