/*
 * Composable content with two modes fixed by the constructor. caseId 0 draws an icon whose painter
 * and description come from the iconRes and labelRes resources of an IconLabel. caseId 1 calls
 * ContentColors.provide with a ColorState. The shared state field holds whichever object the
 * constructor received, and spacing is forwarded in both modes. Each mode first checks whether the
 * composer may skip the group.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import composition.ColorState;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.ui2.ContentColors;
import painter.PainterResources;
import material.IconComposables;
import strings.StringResources;
import core.Unit;

public final class EffectLambda implements BinaryFunction {
    public final int caseId;
    public final long spacing;
    /**
     * IconLabel when caseId is 0, ColorState when caseId is 1; each branch casts it back.
     */
    public final Object state;

    public EffectLambda(IconLabel state, long spacing) {
        this.caseId = 0;
        this.state = state;
        this.spacing = spacing;
    }

    public EffectLambda(long spacing, ColorState colorState) {
        this.caseId = 1;
        this.spacing = spacing;
        this.state = colorState;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Unit unit = Unit.INSTANCE;
        Object localState = this.state;
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) value0;
                // Bail out if recomposing stable with same args
                if ((((Number) value1).intValue() & 3) == 2) {
                    ComposerImpl p = (ComposerImpl) composer;
                    if (p.getSkipping()) {
                        p.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposeTheme theme = ComposeDefaults.current;
                IconLabel iconLabel = (IconLabel) localState;
                // spacing goes into icon's fourth argument slot, and the trailing 0 and 4 are
                // fixed ints.
                IconComposables.icon(PainterResources.painterResource(iconLabel.iconRes, composer), StringResources.stringResource(iconLabel.labelRes, composer), null, spacing, composer, 0, 4);
                return unit;
            }
            default: { // case 1
                Composer composer = (Composer) value0;
                if ((((Number) value1).intValue() & 3) == 2) {
                    ComposerImpl p = (ComposerImpl) composer;
                    if (p.getSkipping()) {
                        p.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposeTheme theme = ComposeDefaults.current;
                // spacing leads here, followed by a null and the ColorState, with fixed trailing
                // ints 0 and 6.
                ContentColors.provide(spacing, null, (ColorState) localState, composer, 0, 6);
                return unit;
            }
        }
    }
}
