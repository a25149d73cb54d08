/*
 * Holds the arguments for a ComponentRenderer.render call and replays it with the Composer it is
 * invoked with. The flag word it passes is the same on every call, whatever values were captured.
 */
package app.ui2;

import app.composable.ColorState;
import app.core.Unit;
import app.functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

public final class ComponentLambda implements BinaryFunction {

  public final ComponentRenderer state;
  public final FocusState layout;
  public final long primaryColor;
  public final long secondaryColor;
  public final ComponentStyle style;
  public final boolean enabled;
  public final ColorState content;

  // The changed flags passed on are fixed, so the last parameter is not kept.
  public ComponentLambda(ComponentRenderer state, FocusState layout, long primaryColor, long secondaryColor, ComponentStyle style, boolean enabled, ColorState content, int changed) {
    this.state = state;
    this.layout = layout;
    this.primaryColor = primaryColor;
    this.secondaryColor = secondaryColor;
    this.style = style;
    this.enabled = enabled;
    this.content = content;
  }

  @Override
  public Object invoke(Object o1, Object o2) {
    Composer composer = ((Composer) o1);
    ((Integer) o2).intValue();
    // The constant 1769473 is normalised afresh on each call and is the only flag source; the
    // captured fields and the incoming Integer never affect it.
    int updatedFlags = ComposeChangedFlags.updateChangedFlags(1769473);
    state.render(
        layout, primaryColor, secondaryColor, style, enabled, content,
        composer, updatedFlags
    );

    return Unit.INSTANCE;
  }
}
