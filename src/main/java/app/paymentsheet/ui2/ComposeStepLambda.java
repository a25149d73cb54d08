/*
 * Renders one captured string through one of four renderers chosen by kind: 0 uses
 * CardFieldsKt.title, 1 uses HeadingText.render, 2 uses CaptionText.render, and any other value
 * uses InteropLabel.render. Every branch first checks the int argument and the composer's skipping
 * state, so unchanged content can be skipped. Every path returns UnitResult.INSTANCE.
 */
package app.paymentsheet.ui2;

import caption.CaptionText;
import core.UnitResult;
import functions.BinaryFunction;
import heading.HeadingText;
import interop.InteropLabel;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import lambdas.ComposerState;

public final class ComposeStepLambda implements BinaryFunction {
   public final int kind;
   public final String text;

   /**
    * Takes kind straight from the caller, unlike the classes whose constructors fix it. Any value
    * above 2, or a negative one, reaches InteropLabel.
    */
   public ComposeStepLambda(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      UnitResult unit = UnitResult.INSTANCE;
      Composer composer;
      ComposeTheme theme;
      switch (this.kind) {
         case 0:
            composer = (Composer)p1;
            // Skipping is considered only when the low two bits equal 2, and only then is
            // isSkipping asked. For example, 2 or 6 pass this test, while 3 fails it and the text
            // is always rendered.
            if ((((Number)p2).intValue() & 3) == 2) {
               ComposerState composerState = (ComposerState)composer;
               if (composerState.isSkipping()) {
                  // skipToGroupEnd followed by an immediate return leaves the group without
                  // rendering the text.
                  composerState.skipToGroupEnd();
                  return unit;
               }
            }

            theme = ComposeDefaults.DEFAULT;
            // Unlike the three other renderers, title takes only the text, the composer and 0.
            CardFieldsKt.title(this.text, composer, 0);
            break;
         case 1:
            composer = (Composer)p1;
            if ((((Number)p2).intValue() & 3) == 2) {
               ComposerState composerState = (ComposerState)composer;
               if (composerState.isSkipping()) {
                  composerState.skipToGroupEnd();
                  return unit;
               }
            }

            theme = ComposeDefaults.DEFAULT;
            HeadingText.render(this.text, null, composer, 0, 2);
            break;
         case 2:
            composer = (Composer)p1;
            if ((((Number)p2).intValue() & 3) == 2) {
               ComposerState composerState = (ComposerState)composer;
               if (composerState.isSkipping()) {
                  composerState.skipToGroupEnd();
                  return unit;
               }
            }

            theme = ComposeDefaults.DEFAULT;
            CaptionText.render(this.text, null, composer, 0, 2);
            break;
         default:
            composer = (Composer)p1;
            if ((((Number)p2).intValue() & 3) == 2) {
               ComposerState composerState = (ComposerState)composer;
               if (composerState.isSkipping()) {
                  composerState.skipToGroupEnd();
                  return unit;
               }
            }

            theme = ComposeDefaults.DEFAULT;
            InteropLabel.render(this.text, null, false, composer, 0, 6);
      }

      // Reached after any branch that rendered; the skip paths return the same unit earlier.
      return unit;
   }
}
