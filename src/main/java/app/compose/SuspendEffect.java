/*
 * Suspend block of two arguments that carries one p_2 target. invoke builds a fresh copy through
 * create and runs its body once. That body hands its input to qb.g_2.o, null-checks target and
 * finishes without suspending.
 */
package app.compose;

import Ff.j_2;

import Nf.m_2;

import jh.z_2;

import ye.p_2;

import zf.M_2;

public final class SuspendEffect extends j_2 implements m_2 {

  public final p_2 target;

  public SuspendEffect(p_2 target, Df.e_2 completion) {
    super(2, completion);
    this.target = target;
  }

  @Override
  public final Df.e_2 create(Object value, Df.e_2 completion) {
    return new SuspendEffect(this.target, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // The first argument is cast to z_2 but not kept; only target carries over into the copy.
    SuspendEffect suspendEffect = (SuspendEffect) create((z_2) p1, (Df.e_2) p2);
    M_2 unit = M_2.a;
    suspendEffect.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Ef.a_2 coroutineSingletons = Ef.a_2.COROUTINE_SUSPENDED;
    qb.g_2.o(obj);
    // Null check on the captured target.
    this.target.getClass();
    return M_2.a;
  }
}
