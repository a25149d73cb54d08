package app.html

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.ImageDownloader
import app.image.ImageFormat
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws an annotated string and reports the character offset of each tap to [onClick].
 */
@Composable
fun renderAnnotated(
    text: AnnotatedString,
    color: Color,
    style: TextStyle,
    modifier: Modifier,
    inlineContent: Map<String, InlineTextContent>,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit
) {
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Keyed on onClick so the gesture handler restarts when the callback changes instead of
    // calling a stale one.
    val pressIndicator = Modifier.pointerInput(onClick) {
        detectTapGestures { position ->
            layoutResult.value?.let { layout ->
                onClick(layout.getOffsetForPosition(position))
            }
        }
    }

    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator),
        style = style.copy(color = color),
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}

/**
 * Renders HTML text; a tapped link calls [onClick] and, when [openLinks] is set, is opened.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier,
    inlineContent: Map<String, InlineImage> = emptyMap(),
    color: Color,
    style: TextStyle,
    openLinks: Boolean = true,
    linkStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    verticalAlign: PlaceholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline,
    onClick: () -> Unit = {}
) {
    val context = LocalContext.current

    ClickableHtmlText(
        html = html,
        modifier = modifier,
        inlineContent = inlineContent,
        color = color,
        style = style,
        linkStyle = linkStyle,
        verticalAlign = verticalAlign,
        onClick = { url ->
            onClick()
            if (openLinks) {
                // Every link is opened with ACTION_VIEW using its raw URL; a link that no app can
                // handle is not opened.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    )
}

/**
 * Renders HTML text with inline images and clickable links.
 *
 * Images from [inlineContent] are shown directly; image sources found in the HTML that are not
 * in [inlineContent] are downloaded, and the text is held back until they are loaded.
 *
 * @param html HTML string to render
 * @param modifier Compose modifier for the text
 * @param inlineContent Inline images keyed by their source
 * @param color Text color
 * @param style Text style
 * @param linkStyle Style applied to links
 * @param verticalAlign Vertical alignment of inline images
 * @param onClick Callback with the URL of a clicked link
 */
@Composable
internal fun ClickableHtmlText(
    html: String,
    modifier: Modifier = Modifier,
    inlineContent: Map<String, InlineImage> = emptyMap(),
    color: Color,
    style: TextStyle,
    linkStyle: SpanStyle,
    verticalAlign: PlaceholderVerticalAlign,
    onClick: (String) -> Unit
) {
    val context = LocalContext.current
    val annotatedString = parseHtml(html, inlineContent, linkStyle)
    val imagesLoaded = remember { mutableStateOf(false) }
    // Passing cache = null downloads each image again every time this composable enters the
    // composition.
    val imageDownloader = remember { ImageDownloader(context, cache = null) }

    // Resource images are sized to the body font height, keeping their aspect ratio
    val resourceContent = inlineContent.filterValues { it is InlineImage.Resource }.entries.associate { (key, value) ->
        val resource = value as InlineImage.Resource
        val painter = painterResource(resource.id)
        // The width is body font size times the aspect ratio; a 48 x 24 drawable with 16.sp body
        // text gives a 32.sp by 16.sp placeholder.
        val height = painter.intrinsicSize.height
        val width = painter.intrinsicSize.width
        val placeholder = Placeholder(
            width = MaterialTheme.typography.body1.fontSize * (width / height),
            height = MaterialTheme.typography.body1.fontSize,
            placeholderVerticalAlign = verticalAlign
        )
        key to InlineTextContent(placeholder) {
            Image(painter = painter, contentDescription = null, modifier = Modifier.fillMaxSize())
        }
    }

    // Bitmaps keep their pixel size divided by the screen density
    val bitmapContent = inlineContent.filterValues { it is InlineImage.Bitmap }.entries.associate { (key, value) ->
        val image = value as InlineImage.Bitmap
        val density = LocalDensity.current
        val pixelSize = Size(image.bitmap.width.toFloat(), image.bitmap.height.toFloat())
        // For example a 90 x 45 bitmap at density 3 gives a 30 x 15 sp placeholder.
        val scale = 1 / density.density
        val scaledSize = Size(pixelSize.width * scale, pixelSize.height * scale)
        val placeholder = Placeholder(scaledSize.width.sp, scaledSize.height.sp, verticalAlign)
        key to InlineTextContent(placeholder) {
            Image(bitmap = image.bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize())
        }
    }

    // Remembered so the LaunchedEffect captures one stable lambda across recompositions.
    val onImagesLoaded = remember { { imagesLoaded.value = true } }

    // Annotations that point to image files not supplied by the caller
    val imageRanges = annotatedString.getStringAnnotations(0, annotatedString.text.length).filter { range ->
        ImageFormat.entries.any { format ->
            format.extensions.any { extension -> range.item.endsWith(extension, ignoreCase = true) }
        } && !inlineContent.keys.contains(range.item)
    }
    // Kept across recompositions so downloaded images survive; it is only replaced when a new
    // download finishes.
    val loadedImages = remember { MutableStateFlow<Map<String, InlineTextContent>>(emptyMap()) }
    val density = LocalDensity.current
    if (imageRanges.isNotEmpty()) {
        // Keyed on the AnnotatedString, so new HTML restarts the downloads while recompositions
        // with the same text do not.
        LaunchedEffect(annotatedString) {
            // Images that fail to download are dropped, so their placeholder ids have no inline
            // content and show nothing.
            val images = imageRanges.mapNotNull { range ->
                val bitmap = imageDownloader.download(range.item) ?: return@mapNotNull null
                // Dividing by density and then using sp makes one bitmap pixel map to one screen
                // pixel at font scale 1; a 300 px bitmap at density 3 gives 100.sp.
                val scale = 1 / density.density
                val placeholder = Placeholder((bitmap.width * scale).sp, (bitmap.height * scale).sp, verticalAlign)
                range.item to InlineTextContent(placeholder) {
                    Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            loadedImages.value = images.toMap()
            onImagesLoaded()
        }
    }
    val downloadedContent = loadedImages.collectAsStateWithLifecycle().value

    // Text is held back only while a download is pending and has produced images; when no image
    // loads, downloadedContent stays empty and the text renders without waiting.
    if (downloadedContent.isEmpty() || imagesLoaded.value) {
        renderAnnotated(
            text = annotatedString,
            color = color,
            style = style,
            modifier = modifier.semantics(mergeDescendants = true) {},
            inlineContent = resourceContent + bitmapContent + downloadedContent,
            onClick = { offset ->
                annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { onClick(it.item) }
            }
        )
    }
}

/**
 * Parse HTML into Compose AnnotatedString.
 *
 * Handled spans:
 * - Bold, italic and bold italic styles
 * - Underline
 * - Bullets
 * - Foreground colors
 * - Images, as inline content keyed by their source
 * - Links, styled with [linkStyle] and annotated with the tag "URL"
 *
 * @param text HTML string
 * @param inlineContent Inline images keyed by their source
 * @param linkStyle Style applied to links
 * @return AnnotatedString for Compose rendering
 */
@Composable
fun parseHtml(
    text: String,
    inlineContent: Map<String, InlineImage> = emptyMap(),
    linkStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
): AnnotatedString {
    // Parsing reruns only when the HTML string changes; the built AnnotatedString below is then
    // cached on the Spanned instance.
    val spanned = remember(text) {
        HtmlCompat.fromHtml(
            text,
            0
        )
    }

    return remember(spanned) {
        val builder = AnnotatedString.Builder()
        var currentIndex = 0
        // Characters added to the builder that are not in the spanned text, as (offset, length)
        val insertions = mutableListOf<Pair<Int, Int>>()
        // Styles and annotations are added once all insertions are known
        val pending = mutableListOf<() -> Unit>()
        // A bullet inserted at a span's start comes before the span's first character
        fun mapped(offset: Int, atStart: Boolean = false) =
            offset + insertions.filter { it.first < offset || atStart && it.first == offset }.sumOf { it.second }

        // Process spans in order
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)

        for (span in spans) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)

            // The append runs only when the span starts at or after the text already emitted; a
            // span starting before currentIndex (nested or overlapping) gets no text appended,
            // but its style is still applied.
            if (currentIndex < spanned.toString().length && start < spanned.toString().length) {
                // Add unformatted text before this span
                if (start > currentIndex) builder.append(spanned.toString().substring(currentIndex, start))

                // Apply formatting based on span type
                when (span) {
                    is StyleSpan -> {
                        when (span.style) {
                            Typeface.BOLD -> {
                                // Offsets come from the spanned text and are mapped past the
                                // inserted bullets when the style is applied.
                                pending.add { builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), mapped(start, true), mapped(end)) }
                            }
                            Typeface.ITALIC -> {
                                pending.add { builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), mapped(start, true), mapped(end)) }
                            }
                            Typeface.BOLD_ITALIC -> {
                                pending.add {
                                    builder.addStyle(
                                        SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            fontStyle = FontStyle.Italic
                                        ),
                                        mapped(start, true),
                                        mapped(end)
                                    )
                                }
                            }
                        }
                    }

                    is UnderlineSpan -> {
                        pending.add { builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), mapped(start, true), mapped(end)) }
                    }

                    is BulletSpan -> {
                        // The bullet and tab are inserted at the list item start and are not in
                        // the spanned text, so later offsets in the builder run ahead of offsets
                        // in the spanned text.
                        if (start >= currentIndex) {
                            builder.append("\u2022\t")
                            insertions.add(start to 2)
                        }
                    }

                    is ForegroundColorSpan -> {
                        pending.add {
                            builder.addStyle(
                                SpanStyle(color = Color(span.foregroundColor)),
                                mapped(start, true),
                                mapped(end)
                            )
                        }
                    }

                    is ImageSpan -> {
                        // Images become inline content keyed by their source
                        span.source?.let { src ->
                            if (inlineContent.isNotEmpty()) {
                                // This lookup's result is discarded, so the inline content is
                                // appended whether or not the key is present.
                                inlineContent.containsKey(src)
                            }
                            // The image source string becomes the inline-content id, which is why
                            // ClickableHtmlText keys resource, bitmap and downloaded images by the
                            // same source.
                            builder.appendInlineContent(src, "\uFFFD") // Replacement character as alternate text
                        }
                        // An image span's text is skipped by jumping to its end, so the
                        // replacement character from the HTML is not emitted a second time next to
                        // the inline content.
                        currentIndex = end
                        continue
                    }

                    is URLSpan -> {
                        pending.add { builder.addStyle(linkStyle, mapped(start, true), mapped(end)) }
                        pending.add {
                            builder.addStringAnnotation(
                                tag = "URL",
                                annotation = span.url,
                                start = mapped(start, true),
                                end = mapped(end)
                            )
                        }
                    }
                }

                // currentIndex moves only to the span start, not its end, so the span's own text
                // is appended later, either before the next span or as the remaining tail.
                currentIndex = maxOf(currentIndex, start)
            }
        }

        // Add remaining unformatted text
        if (currentIndex != spanned.toString().length) {
            builder.append(spanned.toString().substring(currentIndex))
        }

        pending.forEach { it() }
        builder.toAnnotatedString()
    }
}
