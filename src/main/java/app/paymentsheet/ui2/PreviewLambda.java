/*
 * Draws one icon whose painter and description resources are picked by isDark and tinted with the
 * theme's iconTint, unless the composer can skip the group.
 */
package app.paymentsheet.ui2;

import strings.StringResources;
import functions.BinaryFunction;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import painter.PainterResources;
import theme.Themes;
import material.IconComposables;
import core.Unit;

public final class PreviewLambda implements BinaryFunction {
    public final boolean isDark;

    public PreviewLambda(boolean isDark) {
        this.isDark = isDark;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ComposerImpl composerImpl;
        // The short-circuit keeps the ComposerImpl cast from running unless the low two bits equal
        // 2: 6 casts and may skip, while 7 always draws.
        if ((((Number) value1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ComposeTheme theme = ComposeDefaults.current;
            boolean dark = isDark;
            // Both ternaries test the same isDark, so the painter and the description always
            // switch together.
            IconComposables.icon(PainterResources.painterResource(dark ? 2131231623 : 2131231612, composer), StringResources.stringResource(dark ? 2131952633 : 2131952491, composer), null, Themes.colors(composer).iconTint, composer, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
