/*
 * When invoked, casts its first argument to C0.n_2, passes the captured renderer and id together
 * with C0.A_2.J(1) to qb.i_2.e, and returns zf.M_2.a.
 */
package ui.dropdown;

public final class ContentRenderer implements Nf.m_2 {
    public final Cd.i_2 $renderer;
    public final long $id;

    public ContentRenderer(Cd.i_2 renderer, long id, int changed) {
        this.$renderer = renderer;
        this.$id = id;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        this.render((C0.n_2) p1);
        return zf.M_2.a;
    }

    private void render(C0.n_2 composer) {
        qb.i_2.e(this.$renderer, this.$id, composer, C0.A_2.J(1));
    }
}
