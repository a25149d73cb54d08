/*
 * Implements one two-argument function object with twenty-one behaviours, choosing one from
 * caseIndex on every invoke and reading its two captured values from first and second. Most cases
 * are composable bodies that take a Composer and an integer of changed flags. They skip when the
 * flags and the composer allow it, and otherwise call into layout, popup, style or local-provider
 * helpers. The other cases compare keys, feed scroll and drag values into Ref holders, measure
 * subcomposed content, and serialise a batch of span models to a BatchWriter. Case 13 creates a
 * new case-12 instance for its subcomposed content, so those two cases work as a pair. Every case
 * casts its arguments and captures without checks, so a caseIndex paired with values of other
 * types throws ClassCastException.
 */
package app.lambdas

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.window.PopupLayout
import app.batch.BatchWriter
import app.batch.RawEvent
import app.boxlayout.BoxConstraintsScope
import app.callbacks.CallbackComposables
import app.collections.CollectionFactory
import app.collections.MapConversions
import app.composable.ComposableBlock
import app.composable.ComposableBlocks
import app.composables.ComposeHelpers
import app.containers.ContainerComposables
import app.extensions.ModifierExtensions
import app.extensions.TaskScope
import app.functions.BinaryFunction
import app.geometry.PackedOffset
import app.gestures.ScrollHandle
import app.hosting.CompositionWrapper
import app.ids.IdFormat
import app.input.PointerChange
import app.interop.ContentValueHolder
import app.interop.DragHandler
import app.interop.LocalValues
import app.interop.StyleProviders
import app.interop.StyleSet
import app.interop.ThemeValue
import app.itemlist.ItemListComposables
import app.itemsource.ItemSource
import app.keys.DefaultKey
import app.keys.Key
import app.layout.LayoutMaterializer
import app.layout.LayoutPolicy
import app.layout.LayoutResult
import app.layout.SubcomposeScope
import app.lazylayout.ContentWrapperLambda
import app.lazylayout.ItemContentFactory
import app.lazylayout.ItemMeasureScope
import app.lazylayout.ItemProvider
import app.logging.LoggerExtensions
import app.logtargets.LogTarget
import app.messages.SpanMessageLambda
import app.modifiers.ElementModifier
import app.modifiers.EmptyModifier
import app.nodes.NodeUpdates
import app.popup.PopupContentLambda
import app.popup.PopupLambdas
import app.popup.PopupLayoutLambda
import app.popup.PopupMeasurePolicy
import app.saveable.StateHolder
import app.saveable.StateHolders
import app.scrolling.ScrollByLambda
import app.scrolling.ScrollController
import app.sdkcontext.TracingContext
import app.semantics.SemanticsModifiers
import app.spanevents.SpanEvent
import app.spanformat.SpanConfig
import app.spanformat.SpanSerializer
import app.spans.SpanModel
import app.spanwriter.SpanWriter
import app.tasks.TaskLaunchers
import app.text.CharsetDefaults
import app.ui.HashCombiner
import app.units.PackedConstraints
import app.velocity.VelocityRecorder
import app.velocity.VelocityRecording
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Two-argument lambda whose behaviour is chosen by [caseIndex]; [first] and [second]
 * are the values it captured.
 */
class SwitchLambda2(
    public val first: Any?,
    val caseIndex: Int,
    public val second: Any?,
) : Lambda<Any?>(2), BinaryFunction {

    // The third argument is accepted but not used.
    constructor(first: Any?, second: Any?, ignored: Int, caseIndex: Int) : this(first, caseIndex, second)

    /**
     * Returns Unit for the composable and event cases, a Boolean for cases 1 and 9, and the
     * measuring result for cases 13 and 14, so each caller must know which type its caseIndex
     * yields.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                // Only the low two bits are tested here: with i = 2 and a skipping composer the
                // body is skipped, while i = 0 or i = 3 always runs the movable content.
                if ((3 and i.toInt()) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val content = (this.first as MovableContent).content
                    // The captured second value is passed as the content's parameter, with fixed
                    // flags 0.
                    content.invoke(this.second, composer, 0)
                }
                Unit
            }
            1 -> {
                val firstKey = p1 as Key
                val secondKey = p2 as Key
                // Compares position by position, so keys passed in swapped order give false unless
                // the captured keys happen to satisfy both comparisons.
                firstKey == this.first as DefaultKey && secondKey == this.second as DefaultKey
            }
            2 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                // Mask 0xb keeps bits 0, 1 and 3 and drops bit 2, so i = 6 masks to 2 and skips on
                // a skipping composer, while i = 3 masks to 3 and always runs the body.
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The popup content sits under a semantics modifier built from the empty
                    // modifier and the shared semantics block.
                    val semanticsModifier = SemanticsModifiers.semantics(EmptyModifier.instance, false, PopupLambdas.semanticsBlock)
                    val popupLayout = this.first as PopupLayout
                    // Alpha is 0 while popupLayout.canCalculatePosition is false, so the content
                    // is drawn fully transparent until that flag turns true, and the onPositioned
                    // callback wraps the same popupLayout.
                    val modifier = ModifierExtensions.alpha(
                        ComposeHelpers.onPositioned(semanticsModifier, PopupLayoutLambda(popupLayout, 1)),
                        if (popupLayout.canCalculatePosition) 1.0f else 0.0f,
                    )
                    // The ContentState captured in second becomes the popup's child content
                    // through a remembered block.
                    val content = ComposableBlocks.rememberBlock(
                        606497925,
                        composer,
                        PopupContentLambda(this.second as ContentState, 2),
                    )
                    // From here on the composer must be a ComposerImpl, and any other Composer
                    // implementation throws ClassCastException at this cast.
                    composer as ComposerImpl
                    // Two replaceable groups are opened here and closed by the two end(false)
                    // calls at the end of this branch; dropping or reordering either call leaves
                    // the composer's group stack unbalanced.
                    composer.startReplaceableGroup(1406149896)
                    composer.startReplaceableGroup(-1323940314)
                    // The key hash and local scope are read before startNode and are later written
                    // to the node through the setter and key-hash update below.
                    val compositeKeyHash = composer.compoundKeyHash
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val constructor = androidx.compose.ui.node.a_2.b
                    val materializeModifier = LayoutMaterializer.materializerOf(modifier)
                    // A missing applier is reported and then ends this branch with a
                    // NullPointerException, so no node is started.
                    if (composer.applier == null) {
                        ComposeDefaults.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    // On first composition a new node is built with the constructor; on
                    // recomposition the existing node is reused, and the setters and materializer
                    // below update it.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The popup measure policy and the captured local scope are pushed to the node
                    // after it is created or reused.
                    ComposeDefaults.applySetter(composer, androidx.compose.ui.node.a_2.e, PopupMeasurePolicy.instance)
                    ComposeDefaults.applySetter(composer, androidx.compose.ui.node.a_2.d, currentCompositionLocalScope)
                    val function2 = androidx.compose.ui.node.a_2.f
                    // The key hash is written only on insertion or when the remembered hash
                    // differs, so recomposing at the same call site with an unchanged hash leaves
                    // it alone.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        NodeUpdates.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, function2)
                    }
                    // The materialised modifier carrying the semantics, position callback and
                    // alpha is applied before the remembered content is invoked.
                    NodeUpdates.invokeMaterializer(0, materializeModifier, SkippableUpdater(composer), composer, 2058660585)
                    HashCombiner.invokeContent(6, content, composer, false, true)
                    composer.end(false)
                    composer.end(false)
                }
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Composes the item list from the captured source and collection with a fixed
                // changed-flags value rather than one derived from p2.
                ItemListComposables.itemList(
                    this.first as ItemSource,
                    this.second as Collection<*>,
                    composer,
                    ComposeDefaults.updateChangedFlags(65),
                )
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val content = this.second as ComposableBlock
                    // The state holder in first scopes the content block in second, and the flags
                    // are fixed rather than passed through from i.
                    ComposeHelpers.provideStateHolder(this.first as StateHolder, content, composer, 56)
                }
                Unit
            }
            5 -> {
                val context = p1 as TracingContext
                val writer = p2 as BatchWriter
                // first and second must be the span list and its SpanWriter, while the tracing
                // context and the batch writer arrive as arguments.
                val events = this.first as ArrayList<SpanModel>
                val spanWriter = this.second as SpanWriter
                // Each span becomes one SpanEvent and is written on its own, so a failure on one
                // span is logged and the loop carries on with the next.
                for (ev in events) {
                    val config = spanWriter.config as SpanConfig
                    // The server offset is read from the shared context for each span and added to
                    // that span's start time below.
                    val serverTimeOffset = context.time.serverTimeOffsetNs
                    // Only a span without a parent is marked as top level.
                    val topLevel = if (ev.context.parentId.toLong() == 0L) 1L else null
                    val metrics = ev.context.metrics()
                    val spanMetrics = SpanEvent.Metrics(topLevel, metrics)
                    val network =
                        if (config.networkInfoEnabled) {
                            val networkInfo = context.networkInfo
                            val simCarrier =
                                if (networkInfo.carrierId == null && networkInfo.carrierName == null) {
                                    null
                                } else {
                                    SpanEvent.SimCarrier(networkInfo.carrierId?.toString(), networkInfo.carrierName)
                                }
                            // Nullable numeric readings stay null through ?.toString(), while
                            // connectivity is always converted to text.
                            val client = SpanEvent.Client(
                                simCarrier,
                                networkInfo.strength?.toString(),
                                networkInfo.downKbps?.toString(),
                                networkInfo.upKbps?.toString(),
                                networkInfo.connectivity.toString(),
                            )
                            SpanEvent.Network(client)
                        } else {
                            null
                        }
                    val userInfo = context.userInfo
                    val user = SpanEvent.User(
                        userInfo.id,
                        userInfo.name,
                        userInfo.email,
                        MapConversions.toMutableMap(userInfo.additionalProperties),
                    )
                    // Tag lookups decide which nested objects exist: a missing tag leaves the
                    // object null, while a tag whose value is not a String still creates the
                    // object but with a null id.
                    val applicationId = ev.tags()["application_id"]
                    val application =
                        if (applicationId != null) SpanEvent.Application(applicationId as? String) else null
                    val sessionId = ev.tags()["session_id"]
                    val session = if (sessionId != null) SpanEvent.Session(sessionId as? String) else null
                    val viewId = ev.tags()["view.id"]
                    val view = if (viewId != null) SpanEvent.View(viewId as? String) else null
                    val dd = SpanEvent.DdInfo(context.source, application, session, view)
                    val spanInfo = SpanEvent.SpanInfo()
                    val tracer = SpanEvent.Tracer(context.sdkVersion)
                    // Baggage is copied first and tags second, so a tag with the same key
                    // overwrites the baggage value, and String.valueOf turns a null tag value into
                    // the text "null".
                    val destination = HashMap<String, String>()
                    for (element in ev.context.baggage.entries) {
                        destination.put(element.key as String, element.value as String)
                    }
                    for (element in ev.tags().entries) {
                        destination.put(element.key as String, java.lang.String.valueOf(element.value))
                    }
                    val meta = SpanEvent.Meta(context.version, dd, spanInfo, tracer, user, network, destination)
                    val traceId = IdFormat.toIdString(ev.context.traceId)
                    val spanId = IdFormat.toIdString(ev.context.spanId)
                    val parentId = IdFormat.toIdString(ev.context.parentId)
                    val spanContext = ev.context
                    // A null or empty resource name falls back to the operation name, so
                    // resourceName "" with operationName "db.query" gives "db.query".
                    val resourceName =
                        if (!spanContext.resourceName.isNullOrEmpty()) spanContext.resourceName else spanContext.operationName
                    val operationName = ev.context.operationName
                    val serviceName = ev.context.serviceName
                    val duration = ev.durationNanos.get()
                    var startNanos = ev.startNanos
                    // When the nanosecond start is zero or negative, the microsecond start is
                    // converted instead, so 1_500 µs gives 1_500_000 ns before the server offset
                    // is added.
                    if (startNanos <= 0L) {
                        startNanos = TimeUnit.MICROSECONDS.toNanos(ev.startMicros)
                    }
                    val start = startNanos + serverTimeOffset
                    // The error flag is stored as 1 or 0 rather than as a Boolean.
                    val error = if (ev.context.error) 1L else 0L
                    val log = SpanEvent(
                        traceId,
                        spanId,
                        parentId,
                        resourceName,
                        operationName,
                        serviceName,
                        duration,
                        start,
                        error,
                        spanMetrics,
                        meta,
                    )
                    // The event mapper may replace the event or return null, and a null result
                    // drops this span without writing or logging.
                    val b = spanWriter.eventMapper.map(log) as SpanEvent?
                    if (b != null) {
                        try {
                            // Serialisation runs outside the lock and only the write is
                            // synchronised on spanWriter, so concurrent calls sharing one writer
                            // do not interleave their writes.
                            val byteArray = (spanWriter.serializer as SpanSerializer).serialize(
                                context,
                                b
                            ).toByteArray(CharsetDefaults.utf8)
                            synchronized(spanWriter) {
                                writer.write(RawEvent(byteArray))
                            }
                        } catch (e: Throwable) {
                            // Any Throwable from serialising or writing is caught and logged to
                            // both user and telemetry targets together with the mapped event and
                            // the exception, so the remaining spans are still processed.
                            LoggerExtensions.log(
                                spanWriter.logger,
                                5,
                                CollectionFactory.listOf(LogTarget.USER, LogTarget.TELEMETRY),
                                SpanMessageLambda(b, 2),
                                e,
                                48,
                            )
                        }
                    }
                }
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Passes the captured view and content with a fixed flags value rather than one
                // taken from p2.
                AndroidCompositionLocals_androidKt.a(
                    this.first as AndroidComposeView,
                    this.second as ComposableBlock,
                    composer,
                    ComposeDefaults.updateChangedFlags(9),
                )
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The owner is read from the CompositionWrapper each time the body runs, not
                    // when this lambda was created.
                    AndroidCompositionLocals_androidKt.a((this.first as CompositionWrapper).owner, this.second as ComposableBlock, composer, 8)
                }
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Composes the callback content from the captured modifier and callback with a
                // fixed changed-flags value.
                CallbackComposables.callbackContent(
                    this.first as ElementModifier,
                    this.second as Function1<*, *>,
                    composer,
                    ComposeDefaults.updateChangedFlags(1),
                )
                Unit
            }
            9 -> {
                // p1 is the scroll value and p2 the vertical delta, and the launched
                // ScrollByLambda receives them in the order delta then value.
                val value = (p1 as Number).toFloat()
                val deltaY = (p2 as Number).toFloat()
                val controller = this.second as ScrollController
                TaskLaunchers.launch(this.first as TaskScope, null, null, ScrollByLambda(controller, deltaY, value, null), 3)
                // Returns true for every call once launch has returned.
                true
            }
            10 -> {
                val change = p1 as PointerChange
                val position = (p2 as PackedOffset).packedValue
                // The change is recorded for velocity before it is consumed, and the packed
                // position goes into the LongRef so code sharing that Ref can read the latest
                // position.
                VelocityRecording.addChange(this.first as VelocityRecorder, change)
                change.consume()
                (this.second as Ref.LongRef).element = position
                Unit
            }
            11 -> {
                val value = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val accumulated = this.first as Ref.FloatRef
                val previous = accumulated.element
                // accumulated holds the last value already scrolled to, and only the difference is
                // scrolled: previous 10 and value 25 scroll by 15, and if scrollBy returns 12 the
                // total becomes 22.
                accumulated.element = (this.second as ScrollHandle).scrollBy(value - previous) + previous
                Unit
            }
            12 -> {
                // Runs as the subcomposed content built by case 13, with second holding the
                // BoxConstraintsScope for that measure pass.
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (this.first as ComposableBlock).invoke(this.second as BoxConstraintsScope, composer, 0)
                }
                Unit
            }
            13 -> {
                val measureScope = p1 as SubcomposeScope
                val constraints = (p2 as PackedConstraints).value
                // A fresh scope is made on every measure pass, so the content sees the current
                // constraints.
                val scope = BoxConstraintsScope(measureScope, constraints)
                val content = this.second as ComposableBlock
                // Subcomposition uses Unit as the slot id, so each pass reuses the same slot, and
                // the content is wrapped in a new case-12 instance holding this content and scope.
                val measurables = measureScope.subcompose(
                    Unit,
                    ComposableBlock(-1945019079, true, SwitchLambda2(content, 12, scope)),
                )
                (this.first as LayoutPolicy).measure(measureScope, measurables, constraints)
            }
            14 -> {
                val measureScope = p1 as SubcomposeScope
                val constraints = (p2 as PackedConstraints).value
                // Constraints are boxed again into PackedConstraints because the delegate is a
                // generic BinaryFunction that takes boxed arguments.
                val itemScope = ItemMeasureScope(this.first as ItemProvider, measureScope)
                val boxedConstraints = PackedConstraints(constraints)
                (this.second as BinaryFunction).invoke(itemScope, boxedConstraints) as LayoutResult
            }
            15 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The state holder is stored on the factory before the content runs, so
                    // content invoked with the factory can reach it through holderState.
                    val holder = StateHolders.rememberStateHolder(composer)
                    val factory = this.first as ItemContentFactory
                    factory.holderState.value = holder
                    (this.second as ComposableBlock).invoke(factory, composer, 8)
                }
                Unit
            }
            16 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Composes the container from the captured modifier and content with a fixed
                // changed-flags value.
                ContainerComposables.container(
                    this.first as ElementModifier,
                    this.second as ComposableBlock,
                    composer,
                    ComposeDefaults.updateChangedFlags(49),
                )
                Unit
            }
            17 -> {
                val valueX = (p1 as Number).toFloat()
                val valueY = (p2 as Number).toFloat()
                val handler = this.first as DragHandler
                // Both offsets are updated in the same call, and the x value is also copied into
                // the FloatRef for the code that shares it.
                val state = handler.state
                state.offsetX.update(valueX)
                state.offsetY.update(valueY)
                (this.second as Ref.FloatRef).element = valueX
                Unit
            }
            18 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The content in second is wrapped and remembered, then composed under the
                    // style taken from the captured StyleSet.
                    StyleProviders.provideStyle((this.first as StyleSet).style, ComposableBlocks.rememberBlock(181426554, composer, ContentWrapperLambda(
                        (this.second as ComposableBlock),
                        7
                    )), composer, 48)
                }
                Unit
            }
            19 -> {
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The value is read when the body runs, so each recomposition passes the
                    // holder's current value to the content.
                    val value = (this.second as ContentValueHolder).value
                    (this.first as ComposableBlock).invoke(value, composer, 0)
                }
                Unit
            }
            else -> {
                // Any caseIndex not matched above, including negative values and 20 or more, lands
                // here and provides the captured ThemeValue to LocalValues.local around the
                // content.
                val composer = p1 as Composer
                val i = p2 as Number
                if ((i.toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeDefaults.provideLocal(LocalValues.local.provides(this.first as ThemeValue), this.second as ComposableBlock, composer, 8)
                }
                Unit
            }
        }
}
