/*
 * Captures the arguments of Components.titledContent and replays the call when invoked with a
 * Composer. Every captured value is forwarded unchanged except the changed flags, which get bit 0
 * set and then go through updateChangedFlags.
 */
package app.ui2;

import app.composable.ColorState;
import app.core.Unit;
import app.flow.FlowOwner;
import app.form.FormPayload;
import app.functions.BinaryFunction;
import app.input.InputSpec;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.material.FieldColors;

public final class TitledContentLambda implements BinaryFunction {

  public final String title;
  public final BinaryFunction content;
  public final InputSpec textStyle;
  public final ColorState leadingColor;
  public final ColorState trailingColor;
  public final ColorState labelColor;
  public final boolean enabled;
  public final boolean readOnly;
  public final boolean singleLine;
  public final FlowOwner shape;
  public final FormPayload keyboardOptions;
  public final FieldColors visualTransform;
  public final int changedFlags;

  /**
   * Values are kept in the order Components.titledContent takes them, so adding or reordering a
   * parameter means updating both this constructor and the call in invoke.
   */
  public TitledContentLambda(String title, BinaryFunction content, InputSpec textStyle, ColorState leadingColor, ColorState trailingColor, ColorState labelColor, boolean enabled, boolean readOnly, boolean singleLine, FlowOwner shape, FormPayload keyboardOptions, FieldColors visualTransform, int changedFlags) {
    this.title = title;
    this.content = content;
    this.textStyle = textStyle;
    this.leadingColor = leadingColor;
    this.trailingColor = trailingColor;
    this.labelColor = labelColor;
    this.enabled = enabled;
    this.readOnly = readOnly;
    this.singleLine = singleLine;
    this.shape = shape;
    this.keyboardOptions = keyboardOptions;
    this.visualTransform = visualTransform;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object o, Object o1) {
    // A first argument that isn't a Composer throws ClassCastException, and a null second argument
    // throws NullPointerException when unboxed.
    Composer composer = ((Composer) o);
    ((Integer) o1).intValue();
    // Bit 0 is ORed in before normalising, so a captured 0b110 reaches updateChangedFlags as
    // 0b111.
    int updatedFlags = ComposeChangedFlags.updateChangedFlags(changedFlags | 0x1);

    // Composer is placed after the twelve captured values, followed by the single flag word.
    Components.titledContent(
        title, content, textStyle, leadingColor, trailingColor,
        labelColor, enabled, readOnly, singleLine, shape,
        keyboardOptions, visualTransform, composer, updatedFlags
    );

    return Unit.INSTANCE;
  }
}
