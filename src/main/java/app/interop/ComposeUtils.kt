/*
 * Helpers for a Compose-style UI layer: saturating counters kept in AtomicLong values, binary
 * searches over sorted text runs, placeholder string formatting, and composable bodies for a
 * one-time-code input row and a text selection handle. The counter helpers work as a pair:
 * addSaturatingAtomic raises a requested amount and subtractRequested lowers it, and both treat
 * Long.MAX_VALUE as unbounded. The composables follow the composer protocol by hand: open a
 * restart group, work out which parameters changed, skip or recompose, then register a restart
 * block so the composer can call them again. Composable builds a row of boxes, and each box's
 * content reaches BasicTextFieldCore through OtpBoxContent.
 */
package app.interop

import app.border.Borders
import app.composable.ComposableLambdas
import app.core.AddressRenderer
import app.encoding.ValueDecoder
import app.encoding.ValueEncoder
import app.focus.ColorScheme
import app.font.FontFamilies
import app.font.FontWeights
import app.geometry.Offset
import app.graphics.Color
import app.graphics.SolidBrush
import app.groups.GroupHelpers
import app.handles.SelectionHandles
import app.input.FieldValue
import app.json.JsonValueDecoder
import app.lambdas.ToStringHelper
import app.lambdas.ComposeRuntime
import app.lambdas.Composer
import app.lambdas.ComposerImpl
import app.lambdas.ComposerMarkers
import app.lambdas.IntState
import app.lambdas.MutableIntHolder
import app.lambdas.NodeUpdater
import app.layout.Alignments
import app.layout.EmptyModifier
import app.layout.Modifier
import app.material.ColorLocals
import app.material.ColorPalette
import app.material.MaterialColors
import app.material.SelectionColors
import app.material.ShapeLocals
import app.material.ThemeShapes
import app.measure.LayoutMaterializer
import app.platform.CompositionLocals
import app.pointer.PointerInputs
import app.recompose.OtpFieldRestart
import app.row.Arrangements
import app.row.RowPolicies
import app.row.RowScopeImpl
import app.shape.CornerShape
import app.state.CaptureStateMapper
import app.state.HandleDragGesture
import app.state.HandleDragObserver
import app.state.HandlePositionProvider
import app.state.TextFieldLayout
import app.support.ViewBindings
import app.text.RunInfo
import app.text.TextRange
import app.text.TextStyle
import app.textfield.DragObserver
import app.textfield.KeyActions
import app.textfield.KeyOptions
import app.textfield.TextFields
import app.theme.ThemeColors
import app.ui.TextAlignment
import app.ui.TextFieldState
import app.units.TextUnits
import androidx.compose.ui.focus.FocusRequester
import com.google.common.base.VerifyException
import ui.dropdown.FocusMoveAction
import ui.dropdown.OtpBoxContent
import ui.dropdown.OtpDecorationBox
import ui.dropdown.OtpElement
import ui.dropdown.OtpElementColors
import ui.dropdown.OtpElementRestart
import ui.dropdown.OtpValueChange
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger

object ComposeUtils {
    /**
     * Does nothing when condition is true; otherwise throws VerifyException whose message is
     * AddressRenderer.format applied to the template and message.
     */
    @JvmStatic
    fun verifyCondition(message: Any?, template: String, condition: Boolean) {
        if (!condition) throw VerifyException(AddressRenderer.format(template, message))
    }

    /**
     * Adds newValue to the counter with saturation and returns the value seen before the add. For
     * example, a counter at 5 with newValue 3 becomes 8 and the call returns 5.
     */
    @JvmStatic
    fun addSaturatingAtomic(addend: AtomicLong, newValue: Long): Long {
        while (true) {
            val result = addend.get()
            // Long.MAX_VALUE means unbounded, so the counter is left as it is and the loop ends
            // with MAX_VALUE as the result.
            if (result == Long.MAX_VALUE) {
                break
            }
            val next = saturatedAdd(result, newValue)
            // The compare-and-set fails if another thread changed the counter since the read, and
            // the loop then retries on the fresh value, so no concurrent update is lost.
            if (addend.compareAndSet(result, next)) {
                return result
            }
        }
        return Long.MAX_VALUE
    }

    /**
     * Lowers the counter by minusValue unless it is Long.MAX_VALUE, which stays unbounded. For
     * example, 10 minus 4 stores 6.
     */
    @JvmStatic
    fun subtractRequested(requested: AtomicLong, minusValue: Long) {
        while (true) {
            val result = requested.get()
            if (result == Long.MAX_VALUE) {
                return
            }
            var next = result - minusValue
            // A negative result is reported through ViewBindings.reportError and clamped to zero.
            // For example, 3 minus 5 reports -2 and stores 0.
            if (next < 0) {
                ViewBindings.reportError(IllegalStateException("More produced than requested: $next"))
                next = 0L
            }
            if (requested.compareAndSet(result, next)) {
                return
            }
        }
    }

    /**
     * Any negative sum returns Long.MAX_VALUE, so an overflow saturates instead of wrapping. For
     * example, Long.MAX_VALUE - 1 plus 5 wraps negative and becomes Long.MAX_VALUE.
     */
    @JvmStatic
    fun saturatedAdd(requested: Long, minusValue: Long): Long {
        val result = requested + minusValue
        if (result < 0) {
            return Long.MAX_VALUE
        }
        return result
    }

    // Binary search for the interval whose start index is the greatest one not above the given index
    @JvmStatic
    fun floorIndex(index: Int, input: ObjectVector): Int {
        // An empty vector skips the loop and returns 0. Trace with starts [0, 4, 9] and index 6:
        // mid is 1 with start 4, low moves to 2, start 9 is above 6, so mid 1 is returned.
        var low = 0
        var high = input.size - 1
        while (low < high) {
            val mid = (high - low) / 2 + low
            val content = input.content
            val value = (content[mid] as Interval).startIndex
            if (value != index) {
                if (value < index) {
                    low = mid + 1
                    // After moving low past mid, the search goes on only if the next interval also
                    // starts at or before index; otherwise mid is already the floor and is
                    // returned.
                    if (index >= (content[low] as Interval).startIndex) {
                        continue
                    }
                } else {
                    high = mid - 1
                    continue
                }
            }
            return mid
        }
        return low
    }

    /**
     * Throws IllegalStateException unless the encoder is a ToStringHelper; it returns nothing.
     */
    @JvmStatic
    fun requireJsonEncoder(input: ValueEncoder) {
        if (input !is ToStringHelper) {
            throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${input::class}")
        }
    }

    /**
     * Returns the decoder cast to JsonValueDecoder, or throws IllegalStateException naming the
     * actual decoder class.
     */
    @JvmStatic
    fun requireJsonDecoder(input: ValueDecoder): JsonValueDecoder {
        val decoder = input as? JsonValueDecoder ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${input::class}")
        return decoder
    }


    @JvmStatic
    fun formatTemplate(template: String, vararg args: Any?): String {
        // values is the args array itself, so the string forms written into it are what the later
        // appends read. A failed toString becomes text such as "<pkg.Cls@1a2b threw
        // java.lang.RuntimeException>".
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>

        // replace each argument by its string form; a failing toString() is logged and described instead
        for (index in values.indices) {
            val arg = values[index]
            values[index] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("qi.i")
                        .logp(Level.WARNING, "qi.i", "lenientToString",
                            "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }

        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            // Each pass takes the next "%s" after the previous one and fills it with the next
            // argument. For example, "a %s b" with (1, 2, 3) gives "a 1 b [2, 3]", and "x %s %s"
            // with (1) gives "x 1 %s", because unused placeholders stay in the text.
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * Builds a SelectionColors once and keeps it in the composer's remembered slot, rebuilding it
     * only when one of the five derived colors changes. The two startReplaceableGroup calls are
     * matched by the two end(false) calls at the end, and they must stay balanced.
     */
    @JvmStatic
    fun rememberSelectionColors(handleColor: Long, backgroundColor: Long, inactiveColor: Long, composer: Composer?, defaults: Int): SelectionColors {
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceableGroup(469524104)
        // each bit of the defaults mask asks for the theme's value of one color
        var handle = handleColor
        var background = backgroundColor
        var inactive = inactiveColor
        // Bit 1 takes the palette's secondary color for the handle, bit 2 takes onSurface at 0.6
        // alpha for the background, and bit 4 takes surface for the inactive color. For example,
        // defaults 5 replaces the handle and inactive colors and keeps the caller's background.
        if ((defaults and 1) != 0) {
            handle = (composerImpl.consume(ColorLocals.localColors) as ColorPalette).secondary()
        }
        if ((defaults and 2) != 0) {
            background = Color.withAlpha((composerImpl.consume(ColorLocals.localColors) as ColorPalette).onSurface(), 0.6f)
        }
        if ((defaults and 4) != 0) {
            inactive = (composerImpl.consume(ColorLocals.localColors) as ColorPalette).surface()
        }
        // Both disabled colors always come from the theme, through the alpha that
        // TextUtils.disabledAlpha returns for 6, so the caller cannot override them.
        val disabled = Color.withAlpha((composerImpl.consume(ColorLocals.localColors) as ColorPalette).onSurface(), TextUtils.disabledAlpha(6, composerImpl))
        val disabledIndeterminate = Color.withAlpha(handle, TextUtils.disabledAlpha(6, composerImpl))
        val keys = arrayOf<Any?>(
            Color(handle),
            Color(background),
            Color(inactive),
            Color(disabled),
            Color(disabledIndeterminate)
        )
        composerImpl.startReplaceableGroup(-568225417)
        var changed = false
        // The non-short-circuit or makes every key go through changed on each composition, since
        // each changed call reads and updates its own slot, and skipping one would shift the slots
        // that follow.
        for (key in keys) {
            changed = changed or composerImpl.changed(key)
        }
        var remembered = composerImpl.rememberedValue()
        // The remembered value is rebuilt when any key differs or when the slot still holds the
        // empty marker, as it does on first composition.
        if (changed || remembered == ComposerMarkers.empty) {
            val colors = SelectionColors(
                inactive,
                Color.withAlpha(inactive, 0.0f),
                handle,
                Color.withAlpha(handle, 0.0f),
                disabled,
                Color.withAlpha(disabled, 0.0f),
                disabledIndeterminate,
                handle,
                background,
                disabled,
                disabledIndeterminate
            )
            composerImpl.updateRememberedValue(colors)
            remembered = colors
        }
        // This closes the inner group that holds the remembered value, and the end(false) two
        // lines below closes the outer group.
        composerImpl.end(false)
        val tmp3 = remembered as SelectionColors
        composerImpl.end(false)
        return tmp3
    }

    /**
     * Runs must be sorted and must not overlap, since each run covers [startIndex, endIndex). With
     * runs [0,3) and [3,7), offset 5 returns 1. Offset 10 ends with low 2 and returns -3, and an
     * empty list returns -1.
     */
    @JvmStatic
    fun findRunIndex(offset: Int, runs: List<RunInfo>): Int {
        var low = 0
        var high = runs.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val run = runs[mid]
            val cmp = when {
                run.startIndex > offset -> 1 // Offset is before this run
                run.endIndex <= offset -> -1 // Offset is after this run
                else -> 0 // Found it: offset overlaps [start, end)
            }
            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid
            }
        }
        // Not found, return insertion point as negative index - 1
        return -(low + 1)
    }

    /**
     * Draws an input row of controller.otpLength boxes. Parameters marked in defaults get theme or
     * remembered values, each box shows its own content, and a remembered int state records which
     * box is focused.
     */
    @JvmStatic
    fun Composable(enabled: Boolean, element: OtpElement, modifier: Modifier?, boxShape: CornerShape?, boxTextStyle: TextStyle?, boxSpacing: Float, middleSpacing: Float, placeholder: String?, colors: OtpElementColors?, focusRequester: FocusRequester?, composer: Composer?, changed: Int, defaults: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(1579313268)
        // each parameter owns a few bits of the dirty mask that tell whether it changed since the last composition
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.changedBoolean(enabled)) 4 else 2) or changed
        } else {
            changed
        }
        // Where the caller's bits for a parameter are zero, the composer compares the value
        // itself: 32 marks the element as a changed instance and 16 marks it unchanged, and the
        // enabled flag uses 4 and 2 in the same way.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(element)) 32 else 16)
        }
        // Bit 4 of defaults means the caller left the modifier out. It is then marked unchanged
        // without a comparison and becomes EmptyModifier later.
        val defaultModifier = defaults and 4
        var currentModifier: Modifier?
        if (defaultModifier != 0) {
            dirty = dirty or 0x180
            currentModifier = modifier
        } else if ((changed and 0x180) == 0) {
            currentModifier = modifier
            dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
        } else {
            currentModifier = modifier
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or 0x400
        }
        // The spacing, style, placeholder and shape bits are set without comparing their values.
        var dirty2 = (if ((changed and 0x6000) == 0) dirty or 0x2000 else dirty) or 0xdb0000
        var currentColors: OtpElementColors?
        if ((0x6000000 and changed) == 0) {
            val colorsFlag: Int
            if ((defaults and 0x100) == 0) {
                currentColors = colors
                colorsFlag = if (composerImpl.changed(colors)) 67108864 else 33554432
            } else {
                currentColors = colors
                colorsFlag = 33554432
            }
            dirty2 = dirty2 or colorsFlag
        } else {
            currentColors = colors
        }
        val defaultFocus = defaults and 0x200
        var currentFocus: FocusRequester?
        if (defaultFocus != 0) {
            dirty2 = dirty2 or 0x30000000
            currentFocus = focusRequester
        } else if ((0x30000000 and changed) == 0) {
            currentFocus = focusRequester
            dirty2 = dirty2 or (if (composerImpl.changed(focusRequester)) 536870912 else 268435456)
        } else {
            currentFocus = focusRequester
        }
        var currentStyle: TextStyle?
        var currentPlaceholder: String?
        var currentShape: CornerShape?
        var currentBoxSpacing = boxSpacing
        var currentMiddleSpacing = middleSpacing
        // The body is skipped only when the masked dirty bits equal the given pattern and the
        // composer reports it can skip. The current values are still kept so that the restart
        // block can carry them.
        if ((dirty2 and 0x12492493) == 306783378 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
            currentStyle = boxTextStyle
            currentPlaceholder = placeholder
            currentShape = boxShape
        } else {
            composerImpl.startDefaults()
            val empty = ComposerMarkers.empty
            val emptyModifier = EmptyModifier.instance
            // Bit 1 of changed together with valid defaults means the defaults from the earlier
            // composition still hold, so their computation is skipped.
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd()
                currentShape = boxShape
                currentStyle = boxTextStyle
                currentPlaceholder = placeholder
            } else {
                if (defaultModifier != 0) {
                    currentModifier = emptyModifier
                }
                // The defaults are a small theme shape, a centered bold monospace 24 sp style in
                // the onComponent color, 8 between boxes and 20 at the middle gap. These override
                // whatever the caller passed for these parameters.
                currentShape = (composerImpl.consume(ShapeLocals.localShapes) as ThemeShapes).small
                composerImpl.startReplaceableGroup(-1771981384)
                val fontFamily = FontFamilies.monospace
                val fontWeight = FontWeights.bold
                val fontSize = TextUnits.sp(24)
                val textColor = ThemeColors.colors(composerImpl).onComponent
                val textAlign = TextAlignment.center
                currentStyle = TextStyle(
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily,
                    textAlign = textAlign
                )
                composerImpl.end(false)
                currentBoxSpacing = 8f
                currentMiddleSpacing = 20f
                // Bit 0x100 of defaults swaps in theme colors: primary for the selected border and
                // placeholderText for the placeholder.
                if ((0x100 and defaults) != 0) {
                    currentColors = OtpElementColors(MaterialColors.colors(composerImpl).primary(), ThemeColors.colors(composerImpl).placeholderText)
                }
                // A FocusRequester that defaults to a new one is remembered, so the same requester
                // lives across recompositions instead of being replaced each time.
                if (defaultFocus != 0) {
                    composerImpl.startReplaceableGroup(1737566737)
                    var remembered = composerImpl.rememberedValue()
                    if (remembered == empty) {
                        remembered = FocusRequester()
                        composerImpl.updateRememberedValue(remembered)
                    }
                    currentFocus = remembered as FocusRequester
                    composerImpl.end(false)
                }
                // The default placeholder is a fixed one-character string.
                currentPlaceholder = "\u25cf"
            }
            composerImpl.endDefaults()
            val focusManager = composerImpl.consume(CompositionLocals.localFocusManager) as ColorScheme
            val rowModifier = androidx.compose.foundation.layout.c_2.d(currentModifier, 1.0f)
            composerImpl.startReplaceableGroup(693286680)
            val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.top, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val keyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentLocalMap()
            val factory = androidx.compose.ui.node.a_2.b
            val materializer = LayoutMaterializer.materializerOf(rowModifier)
            // A row node needs an applier, and without one invalidApplier is called before the
            // throw.
            if (composerImpl.applier == null) {
                ComposeRuntime.invalidApplier()
                throw NullPointerException()
            }
            // On first insertion the node is created from the factory, and on later compositions
            // the existing node is reused. Both paths then update the measure policy and the local
            // map.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposeRuntime.updateNode(composerImpl, androidx.compose.ui.node.a_2.e, measurePolicy)
            ComposeRuntime.updateNode(composerImpl, androidx.compose.ui.node.a_2.d, localMap)
            val setKeyHash = androidx.compose.ui.node.a_2.f
            // The key hash is written again only for a new node or when the stored hash differs.
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                GroupHelpers.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            GroupHelpers.materialize(0, materializer, NodeUpdater(composerImpl), composerImpl, 2058660585)
            val rowScope = RowScopeImpl.instance
            composerImpl.startReplaceableGroup(-538966923)
            // The focused index starts at -1, so no box begins selected. It is remembered, so the
            // boxes share one state that survives recomposition.
            var stateValue = composerImpl.rememberedValue()
            if (stateValue == empty) {
                stateValue = ComposeRuntime.mutableIntStateOf(-1)
                composerImpl.updateRememberedValue(stateValue)
            }
            val focusedIndex = stateValue as IntState
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(-538961211)
            // A spacer comes before every box except the first. For otpLength 6, box 3 gets the
            // middle spacing and boxes 1, 2, 4 and 5 get the box spacing. For an odd length of 5,
            // the wider gap comes before box 2, since 5 / 2 is 2.
            val controller = element.controller
            (0 until controller.otpLength).map { index ->
                val selected = (focusedIndex as MutableIntHolder).intValue() == index
                // a wider gap separates the two halves of the code
                if (index == 0) {
                    composerImpl.startReplaceableGroup(-1247421578)
                    composerImpl.end(false)
                } else if (index == controller.otpLength / 2) {
                    composerImpl.startReplaceableGroup(-1247419710)
                    Widgets.spacer(composerImpl, androidx.compose.foundation.layout.c_2.n(emptyModifier, currentMiddleSpacing))
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceableGroup(-1247417377)
                    Widgets.spacer(composerImpl, androidx.compose.foundation.layout.c_2.n(emptyModifier, currentBoxSpacing))
                    composerImpl.end(false)
                }
                composerImpl.startReplaceableGroup(-538951427)
                // Disabled boxes are faded with the alpha that TextUtils.disabledAlpha returns for
                // 0.
                val alpha = if (enabled) 1.0f else TextUtils.disabledAlpha(0, composerImpl)
                composerImpl.end(false)
                // Weight 1 with fill true makes every box take an equal share of the row width
                // left after the spacers.
                val boxModifier = rowScope.weight(Widgets.alpha(emptyModifier, alpha), 1.0f, true)
                val background = ThemeColors.colors(composerImpl).component
                val borderWidth = ThemeColors.borderWidth(selected, composerImpl, 0)
                composerImpl.startReplaceableGroup(-538940856)
                // Only the selected box uses the selectedBorder color and the width that
                // ThemeColors.borderWidth gives for selected, which sets it apart from the other
                // boxes.
                val borderColor = if (selected) currentColors!!.selectedBorder else ThemeColors.colors(composerImpl).componentBorder
                composerImpl.end(false)
                // The card content is a remembered composable lambda that wraps OtpBoxContent,
                // which gets the index, the focus requester, the style and the shared
                // focused-index state.
                ViewBindings.card(
                    boxModifier,
                    currentShape,
                    false,
                    background,
                    Borders.stroke(borderColor, borderWidth),
                    ComposableLambdas.rememberLambda(
                        -2113339167,
                        composerImpl,
                        OtpBoxContent(element, index, selected, focusManager, currentFocus, currentStyle, enabled, currentColors, currentPlaceholder, focusedIndex)
                    ),
                    composerImpl,
                    196608,
                    4
                )
            }
            GroupHelpers.closeRow(composerImpl, false, false, true, false)
            composerImpl.end(false)
        }
        // The restart scope is given an OtpElementRestart holding the resolved values and the
        // original changed and defaults masks, so a recomposition can call this function again
        // with them.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = OtpElementRestart(enabled, element, currentModifier, currentShape, currentStyle, currentBoxSpacing, currentMiddleSpacing, currentPlaceholder, currentColors, currentFocus, changed, defaults)
        }
    }

    /**
     * Renders one box as a single-character text field. Every parameter is compared on every call,
     * and its result is ORed into dirty; callbacks are remembered so they are rebuilt only when
     * their inputs change.
     */
    @JvmStatic
    fun BasicTextFieldCore(value: String, selected: Boolean, textStyle: TextStyle?, element: OtpElement, index: Int, focusManager: ColorScheme, modifier: Modifier?, enabled: Boolean, colors: OtpElementColors?, placeholder: String, composer: Composer?, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-1791721297)
        val dirty = changed or
            (if (composerImpl.changed(value)) 4 else 2) or
            (if (composerImpl.changedBoolean(selected)) 32 else 16) or
            (if (composerImpl.changed(textStyle)) 256 else 128) or
            (if (composerImpl.changedInstance(element)) 2048 else 1024) or
            (if (composerImpl.changedInt(index)) 16384 else 8192) or
            (if (composerImpl.changedInstance(focusManager)) 131072 else 65536) or
            (if (composerImpl.changed(modifier)) 1048576 else 524288) or
            (if (composerImpl.changedBoolean(enabled)) 8388608 else 4194304) or
            (if (composerImpl.changed(colors)) 67108864 else 33554432) or
            (if (composerImpl.changed(placeholder)) 536870912 else 268435456)
        // The skip uses the same masked pattern check as Composable.
        if ((dirty and 0x12492493) == 306783378 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            // a selected box puts the cursor after its text
            val selection: Long
            // A selected box puts a collapsed cursor after its text, so value "7" gets the range
            // (1, 1); an unselected box uses TextRange.zero.
            if (selected) {
                val length = value.length
                selection = TextUtils.textRange(length, length)
            } else {
                selection = TextRange.zero
            }
            val fieldValue = FieldValue(value, selection)
            val cursorColor = ThemeColors.colors(composerImpl).textCursor
            val cursorBrush = SolidBrush(cursorColor)
            // The keyboard type comes from the element's controller, so every box uses the same
            // keyboard.
            val keyOptions = KeyOptions(keyboardType = element.controller.keyboardType)
            composerImpl.startReplaceableGroup(1117264286)
            // The done and next actions are FocusMoveAction objects with arguments 0 and 1. Each
            // is kept until the focusManager instance changes.
            val doneInvalid = composerImpl.changedInstance(focusManager)
            var doneValue = composerImpl.rememberedValue()
            val empty = ComposerMarkers.empty
            if (doneInvalid || doneValue == empty) {
                doneValue = FocusMoveAction(focusManager, 0)
                composerImpl.updateRememberedValue(doneValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onDone = doneValue as Function1<Any?, Unit>
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(1117261874)
            val nextInvalid = composerImpl.changedInstance(focusManager)
            var nextValue = composerImpl.rememberedValue()
            if (nextInvalid || nextValue == empty) {
                nextValue = FocusMoveAction(focusManager, 1)
                composerImpl.updateRememberedValue(nextValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onNext = nextValue as Function1<Any?, Unit>
            composerImpl.end(false)
            val keyActions = KeyActions(onDone = onDone, onNext = onNext)
            // Bits of dirty are shifted and masked so that the enabled, style and modifier states
            // reach basicTextField in the positions its own changed mask uses.
            val shifted = dirty shr 12
            composerImpl.startReplaceableGroup(912615263)
            val enabledFlags = shifted and 0x1c00
            val decoration = ComposableLambdas.rememberLambda(1562088977, composerImpl, OtpDecorationBox(colors, value, enabled, selected, placeholder))
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(1117233675)
            // The value-change callback is rebuilt when the value bits show a change (4), when the
            // index bits show a change (16384), or when the element or focusManager instance
            // differs, because OtpValueChange captures all four.
            val changeInvalid = ((dirty and 0xe) == 4) or composerImpl.changedInstance(element) or
                ((dirty and 0xe000) == 16384) or composerImpl.changedInstance(focusManager)
            var changeValue = composerImpl.rememberedValue()
            if (changeInvalid || changeValue == empty) {
                changeValue = OtpValueChange(value, element, index, focusManager)
                composerImpl.updateRememberedValue(changeValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onValueChange = changeValue as Function1<Any?, Unit>
            composerImpl.end(false)
            TextFields.basicTextField(
                fieldValue, onValueChange, modifier, enabled, textStyle, keyOptions, keyActions, true, 0, 0,
                null, null, null, cursorBrush, decoration, composerImpl,
                (shifted and 0x380) or 0x6000000 or enabledFlags or ((dirty shl 9) and 0x70000), 0, 15888
            )
        }
        // The restart block keeps the caller's changed mask instead of the computed dirty mask.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = OtpFieldRestart(value, selected, textStyle, element, index, focusManager, modifier, enabled, colors, placeholder, changed)
        }
    }

    /**
     * Draws one selection handle for a TextFieldLayout and remembers a HandleDragObserver for that
     * handle side and manager. The observer is passed both to the pointer input and to the
     * HandleDragGesture.
     */
    @JvmStatic
    fun StateBoundContent(isStartHandle: Boolean, direction: TextFieldState?, manager: TextFieldLayout, composer: Composer?, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-1344558920)
        composerImpl.startReplaceableGroup(511388516)
        // The non-short-circuit or makes both comparisons run on every composition, which keeps
        // their slots in step.
        val invalid = composerImpl.changed(isStartHandle) or composerImpl.changed(manager)
        var remembered = composerImpl.rememberedValue()
        if (invalid || remembered == ComposerMarkers.empty) {
            remembered = HandleDragObserver(manager, isStartHandle)
            composerImpl.updateRememberedValue(remembered)
        }
        composerImpl.end(false)
        val dragObserver = remembered as DragObserver
        // The handle gets a position provider for its side, the direction, the reversed flag of
        // the current selection, and a modifier whose pointer input sends drags to the observer.
        SelectionHandles.selectionHandle(
            HandlePositionProvider(manager, isStartHandle),
            isStartHandle,
            direction,
            TextRange.reversed(manager.currentValue().selection),
            PointerInputs.pointerInput(EmptyModifier.instance, dragObserver, HandleDragGesture(dragObserver, null)),
            composerImpl,
            48
        )
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = SelectionHandleRestart(isStartHandle, direction, manager, changed)
        }
    }

    /**
     * Works like findRunIndex but on vertical extents, where a run covers [top, bottom). With runs
     * [0,20) and [20,40), an offset of 20.0 returns 1, and 45.0 returns -3.
     */
    @JvmStatic
    fun findFloatRunIndex(runs: ArrayList<RunInfo>, floatOffset: Float): Int {
        var low = 0
        var high = runs.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val run = runs[mid]
            val cmp = when {
                run.top > floatOffset -> 1
                run.bottom <= floatOffset -> -1
                else -> 0
            }
            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid
            }
        }
        return -(low + 1)
    }


    /**
     * Reports whether the handle's position lies inside the visible bounds of the layout
     * coordinates, with the edges counted as inside.
     */
    @JvmStatic
    fun isPointInBounds(wordBoundary: TextFieldLayout, isStart: Boolean): Boolean {
        // With no layout state or no coordinates there is nothing to test against, so the result
        // is false.
        val state = wordBoundary.layoutState ?: return false
        val coordinates = state.coordinates() ?: return false
        val rect = CaptureStateMapper.visibleBounds(coordinates)
        val cursorOffset = wordBoundary.handlePosition(isStart)

        val dx = Offset.x(cursorOffset)
        val dy = Offset.y(cursorOffset)

        // For bounds 0..100 by 0..50, a handle at (100, 50) lies on the corner and counts as
        // inside.
        return rect.left <= dx && dx <= rect.right &&
                rect.top <= dy && dy <= rect.bottom
    }

    /**
     * Works like findRunIndex but uses line indices, with each run covering [startLineIndex,
     * endLineIndex). A miss returns -(insertion point + 1).
     */
    @JvmStatic
    fun findRunIndexByStart(offset: Int, runs: List<RunInfo>): Int {
        var low = 0
        var high = runs.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val run = runs[mid]
            val cmp = when {
                run.startLineIndex > offset -> 1 // offset is before this run
                run.endLineIndex <= offset -> -1 // offset is after this run
                else -> 0 // offset lies within this run
            }
            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid
            }
        }
        return -(low + 1)
    }

    /**
     * Calls block for each non-empty run that overlaps the range packed in flags, going in list
     * order.
     */
    @JvmStatic
    fun forEachRunInRange(runs: ArrayList<RunInfo>, flags: Long, block: (RunInfo) -> Unit) {
        // The walk starts at the run that contains the lower end of the range.
        val firstRunIndex = findRunIndex(offset = TextRange.min(flags), runs = runs)
        for (i in firstRunIndex until runs.size) {
            val run = runs.get(i)
            // Runs are sorted, so the first run starting at or after the upper end ends the walk.
            // For the range 2..5 over [0,3), [3,3), [3,8), [8,9), block gets [0,3) and [3,8).
            if (run.startIndex >= TextRange.max(flags)) break
            // Runs whose start equals their end have no characters and are passed over.
            if (run.startIndex != run.endIndex) {
                block.invoke(run)
            }
        }
    }
}
