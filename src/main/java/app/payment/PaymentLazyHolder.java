/*
 * Creates lazyValue once, during class initialization, via zh.q_2.a(new a0_2(3)).
 */
package app.payment;

public abstract class PaymentLazyHolder
{
    public static final zh.p_2 lazyValue;

    static {
        lazyValue = zh.q_2.a(new a0_2(3));
    }
}
