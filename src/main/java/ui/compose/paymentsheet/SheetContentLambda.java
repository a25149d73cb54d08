/*
 * Composable content that draws the sheet heading from an icon, a title taken from a string
 * resource, a modifier, and the theme's primary color.
 */
package ui.compose.paymentsheet;

import app.forms.FormCallback;
import app.functions.BinaryFunction;
import app.icons.SheetIcons;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.resources.IconContent;
import app.strings.StringResources;
import app.theme.ThemeColorSource;

import kotlin.Unit;

public final class SheetContentLambda implements BinaryFunction
{
    public static final SheetContentLambda INSTANCE = new SheetContentLambda();

    @Override
    public final Object invoke(Object composer, Object obj)
    {
        // Draws unless the low two flag bits equal 2 and the composer is skipping. For example,
        // flags 2 with skipping true jumps to skipToGroupEnd, while flags 3 or a composer that is
        // not skipping always draws.
        if ((((Number) obj).intValue() & 3) != 2 || !((ComposerImpl) composer).skipping())
        {
            IconContent.Heading(SheetIcons.icon(), StringResources.stringResource(2131952543, (Composer) composer), androidx.compose.foundation.layout.c_2.l(FormCallback.INSTANCE, 24), ThemeColorSource.colors((Composer) composer).primary, (Composer) composer, 384, 0);
        }
        else
        {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
