/*
 * A composable callback that receives a composer and an integer flag, then either skips its work
 * or emits a full-width container holding one clickable item. The item's shape comes from the
 * style's corner radius and its border from the state's border width and the style's border color.
 * The callback's click handler, enabled flag and colors go to that item. Its content wraps the
 * label, item, selection and item-click callback. Each call returns zf.M_2.a.
 */
package app.paymentsheet.ui2

class PaymentContentLambda(
    val onClick: Nf.a_2<zf.M_2>,
    val enabled: Boolean,
    val style: ItemStyle,
    val state: PaymentState,
    val backgroundColor: Long,
    val label: String?,
    val item: PaymentItem,
    val isSelected: Boolean,
    val onItemClick: Nf.a_2<zf.M_2>,
) : Nf.m_2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as C0.n_2
        // When the low two bits of the flag equal 2 and the composer's B() check is true, only Q()
        // runs and nothing is emitted. For example, a flag of 6 gives 6 and 3 = 2, so the B()
        // check decides; a flag of 7 gives 3, so the content is always built.
        if (((o2 as Number).toInt() and 3) == 2 && (composer as C0.p_2).B()) {
            (composer as C0.p_2).Q()
        } else {
            val modifier = O0.j_2.a
            val fillModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val alignment = O0.a_2.e
            val composerImpl = composer as C0.p_2
            // Full-width container holding the button.
            composerImpl.X(733328855)
            val measurePolicy = o0.r_2.c(alignment, false, composerImpl)
            composerImpl.X(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val constructor = androidx.compose.ui.node.a_2.b
            val content = h1.G_2.a(fillModifier)
            if (composerImpl.a == null) {
                C0.A_2.w()
            }
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            C0.A_2.F(composerImpl, androidx.compose.ui.node.a_2.e, measurePolicy)
            C0.A_2.F(composerImpl, androidx.compose.ui.node.a_2.d, localMap)
            val setCompositeKeyHash = androidx.compose.ui.node.a_2.f
            // The composite key hash is written again only when O is set or L() no longer matches
            // the hash read earlier, which avoids needless updates on later passes.
            if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
                e.b_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            e.b_2.s(0, content, C0.d1_2(composerImpl), composerImpl, 2058660585)
            val buttonModifier = androidx.compose.foundation.layout.c_2.b(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                y4.a_2.q(2131166225, composerImpl),
                1,
            )
            val itemStyle = style
            val shape = t0.g_2.a(itemStyle.cornerRadius)
            val border = K.g_2.b(state.borderWidth, itemStyle.borderColor)
            val color = backgroundColor
            // Same color is used for the enabled and disabled container.
            val colors = x0.S_2.a(color, 0L, color, composerImpl, 0, 10)
            // PaymentButtonContent gets the second click callback, onItemClick, so clicks inside
            // the content are handled apart from the outer onClick.
            val buttonContent = K0.d_2.c(
                -775915190,
                composerImpl,
                PaymentButtonContent(0, label, item, onItemClick, isSelected),
            )
            qi.i_2.c(onClick, buttonModifier, enabled, shape, border, colors, buttonContent, composerImpl, 805306368, 280)
            e.b_2.u(composerImpl, false, true, false, false)
        }
        return zf.M_2.a
    }
}
