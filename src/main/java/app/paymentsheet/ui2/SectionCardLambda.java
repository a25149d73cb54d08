/*
 * Composes a bordered, clickable container around a label. Unless skipped, it builds a modifier
 * from the center alignment, a 1.0 factor and a themed dimension. It builds a border from
 * durationMillis and a theme border width, and a shape from the theme's corner radius. It then
 * passes these, a label content block and onClick to AddressRenderer.render. Clicking is enabled
 * only when enabled is true and isHighlighted is false.
 */
package app.paymentsheet.ui2;

import address.AddressRenderer;
import animation.StrokeSpec;
import com.stripe.android.core.strings.IdentifierResolvableString;
import compose.Alignment;
import compose.Alignments;
import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import functions.Callback;
import graphics.ColorState;
import graphics.ColorStateFactory;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import lambdas.ComposerState;
import progress.ProgressDefaults;
import progress.ThemeColors;
import text.Paint;
import text.PaintFactory;
import theme.ThemeUtils;
import units.DpValue;
import units.DpValueCompanion;
import util.ExecutorUtil;

public final class SectionCardLambda implements BinaryFunction {
   public final long durationMillis;
   public final boolean enabled;
   public final boolean isHighlighted;
   public final Callback onClick;
   public final IdentifierResolvableString label;

   public SectionCardLambda(long durationMillis, boolean enabled, boolean isHighlighted, Callback onClick, IdentifierResolvableString label) {
      this.durationMillis = durationMillis;
      this.enabled = enabled;
      this.isHighlighted = isHighlighted;
      this.onClick = onClick;
      this.label = label;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      // Uses the same skip rule as the other lambdas here: low bits equal to 2 plus a skipping
      // composer skips the group, while 3 always renders.
      if ((((Number)p2).intValue() & 3) != 2 || !((ComposerState)composer).isSkipping()) {
         ComposeTheme theme = ComposeDefaults.DEFAULT;
         Alignment center = Alignments.center;
         Modifier modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.b_2.a.a(center), 1.0F), ThemeUtils.dimen(2131166225, composer));
         float borderWidth = ProgressDefaults.borderWidth(false, composer, 48);
         // durationMillis is used only here, combined with the border width to build the stroke.
         StrokeSpec border = ExecutorUtil.border(this.durationMillis, borderWidth);
         ThemeColors colors = ProgressDefaults.themeShapes(composer);
         DpValueCompanion companion = DpValue.Companion;
         Paint shape = PaintFactory.create(colors.cornerRadius);
         // For example, enabled true with isHighlighted true gives false, so a highlighted
         // container is not clickable.
         boolean clickable = this.enabled && !this.isHighlighted;
         // The label is wrapped in a ButtonLabelLambda of kind 0 and made into a ColorState for
         // this composer, which is passed as the content argument.
         ColorState content = ColorStateFactory.create(-86515505, composer, new ButtonLabelLambda(this.label, 0));
         AddressRenderer.render(this.onClick, modifier, clickable, shape, border, null, content, composer, 805306368, 408);
      } else {
         ((ComposerState)composer).skipToGroupEnd();
      }

      return UnitResult.INSTANCE;
   }
}
