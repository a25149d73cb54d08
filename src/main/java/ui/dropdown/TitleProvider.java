/*
 * Function object that resolves the title of its TitleSource to a String while composing.
 */
package ui.dropdown;

import java.util.Arrays;

public final class TitleProvider implements Nf.m_2 {
    public final TitleSource $titleSource;

    public TitleProvider(TitleSource titleSource) {
        this.$titleSource = titleSource;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return this.resolve(((C0.n_2) p1), ((Number) p2).intValue());
    }

    private String resolve(C0.n_2 composer, int changed) {
        C0.p_2 composerImpl = (C0.p_2) composer;
        // Every path passes through both this X call at the start and s(false) at the end.
        composerImpl.X(-67320510);
        C0.y0_2 composeTheme = C0.v_2.a;
        TitleSource.Text title = this.$titleSource.title;
        String s;
        if (title == null) {
            s = null;
        } else {
            Object[] formatArgs = title.formatArgs;
            // formatArgs is copied with Arrays.copyOf before it is passed along with resId.
            s = Da.n_2.a0(title.resId, Arrays.copyOf(formatArgs, formatArgs.length), composerImpl);
        }
        // A missing title, or a null lookup result, becomes the empty string, so the result is
        // never null.
        if (s == null) {
            s = "";
        }
        composerImpl.s(false);
        return s;
    }
}
