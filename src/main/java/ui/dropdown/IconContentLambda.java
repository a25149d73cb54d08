/*
 * Composable content lambda that draws one fixed resource icon, passing a modifier padded by 8.
 */
package ui.dropdown;

public final class IconContentLambda implements Nf.m_2 {
    public static final IconContentLambda INSTANCE;

    static {
        INSTANCE = new IconContentLambda();
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        this.render(((C0.n_2) p1), ((Number) p2).intValue());
        return zf.M_2.a;
    }

    private void render(C0.n_2 composer, int changed) {
        // The icon is drawn unless the low two bits of changed equal 2 and B() returns true. For
        // example, changed 2 with B() true reaches Q(), while changed 0 always draws.
        if ((changed & 3) != 2 || !((C0.p_2) composer).B()) {
            C0.y0_2 composeTheme = C0.v_2.a;
            IconSpec.Resource icon = new IconSpec.Resource(2131231587, null, true, null, 10, null);
            O0.j_2 modifier = O0.j_2.a;
            D1.f_2 padding = D1.g_2.Y;
            FieldRenderer.drawIcon(icon, false, androidx.compose.foundation.layout.c_2.l(modifier, 8), composer, 0x1B0, 0);
            return;
        }
        ((C0.p_2) composer).Q();
    }
}
