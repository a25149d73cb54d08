/*
 * Compose UI helpers plus layout and text utilities. The dialog helpers stack an optional title,
 * optional text and a button row inside a Surface within a Dialog. The switch helpers draw a
 * labeled switch whose row takes the clicks, with an optional info hint below it. The popup
 * helpers place a selection-handle-sized Spacer in a Popup anchored on the left or right. The rest
 * covers clamping of Constraints, a cached handle bitmap, picking a line at a text offset, and
 * "{}" placeholder formatting, where test feeds each argument through appendPlaceholder in order.
 */
package app.logging

import android.text.Layout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.selection.HandleHeight
import androidx.compose.foundation.text.selection.HandleImageCache
import androidx.compose.foundation.text.selection.HandlePositionProvider
import androidx.compose.foundation.text.selection.HandleReferencePoint
import androidx.compose.foundation.text.selection.HandleWidth
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.drawSelectionHandle
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import app.interop.ComposeUtils
import common.Pair2
import components.switchColors
import theme.appColors

@Composable
fun showDialogAutoState(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier,
    dismissButton: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    properties: DialogProperties = DialogProperties()
) {
    // Wraps the two button slots in one end-aligned Row, so a null dismissButton just leaves the
    // confirm button alone at the end.
    showDialog(
        onDismissRequest = onDismissRequest,
        buttons = {
            // Dismiss action first, confirm action last
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
                dismissButton?.invoke()
                confirmButton()
            }
        },
        modifier = modifier,
        title = title,
        text = text,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        properties = properties
    )
}

@Composable
fun showDialog(
    onDismissRequest: () -> Unit,
    buttons: @Composable () -> Unit,
    modifier: Modifier,
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    shape: Shape,
    backgroundColor: Color,
    contentColor: Color,
    properties: DialogProperties
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Surface(modifier = modifier, shape = shape, color = backgroundColor, contentColor = contentColor) {
            // Null title or text slots are skipped, so the buttons follow straight after whatever
            // content is present.
            Column {
                title?.invoke()
                text?.invoke()
                buttons()
            }
        }
    }
}

@Composable
fun controlledSwitch(modifier: Modifier, controller: ComposeUtils, enabled: Boolean) {
    // Both flows are collected with lifecycle awareness; a null info value means switchWithLabel
    // gets no hint and draws none.
    val checked by controller.value.collectAsStateWithLifecycle()
    val info by controller.info.collectAsStateWithLifecycle()
    switchWithLabel(
        modifier,
        checked,
        enabled,
        controller.label,
        controller::onValueChange,
        { controller.title() },
        info?.let { hint -> @Composable { hint.message() } }
    )
}

@Composable
fun switchWithLabel(
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean,
    debugTag: String,
    onValueChange: (Boolean) -> Unit,
    titleSource: @Composable () -> String,
    infoHint: (@Composable () -> String)?
) {
    // The accessibility state text is picked from one of two string resources by the checked flag
    // and set as the Column's stateDescription.
    val stateText = stringResource(if (checked) 2131952368 else 2131952286)
    val hintColor = appColors().hint.color
    // With a hint shown, the switch takes the hint color
    val hintColors = if (infoHint == null) null else switchColors(hintColor, hintColor, hintColor)
    val colors = hintColors ?: switchColors(
        MaterialTheme.colors.secondaryVariant,
        appColors().switchTrack,
        MaterialTheme.colors.surface
    )
    Column(modifier = modifier.semantics { stateDescription = stateText }) {
        // The whole Row is the toggleable target with Role.Switch, so tapping the title also flips
        // the value and the test tag sits on the row.
        Row(
            modifier = Modifier
                .toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onValueChange)
                .testTag(debugTag)
                .fillMaxWidth()
        ) {
            // onCheckedChange is null so the Switch is display-only and clicks are handled once,
            // by the row's toggleable modifier.
            Switch(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier.padding(end = 8.dp),
                enabled = enabled,
                colors = colors
            )
            Text(titleSource(), color = appColors().textPrimary, style = MaterialTheme.typography.subtitle1)
        }
        if (infoHint != null) {
            // Fully qualified because the infoHint parameter shadows the function of the same name
            // inside this scope.
            app.logging.infoHint(infoHint, hintColor)
        }
    }
}

@Composable
fun infoHint(
    infoHint: @Composable () -> String,
    iconTintColor: Color
) {
    Row(
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
            tint = iconTintColor
        )
        Text(infoHint(), color = iconTintColor)
    }
}

@Composable
fun popupContainer(
    offsetProvider: OffsetProvider,
    referencePoint: HandleReferencePoint,
    content: @Composable () -> Unit
) {
    // Keyed on both inputs, so the position provider is rebuilt only when the reference point or
    // offset provider changes.
    val positionProvider = remember(referencePoint, offsetProvider) {
        HandlePositionProvider(referencePoint, offsetProvider)
    }
    Popup(
        popupPositionProvider = positionProvider,
        properties = PopupProperties(excludeFromSystemGesture = true, clippingEnabled = false),
        content = content
    )
}

@Composable
fun directionalPopup(
    drawer: OffsetProvider,
    invertConditionOne: Boolean,
    direction: ResolvedTextDirection,
    isEnd: Boolean,
    modifier: Modifier
) {
    // Whether the handle is drawn to the left of its anchor point
    val isLeft = if (invertConditionOne) {
        // With invertConditionOne true, isLeft is true for an Ltr start handle or an Rtl end
        // handle; the else branch gives the opposite for both directions, e.g. Ltr with isEnd true
        // is true there and false here.
        direction == ResolvedTextDirection.Ltr && !isEnd || direction == ResolvedTextDirection.Rtl && isEnd
    } else {
        (direction != ResolvedTextDirection.Ltr || isEnd) && (direction != ResolvedTextDirection.Rtl || !isEnd)
    }
    // A left-drawn handle anchors the popup by its top-right corner, so the content grows leftward
    // from the offset.
    val referencePoint = if (isLeft) HandleReferencePoint.TopRight else HandleReferencePoint.TopLeft
    val viewConfiguration = LocalViewConfiguration.current
    popupContainer(drawer, referencePoint) {
        // Re-provides the caller's view configuration inside the popup content, so it reads the
        // same value the caller read.
        CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
            // The handle is drawn only while the drawer's current offset is specified; the lambda
            // is evaluated by the draw modifier rather than at composition.
            paddedContent(modifier, { drawer.provide().isSpecified }, isLeft)
        }
    }
}

@Composable
fun paddedContent(
    innerContent: Modifier,
    column: () -> Boolean,
    inputs: Boolean,
) {
    // A fixed HandleWidth by HandleHeight Spacer is the only content; the handle shape comes
    // entirely from drawSelectionHandle.
    Spacer(
        innerContent
            .size(HandleWidth, HandleHeight)
            .drawSelectionHandle(column, inputs)
    )
}

fun Rect.contains(x: Float, y: Float): Boolean {
    // All four edges count as inside, unlike a half-open test.
    return x >= left && x <= right && y >= top && y <= bottom
}

fun CacheDrawScope.renderToBitmap(currentContentHash: Float): ImageBitmap {
    // The bitmap side is twice the rounded-up radius, e.g. a radius of 10.3 gives ceil 11, so 22
    // pixels.
    val calculatedSize = ceil(currentContentHash).toInt() * 2

    // The bitmap, canvas and draw scope live in the shared HandleImageCache, so the returned
    // bitmap is redrawn by the next call and can be larger than this call needs.
    var imageBitmap = HandleImageCache.imageBitmap
    var canvas = HandleImageCache.canvas
    var drawScope = HandleImageCache.canvasDrawScope

    // Reuse the cached bitmap unless it is missing or too small for the required size
    if (imageBitmap == null || canvas == null ||
        calculatedSize > imageBitmap.width || calculatedSize > imageBitmap.height
    ) {
        // Alpha8 keeps only coverage, so the black color below acts as a mask and the real tint is
        // applied where the bitmap is drawn.
        imageBitmap = ImageBitmap(calculatedSize, calculatedSize, ImageBitmapConfig.Alpha8)
        HandleImageCache.imageBitmap = imageBitmap
        canvas = Canvas(imageBitmap)
        HandleImageCache.canvas = canvas
    }
    if (drawScope == null) {
        drawScope = CanvasDrawScope()
        HandleImageCache.canvasDrawScope = drawScope
    }

    drawScope.draw(
        this,
        layoutDirection,
        canvas,
        Size(imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
    ) {
        // Clears the whole cached bitmap first, because an earlier, larger handle may have left
        // pixels outside the new area.
        drawRect(color = Color.Black, size = size, blendMode = BlendMode.Clear)
        // A square in the top-left quadrant plus a circle centered at (r, r) forms a round shape
        // with one square corner.
        drawRect(
            color = Color(0xFF000000),
            topLeft = Offset.Zero,
            size = Size(currentContentHash, currentContentHash)
        )
        drawCircle(
            color = Color(0xFF000000),
            radius = currentContentHash,
            center = Offset(currentContentHash, currentContentHash)
        )
    }
    return imageBitmap
}

fun impliedMaxDimensionIsInfinity(
    constraints: Constraints,
    hasMaxWidth: Boolean,
    idToPop: TextOverflow,
    parentId: Float
): Constraints {
    // Width stays bounded only when max width is requested or overflow is Ellipsis and the
    // incoming width is bounded; otherwise it is treated as unbounded.
    val maxWidth = if ((hasMaxWidth || idToPop == TextOverflow.Ellipsis) && constraints.hasBoundedWidth) {
        constraints.maxWidth
    } else {
        Int.MAX_VALUE
    }
    val width = if (constraints.minWidth != maxWidth) {
        // Example: minWidth 0, unbounded max and parentId 120.4 give ceil 121, rounded 121,
        // clamped to [0, MAX], so maxWidth 121; min width and height become 0.
        ceil(parentId).roundToInt().coerceIn(constraints.minWidth, maxWidth)
    } else {
        maxWidth
    }
    return Constraints(maxWidth = width, maxHeight = constraints.maxHeight)
}

fun Constraints.Companion.appendToWrapError(width: Int, height: Int): Constraints {
    // Width is capped first; the height cap then depends on which range the capped width falls in.
    val cappedWidth = min(width, 262142)
    // The larger the width, the smaller the allowed height
    val cappedHeight = when {
        cappedWidth < 8191 -> min(height, 262142)
        // Example: width 10000 is at least 8191 and below 32767, so height is limited to 65534.
        cappedWidth < 32767 -> min(height, 65534)
        cappedWidth < 65535 -> min(height, 32766)
        else -> min(height, 8190)
    }
    // Returns fixed constraints, so min and max are equal in each dimension.
    return Constraints.fixed(cappedWidth, cappedHeight)
}

fun test(className: String, vararg args: Any?): String {
    val sb = StringBuilder()
    var i = 0
    for (arg in args) {
        // Each argument consumes the next unescaped placeholder, and i tracks where the pattern
        // was last read up to.
        i = appendPlaceholder(i, arg, className, sb)
    }
    // Appends whatever pattern text follows the last consumed placeholder; when placeholders ran
    // out, i already equals the length and this adds nothing.
    return sb.append(className.substring(i)).toString()
}

fun linePositionBKTAtOffset(
    textLayoutResultBKT: Layout,
    cursorOffset: Int,
    oneProperty: Boolean
): Int {
    // Offsets at or before the start map to the first line, and offsets at or past the text end
    // map to the last line.
    if (cursorOffset <= 0) {
        return 0
    }
    return if (cursorOffset >= textLayoutResultBKT.text.length) {
        textLayoutResultBKT.lineCount - 1
    } else {
        val line = textLayoutResultBKT.getLineForOffset(cursorOffset)
        val lineStart = textLayoutResultBKT.getLineStart(line)
        val lineEnd = textLayoutResultBKT.getLineEnd(line)
        when {
            // An offset strictly inside a line maps to that line; only offsets on a line start or
            // end depend on oneProperty.
            lineStart != cursorOffset && lineEnd != cursorOffset -> line
            lineStart == cursorOffset -> if (oneProperty) line - 1 else line
            else -> if (oneProperty) line else line + 1
        }
    }
}

/**
 * Extension on a nullable String that is true for null or for a zero-length string.
 */
fun String?.isNullOrEmpty(): Boolean = this == null || isEmpty()

/**
 * Appends [pattern] from [index] up to the next "{}" placeholder, replaced by [arg].
 * A placeholder preceded by a backslash is copied literally. Returns the index after the placeholder.
 */
fun appendPlaceholder(index: Int, arg: Any?, pattern: String, sb: StringBuilder): Int {
    var start = index
    while (start < pattern.length) {
        val placeholder = pattern.indexOf("{}", start)
        if (placeholder < 0) {
            sb.append(pattern.substring(start))
            return pattern.length
        }
        // A placeholder at index 0 has no preceding character, so it can never be escaped.
        if (placeholder > 0) {
            val escape = placeholder - 1
            if (pattern[escape] == '\\') {
                // Copies the text before the backslash, drops the backslash and emits the "{}"
                // literally, then keeps searching without consuming arg.
                sb.append(pattern.substring(start, escape))
                start = placeholder + 2
                sb.append(pattern.substring(placeholder, start))
                continue
            }
        }
        sb.append(pattern.substring(start, placeholder))
        // A null argument becomes an empty string rather than "null".
        sb.append(arg?.toString() ?: "")
        return placeholder + 2
    }
    return pattern.length
}

fun newPair(
    className: Serializable,
    arg: Any
): Pair2 {
    // Builds a Pair2 from the two values in the order given.
    return Pair2(
        className,
        arg
    )
}
