/*
 * Composable content lambda whose behaviour depends on variant, which is fixed by the constructor
 * used. The (long, Float, BinaryFunction) constructor gives variant 1, which provides color as the
 * content color. It then runs a remembered variant 0 lambda, built with the (Float,
 * BinaryFunction, long) constructor, which provides an alpha before running content.
 */
package app.ui2;

import app.composable.LambdaFactory;
import app.core.Unit;
import app.functions.BinaryFunction;
import app.graphics.Color;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import app.material.ContentAlphaLocal;
import app.material.ContentColorLocal;

/**
 * Variant 0 provides the content alpha to {@link #content}; variant 1 provides the content
 * color and wraps a variant 0 lambda.
 */
public final class IconLabelLambda implements BinaryFunction {

  /**
   * Only 0 selects the alpha branch; any other value takes the default branch.
   */
  public final int variant;
  public final long color;
  public final Float alpha;
  public final BinaryFunction content;

  public IconLabelLambda(long color, Float alpha, BinaryFunction content) {
    this.variant = 1;
    this.color = color;
    this.alpha = alpha;
    this.content = content;
  }

  @Override
  public Object invoke(Object o, Object o1) {
    Unit unit = Unit.INSTANCE;
    BinaryFunction content = this.content;
    Float alpha = this.alpha;
    long color = this.color;
    switch (variant) {
      case 0: {
        Composer composer = ((Composer) o);
        // Low two bits equal to 2 mean the caller marked the arguments as unchanged, and only then
        // may the composer skip the whole group.
        if ((((Number) o1).intValue() & 0b11) == 2) {
          ComposerImpl composerImpl = (ComposerImpl) composer;
          if (composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            return unit;
          }
        }
        // The two branches use distinct replace-group keys, so their slot contents stay apart when
        // alpha switches between null and non-null. When alpha is null, the alpha channel of color
        // is provided instead.
        if (alpha != null) {
          ComposerImpl composerImpl = (ComposerImpl) composer;
          composerImpl.startReplaceGroup(-979697943);
          ComposeChangedFlags.provideLocal(ContentAlphaLocal.LOCAL.provides(alpha), content, composerImpl, 8);
          composerImpl.endReplaceGroup(false);
        } else {
          ComposerImpl composerImpl = (ComposerImpl) composer;
          composerImpl.startReplaceGroup(-979519197);
          ComposeChangedFlags.provideLocal(ContentAlphaLocal.LOCAL.provides(Color.alphaOf(color)), content, composerImpl, 8);
          composerImpl.endReplaceGroup(false);
        }
        return unit;
      }
      default: {
        Composer composer = ((Composer) o);
        if ((((Number) o1).intValue() & 0b11) == 2) {
          ComposerImpl composerImpl = (ComposerImpl) composer;
          if (composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            return unit;
          }
        }
        // The inner lambda is remembered under a fixed key, so recompositions reuse the stored
        // lambda instead of creating a new one each time.
        ComposeChangedFlags.provideLocal(
            ContentColorLocal.LOCAL.provides(new Color(color)),
            LambdaFactory.rememberLambda(-1145200538, composer,
                new IconLabelLambda(alpha, content, color)),
            composer, 0b111000);
        return unit;
      }
    }
  }

  /**
   * Argument order (alpha, content, color) is what selects variant 0, so the two constructors must
   * not be swapped.
   */
  public IconLabelLambda(Float alpha, BinaryFunction content, long color) {
    this.variant = 0;
    this.alpha = alpha;
    this.content = content;
    this.color = color;
  }
}
