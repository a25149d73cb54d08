/*
 * Replays one of three composable calls chosen by variant, each given the stored state, content,
 * modifier and count-derived flags, and returns M_2.a.
 */
package app.payment;

public final class ComposableAction implements Nf.m_2 {

  public final int variant;
  public final O0.m_2 modifier;
  public final Object content;
  public final boolean state;
  public final int count;

  /**
   * This form fixes variant at 2, which selects the default branch and its xe.t_2 content.
   */
  public ComposableAction(O0.m_2 modifier, xe.t_2 text, boolean state, int count) {
    this.variant = 2;
    this.modifier = modifier;
    this.content = text;
    this.state = state;
    this.count = count;
  }

  /**
   * Here the last argument picks the branch: 0 or 1 choose those cases, and any other value, such
   * as 5, falls to the default.
   */
  public ComposableAction(boolean isVisible, ui.dropdown.P_2 content, O0.m_2 modifier, int count, int value) {
    this.variant = value;
    this.state = isVisible;
    this.content = content;
    this.modifier = modifier;
    this.count = count;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    int variant = this.variant;
    C0.n_2 composer2 = (C0.n_2) composer;
    ((Integer) changedFlags).getClass();
    // Each branch casts content to the type it needs, so a mismatched pairing throws
    // ClassCastException; the default branch also passes modifier first rather than third.
    switch (variant) {
      case 0: {
        int changed = C0.A_2.J(this.count | 1);
        g_2 content = (g_2) this.content;
        f_2.a(this.state, content, this.modifier, composer2, changed);
        return zf.M_2.a;
      }
      case 1: {
        int changed = C0.A_2.J(this.count | 1);
        T0_2 content = (T0_2) this.content;
        sa.d_2.b(this.state, content, this.modifier, composer2, changed);
        return zf.M_2.a;
      }
      default: {
        int changed = C0.A_2.J(this.count | 1);
        xe.t_2 content = (xe.t_2) this.content;
        qb.i_2.c(this.modifier, content, this.state, composer2, changed);
        return zf.M_2.a;
      }
    }
  }
}
