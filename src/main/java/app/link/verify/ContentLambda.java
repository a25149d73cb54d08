/*
 * A composable lambda that renders the verification body. The captured state, pager, three
 * callbacks and focus manager go straight to VerificationUi.verificationBody together with the
 * composer. The second argument is unboxed, but its value is not used.
 */
package app.link.verify;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import core.Unit;

import screens.VerificationUi;

import ui.dropdown.DropdownController;

public final class ContentLambda implements functions.BinaryFunction {
    public final VerificationUiState state;
    public final DropdownController pager;
    public final functions.Callback onResult;
    public final functions.Callback onDismiss;
    public final functions.Callback onBack;
    public final androidx.compose.ui.focus.f_2 focusManager;

    public ContentLambda(
        VerificationUiState state,
        DropdownController pager,
        functions.Callback onResult,
        functions.Callback onDismiss,
        functions.Callback onBack,
        androidx.compose.ui.focus.f_2 focusManager,
        int unused
    ) {
        this.state = state;
        this.pager = pager;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // The flags come from a fixed constant rather than the incoming argument, so every call
        // passes the same flags to verificationBody.
        int flags = ComposeChangedFlags.updateChangedFlags(196673);
        VerificationUi.verificationBody(this.state, this.pager, this.onResult, this.onDismiss, this.onBack, this.focusManager, composer, flags);
        return Unit.INSTANCE;
    }
}
