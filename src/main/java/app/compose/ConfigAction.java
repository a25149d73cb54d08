/*
 * Captures the eight arguments of one W_2.b call and replays them each time invoke runs with a
 * composer, returning the unit M_2.a. Every field is final and set once in the constructor, so
 * every invoke passes the same values.
 */
package app.compose;

import C0.A_2;

import C0.n_2;

import Nf.m_2;

import com.launchdarkly.sdk.android.W_2;

import zf.M_2;

public final class ConfigAction implements m_2 {

  public final String key;
  public final boolean enabled;
  public final Nf.a_2 listener;
  public final O0.m_2 modifier;
  public final boolean readOnly;
  public final boolean visible;
  public final int flags;
  public final int changed;

  public ConfigAction(String key, boolean enabled, Nf.a_2 listener, O0.m_2 modifier, boolean readOnly, boolean visible, int flags, int changed) {
    this.key = key;
    this.enabled = enabled;
    this.listener = listener;
    this.modifier = modifier;
    this.readOnly = readOnly;
    this.visible = visible;
    this.flags = flags;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    n_2 composer2 = (n_2) composer;
    ((Integer) changedFlags).getClass();
    // Bit 1 is forced on before A_2.J, so flags 0x30 becomes 0x31; changed is passed through
    // untouched as the last argument.
    int updated = A_2.J(this.flags | 1);
    W_2.b(this.key, this.enabled, this.listener, this.modifier, this.readOnly, this.visible, composer2, updated, this.changed);
    return M_2.a;
  }
}
