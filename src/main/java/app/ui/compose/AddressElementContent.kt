/*
 * Holds six composable bodies in one two-argument callable, called with a composer and a changed
 * bitmask; mode picks the body, and first, second and third are cast to whatever that body needs.
 * Every body starts with the same skip check and then emits UI through the composer. Mode 0 builds
 * the address screen with a remembered ActionFunctionReference as its dismiss action and
 * NavigationContent as its content; modes 1 to 3 render form fields whose keyboard action and
 * enabled state come from captured state; mode 4 animates visibility; the last mode builds a
 * layout node by hand.
 */
package app.ui.compose

import C0.E0_2
import C0.d1_2
import C0.m0_2
import C0.w0_2
import Vd.Y_2
import Vd.l0_2
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementNavigator
import com.stripe.android.paymentsheet.addresselement.AddressElementViewModel
import h1.W_2
import l0.F0_2
import o0.p0_2
import x0.s0_2
import x0.u2_2
import ui.dropdown.M1_2
import ui.dropdown.s1_2

/**
 * Composable content lambdas merged into one class; [mode] selects which one runs
 * and [first], [second] and [third] hold the values each one captured.
 */
class AddressElementContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val mode: Int,
) : Nf.m_2 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // A slot read back from L() that is this same object means nothing is stored yet, so the
        // body builds a new value and writes it with g0.
        val empty: m0_2 = C0.m_2.a
        val modifierCompanion = O0.j_2.a
        val unit = zf.M_2.a
        when (mode) {
            0 -> {
                val composer = composerArg as C0.n_2
                // Skip when nothing changed and the composer allows skipping
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipping = composer as C0.p_2
                    if (skipping.B()) {
                        skipping.Q()
                        return unit
                    }
                }
                val activity = second as AddressElementActivity
                val viewModel = activity.Z.value as AddressElementViewModel
                val impl = composer as C0.p_2
                // The group opened by W is closed by s(false) once the remembered value is read;
                // the two calls must stay paired or later slot reads no longer line up.
                impl.W(-670211864)
                val navigator = viewModel.Y
                val changed = impl.i(navigator)
                var remembered = impl.L()
                // When i reports the navigator as changed, the reference is rebuilt even though a
                // value is stored, so the dismiss action never stays bound to an earlier
                // navigator.
                if (changed || remembered === empty) {
                    // Mode 0 of ActionFunctionReference passes AddressLauncherResult.Canceled to
                    // this navigator when the returned callable is invoked.
                    remembered = ActionFunctionReference(
                        0,
                        navigator,
                        AddressElementNavigator::class.java,
                        "dismiss",
                        "dismiss(Lcom/stripe/android/paymentsheet/addresselement/AddressLauncherResult;)V",
                        0,
                        0,
                    )
                    impl.g0(remembered)
                }
                val onDismiss = remembered as Nf.a_2
                impl.s(false)
                val navController = third as b4.s_2
                // NavigationContent mode 1 gets the nav controller and the activity; K0.d_2.c
                // wraps it under a fixed key so it can be passed on as a content slot.
                val content = K0.d_2.c(-665209427, impl, NavigationContent(navController, activity, 1))
                c1.f_2.k(first as ye.p_2, null, onDismiss, content, impl, 3080)
                return unit
            }
            1 -> {
                val composer = composerArg as C0.n_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipping = composer as C0.p_2
                    if (skipping.B()) {
                        skipping.Q()
                        return unit
                    }
                }
                val modifier = androidx.compose.ui.focus.a_2.b(modifierCompanion, first as androidx.compose.ui.focus.f_2)
                val state = second as Vc.f_2
                val keyboardAction: Int
                // The action is h only while state d is InputtingRemainingFields and i in any
                // other step; in VerifyingEmail it is i and the field is also disabled.
                if (state.d == Vc.g_2.InputtingRemainingFields) {
                    keyboardAction = x1.q_2.h
                } else {
                    keyboardAction = x1.q_2.i
                }
                val verifyingEmail = Vc.g_2.VerifyingEmail
                val enabled = state.d != verifyingEmail
                M1_2.b(third as s1_2, enabled, keyboardAction, modifier, null, 0, 0, null, composer, 0, 240)
                return unit
            }
            2 -> {
                val composer = composerArg as C0.n_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipping = composer as C0.p_2
                    if (skipping.B()) {
                        skipping.Q()
                        return unit
                    }
                }
                val controller = first as com.stripe.android.uicore.elements.c_2
                // isEmpty is true only when controller.a has length 0, and it is passed to the
                // element as a flag.
                val isEmpty = controller.a.length == 0
                val state = second as Vc.f_2
                val keyboardAction: Int
                // state.c decides both the keyboard action and whether the extra slot below is
                // emitted, so both follow the same flag.
                if (state.c) {
                    keyboardAction = x1.q_2.h
                } else {
                    keyboardAction = x1.q_2.i
                }
                com.stripe.android.uicore.elements.d_2.b(
                    controller,
                    null,
                    null,
                    isEmpty,
                    null,
                    keyboardAction,
                    composer,
                    (com.stripe.android.uicore.elements.c_2.q shl 3) or 6,
                )
                val impl = composer as C0.p_2
                // The W group wraps the conditional block so the composer's slots match whether or
                // not the block runs; s(false) after it closes the group in both cases.
                impl.W(1675564478)
                if (state.c) {
                    val padded = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, 8f, 1)
                    val colors = third as s1_2
                    M1_2.d(padded, colors, K0.d_2.c(1861049733, impl, SlotContent(colors, 3)), impl, 24582, 12)
                }
                impl.s(false)
                val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                val paddedWidth = androidx.compose.foundation.layout.a_2.o(fullWidth, 0.0f, 8f, 0.0f, 16f, 5)
                Rc.B_2.a(C1.v_2.e, 438, impl, paddedWidth, true, true)
                return unit
            }
            3 -> {
                val composer = composerArg as C0.n_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipping = composer as C0.p_2
                    if (skipping.B()) {
                        skipping.Q()
                        return unit
                    }
                }
                val colors: s0_2 = M1_2.c(false, composer, 0)
                val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                val card = first as l0_2
                // The shown text joins a fixed prefix with card.b, and is rebuilt on each
                // recomposition from the captured card.
                val text = w.s_2.d("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ", card.b)
                val impl = composer as C0.p_2
                impl.W(1370162169)
                var remembered = impl.L()
                // Unlike mode 0 there is no key check here, so the Y_2(0) built on the first pass
                // is reused by every later recomposition of this slot.
                if (remembered === empty) {
                    remembered = Y_2(0)
                    impl.g0(remembered)
                }
                val function = remembered as Function1<*, *>
                impl.s(false)
                val modifier = second as O0.m_2
                val label = K0.d_2.c(1623512054, impl, SlotContent(modifier, 4))
                // The captured callback reaches the field only through ActionContent mode 8,
                // together with the card.
                val callback = third as Function1<*, *>
                u2_2.a(
                    text, function, fullWidth, false, null, label, null, null,
                    K0.d_2.c(1857875321, impl, ActionContent(card, 8, callback)), null, null, null, false, 0, 0, null,
                    null, colors, impl, 806882736, 0, 523696,
                )
                return unit
            }
            4 -> {
                val composer = composerArg as C0.n_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipping = composer as C0.p_2
                    if (skipping.B()) {
                        skipping.Q()
                        return unit
                    }
                }
                // The flag is read from the state holder on each pass, so a change to its value
                // drives the animated visibility in or out.
                val visible = (first as w0_2).value as Boolean
                val viewModel = second as PaymentSheetViewModel
                val sheetState = third as F0_2
                androidx.compose.animation.a_2.c(
                    visible, null, null, null, null,
                    K0.d_2.c(1393350702, composer, VisibleContent(viewModel, 2, sheetState)), composer, 196608, 30,
                )
                return unit
            }
            else -> {
                val composer = composerArg as C0.n_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipping = composer as C0.p_2
                    if (skipping.B()) {
                        skipping.Q()
                        return unit
                    }
                }
                // The remaining steps build a layout node by hand: open groups, create or reuse
                // the node, set its measure policy, locals and key hash, run the content, then
                // close the groups in reverse order.
                val modifier = androidx.compose.foundation.layout.a_2.j(modifierCompanion, first as p0_2)
                val impl = composer as C0.p_2
                impl.X(-483455358)
                val alignment: O0.e_2.a_2 = O0.a_2.l
                val measurePolicy: W_2 = o0.z_2.a(second as o0.f_2, alignment, impl)
                impl.X(-1323940314)
                val compositeKeyHash = impl.P
                val localMap: E0_2 = impl.n()
                val constructor = androidx.compose.ui.node.a_2.b
                val content = h1.G_2.a(modifier)
                // If impl.a is null, C0.A_2.w runs and a NullPointerException is thrown, so no
                // node is emitted.
                if (impl.a == null) {
                    C0.A_2.w()
                    throw NullPointerException()
                }
                impl.a0()
                // When O is true a new node is made from constructor through m; otherwise j0 is
                // called and no node is created.
                if (impl.O) {
                    impl.m(constructor)
                } else {
                    impl.j0()
                }
                C0.A_2.F(impl, androidx.compose.ui.node.a_2.e, measurePolicy)
                C0.A_2.F(impl, androidx.compose.ui.node.a_2.d, localMap)
                val setCompositeKeyHash = androidx.compose.ui.node.a_2.f
                // The key hash is written only when O is true or the stored value differs, which
                // skips the write when nothing changed.
                if (impl.O || impl.L() != compositeKeyHash) {
                    e.b_2.r(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                e.b_2.s(0, content, d1_2(impl), impl, 2058660585)
                val scope = o0.A_2.a
                val integer = 6
                (third as K0.c_2).invoke(scope, impl, integer)
                // This closes the groups opened earlier; it must come after the content call so
                // the node's children are written before the groups end.
                e.b_2.u(impl, false, true, false, false)
                return unit
            }
        }
    }
}
