/*
 * Replays one of three composable calls chosen by variant. Variants 0 and 1 pass the String
 * argument to jj.k_2.b or ph.a_2.b. Any other value passes card details to Xc.f_2.e.
 */
package app.payment;

import com.stripe.android.model.ConsumerPaymentDetails;

public final class PaymentDetailsAction implements Nf.m_2 {

  public final int variant;
  public final O0.m_2 modifier;
  public final Object argument;
  public final int changed;
  public final int defaults;

  /**
   * Fixes variant at 2 so invoke takes the default branch with the card details; id becomes the
   * flag word and flags the defaults.
   */
  public PaymentDetailsAction(O0.m_2 modifier, ConsumerPaymentDetails.PaymentDetails card, int id, int flags) {
    this.variant = 2;
    this.modifier = modifier;
    this.argument = card;
    this.changed = id;
    this.defaults = flags;
  }

  /**
   * value picks the branch; changed2 is stored as defaults and passed on unchanged.
   */
  public PaymentDetailsAction(String text, O0.m_2 modifier, int changed, int changed2, int value) {
    this.variant = value;
    this.argument = text;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = changed2;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    int variant = this.variant;
    C0.n_2 composable = (C0.n_2) composer;
    ((Integer) changedFlags).getClass();
    switch (variant) {
      case 0: {
        // Every branch ORs bit 1 into changed before A_2.J and passes defaults as is.
        int updated = C0.A_2.J(this.changed | 1);
        jj.k_2.b((String) this.argument, this.modifier, composable, updated, this.defaults);
        return zf.M_2.a;
      }
      case 1: {
        int updated = C0.A_2.J(this.changed | 1);
        ph.a_2.b((String) this.argument, this.modifier, composable, updated, this.defaults);
        return zf.M_2.a;
      }
      default: {
        int updated = C0.A_2.J(this.changed | 1);
        ConsumerPaymentDetails.PaymentDetails details = (ConsumerPaymentDetails.PaymentDetails) this.argument;
        Xc.f_2.e(this.modifier, details, composable, updated, this.defaults);
        return zf.M_2.a;
      }
    }
  }
}
