/*
 * Suspend handler for one u1_2 event that keeps state in step with it. An x1_2 event runs
 * onCollect and clears state. A w1_2.b_2 event with one resource id may store the owner's current
 * card brand. Any other event clears state.
 */
package app.payment;

import ui.dropdown.u1_2;

import ui.dropdown.w1_2;

import ui.dropdown.x1_2;

public final class StateCollector extends Ff.j_2 implements Nf.m_2 {

  /**
   * The event passed to create; invokeSuspend reads it.
   */
  public Object value;
  public final g0_2 owner;

  public final re.a_2 scope;

  public final C0.w0_2 state;

  public final re.c_2 onCollect;

  public StateCollector(C0.w0_2 state, Df.e_2 completion, g0_2 owner, re.a_2 scope, re.c_2 onCollect) {
    super(2, completion);

    this.onCollect = onCollect;
    this.owner = owner;
    this.scope = scope;
    this.state = state;
  }

  @Override
  public final Df.e_2 create(Object value, Df.e_2 completion) {
    StateCollector scheme = new StateCollector(this.state, completion, this.owner, this.scope, this.onCollect);
    // The incoming event is stored on the copy, not on this instance, so each run sees its own
    // event.
    scheme.value = value;
    return scheme;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    StateCollector suspendLambda = (StateCollector) create((u1_2) p1, (Df.e_2) p2);
    zf.M_2 unit = zf.M_2.a;
    suspendLambda.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    Ef.a_2 coroutineSingletons = Ef.a_2.COROUTINE_SUSPENDED;
    qb.g_2.o(result);
    u1_2 event = (u1_2) this.value;
    boolean userSelectionBlocked = event instanceof x1_2;
    C0.w0_2 mutable = this.state;
    if (userSelectionBlocked) {
      this.onCollect.b();
      int i2 = g0_2.B;

      mutable.setValue(null);
    } else if (event instanceof w1_2.b_2) {
      if (((w1_2.b_2) event).c().a == 2131952541) {
        int i3 = g0_2.B;
        // Compared by reference; when state already holds the current brand, neither scope.b nor
        // the write runs.
        if (mutable.getValue() != this.owner.p.Y.invoke()) {
          Ge.d_2 brand = this.owner.p;
          ed.d_2 cardBrand = (ed.d_2) brand.Y.invoke();
          re.a_2 scope = this.scope;
          // scope.b runs before the write, so if it throws, state keeps its old value.
          scope.b(cardBrand);

          mutable.setValue((ed.d_2) brand.Y.invoke());
        }
      }
    } else {
      int i4 = g0_2.B;
      mutable.setValue(null);
    }
    zf.M_2 unit = zf.M_2.a;
    return unit;
  }

}
