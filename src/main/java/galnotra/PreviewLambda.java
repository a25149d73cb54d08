/*
 * Renders either a FieldState through FieldRenderer or an ElementSpec through ElementRenderer,
 * chosen by the caseIndex passed to the constructor. Before drawing, each branch checks whether
 * the composer may skip this group and, if so, jumps to the group end without rendering.
 */
package galnotra;

import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import com.stripe.android.uicore.elements.ElementRenderer;
import com.stripe.android.uicore.elements.ElementSpec;
import functions.BinaryFunction;
import ui.dropdown.FieldRenderer;
import ui.dropdown.FieldState;
import settings.ThemeHolder;
import core.Unit;

public final class PreviewLambda implements BinaryFunction {
    // Selects which composable this lambda forwards to.
    public final int caseIndex;
    public final Object content;
    public final boolean flag;

    /**
     * caseIndex 0 expects a FieldState as content; any other value expects an ElementSpec.
     */
    public PreviewLambda(int caseIndex, boolean flag, Object content) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        Object content = this.content;
        boolean flag = this.flag;
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer)o;

                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) o1).intValue() & 3) == 2
                        && ((ComposerImpl) composer).isSkipping()) {

                    ((ComposerImpl) composer).skipToGroupEnd();
                    return unit;
                }

                ComposeTheme theme = ComposeDefaults.theme;
                ThemeHolder.instance.getClass();
                int value = ThemeHolder.value;

                // flag is inverted before it reaches FieldRenderer, while the default branch
                // passes it to ElementRenderer unchanged.
                FieldRenderer.render(
                        (FieldState) content,
                        !flag,
                        value,
                        null,
                        null, 0, 0, null,
                        composer,
                        384, 248
                );

                return unit;
            }

            default: {
                Composer composer = (Composer)o;
                // Same skip test as case 0: an o1 of 2 gives 2 & 3 = 2 and skips while isSkipping
                // is true, whereas 0 or 3 fall through to rendering.
                if ((((Number) o1).intValue() & 3) == 2
                        && ((ComposerImpl) composer).isSkipping()) {

                    ((ComposerImpl) composer).skipToGroupEnd();
                    return unit;
                }

                ComposeTheme theme = ComposeDefaults.theme;
                ElementRenderer.render((ElementSpec) content, flag, composer, 0);
                return unit;
            }
        }
    }
}
