/*
 * A stateless composable body, shared through INSTANCE, that draws an Icon from a drawable
 * resource together with a string resource and the current theme's colors.
 */
package app.paymentsheet.ui2;

import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.material.Icon;
import app.painter.PainterResources;
import app.resources.ResourcesKt;
import app.ui.theme.ThemeKt;
import app.util.BinaryFunction;
import kotlin.Unit;

public final class ErrorContent implements BinaryFunction {
    public static final ErrorContent INSTANCE = new ErrorContent();

    @Override
    public Object invoke(Object param1, Object param2) {
        Composer composer = (Composer) param1;
        int flags = ((Number) param2).intValue();
        int mask;
        mask = 3;
        flags = flags & mask;
        mask = 2;
        // Skips drawing only when the low two bits of flags equal 2 and the composer reports that
        // it is skipping. Flags 6 give 2 and may skip, while flags 7 give 3 and always draw.
        if (flags == mask) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            boolean skipping = composerImpl.isSkipping();
            if (skipping) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposeTheme composeDefaults = ComposeDefaults.INSTANCE;
        int tintFlags = 0;
        Icon.Icon(
            PainterResources.painterResource(2131231623, composer),
            ResourcesKt.stringResource(2131952633, composer),
            null,
            ThemeKt.currentTheme(composer).colors,
            composer,
            tintFlags,
            4
        );

        return Unit.INSTANCE;
    }
}
