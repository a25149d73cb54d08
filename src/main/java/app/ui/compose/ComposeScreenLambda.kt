/*
 * Supplies the content of fifteen numbered screen pieces plus a fallback through one invoke call:
 * caseIndex picks the branch, and firstCapture and secondCapture are cast to whatever types that
 * branch needs. Every branch takes the composer from p1 and change flags from p2, runs the same
 * skip test, then builds modifiers, remembered callbacks and state before calling the screen or
 * widget functions that emit UI. Remembered values follow one pattern: open a replace group, read
 * the slot, rebuild when a key changed or the slot holds the Empty sentinel, store it back, and
 * close the group with end(false) before use. Every path returns UnitValue, so all output goes
 * through the composer.
 */
package app.ui.compose

import app.lambda.MultiLambda
import app.activity.BackDispatcher
import app.activity.EffectObserverHolder
import app.arrange.Arrangements
import app.arrange.ColumnPolicies
import app.blocks.ComposableBlock
import app.blocks.ComposableBlocks
import app.buttons.PrimaryButtonHolder
import app.callbacks.ReferenceCallback
import app.callbacks.StateSetter
import app.clock.ThemeUtilsHolder
import app.core.UnitValue
import app.cvc.CvcController
import app.cvc.CvcState
import app.cvc.IndexedCallback
import app.cvcui.ListRenderer
import app.design.ButtonLabels
import app.events.EventConsumer
import selmenix.events.EventMapper
import app.events.ReferenceFunction
import app.flow.EnumEntriesKt
import app.flow.LinkScreens
import app.focus.FocusHandle
import app.forms.FormController
import app.forms.TextFieldSection
import app.graphics.ColorValues
import app.graphics.GraphicsValues
import app.inspect.EffectObserver
import app.interop.BinaryFunction
import app.interop.Callback
import app.interop.Function3
import app.lambda.Alignments
import app.lambda.Modifier
import app.lambdas.ComposeChangedFlags
import app.lambdas.ComposeDefaults
import app.lambdas.ComposeTheme
import app.lambdas.Composer
import app.lambdas.ComposerCompanion
import app.lambdas.ComposerImpl
import app.lambdas.CompositionMarker
import app.lambdas.MutableStateHolder
import app.lambdas.NodeUpdater
import app.lambdas.ScopeHolder
import app.layout.LayoutMaterializer
import app.link.NavControllerEffect
import ui.compose.lambdas.FormElement
import app.linkui.TextContent
import app.list.ListScrollState
import app.material.ThemedContent
import app.nav.RouteNavigator
import app.navigation.NavControllerHolder
import app.paymentsheet.ui2.CardFields
import app.paymentsheet.ui2.ListSection
import app.paymentsheet.ui2.ListSectionState
import app.paymentsheet.ui2.SectionModel
import app.paymentsheet.ui2.SheetType
import app.resources.ResourceUi
import app.screens.NavigationScreen
import app.semantics.TestTags
import signup.flow.SignUpState
import app.state.FlowSnapshot
import app.text.ThemeHolder
import app.textstyle.TextAlignment
import app.theme.ThemeSpec
import app.theme.Typographies
import app.uitheme.TextStyles
import app.uitheme.ThemeValues
import app.units.Dimensions
import app.viewmodel.SheetViewModel
import app.widgets.ShapeLocals
import app.widgets.ShapeSet
import app.widgets.SheetState
import app.widgets.SheetStates
import app.widgets.TextViews
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.link.LinkActivity
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton

/**
 * Composable content for several screens; [caseIndex] selects which one runs.
 * Each is invoked with a composer and its changed flags, and skips when the
 * flags report no change and the composer allows skipping.
 */
@Suppress("UNCHECKED_CAST")
class ComposeScreenLambda(
    val firstCapture: Any?, val caseIndex: Int, val secondCapture: Any?
) : BinaryFunction<Any?, Any?, Any> {
    /**
     * p1 must be a Composer and p2 a Number in every branch, and the captures must match the casts
     * of the selected branch; a mismatch throws ClassCastException at the first cast, before
     * anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Modifier is the empty starting point for each modifier chain built below, such as the
        // padding in case 12 and the test tag in case 14.
        val modifierOfContinuation = Modifier
        // rememberedValue returns this Empty sentinel for a slot that has never been written, so
        // each remember block tests for it by identity with === rather than by equality.
        val modifierOfContinuationSwapped = ComposerCompanion.Empty
        // UnitValue is the only value any branch returns, both after emitting content and on the
        // early skip.
        val modifierOfContinuationReversed = UnitValue
        // The two captures have no fixed type; case 11, for example, reads firstCapture as a
        // ResolvableString and secondCapture as a PrimaryButton, while case 6 reads them as a
        // CvcController and a state holder.
        val modifierFromContinuation = secondCapture
        val modifierFromContinuationSwapped = firstCapture
        // Indexes 0 through 14 each have a branch; any other value, including negative ones, runs
        // the else branch that renders a string resource.
        when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                // Only the two lowest bits are tested, and skipping needs them to equal exactly 2
                // and the composer to report isSkipping; flags 6 give 6 and 3 = 2 and may skip,
                // while flags 3 or 0 give 3 or 0 and always run the body. The same test opens
                // every branch below.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation3 = ComposeTheme.current
                // firstCapture must be an f_2; the chain starts from Modifier, passes through
                // c_2.d with 1.0F, then a_2.b with that capture, and the result becomes the
                // modifier argument of the text field.
                val modifier = androidx.compose.ui.focus.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(
                        modifierOfContinuation, 1.0F
                    ), modifierFromContinuationSwapped as androidx.compose.ui.focus.f_2
                )
                val modifierNotSubsumption = modifierFromContinuation as AutocompleteViewModel
                val modifierNot = ThemeHolder.inputMode
                // t0 of the AutocompleteViewModel in secondCapture is the first argument and the
                // input mode from ThemeHolder the third; the trailing 440 and 240 are passed
                // unchanged to the callee.
                TextFieldSection.textField(
                    modifierNotSubsumption.t0, true, modifierNot, modifier, null, 0, 0, null, composer, 440, 240
                )
                return modifierOfContinuationReversed

            }

            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation7 = ComposeTheme.current
                val modifierNot1 = composer as ComposerImpl
                // The replace group wraps only the remember block, so its slot keeps the same
                // position across recompositions; end(false) runs before backHandler so the group
                // is closed when the handler is registered.
                modifierNot1.startReplaceGroup(365162685)
                val modifierNot1OfDecode = modifierFromContinuationSwapped as FocusHandle
                val modifierNot1Or = modifierNot1.changedInstance(modifierNot1OfDecode)
                val modifierNot1OrSwapped = modifierFromContinuation as Callback
                // Kotlin's or on Booleans evaluates both sides, so changedInstance and changed
                // both run on every pass; each reads a composer slot, and skipping one would shift
                // the slots read on later passes. Either key being different forces a new
                // callback.
                val modifierNot1OrReversed = modifierNot1Or or modifierNot1.changed(modifierNot1OrSwapped)
                var modifierNot1OrAnd = modifierNot1.rememberedValue()
                if (modifierNot1OrReversed || modifierNot1OrAnd === modifierOfContinuationSwapped) {
                    // FocusLambda captures the focus handle and callback with index 0; it is
                    // rebuilt only when one of them changed or the slot is empty, so otherwise the
                    // same instance is reused on every recomposition.
                    modifierNot1OrAnd = FocusLambda(modifierNot1OfDecode, modifierNot1OrSwapped, 0)
                    modifierNot1.updateRememberedValue(modifierNot1OrAnd)
                }
                val commit = modifierNot1OrAnd as Callback
                modifierNot1.end(false)
                // The remembered lambda is registered with true as the first argument; since the
                // instance only changes with its captures, backHandler sees a new callback only
                // when the focus handle or callback changed.
                EffectObserver.backHandler(true, commit, modifierNot1, 6)
                return modifierOfContinuationReversed

            }

            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation8 = ComposeTheme.current
                val modifierNot1 = composer as ComposerImpl
                modifierNot1.startReplaceGroup(-1288163374)
                // secondCapture is a one-argument function; both remember blocks below wrap it in
                // an EventMapper, with 5 and 6 as the first argument, and both are keyed on it
                // alone, so changes to firstCapture never rebuild them.
                val modifierNot1OfFunctionize = modifierFromContinuation as Function1<Any?, Unit>
                val modifierNot1And = modifierNot1.changed(modifierNot1OfFunctionize)
                var modifierNot1AndComplement = modifierNot1.rememberedValue()
                if (modifierNot1And || modifierNot1AndComplement === modifierOfContinuationSwapped) {
                    modifierNot1AndComplement = EventMapper(5, modifierNot1OfFunctionize)
                    modifierNot1.updateRememberedValue(modifierNot1AndComplement)
                }
                val modifierNot1AndComplementOfTry = modifierNot1AndComplement as Callback
                modifierNot1.end(false)
                // firstCapture is a g_2: its b is applied to the first mapper and the result is
                // passed to topBar, and the negation of its a() becomes the last topBar argument,
                // so a() returning true gives false there.
                val modifierNot1AndComplementAsInstanceOf =
                    modifierFromContinuationSwapped as com.stripe.android.selmenix.g_2
                val modifierNot1AndComplementNot = modifierNot1AndComplementAsInstanceOf.b(
                    modifierNot1AndComplementOfTry
                )
                val modifierNot1AndComplementNotOfEnabled =
                    !modifierNot1AndComplementAsInstanceOf.a()
                // A separate replace group with its own key gives the second mapper its own slot,
                // read independently of the first.
                modifierNot1.startReplaceGroup(-1288157344)
                val modifierNot1AndComplementNotAnd =
                    modifierNot1.changed(modifierNot1OfFunctionize)
                var modifierNot1AndComplementNotAndComplement = modifierNot1.rememberedValue()
                if (modifierNot1AndComplementNotAnd || modifierNot1AndComplementNotAndComplement === modifierOfContinuationSwapped) {
                    modifierNot1AndComplementNotAndComplement = EventMapper(6, modifierNot1OfFunctionize)
                    modifierNot1.updateRememberedValue(modifierNot1AndComplementNotAndComplement)
                }
                val modifierNot1AndComplementNotAndComplementOfTry =
                    modifierNot1AndComplementNotAndComplement as Callback
                modifierNot1.end(false)
                // Arguments go in this order: 0.0F, 0, the composer, the second mapper as
                // callback, the value from b, and the negated a(); case 10 calls the same function
                // in the same shape.
                ListSection.topBar(
                    0.0F,
                    0,
                    modifierNot1,
                    modifierNot1AndComplementNotAndComplementOfTry,
                    modifierNot1AndComplementNot,
                    modifierNot1AndComplementNotOfEnabled
                )
                return modifierOfContinuationReversed

            }

            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation17 = ComposeTheme.current
                val modifierNot2 = composer as ComposerImpl
                // The result holder starts as null with defaultPolicy and is checked only against
                // Empty, so it is created once for this position and the same holder is reused on
                // every later pass; it holds an optional three-argument result callback.
                modifierNot2.startReplaceGroup(2139281620)
                var modifierNot2Complement = modifierNot2.rememberedValue()
                if (modifierNot2Complement === modifierOfContinuationSwapped) {
                    modifierNot2Complement = ComposeChangedFlags.mutableStateOf(
                        null, CompositionMarker.defaultPolicy
                    )
                    modifierNot2.updateRememberedValue(modifierNot2Complement)
                }
                val currentOnResult = modifierNot2Complement as MutableStateHolder
                modifierNot2.end(false)
                // The sheet state r is passed both to the result handler below and to linkContent.
                val r = SheetStates.rememberSheetState(null, null, modifierNot2, 14)
                // The composition scope is stored without a replace group and with no key besides
                // Empty, so createCompositionScope runs only on the first pass; ScopeHolder wraps
                // it so the slot holds one object that later passes unwrap.
                var scope1 = modifierNot2.rememberedValue()
                if (scope1 === modifierOfContinuationSwapped) {
                    val scopeContext = ComposeDefaults.createCompositionScope(modifierNot2)
                    val scopeHolder = ScopeHolder(scopeContext)
                    modifierNot2.updateRememberedValue(scopeHolder)
                    scope1 = scopeHolder
                }
                val scope = (scope1 as ScopeHolder).scope
                // n0 of the LinkActivityViewModel in firstCapture is collected as state; its
                // current value is read later as the FormElement given to linkContent.
                val m = (modifierFromContinuationSwapped as LinkActivityViewModel).n0
                val n = ThemeUtilsHolder.collectAsState(m, modifierNot2, 0)
                // This group wraps a conditional remember, so whether a result callback is present
                // or not, the slots after it stay in the same place; the end(false) after the if
                // closes it in both cases.
                modifierNot2.startReplaceGroup(2139290704)
                // The holder is read twice, once to test for null and once to cast; a null value
                // skips the result handler entirely.
                if (currentOnResult.getValue() as Function3<*, *, *, *>? != null) {
                    val onResult = currentOnResult.getValue() as Function3<*, *, *, *>
                    modifierNot2.startReplaceGroup(2139293387)
                    val arg2 = modifierNot2.changedInstance(scope)
                    val evaluate = modifierNot2.changedInstance(r)
                    val good = arg2 or evaluate
                    var supplierGet = modifierNot2.rememberedValue()
                    if (good || supplierGet === modifierOfContinuationSwapped) {
                        // MultiLambda binds the scope and sheet state with 7; it is rebuilt when
                        // either instance changes, and or makes both changedInstance calls run
                        // every time.
                        supplierGet = MultiLambda(scope, 7, r)
                        modifierNot2.updateRememberedValue(supplierGet)
                    }
                    val equals = supplierGet as Function1<Any?, Unit>
                    modifierNot2.end(false)
                    // resultEffect receives the stored Function3 and the remembered handler; it is
                    // only called while a result callback is held.
                    ComposeDefaults.resultEffect(onResult, equals, modifierNot2)
                }
                modifierNot2.end(false)
                // The nav controller is created with an empty navigator array and written to the
                // activity's Z on every pass; the read of Z before linkContent comes after this
                // write, so it sees the controller from this composition.
                val unsupported = NavControllerHolder.rememberNavController(
                    emptyArray<RouteNavigator>(),
                    modifierNot2
                )
                val modifierNot2ToStringOfMapping = modifierFromContinuation as LinkActivity
                modifierNot2ToStringOfMapping.Z = unsupported
                modifierNot2.startReplaceGroup(2139303202)
                val modifierNot2ToStringOfMappingSwapped = modifierNot2.changedInstance(modifierNot2ToStringOfMapping)
                var closeableIterator = modifierNot2.rememberedValue()
                // NavControllerEffect is keyed on the activity instance and takes null as its
                // second argument; it is the block handed to launchedEffect below.
                if (modifierNot2ToStringOfMappingSwapped || closeableIterator === modifierOfContinuationSwapped) {
                    closeableIterator = NavControllerEffect(modifierNot2ToStringOfMapping, null)
                    modifierNot2.updateRememberedValue(closeableIterator)
                }
                val navEffect = closeableIterator as BinaryFunction<*, *, *>
                modifierNot2.end(false)
                // The key passed is UnitValue, the same object on every pass, so the key never
                // differs between recompositions.
                ComposeDefaults.launchedEffect(
                    modifierNot2,
                    navEffect,
                    modifierOfContinuationReversed
                )
                val nav = modifierNot2ToStringOfMapping.Z
                val takeWhile = n.getValue() as FormElement
                // This second read of the result holder may be null; linkContent takes it as a
                // nullable Function3.
                val and = currentOnResult.getValue() as Function3<*, *, *, *>?
                modifierNot2.startReplaceGroup(2139319485)
                var key = modifierNot2.rememberedValue()
                // StateSetter wraps the holder with 2 and is remembered with no key because the
                // holder it wraps is itself created once above; it is passed to linkContent as a
                // one-argument function.
                if (key === modifierOfContinuationSwapped) {
                    key = StateSetter(currentOnResult, 2)
                    modifierNot2.updateRememberedValue(key)
                }
                val modifier2 = key as Function1<Any?, Unit>
                modifierNot2.end(false)
                // The back callback is keyed on the dispatcher instance; ReferenceCallback names
                // onBackPressed with JVM descriptor ()V, a method taking no arguments and
                // returning void, bound to that dispatcher.
                val onBackPressedDispatcher = modifierNot2ToStringOfMapping.onBackPressedDispatcher
                modifierNot2.startReplaceGroup(2139322564)
                val component = modifierNot2.changedInstance(onBackPressedDispatcher)
                var projectionCurrent = modifierNot2.rememberedValue()
                if (component || projectionCurrent === modifierOfContinuationSwapped) {
                    projectionCurrent = ReferenceCallback(
                        0,
                        onBackPressedDispatcher,
                        BackDispatcher::class.java,
                        "onBackPressed",
                        "onBackPressed()V",
                        0,
                        3
                    )
                    modifierNot2.updateRememberedValue(projectionCurrent)
                }
                val supply = projectionCurrent as FunctionHandle
                modifierNot2.end(false)
                // shl and or are infix functions of equal precedence evaluated left to right, so
                // this is (stableFlags shl 9) or 0x30000; a stableFlags of 1, for example, gives
                // 0x200 or 0x30000 = 0x30200.
                val animation = (SheetState.stableFlags shl 9 or 0x30000)
                LinkScreens.linkContent(
                    modifierFromContinuationSwapped as LinkActivityViewModel,
                    nav,
                    takeWhile,
                    r,
                    and,
                    modifier2,
                    supply as Callback,
                    modifierNot2,
                    animation
                )
                return modifierOfContinuationReversed

            }

            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation18 = ComposeTheme.current
                // Colors come from the ThemeSpec in firstCapture and typography from Typographies,
                // while shapes are consumed from the current composition local, so they follow
                // whatever the enclosing composition provides; secondCapture supplies the content
                // block.
                val modifierNot3OfDecode = (modifierFromContinuationSwapped as ThemeSpec).colors
                val bindTo = Typographies.typography
                val apply = ShapeLocals.localShapes
                ThemedContent.theme(
                    modifierNot3OfDecode,
                    bindTo,
                    (composer as ComposerImpl).consume(apply) as ShapeSet,
                    modifierFromContinuation as ComposableBlock,
                    composer,
                    48
                )
                return modifierOfContinuationReversed

            }

            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation14 = ComposeTheme.current
                val modifierNot4OfDecode = modifierFromContinuationSwapped as MutableStateHolder
                // The state holder in firstCapture is read three times, once per CvcState field,
                // each getValue call reading the state during composition.
                val findChildContent = (modifierNot4OfDecode.getValue() as CvcState).text
                val findChildContentCurrentOnResultNot = (modifierNot4OfDecode.getValue() as CvcState).enabled
                val findElementProduct = (modifierNot4OfDecode.getValue() as CvcState).config
                // n0 of the CvcRecollectionActivity in secondCapture is read as an a_2; that
                // instance is the key for the handler below, so a different instance produces a
                // new handler.
                val modifierNot4CurrentOnResultNotEquals =
                    (modifierFromContinuation as CvcRecollectionActivity).n0.getValue() as com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.a_2
                val modifierNot4OrAndComplement = composer as ComposerImpl
                modifierNot4OrAndComplement.startReplaceGroup(-32762144)
                val getOssLibraries =
                    modifierNot4OrAndComplement.changedInstance(modifierNot4CurrentOnResultNotEquals)
                var set = modifierNot4OrAndComplement.rememberedValue()
                if (getOssLibraries || set === modifierOfContinuationSwapped) {
                    // ReferenceFunction with arity 1 names handleViewAction with a descriptor that
                    // takes one CvcRecollectionViewAction and returns void, bound to the a_2
                    // instance.
                    set = ReferenceFunction(
                        1,
                        modifierNot4CurrentOnResultNotEquals,
                        com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.a_2::class.java,
                        "handleViewAction",
                        "handleViewAction(Lcom/stripe/android/paymentsheet/paymentdatacollection/cvcrecollection/CvcRecollectionViewAction;)V",
                        0,
                        10
                    )
                    modifierNot4OrAndComplement.updateRememberedValue(set)
                }
                val eventHandler = set as FunctionHandle
                modifierNot4OrAndComplement.end(false)
                // The screen receives the text, enabled flag and config read from the state, then
                // the handler, the composer and 0.
                ListRenderer.recollectionScreen(
                    findChildContent,
                    findChildContentCurrentOnResultNot,
                    findElementProduct,
                    eventHandler as Function1<Any?, Unit>,
                    modifierNot4OrAndComplement,
                    0
                )
                return modifierOfContinuationReversed

            }

            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation15 = ComposeTheme.current
                // The column's modifier is built from Modifier with the theme's background color
                // over a rectangle shape, then passed through a_2.m with 20.0F and 0.0F.
                val getContainer = androidx.compose.foundation.e_2.a(
                    modifierOfContinuation,
                    ThemeValues.theme(composer).colors.background(),
                    GraphicsValues.rectangleShape
                )
                val logLevelOf = Dimensions.companion
                val modifierNot5OrCountPrimaryConstructorMappingAsInstanceOf =
                    androidx.compose.foundation.layout.a_2.m(getContainer, 20.0F, 0.0F, 2)
                val mark = composer as ComposerImpl
                // This branch emits the column layout node by hand: the outer group, a measure
                // policy from top arrangement and start alignment, an inner group, then node
                // creation, property updates, materialization and children.
                mark.startReplaceableGroup(-483455358)
                val column = Arrangements.top
                val equal = Alignments.start
                val b = ColumnPolicies.columnMeasurePolicy(column, equal, mark)
                mark.startReplaceableGroup(-1323940314)
                // The compound key hash and current local map are taken before the node is
                // started, so they describe this position and can be written into the node below.
                val kotlinClass = mark.compoundKeyHash
                val getKotlinClass = mark.currentLocalMap()
                val pathEvaluate = androidx.compose.ui.node.a_2.b
                val excludeWeightsFromStartHolder =
                    LayoutMaterializer.materializerOf(modifierNot5OrCountPrimaryConstructorMappingAsInstanceOf)
                // A composer without an applier cannot emit nodes; invalidApplier is called and a
                // NullPointerException is thrown, so nothing below runs.
                if (mark.applier == null) {
                    ComposeChangedFlags.invalidApplier()
                    throw NullPointerException()
                }
                mark.startReusableNode()
                // While inserting, a fresh node is built from the factory in a_2.b; otherwise the
                // existing node at this position is reused.
                if (mark.inserting) {
                    mark.createNode(pathEvaluate)
                } else {
                    mark.useNode()
                }
                val k = androidx.compose.ui.node.a_2.e
                // The measure policy and local map are written into the node through the setters
                // taken from a_2.
                ComposeChangedFlags.update(mark, k, b)
                val k2 = androidx.compose.ui.node.a_2.d
                ComposeChangedFlags.update(mark, k2, getKotlinClass)
                val e = androidx.compose.ui.node.a_2.f
                // The hash is written only on first insertion or when the stored value differs
                // from the current hash, so unchanged positions skip the write.
                if (mark.inserting || mark.rememberedValue() != kotlinClass) {
                    EffectObserverHolder.setCompositeKeyHash(kotlinClass, mark, kotlinClass, e)
                }
                val d = NodeUpdater(mark)
                // Materialization runs with the modifier's materializer and a NodeUpdater over
                // this composer before any child is emitted.
                EffectObserverHolder.materialize(0, excludeWeightsFromStartHolder, d, mark, 2058660585)
                ListRenderer.header(0, mark)
                // secondCapture is the state holder for the field, read once per CvcState field,
                // and firstCapture is the controller that receives text changes.
                val cvcState = modifierFromContinuation as MutableStateHolder
                val cvcText = (cvcState.getValue() as CvcState).text
                val cvcEditable = (cvcState.getValue() as CvcState).editable
                val cvcConfig = (cvcState.getValue() as CvcState).config
                mark.startReplaceGroup(575386509)
                val cvcController = modifierFromContinuationSwapped as CvcController
                val controllerChanged = mark.changedInstance(cvcController)
                var cvcChangeHandler = mark.rememberedValue()
                // The handler is keyed on the controller instance; ReferenceFunction names
                // onCvcChanged with a descriptor that takes one String and returns void.
                if (controllerChanged || cvcChangeHandler === modifierOfContinuationSwapped) {
                    cvcChangeHandler = ReferenceFunction(
                        1,
                        cvcController,
                        CvcController::class.java,
                        "onCvcChanged",
                        "onCvcChanged(Ljava/lang/String;)V",
                        0,
                        11
                    )
                    mark.updateRememberedValue(cvcChangeHandler)
                }
                val cvcHandle = cvcChangeHandler as FunctionHandle
                mark.end(false)
                ListRenderer.cvcField(
                    cvcText,
                    cvcEditable,
                    cvcConfig,
                    cvcHandle as Function1<Any?, Unit>,
                    mark,
                    0
                )
                // endNode runs after the header and the field, so both are emitted inside the node
                // started above.
                EffectObserverHolder.endNode(mark, false, true, false, false)

                return modifierOfContinuationReversed
            }

            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation9 = ComposeTheme.current
                // secondCapture is the SignUpState and firstCapture the FormController; the
                // controller comes first in the call, followed by the state, null and 6.
                val modifierNot6OfDecode = modifierFromContinuation as SignUpState
                val getContainer = modifierFromContinuationSwapped as FormController
                LinkScreens.formContent(getContainer, modifierNot6OfDecode, null, composer, 6)
                return modifierOfContinuationReversed

            }

            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation20 = ComposeTheme.current
                // The SectionModel in firstCapture supplies the element and status; secondCapture
                // is the one-argument function that all three callbacks below wrap.
                val modifierNot7CurrentOnResultNot = modifierFromContinuationSwapped as SectionModel
                val set = modifierNot7CurrentOnResultNot.element
                val modifierNot7CurrentOnResultNotPlus = modifierNot7CurrentOnResultNot.status
                val modifierNot7AndComplement = composer as ComposerImpl
                // Three replace groups, each with its own key and each keyed only on that
                // function, build an EventMapper with 16, an EventConsumer with 6 and an
                // EventMapper with 17; a new function rebuilds all three in the same pass.
                modifierNot7AndComplement.startReplaceGroup(1821383325)
                val modifierNot7AndComplementOfFunctionize =
                    modifierFromContinuation as Function1<Any?, Unit>
                val modifierNot7AndComplementAnd =
                    modifierNot7AndComplement.changed(modifierNot7AndComplementOfFunctionize)
                var modifierNot7AndComplementAndOr =
                    modifierNot7AndComplement.rememberedValue()
                if (modifierNot7AndComplementAnd || modifierNot7AndComplementAndOr === modifierOfContinuationSwapped) {
                    modifierNot7AndComplementAndOr =
                        EventMapper(16, modifierNot7AndComplementOfFunctionize)
                    modifierNot7AndComplement.updateRememberedValue(modifierNot7AndComplementAndOr)
                }
                val modifierNot7AndComplementAndOrMatch =
                    modifierNot7AndComplementAndOr as Callback
                modifierNot7AndComplement.end(false)
                modifierNot7AndComplement.startReplaceGroup(1821389274)
                val modifierNot7AndComplementAndOrMatchAnd =
                    modifierNot7AndComplement.changed(modifierNot7AndComplementOfFunctionize)
                var modifierNot7AndComplementAndOrMatchAndOr =
                    modifierNot7AndComplement.rememberedValue()
                if (modifierNot7AndComplementAndOrMatchAnd || modifierNot7AndComplementAndOrMatchAndOr === modifierOfContinuationSwapped) {
                    modifierNot7AndComplementAndOrMatchAndOr =
                        EventConsumer(6, modifierNot7AndComplementOfFunctionize)
                    modifierNot7AndComplement.updateRememberedValue(modifierNot7AndComplementAndOrMatchAndOr)
                }
                val modifierNot7AndComplementAndOrMatchAndOrMatch =
                    modifierNot7AndComplementAndOrMatchAndOr as Function1<Any?, Unit>
                modifierNot7AndComplement.end(false)
                modifierNot7AndComplement.startReplaceGroup(1821397345)
                val i =
                    modifierNot7AndComplement.changed(modifierNot7AndComplementOfFunctionize)
                var modifierNot7AndComplementAndOrMatchAndOrMatchAnd =
                    modifierNot7AndComplement.rememberedValue()
                if (i || modifierNot7AndComplementAndOrMatchAndOrMatchAnd === modifierOfContinuationSwapped) {
                    modifierNot7AndComplementAndOrMatchAndOrMatchAnd =
                        EventMapper(17, modifierNot7AndComplementOfFunctionize)
                    modifierNot7AndComplement.updateRememberedValue(modifierNot7AndComplementAndOrMatchAndOrMatchAnd)
                }
                val modifierNot7AndComplementAndOrMatchAndOrMatchAndComplement =
                    modifierNot7AndComplementAndOrMatchAndOrMatchAnd as Callback
                modifierNot7AndComplement.end(false)

                // Order: element, status, then the three callbacks in the order built, the
                // composer and 0.
                ResourceUi.sectionContent(
                    set,
                    modifierNot7CurrentOnResultNotPlus,
                    modifierNot7AndComplementAndOrMatch,
                    modifierNot7AndComplementAndOrMatchAndOrMatch,
                    modifierNot7AndComplementAndOrMatchAndOrMatchAndComplement,
                    modifierNot7AndComplement,
                    0
                )
                return modifierOfContinuationReversed

            }

            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation = ComposeTheme.current
                // PaymentOptionsViewModel from firstCapture, SheetType.Custom, null and the
                // ListScrollState from secondCapture are passed to d_2.h with 48.
                val modifierNot8Complement = SheetType.Custom
                val modifierNot8ComplementAsInstanceOf = null
                com.stripe.android.paymentsheet.ui.d_2.h(
                    modifierFromContinuationSwapped as PaymentOptionsViewModel,
                    modifierNot8Complement,
                    modifierNot8ComplementAsInstanceOf,
                    modifierFromContinuation as ListScrollState,
                    composer,
                    48
                )
                return modifierOfContinuationReversed

            }

            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation5 = ComposeTheme.current
                // currentScreen of the SheetViewModel's navigation handler is collected as state;
                // the current NavigationScreen is the key for the top bar flow below.
                val modifierNot9 = ThemeUtilsHolder.collectAsState(
                    (modifierFromContinuationSwapped as SheetViewModel).navigationHandler.currentScreen,
                    composer,
                    0
                )
                val modifierNot9CurrentOnResultNotEquals = modifierNot9.getValue() as NavigationScreen
                val modifierNot9CurrentOnResultNotEqualsOrAnd = composer as ComposerImpl
                modifierNot9CurrentOnResultNotEqualsOrAnd.startReplaceGroup(-1096685201)
                // changed compares the screen by equality, so topBarState is called again only
                // when a different screen arrives or the slot is empty; while the screen stays
                // equal, the same FlowSnapshot is passed to collectAsState.
                val modifierNot9CurrentOnResultNotEqualsOrAndComplement =
                    modifierNot9CurrentOnResultNotEqualsOrAnd.changed(
                        modifierNot9CurrentOnResultNotEquals
                    )
                var modifierNot9CurrentOnResultNotEqualsOrAndComplementAnd =
                    modifierNot9CurrentOnResultNotEqualsOrAnd.rememberedValue()
                if (modifierNot9CurrentOnResultNotEqualsOrAndComplement || modifierNot9CurrentOnResultNotEqualsOrAndComplementAnd === modifierOfContinuationSwapped) {
                    modifierNot9CurrentOnResultNotEqualsOrAndComplementAnd =
                        (modifierNot9.getValue() as NavigationScreen).topBarState()
                    modifierNot9CurrentOnResultNotEqualsOrAnd.updateRememberedValue(
                        modifierNot9CurrentOnResultNotEqualsOrAndComplementAnd
                    )
                }
                val modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypes =
                    modifierNot9CurrentOnResultNotEqualsOrAndComplementAnd as FlowSnapshot<*>
                modifierNot9CurrentOnResultNotEqualsOrAnd.end(false)
                val modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContains =
                    ThemeUtilsHolder.collectAsState(
                        modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypes,
                        modifierNot9CurrentOnResultNotEqualsOrAnd,
                        0
                    )

                // The collected ListSectionState goes to topBar; secondCapture's Boolean state is
                // negated for the last argument, so true there gives false.
                val and = modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContains.getValue() as ListSectionState
                val expectNot1OfMap = modifierFromContinuation as MutableStateHolder
                val modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnore =
                    expectNot1OfMap.getValue() as Boolean
                val modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNot =
                    !modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnore
                modifierNot9CurrentOnResultNotEqualsOrAnd.startReplaceGroup(-1096677320)
                val sheetViewModel = modifierFromContinuationSwapped as SheetViewModel
                val modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAnd =
                    modifierNot9CurrentOnResultNotEqualsOrAnd.changedInstance(
                        sheetViewModel
                    )
                var modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplement =
                    modifierNot9CurrentOnResultNotEqualsOrAnd.rememberedValue()
                // The back callback is keyed on the SheetViewModel instance and names
                // handleBackPressed with descriptor ()V, a method with no arguments and no return
                // value.
                if (modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAnd || modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplement === modifierOfContinuationSwapped) {
                    modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplement =
                        ReferenceCallback(
                            0,
                            sheetViewModel,
                            SheetViewModel::class.java,
                            "handleBackPressed",
                            "handleBackPressed()V",
                            0,
                            10
                        )
                    modifierNot9CurrentOnResultNotEqualsOrAnd.updateRememberedValue(
                        modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplement
                    )
                }
                val modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplementOfMask =
                    modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplement as FunctionHandle
                modifierNot9CurrentOnResultNotEqualsOrAnd.end(false)
                ListSection.topBar(
                    0.0F,
                    0,
                    composer,
                    modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNotAndComplementOfMask as Callback,
                    and,
                    modifierNot9CurrentOnResultNotEqualsOrAndComplementAndStarProjectionTypesContainsOfIgnoreNot
                )
                return modifierOfContinuationReversed

            }

            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation19 = ComposeTheme.current
                // firstCapture's ResolvableString is resolved against the composer into the label
                // text; r0 of the PrimaryButton in secondCapture is the second argument.
                ButtonLabels.label(
                    ResourceUi.resolve(
                        modifierFromContinuationSwapped as ResolvableString,
                        composer
                    ), (modifierFromContinuation as PrimaryButton).r0, composer, 0
                )
                return modifierOfContinuationReversed

            }

            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation24 = ComposeTheme.current
                val modifierNot10OfDecode = TextAlignment.defaultValue
                val i =
                    (modifierFromContinuationSwapped as Int?)
                // A null firstCapture gives ColorValues.unspecified; a non-null Int goes through
                // GraphicsValues.color, so for example 0 is passed as color(0) rather than treated
                // as absent.
                val recoverQuoted: Long =
                    if (i != null) {
                        GraphicsValues.color(i)
                    } else {
                        ColorValues.unspecified
                    }
                val modifierFromContinuationSwappedOfType =
                    ThemeValues.textStyle(TextStyles.caption, composer)
                val decodeEscapedChar = 4.0F
                val forUserId =
                    Dimensions.companion
                // The padding chain starts from Modifier and passes 4.0F for three values and 5 as
                // the last argument to a_2.n.
                val b = androidx.compose.foundation.layout.a_2.n(
                    modifierOfContinuation,
                    decodeEscapedChar,
                    decodeEscapedChar,
                    decodeEscapedChar,
                    5
                )
                val modifierNot10OfDecodeAsInstanceOf =
                    TextAlignment(modifierNot10OfDecode)
                // secondCapture is the text; the padded modifier, the color above, the alignment
                // built from TextAlignment.defaultValue and the caption style are passed with the
                // other zeros and nulls as shown and 65016 as the final argument.
                TextViews.text(
                    modifierFromContinuation as String,
                    b,
                    recoverQuoted,
                    0L,
                    null,
                    null,
                    0L,
                    modifierNot10OfDecodeAsInstanceOf,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    modifierFromContinuationSwappedOfType,
                    composer,
                    0,
                    0,
                    65016
                )
                return modifierOfContinuationReversed

            }

            13 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation10 = ComposeTheme.current
                // Both captures are Strings: firstCapture goes first and secondCapture second,
                // with nulls and false, then 0 and 60 after the composer.
                val nullable = modifierFromContinuationSwapped as String
                CardFields.labeledText(
                    nullable,
                    modifierFromContinuation as String,
                    null,
                    null,
                    false,
                    null,
                    composer,
                    0,
                    60
                )
                return modifierOfContinuationReversed

            }

            14 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation4 = ComposeTheme.current
                // The dismiss button's modifier carries the test tag simple_dialog_dismiss_button,
                // which UI tests can look up.
                val modifierNot11 =
                    TestTags.testTag(modifierOfContinuation, "simple_dialog_dismiss_button")
                val modifierNot11AndComplement = composer as ComposerImpl
                modifierNot11AndComplement.startReplaceGroup(-1803919448)
                val modifierNot11AndComplementOfEquals = modifierFromContinuationSwapped as Callback
                val i = modifierNot11AndComplement.changed(modifierNot11AndComplementOfEquals)
                var modifierNot11AndComplementOr =
                    modifierNot11AndComplement.rememberedValue()
                // IndexedCallback wraps the callback from firstCapture with 8 and is rebuilt only
                // when that callback changes or the slot is empty.
                if (i || modifierNot11AndComplementOr === modifierOfContinuationSwapped) {
                    modifierNot11AndComplementOr =
                        IndexedCallback(modifierNot11AndComplementOfEquals, 8)
                    modifierNot11AndComplement.updateRememberedValue(modifierNot11AndComplementOr)
                }
                val supplierGet = modifierNot11AndComplementOr as Callback
                modifierNot11AndComplement.end(false)
                // The button content is a composable lambda keyed 180812490 on this composer,
                // holding TextContent with secondCapture's String and 2.
                PrimaryButtonHolder.textButton(
                    supplierGet,
                    modifierNot11,
                    false,
                    null,
                    null,
                    null,
                    ComposableBlocks.composableLambda(
                        180812490,
                        modifierNot11AndComplement,
                        TextContent(
                            modifierFromContinuation as String,
                            2
                        )
                    ),
                    modifierNot11AndComplement,
                    805306416,
                    508
                )
                return modifierOfContinuationReversed

            }

            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipped = composer as ComposerImpl
                    if (skipped.isSkipping()) {
                        skipped.skipToGroupEnd()
                        return modifierOfContinuationReversed
                    }
                }
                val modifierOfContinuation6 = ComposeTheme.current
                // A Boolean b from the c_2 in firstCapture picks between two texts; both use
                // secondCapture's state value as a string resource id.
                val modifierNot12CurrentOnResultNot = (modifierFromContinuationSwapped as com.stripe.android.uicore.elements.c_2).b
                val modifierNot12 = modifierFromContinuation as MutableStateHolder
                val arguments: String
                if (modifierNot12CurrentOnResultNot) {
                    val plusStarRegex = arrayOfNulls<Any>(1)
                    val recoverCatching = composer as ComposerImpl
                    // Each branch opens its own replaceable group with a distinct key, so flipping
                    // the Boolean replaces the group's contents instead of reusing the other
                    // branch's slots.
                    recoverCatching.startReplaceableGroup(-99821149)
                    val component1 = EnumEntriesKt.stringResource(
                        (modifierNot12.getValue() as Number).toInt(),
                        recoverCatching
                    )
                    // The looked-up string fills the one-slot argument array, which is formatted
                    // into the select-with-non-default-value resource.
                    plusStarRegex[0] = component1
                    arguments = EnumEntriesKt.formattedString(
                        app.reports.countryorregion.R.string.stripe_address_country_or_region_select_with_non_default_value,
                        plusStarRegex,
                        recoverCatching
                    )
                    recoverCatching.end(false)
                } else {
                    val recoverCatching = composer as ComposerImpl
                    recoverCatching.startReplaceableGroup(-99636482)
                    arguments = EnumEntriesKt.stringResource(
                        (modifierNot12.getValue() as Number).toInt(),
                        recoverCatching
                    )
                    recoverCatching.end(false)
                }
                // The chosen string is the only text argument; null, false, 0 and 6 follow as
                // given.
                PrimaryButtonHolder.text(arguments, null, false, composer, 0, 6)

                return modifierOfContinuationReversed
            }
        }
    }
}
