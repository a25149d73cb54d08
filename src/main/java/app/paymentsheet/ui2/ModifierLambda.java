/*
 * Replays one of two label calls with a captured label, tag, modifier and two ints. Kind 0 comes
 * from the (label, tag, modifier, flags, changed) constructor and calls CardFieldsKt.labelRow.
 * Kind 1 comes from the (modifier, label, flags, tag, changed) constructor and calls
 * LabelRenderer.render.
 */
package app.paymentsheet.ui2;

import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import label.LabelRenderer;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

public final class ModifierLambda implements BinaryFunction {
   public final int kind;
   public final String tag;
   public final Modifier modifier;
   public final int flags;
   public final int changed;
   public final String label;

   /**
    * The argument order differs from the other constructor, and kind records which one ran.
    */
   public ModifierLambda(Modifier modifier, String label, int flags, String tag, int changed) {
      this.kind = 1;
      this.modifier = modifier;
      this.label = label;
      this.flags = flags;
      this.tag = tag;
      this.changed = changed;
   }

   public ModifierLambda(String label, String tag, Modifier modifier, int flags, int changed) {
      this.kind = 0;
      this.label = label;
      this.tag = tag;
      this.modifier = modifier;
      this.flags = flags;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            // Kind 0 treats flags as the mask to update and passes changed as-is, while kind 1
            // below does the reverse. For example, flags 2 gives update(3) here.
            int updated = ComposeChangedFlags.update(this.flags | 1);
            CardFieldsKt.labelRow(updated, this.changed, composer, this.modifier, this.label, this.tag);
            return UnitResult.INSTANCE;
         }
         default: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            // Here changed is updated with bit 0 forced on, and flags goes through unchanged as
            // the first argument.
            int updated = ComposeChangedFlags.update(this.changed | 1);
            LabelRenderer.render(this.flags, updated, composer, this.modifier, this.label, this.tag);
            return UnitResult.INSTANCE;
         }
      }
   }
}
