/*
 * Composable helpers for a panel. PanelBackground shows a handle popup anchored at TopMiddle of a
 * remembered offset provider. PanelIcon emits a layout drawn with HandleDrawBlock, using a
 * modifier derived from OFFSET and SIZE. Both follow the restart-group protocol: start a group,
 * skip the body when the inputs read as unchanged and skipping is allowed, then register a restart
 * block that can re-run the call with the same arguments.
 */
package app.ui;

import composables.ComposableLambdas;
import core.Modifier;
import drawing.Modifiers;
import graphics.BasicShapes;
import handlecontent.HandleContent;
import handles.HandleAnchor;
import handles.OffsetProvider;
import jobs.LayoutHelpers;
import restart.HandleRestart;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import runtime.RestartScope;
import runtime.Slots;
import runtime.TraceMarker;
import runtime.Tracing;
import support.HandlePopups;
import units.DpCompanion;
import units.DpValue;

public abstract class PanelDefaults {
    public static final float SIZE;

    public static final float OFFSET;

    static {
        DpCompanion companion = DpValue.Companion;
        SIZE = 25;
        // With SIZE = 25, OFFSET = 25 * 2 / 2.4142137 ≈ 20.71.
        OFFSET = PanelDefaults.SIZE * 2f / 2.4142137f;
    }

    public static final void PanelBackground(long color, Modifier modifier, Composer composer, int n) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-5185995);
        // The body is skipped only when exactly the bits 2, 16 and 128 survive the 731 mask. An
        // unchanged color adds 2 and an unchanged modifier adds 16; a change adds 4 or 32, which
        // the mask drops. Bit 128 must already be set in n. Example: n = 128 with both inputs
        // unchanged gives (2|128|16) & 731 = 146.
        if ((((composerImpl.changed(color) ? 4 : 2) | n | (composerImpl.changedObject(modifier) ? 32 : 16)) & 731) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            TraceMarker marker = Tracing.MARKER;
            composerImpl.startReplaceGroup(-1739374713);
            boolean changed = composerImpl.changed(color);
            Object remembered = composerImpl.rememberedValue();
            // A new holder is built only when the color changed or the slot is still empty.
            // Otherwise the remembered instance is reused, so the popup keeps seeing the same
            // provider.
            if (changed || remembered == Slots.EMPTY) {
                remembered = new LongValueHolder(color);
                composerImpl.updateRememberedValue(remembered);
            }
            OffsetProvider provider = (OffsetProvider) remembered;
            composerImpl.endReplaceGroup(false);
            HandlePopups.show(provider, HandleAnchor.TopMiddle, ComposableLambdas.create(-1458480226, composerImpl, new HandleContent(modifier)), composerImpl, 432);
        }

        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block captures the same color, modifier and flags so this call can be
            // recomposed on its own; when scope is null, no block is set.
            scope.block = new HandleRestart(color, modifier, n);
        }
    }
    public static final void PanelIcon(Modifier modifier, Composer composer, int n) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(694251107);
        // Here the mask is 11 and the target is 2. Example: an unchanged modifier with n = 0 gives
        // (2|0) & 11 = 2, so the body is skipped if skipping is allowed; a changed modifier adds 4
        // instead, which the mask drops, so it runs.
        if ((((composerImpl.changedObject(modifier) ? 4 : 2) | n) & 11) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            TraceMarker marker = Tracing.MARKER;
            LayoutHelpers.emit(composerImpl, Modifiers.drawWith(androidx.compose.foundation.layout.c_2.m(modifier, PanelDefaults.OFFSET, PanelDefaults.SIZE), BasicShapes.DEFAULT, HandleDrawBlock.INSTANCE));
        }

        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new HandleContent(modifier, n, 2);
        }
    }
}
