/*
 * Composable slot that derives a text style from the current typography's base and body styles and
 * amount. When strikethrough is set, it copies that style with background. It then renders
 * Components.priceTag with amountDisplayed, the style and color.
 */
package app.ui2;

import app.composable.ColorState;
import app.core.Unit;
import app.functions.BinaryFunction;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.lambdas.CompositionLocal;
import app.material.Typography;
import app.material.TypographyLocals;
import app.styles.TextStyleFactory;
import app.text.TextStyle;

public final class PriceTagLambda implements BinaryFunction {

  public final float amount;
  public final long amountDisplayed;
  public final ColorState color;
  public final boolean strikethrough;
  public final long background;

  public PriceTagLambda(float amount, long amountDisplayed, ColorState color, boolean strikethrough, long background) {
    this.amount = amount;
    this.amountDisplayed = amountDisplayed;
    this.color = color;
    this.strikethrough = strikethrough;
    this.background = background;
  }

  @Override
  public Object invoke(Object o, Object o1) {
    Composer composer = ((Composer) o);

    // Composes unless the low two bits equal 2 and the composer reports it can skip.
    if ((((Number) o1).intValue() & 0b11) != 2 || !((ComposerImpl) composer).getSkipping()) {
      CompositionLocal typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY;
      ComposerImpl composerImpl = (ComposerImpl) composer;
      TextStyle balance_style = TextStyleFactory.create(
          ((Typography) composerImpl.consume(typographyLocal)).baseStyle,
          ((Typography) composerImpl.consume(typographyLocal)).bodyStyle,
          amount
      );
      TextStyle x_style = balance_style;
      // With strikethrough set, background goes in as the second argument of copy and the
      // remaining arguments are zero or null; otherwise the typography-derived style is used
      // unchanged.
      if (strikethrough) {
        x_style = TextStyle.copy(
            balance_style,
            background,
            0L, null, null, 0L,
            0, 0L, null, null,
            16777214
        );
      }

      // The flag 0b110000000 and the trailing 0 are the same on every call, whatever changed.
      Components.priceTag(amountDisplayed, x_style, color, composer, 0b110000000, 0);

    } else {
      ((ComposerImpl) composer).skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
