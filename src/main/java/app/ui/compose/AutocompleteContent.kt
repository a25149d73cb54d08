/*
 * Renders one of two parts of the autocomplete screen as a composable function object whose branch
 * is fixed by caseIndex. The composer and the change flags arrive as the two untyped invoke
 * arguments, and when the flags allow it a skipping composer jumps past the whole body. Case 0
 * installs a back handler, while any other value emits one layout node measured by
 * RowPolicies.measurePolicy and hosts AutocompleteFooter inside it. Both branches remember an
 * AutocompleteActions built from viewModel with their own index and rebuild it only when the view
 * model instance changes, so recompositions hand the same callback object down.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import alignment.Alignments
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import back.BackHandlers
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import layoutinfo.LayoutInfo
import layoutsupport.LayoutSupport
import modifiers.ModifierFactories
import rowlayout.Arrangements
import rowlayout.InnerPaddingFactory
import rowlayout.OuterPaddingFactory
import rowlayout.RowPolicies
import theme.ThemeKt

/**
 * Composable content for the autocomplete screen; [caseIndex] selects which part is drawn.
 */
class AutocompleteContent(
    val viewModel: AutocompleteViewModel,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Skipping is only considered when the low two flag bits are exactly 2: flags 6 give 6 and
        // 3 = 2 and may skip, while flags 1 or 3 always run the body.
        if (((p2 as Number).toInt() and 0x3) == 2) {
            val skippingComposer = composer as ComposerImpl
            if (skippingComposer.skipping) {
                // Leaves the previously emitted content in place and returns without recomposing
                // it.
                skippingComposer.skipToGroupEnd()
                return Unit
            }
        }
        when (caseIndex) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-1598003644)
                val changed = composerImpl.changedInstance(viewModel)
                var rememberedValue = composerImpl.rememberedValue()
                // On first composition the slot holds Composer.Empty, so the callback is created;
                // after that it is rebuilt only when changedInstance reports a different view
                // model.
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = AutocompleteActions(viewModel, 0)
                    composerImpl.updateRememberedValue(rememberedValue)
                }
                val onBack = rememberedValue as Function0<*>
                composerImpl.endReplaceGroup()
                BackHandlers.BackHandler(false, onBack, composerImpl, 6)
                return Unit
            }
            else -> {
                // The background depends on the theme's surface color: one base color is used when
                // ThemeKt.isDark reports it dark and the other otherwise, both combined with
                // 0.07f.
                val darkContentColor = if (ThemeKt.isDark(ThemeKt.currentState(composer).colors.surface())) {
                    Color.b(Color.c, 0.07f)
                } else {
                    Color.b(Color.f, 0.07f)
                }
                val verticalAlignment = Alignments.vertical
                val horizontalArrangement = Arrangements.horizontal
                val filledModifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.e_2.a(Modifier, darkContentColor, RectangleShape),
                    1.0f,
                )
                val info = LayoutInfo.defaultInfo
                // The padding factories wrap the filled modifier in order, outer first and inner
                // second, and both read the same LayoutInfo.defaultInfo.
                val paddedModifier = ModifierFactories.then(
                    ModifierFactories.then(filledModifier, info, OuterPaddingFactory()),
                    info,
                    InnerPaddingFactory(),
                )
                val modifier = androidx.compose.foundation.layout.a_2.m(paddedModifier, 0.0f, 8f, 1)

                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(693286680)
                val measurePolicy = RowPolicies.measurePolicy(horizontalArrangement, verticalAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val currentCompositionLocalMap = composerImpl.currentCompositionLocalMap
                val factory = androidx.compose.ui.node.a_2.b
                val materialized = modifierMaterializerOf(modifier)
                // invalidApplier throws, so node creation below only proceeds with a real Applier
                // attached.
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                }
                composerImpl.startNode()
                // A new node is created only while inserting; on recomposition the node already at
                // this position is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                // Updater.set applies each value to the node on insertion or when it differs from
                // the last value set.
                Updater<ComposeUiNode>(composerImpl).set(measurePolicy, androidx.compose.ui.node.a_2.e)
                Updater<ComposeUiNode>(composerImpl).set(currentCompositionLocalMap, androidx.compose.ui.node.a_2.d)
                val setCompositeKeyHash = androidx.compose.ui.node.a_2.f
                // The key hash is written on first insertion or when the stored value no longer
                // matches the current compoundKeyHash.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    LayoutSupport.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                LayoutSupport.startContent(0, materialized, SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 2058660585)
                composerImpl.startReplaceGroup(1928929492)
                val changed = composerImpl.changedInstance(viewModel)
                var rememberedValue = composerImpl.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    // Same remember pattern as case 0, but the callback is built with index 1.
                    rememberedValue = AutocompleteActions(viewModel, 1)
                    composerImpl.updateRememberedValue(rememberedValue)
                }
                val onClick = rememberedValue as Function0<*>
                composerImpl.endReplaceGroup()
                AutocompleteFooter.Content(onClick, composerImpl, 0)
                // The closing calls mirror the openings in reverse: inner group, node, then the
                // two outer replaceable groups; reordering them leaves the composer's groups
                // unbalanced.
                composerImpl.endReplaceableGroup()
                composerImpl.endNode()
                composerImpl.endReplaceableGroup()
                composerImpl.endReplaceableGroup()
                return Unit
            }
        }
    }
}
