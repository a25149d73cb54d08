/*
 * Captures a modifier, two flags, a link, a click callback, a TitleProvider, a renderer and a
 * changed value. When invoked, it forwards all of them, together with the C0.n_2 taken from its
 * first argument, to qb.i_2.d and returns zf.M_2.a.
 */
package ui.dropdown;

import kotlin.jvm.functions.Function1;

public final class ContentRendererWithArgs implements Nf.m_2 {
    public final O0.m_2 $modifier;
    public final boolean $ignoreTone;
    public final boolean $selected;
    public final String $link;
    public final Function1 $onClick;
    public final TitleProvider $provider;
    public final Cd.i_2 $renderer;
    public final int $$changed;

    public ContentRendererWithArgs(O0.m_2 modifier, boolean ignoreTone, boolean selected, String link, Function1 onClick, TitleProvider provider, Cd.i_2 renderer, int changed) {
        this.$modifier = modifier;
        this.$ignoreTone = ignoreTone;
        this.$selected = selected;
        this.$link = link;
        this.$onClick = onClick;
        this.$provider = provider;
        this.$renderer = renderer;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        this.render((C0.n_2) p1);
        return zf.M_2.a;
    }

    private void render(C0.n_2 composer) {
        // The stored changed value is ORed with 1 before it goes through C0.A_2.J; for example, 4
        // becomes 5 and 5 stays 5.
        qb.i_2.d(this.$modifier, this.$ignoreTone, this.$selected, this.$link, this.$onClick, this.$provider, this.$renderer, composer, C0.A_2.J(this.$$changed | 1));
    }
}
