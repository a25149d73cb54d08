/*
 * Stores the arguments of one W_2.c call and replays them on each invoke with the given composer,
 * returning M_2.a. The composer must be an n_2 and the second argument an Integer, or the casts
 * throw.
 */
package app.compose;

import C0.A_2;

import C0.n_2;

import Nf.m_2;

import com.launchdarkly.sdk.android.W_2;

import r1.F_2;

import zf.M_2;

public final class ConfigWatchAction implements m_2 {

  public final String key;
  public final long heightOffset;
  public final F_2 colors;
  public final boolean itemKey;
  public final boolean value;
  public final boolean isSelected;

  public ConfigWatchAction(String key, long heightOffset, F_2 colors, boolean itemKey, boolean value, boolean isSelected, int bgColor) {
    this.key = key;
    this.heightOffset = heightOffset;
    this.colors = colors;
    this.itemKey = itemKey;
    this.value = value;
    this.isSelected = isSelected;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    n_2 composer2 = (n_2) composer;
    ((Integer) changedFlags).getClass();
    // No flag value is kept for this call, so only the constant 1 goes through A_2.J.
    int changed = A_2.J(1);
    W_2.c(this.key, this.heightOffset, this.colors, this.itemKey, this.value, this.isSelected, composer2, changed);
    return M_2.a;
  }
}
