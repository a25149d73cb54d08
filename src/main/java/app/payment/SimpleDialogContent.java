/*
 * Builds a simple dialog each time invoke runs. It prepares an optional title block, a remembered
 * dismiss callback and three content blocks. Then it hands them, with the tag simple_dialog, to
 * qb.i_2.a.
 */
package app.payment;

public final class SimpleDialogContent implements Nf.m_2 {

  public final String title;
  public final Nf.a_2 onDismiss;
  public final Nf.a_2 onConfirm;
  public final String message;
  public final boolean showIcon;
  public final String confirmText;
  public final String dismissText;


  public SimpleDialogContent(String title, Nf.a_2 onDismiss, Nf.a_2 onConfirm, String str, boolean showIcon, String confirmText, String dismissText) {
    this.title = title;
    this.onDismiss = onDismiss;
    this.onConfirm = onConfirm;
    this.message = str;
    this.showIcon = showIcon;
    this.confirmText = confirmText;
    this.dismissText = dismissText;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    C0.n_2 composer2 = (C0.n_2) composer;
    // When the two low bits of the flags equal 2 and B returns true, only Q runs and nothing below
    // is built.
    if ((((Number) changedFlags).intValue() & 3) == 2 && ((C0.p_2) composer2).B()) {
      ((C0.p_2) composer2).Q();
    } else {
      C0.y0_2 compositionLocal = C0.v_2.a;
      C0.p_2 composerImpl = (C0.p_2) composer2;
      composerImpl.W(-1105761405);
      String str = this.title;
      // A null title yields a null block, which is passed in its slot to qb.i_2.a.
      K0.c_2 colorStateC = (!(str == null) ? K0.d_2.c(-1678865249, composerImpl, new Vd.S2_2(str, 1)) : (K0.c_2) null);
      composerImpl.s(false);

      composerImpl.W(-1105766663);
      Nf.a_2 onDismiss = this.onDismiss;
      boolean changed = composerImpl.g(onDismiss);
      Object objL = composerImpl.L();
      // The test reads as: changed, or objL equal to C0.m_2.a. Only then is a new Qd.o_2 created
      // and stored with g0; otherwise the stored callback is reused.
      if (!(!changed && objL != C0.m_2.a)) {
        objL = new Qd.o_2(onDismiss, 6);
        composerImpl.g0(objL);
      }
      composerImpl.s(false);

      K0.c_2 colorStateC2 = K0.d_2.c(707616169, composerImpl, new Rc.n_2(this.message, this.showIcon, this.onConfirm));
      K0.c_2 colorStateC3 = K0.d_2.c(-1068458905, composerImpl, new Cd.t_2(this.onDismiss, 14, this.confirmText));
      K0.c_2 colorStateC4 = K0.d_2.c(-1956496442, composerImpl, new Vd.S2_2(this.dismissText, 2));

      qb.i_2.a((Nf.a_2) objL, colorStateC2, k1.g0_2.f(O0.j_2.a, "simple_dialog"), colorStateC3, colorStateC4, colorStateC, null, 0L, 0L, null, composerImpl, 28080);
    }
    return zf.M_2.a;
  }

}
