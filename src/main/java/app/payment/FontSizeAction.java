/*
 * Replays one x0_2.a call with stored text, modifier, font size and font family whenever invoked
 * with a composer, returning M_2.a.
 */
package app.payment;

public final class FontSizeAction implements Nf.m_2 {

  public final String text;
  public final O0.m_2 modifier;
  public final long fontSize;
  public final r1.F_2 fontFamily;
  public final int channelId;

  public FontSizeAction(String text, O0.m_2 modifier, long fontSize, r1.F_2 fontFamily, int channelId) {
    this.text = text;
    this.modifier = modifier;
    this.fontSize = fontSize;
    this.fontFamily = fontFamily;
    this.channelId = channelId;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    C0.n_2 composer2 = (C0.n_2) composer;
    ((Integer) changedFlags).getClass();
    // channelId is used as the flag word, with bit 1 forced on before A_2.J.
    int changed = C0.A_2.J(this.channelId | 1);
    x0_2.a(this.text, this.modifier, this.fontSize, this.fontFamily, composer2, changed);
    return zf.M_2.a;
  }
}
