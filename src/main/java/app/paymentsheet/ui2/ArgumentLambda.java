/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer and an int, always returning UnitResult.INSTANCE. kind is fixed by which constructor
 * ran. Kind 0 forwards to SessionSection.render, and kind 1 forwards to ViewBindings.render. The
 * shared Object fields hold different types under the same names for each kind.
 */
package app.paymentsheet.ui2;

import animation.AnimationState;
import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import graphics.ColorState;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import session.SessionSection;
import view.ViewBindings;

public final class ArgumentLambda implements BinaryFunction {
   /**
    * Each constructor sets a fixed value: 0 for the ColorState/AnimationState one, 1 for the
    * Integer/String one. Kind 1 is handled by the default branch.
    */
   public final int kind;
   /**
    * Declared Object so both kinds can share it. Kind 0 stores a ColorState here and kind 1 an
    * Integer, and invoke casts it back to match.
    */
   public final Object contentParam;
   /**
    * An AnimationState for kind 0 or a String for kind 1, cast back in the matching branch.
    */
   public final Object state;
   public final Modifier modifier;
   public final ColorState content;
   public final int changed;
   public final int flags;

   public ArgumentLambda(ColorState content, ColorState contentParam, Modifier modifier, AnimationState state, int changed, int flags) {
      this.kind = 0;
      this.content = content;
      this.contentParam = contentParam;
      this.modifier = modifier;
      this.state = state;
      this.changed = changed;
      this.flags = flags;
   }

   public ArgumentLambda(Integer contentParam, String state, Modifier modifier, ColorState content, int changed, int flags) {
      this.kind = 1;
      this.contentParam = contentParam;
      this.state = state;
      this.modifier = modifier;
      this.content = content;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            // Bit 0 of the captured changed mask is forced on before ComposeChangedFlags.update;
            // for example, changed 4 becomes 5.
            int updated = ComposeChangedFlags.update(this.changed | 1);
            SessionSection.render(this.content, (ColorState)this.contentParam, this.modifier, (AnimationState)this.state, composer, updated, this.flags);
            return UnitResult.INSTANCE;
         }
         default: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            int updated = ComposeChangedFlags.update(this.changed | 1);
            ViewBindings.render((Integer)this.contentParam, (String)this.state, this.modifier, this.content, composer, updated, this.flags);
            return UnitResult.INSTANCE;
         }
      }
   }
}
