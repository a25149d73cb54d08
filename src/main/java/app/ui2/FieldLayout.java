/*
 * Builds a text field's decoration from a float vec_1, two Colors, a spacing and the composer. It
 * first records which of those four inputs changed and skips the group when none did. Otherwise it
 * creates optional leading, label and supporting slots as remembered lambdas, each only when its
 * source field is non-null. It chooses text and content colors from FieldColors according to
 * enabled and focused and holds them with rememberUpdatedState. It then hands the slots to
 * Decorations.fieldLayout.
 */
package app.ui2;

import app.composable.ColorState;
import app.composable.LambdaFactory;
import app.core.Unit;
import app.form.FormPayload;
import app.functions.BinaryFunction;
import app.functions.SixArgFunction;
import app.graphics.Color;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.lambdas.State;
import app.material.FieldColors;
import app.paymentsheet.ui2.EffectLambda;

public final class FieldLayout implements SixArgFunction {

  public final ColorState leadingIcon;
  public final ColorState trailingIcon;
  public final String label;
  public final FieldColors textStyle;
  public final boolean enabled;
  public final boolean focused;
  public final ColorState supportingText;
  public final BinaryFunction placeholder;
  public final boolean singleLine;
  public final FormPayload visualTransform;
  public final boolean interactive;

  public FieldLayout(ColorState leadingIcon, ColorState trailingIcon, String label, FieldColors textStyle, boolean enabled, boolean focused, ColorState supportingText, BinaryFunction placeholder,
                     boolean singleLine, FormPayload visualTransform, boolean interactive) {
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.label = label;
    this.textStyle = textStyle;
    this.enabled = enabled;
    this.focused = focused;
    this.supportingText = supportingText;
    this.placeholder = placeholder;
    this.singleLine = singleLine;
    this.visualTransform = visualTransform;
    this.interactive = interactive;
  }

  @Override
  public Object invoke(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
    float vec_1 = ((Number) o).floatValue();
    Color color = (Color) o1;
    Color trailing = (Color) o2;
    float spacing = ((Number) o3).floatValue();
    Composer composer = ((Composer) o4);
    int changedFlags = ((Number) o5).intValue();
    // Each parameter owns a two-bit group in changedFlags: vec_1 uses bits 1-2, color bits 4-5,
    // trailing bits 7-8 and spacing bits 10-11. When the caller left a group at 0, the composer is
    // asked whether the value changed, and 0b10 (same) or 0b100 (changed) is stored in that group.
    if ((changedFlags & 0b110) == 0) {
      changedFlags |= ((ComposerImpl) composer).changed(
          vec_1) ? 0b100 : 0b10;
    }
    if ((changedFlags & 0b110000) == 0) {
      changedFlags |= ((ComposerImpl) composer).changed(
          color.value) ? 0b100000 : 0b10000;
    }
    if ((changedFlags & 0b110000000) == 0) {
      changedFlags |= ((ComposerImpl) composer).changed(
          trailing.value) ? 0b100000000 : 0b10000000;
    }
    if ((changedFlags & 0b110000000000) == 0) {
      changedFlags |= ((ComposerImpl) composer).changed(
          spacing) ? 0b100000000000 : 0b10000000000;
    }
    // Skipping requires bits 1, 4, 7, 10 and 13 set and bit 0 clear, and the composer must also
    // report that it can skip. Bit 13 comes only from the caller. If color changed, bit 5 replaces
    // bit 4, the comparison fails, and the content recomposes.
    if ((changedFlags & 0b10010010010011) == 0b10010010010010 && ((ComposerImpl) composer).getSkipping()) {
      ((ComposerImpl) composer).skipToGroupEnd();
    } else {
      // Argument order matters: PriceTagLambda takes vec_1, then trailing's packed value, then
      // leadingIcon, then interactive, and color's packed value last.
      ColorState leading = leadingIcon != null
          ? LambdaFactory.rememberLambda(
          -1957108483,
          composer,
          new PriceTagLambda(vec_1, trailing.value, leadingIcon, interactive, color.value)
      )
          : null;
      // The trailing content is only shown while the label is empty and there is room for it.
      ColorState labelContent = trailingIcon != null && label.length() == 0 && spacing > 0.0F
          ? LambdaFactory.rememberLambda(
          1893720067,
          composer,
          new TrailingIconLambda(spacing, textStyle, enabled, trailingIcon))
          : null;
      ComposerImpl view_composer = (ComposerImpl) composer;
      // Each color lookup sits in its own replace group with a fixed key, so its
      // rememberUpdatedState slot keeps a stable position across recompositions.
      view_composer.startReplaceGroup(1016171324);
      // The primary color is chosen like this: enabled and focused gives focusedPrimaryColor;
      // enabled and not focused gives primaryColor; disabled gives disabledPrimaryColor whatever
      // the focus.
      Color textColorTarget = new Color(
          enabled
              ? (focused
              ? textStyle.focusedPrimaryColor
              : textStyle.primaryColor)
              : textStyle.disabledPrimaryColor
      );
      State textValue = ComposeChangedFlags.rememberUpdatedState(textColorTarget, view_composer);
      view_composer.endReplaceGroup(false);
      long textColor = ((Color) textValue.getValue()).value;
      view_composer.startReplaceGroup(225259054);
      Color contentColorTarget = new Color(
          enabled
              ? (focused
              ? textStyle.focusedSecondaryColor
              : textStyle.secondaryColor)
              : textStyle.disabledSecondaryColor
      );
      State contentColorValue = ComposeChangedFlags.rememberUpdatedState(contentColorTarget, view_composer);
      view_composer.endReplaceGroup(false);
      // j is the secondary color chosen the same way, by enabled and then focused, and
      // EffectLambda uses it for the supporting slot.
      long j = ((Color) contentColorValue.getValue()).value;
      ColorState supporting = supportingText != null
          ? LambdaFactory.rememberLambda(
          2091443511,
          composer,
          new EffectLambda(j, supportingText)
      )
          : null;
      // The expression (changedFlags << 21) & 0x1c00000 moves bits 1-3, the vec_1 group, to bits
      // 22-24, and 0b110 is ORed in as a constant. For example, changedFlags 0b100 (vec_1 changed)
      // yields 0x800006.
      Decorations.fieldLayout(
          placeholder, leading, labelContent, null, supporting, singleLine,
          vec_1, visualTransform, composer, (changedFlags << 0b10101 & 0x1c00000) | 0b110);
    }

    return Unit.INSTANCE;
  }
}
