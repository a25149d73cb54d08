/*
 * Replays one com.bumptech.glide.d_2.e call with a stored modifier, tint and two ints whenever
 * invoked with a composer, returning M_2.a.
 */
package app.compose;

import C0.A_2;

import C0.n_2;

import Nf.m_2;

import zf.M_2;

public final class PainterAction implements m_2 {

  public final O0.m_2 modifier;
  public final long tint;
  public final int channelId;
  public final int requestCode;

  public PainterAction(O0.m_2 modifier, long tint, int channelId, int requestCode) {
    this.modifier = modifier;
    this.tint = tint;
    this.channelId = channelId;
    this.requestCode = requestCode;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    n_2 composer2 = (n_2) composer;
    ((Integer) changedFlags).getClass();
    // channelId serves as the flag word and gets bit 1 OR-ed in; requestCode is passed last,
    // unchanged.
    int changed = A_2.J(this.channelId | 1);
    com.bumptech.glide.d_2.e(this.modifier, this.tint, composer2, changed, this.requestCode);
    return M_2.a;
  }
}
