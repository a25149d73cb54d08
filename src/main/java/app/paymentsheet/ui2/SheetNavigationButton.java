/*
 * Draws a sheet navigation button tagged for tests and keeps its click callback stable across
 * recompositions. The click handler is remembered inside a replaceable group and is rebuilt only
 * when the navigation state or onClick changes. It is then passed to Button.Button together with a
 * composable content lambda built from the button colors and tag id.
 */
package app.paymentsheet.ui2;

import app.color.ComposableLambda;
import app.color.ComposableLambdas;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import app.lambdas.ComposerEmpty;
import app.lambdas.ComposerImpl;
import app.layout.NavigationState;
import app.material.Button;
import app.modifier.FormCallback;
import app.modifier.Modifier;
import app.nav.NavigationCallback;
import app.test.TestTags;
import app.util.BinaryFunction;
import app.util.Callback;
import kotlin.Unit;

public final class SheetNavigationButton implements BinaryFunction {
    public final NavigationState navigationState;
    public final Callback onClick;
    public final boolean enabled;
    public final ButtonColors buttonColors;
    public final long tagId;

    public SheetNavigationButton(NavigationState navigationState, Callback onClick, boolean enabled, ButtonColors buttonColors, long tagId) {
        this.navigationState = navigationState;
        this.onClick = onClick;
        this.enabled = enabled;
        this.buttonColors = buttonColors;
        this.tagId = tagId;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int num = ((Number) o2).intValue();
        int unchanged = num & 3;
        int skipCheck = 2;

        // Skips the whole button when the low two bits equal 2 and the composer is skipping; flags
        // 2 may skip, while flags 3 always draw.
        if (unchanged == skipCheck) {
            ComposerImpl currentComposer = (ComposerImpl) composer;
            boolean shouldSkip = currentComposer.isSkipping();
            if (shouldSkip) {
                currentComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        ComposeTheme color = ComposeDefaults.INSTANCE;
        String tagName = "SHEET_NAVIGATION_BUTTON_TAG";
        FormCallback forms = FormCallback.INSTANCE;
        // The fixed tag string is attached to the modifier passed to the button.
        Modifier taggedModifier = TestTags.testTag(forms, tagName);

        ComposerImpl current = (ComposerImpl) composer;
        int key = -1693980421;
        current.startReplaceableGroup(key);

        // changedInstance checks the navigation state and changed checks onClick. If either
        // reports a change, or nothing has been remembered yet (the ComposerEmpty sentinel), a new
        // NavigationCallback replaces the stored one.
        boolean changed = current.changedInstance(this.navigationState);
        boolean changed2 = current.changed(this.onClick);
        boolean dirty = changed | changed2;
        Object remembered = current.rememberedValue();
        boolean shouldUpdate = dirty;
        if (shouldUpdate || remembered == ComposerEmpty.INSTANCE) {
            Callback onClickCallback = this.onClick;
            NavigationCallback callback = new NavigationCallback(this.navigationState, 0xC, onClickCallback);
            remembered = callback;
            current.updateRememberedValue(remembered);
        }

        Callback stableCallback = (Callback) remembered;
        boolean notSkipping = false;
        // Closes the group opened above; without this call, the composer's group stack would be
        // left unbalanced.
        current.endReplaceableGroup(notSkipping);

        ComposableLambda lambda = ComposableLambdas.composableLambda(
            -430730,
            current,
            new EffectLambda(this.buttonColors, this.tagId)
        );

        boolean enabledFlag = this.enabled;
        // Receives the remembered callback rather than onClick itself, so the button sees the same
        // callback object until a dependency changes.
        Button.Button(
            stableCallback,
            taggedModifier,
            enabledFlag,
            null,
            lambda,
            current,
            0x6030,
            0x8
        );

        return Unit.INSTANCE;
    }
}
