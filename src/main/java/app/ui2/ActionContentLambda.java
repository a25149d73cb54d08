/*
 * Captures every argument of Components.actionContent so the call can be replayed later as a
 * two-argument function of a Composer and an Integer. invoke forwards the captured values
 * unchanged. The two flag words are rebuilt on each call from the changedFlags and defaultFlags
 * captured at construction. The call always returns Unit.
 */
package app.ui2;

import app.composable.ColorState;
import app.core.Unit;
import app.flow.FlowOwner;
import app.foundation.BorderOptions;
import app.foundation.PaddingOptions;
import app.functions.BinaryFunction;
import app.input.DropDownMenuItemsContent;
import app.input.InputSpec;
import app.interaction.InteractionSource;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.material.FieldColors;
import app.modifier.Modifier;
import app.text.TextStyle;

import kotlin.jvm.functions.Function1;

public final class ActionContentLambda implements BinaryFunction {

  public final DropDownMenuItemsContent action;
  public final Function1 onClick;
  public final Modifier padding;
  public final boolean enabled;
  public final TextStyle shape;
  public final ColorState containerColor;
  public final ColorState contentColor;
  public final ColorState disabledColor;
  public final boolean elevated;
  public final InputSpec textStyle;
  public final BorderOptions border;
  public final PaddingOptions contentPadding;
  public final boolean loading;
  public final int iconSize;
  public final int iconSpacing;
  public final FlowOwner icon;
  public final InteractionSource interaction;
  public final FieldColors modifier;
  public final int changedFlags;
  public final int defaultFlags;

  /**
   * Values are stored in the same order invoke passes them back to Components.actionContent, so
   * adding or reordering a parameter means changing both the constructor and the forwarding call.
   */
  public ActionContentLambda(DropDownMenuItemsContent action, Function1 onClick, Modifier padding, boolean enabled, TextStyle shape, ColorState containerColor, ColorState contentColor, ColorState disabledColor, boolean elevated, InputSpec textStyle, BorderOptions border, PaddingOptions contentPadding, boolean loading, int iconSize, int iconSpacing, FlowOwner icon, InteractionSource interaction, FieldColors modifier, int changedFlags, int defaultFlags) {
    this.action = action;
    this.onClick = onClick;
    this.padding = padding;
    this.enabled = enabled;
    this.shape = shape;
    this.containerColor = containerColor;
    this.contentColor = contentColor;
    this.disabledColor = disabledColor;
    this.elevated = elevated;
    this.textStyle = textStyle;
    this.border = border;
    this.contentPadding = contentPadding;
    this.loading = loading;
    this.iconSize = iconSize;
    this.iconSpacing = iconSpacing;
    this.icon = icon;
    this.interaction = interaction;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public Object invoke(Object o, Object o1) {
    // The first argument must be a Composer and the second an Integer; any other type throws
    // ClassCastException, and a null second argument throws NullPointerException when unboxed.
    Composer composer = ((Composer) o);
    ((Integer) o1).intValue();
    // Bit 0 is set before the captured changed flags are normalised. For example, a captured 0b110
    // is passed in as 0b111. The default flags are normalised without setting that bit.
    int updatedFlags = ComposeChangedFlags.updateChangedFlags(changedFlags | 0x1);
    int updatedDefaults = ComposeChangedFlags.updateChangedFlags(defaultFlags);

    // Composer comes after the sixteen captured values, followed by the changed flags and then the
    // default flags; this order must match the parameter list of Components.actionContent.
    Components.actionContent(
        action, onClick, padding, enabled, shape, containerColor,
        contentColor, disabledColor, elevated, textStyle, border,
        contentPadding, loading, iconSize, iconSpacing, icon,
        interaction, modifier, composer, updatedFlags, updatedDefaults
    );

    return Unit.INSTANCE;
  }
}
