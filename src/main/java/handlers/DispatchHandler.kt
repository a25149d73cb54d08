/*
 * Gathers many unrelated callbacks into one class, where the constructor value kind chooses the
 * behaviour of transform, createExtractors, matchesMarker and applyTransferFunction, while the
 * other methods ignore it. The transform branches for kinds 9 and 10 mirror each other: kind 10
 * flattens a TextCue into a Bundle and kind 9 rebuilds a TextCue from one, using the same TextCue
 * and SpanBundler keys and the same span type codes. Kinds 15 and 16 in applyTransferFunction are
 * inverse curves of each other. Since kind is a read-only val, one instance keeps the same branch
 * for its whole life.
 */
package handlers

import app.dispatch.Dispatcher

import base.Supplier
import base.Transform

import camera.SurfaceProvider
import camera.SurfaceRequest

import color.RgbColorSpace
import color.TransferFunction

import container.ContainerExtractor
import container.Track

import cues.EmphasisSpan
import cues.RubySpan
import cues.SpanBundler
import cues.TextCue
import cues.TextCueBuilder
import cues.VerticalTextSpan

import executors.ExecutorProvider

import extractor.Extractor
import extractor.ExtractorsFactory

import layout.StyleSheetSource

import media.Mapper

import metadata.FramePredicate

import player.ListenerEvent
import player.PlayerListener

import priority.PriorityMapping

import raw.RawExtractor

import shape.CornerSize

import streams.StreamExtractor

import surfaces.SurfaceReleaser

import tasks.Transformer

import text.SubtitleSupport
import text.TimedCue

import transport.Priority
import transport.StoreFunction

import ts.FrameExtractor
import ts.HeaderExtractor
import ts.PacketExtractor
import ts.ProgramExtractor
import ts.TransportExtractor

import util.Assertions
import util.Converter
import util.Resource

import video.FrameProcessorListener

import wrappers.ResourceWrapper

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import android.view.Surface

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException

import com.privovik.common.logging.FileLoggingTree
import com.privovik.squireui.buttons.CircleIconButton
import com.google.android.datatransport.runtime.l
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule

import java.io.ByteArrayOutputStream
import java.util.Objects

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

/**
 * kind is checked separately in each method, so a single value can mean different things, e.g.
 * kind 6 picks ContainerExtractor in createExtractors but falls through to ResourceWrapper in
 * transform.
 */
class DispatchHandler(val kind: Int) : StyleSheetSource,
    Mapper, Transformer, StoreFunction, Transform, ExtractorsFactory,
    SurfaceProvider, ListenerEvent, CornerSize, TransferFunction, FrameProcessorListener, FramePredicate, Supplier, Converter {
    /**
     * Builds a fresh SurfaceTexture whose buffer size matches the requested resolution, wraps it
     * in a Surface, and passes both the surface and its texture to a SurfaceReleaser callback that
     * runs on the ExecutorProvider executor.
     */
    override fun renderFrame(request: SurfaceRequest) {
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        request.provideSurface(surface, ExecutorProvider.executor(), SurfaceReleaser(surface, 1, surfaceTexture))
    }

    /**
     * Each branch casts o to the type it expects, so a mismatched argument throws
     * ClassCastException. Any kind not listed, 0 included, treats o as a Resource and wraps it.
     */
    override fun transform(o: Any): Any? {
        return when (kind) {
            3 -> TransportClientModule.b(o as ByteArray)

            // Returns the same object, only checked to be a Track.
            5 -> o as Track

            // Every field is optional: a missing key leaves the TextCueBuilder default in place,
            // so a Bundle holding only text still yields a usable cue.
            9 -> {
                o as Bundle
                val textKey = TextCue.KEY_TEXT
                val builder = TextCueBuilder()
                val charSequence = o.getCharSequence(TextCue.KEY_TEXT)
                // Spans are read only when text is present; a span list without text is ignored.
                if (charSequence != null) {
                    builder.text = charSequence
                    val list = o.getParcelableArrayList<Bundle>(TextCue.KEY_SPANS)
                    if (list != null) {
                        val spannableString = SpannableString.valueOf(charSequence)
                        // Type codes 1, 2 and 3 match the codes kind 10 passes to
                        // SpanBundler.bundleSpan; a missing type reads as -1 and, like any other
                        // unknown code, is skipped.
                        for (bundle in list) {
                            val start = bundle.getInt(SpanBundler.KEY_START)
                            val end = bundle.getInt(SpanBundler.KEY_END)
                            val flags = bundle.getInt(SpanBundler.KEY_FLAGS)
                            val type = bundle.getInt(SpanBundler.KEY_TYPE, -1)
                            val bundle2 = bundle.getBundle(SpanBundler.KEY_PARAMS)
                            if (type == 1) {
                                // The params bundle must be present for ruby and emphasis spans,
                                // and ruby text must be non-null; otherwise a NullPointerException
                                // is thrown.
                                val rubySpan = RubySpan(
                                    Objects.requireNonNull(bundle2!!.getString(RubySpan.KEY_TEXT)),
                                    bundle2.getInt(RubySpan.KEY_POSITION)
                                )
                                spannableString.setSpan(rubySpan, start, end, flags)
                            } else if (type == 2) {
                                val emphasisSpan = EmphasisSpan(
                                    bundle2!!.getInt(EmphasisSpan.KEY_MARK_SHAPE),
                                    bundle2.getInt(EmphasisSpan.KEY_MARK_FILL),
                                    bundle2.getInt(EmphasisSpan.KEY_POSITION)
                                )
                                spannableString.setSpan(emphasisSpan, start, end, flags)
                            } else if (type == 3) {
                                spannableString.setSpan(VerticalTextSpan(), start, end, flags)
                            }
                        }
                        // Replaces the plain text with a spannable copy that now carries the
                        // restored spans.
                        builder.text = spannableString
                    }
                }
                val serializable = o.getSerializable(TextCue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                if (serializable != null) {
                    builder.textAlignment = serializable
                }
                val serializable2 = o.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                if (serializable2 != null) {
                    builder.multiRowAlignment = serializable2
                }
                // A parcelled Bitmap wins; otherwise PNG bytes are decoded, which is the only form
                // kind 10 writes.
                val bitmap = o.getParcelable<Bitmap?>(TextCue.KEY_BITMAP)
                if (bitmap != null) {
                    builder.bitmap = bitmap
                } else {
                    val byteArray = o.getByteArray(TextCue.KEY_BITMAP_BYTES)
                    if (byteArray != null) {
                        builder.bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    }
                }
                val lineKey = TextCue.KEY_LINE
                // line and lineType are applied only as a pair: a Bundle with KEY_LINE but no
                // KEY_LINE_TYPE keeps both defaults.
                if (o.containsKey(lineKey)) {
                    val lineTypeKey = TextCue.KEY_LINE_TYPE
                    if (o.containsKey(lineTypeKey)) {
                        val line = o.getFloat(lineKey)
                        val lineType = o.getInt(lineTypeKey)
                        builder.line = line
                        builder.lineType = lineType
                    }
                }
                val lineAnchorKey = TextCue.KEY_LINE_ANCHOR
                if (o.containsKey(lineAnchorKey)) {
                    builder.lineAnchor = o.getInt(lineAnchorKey)
                }
                val positionKey = TextCue.KEY_POSITION
                if (o.containsKey(positionKey)) {
                    builder.position = o.getFloat(positionKey)
                }
                val positionAnchorKey = TextCue.KEY_POSITION_ANCHOR
                if (o.containsKey(positionAnchorKey)) {
                    builder.positionAnchor = o.getInt(positionAnchorKey)
                }
                val textSizeKey = TextCue.KEY_TEXT_SIZE
                // Same pairing as line: size and size type are set together or not at all.
                if (o.containsKey(textSizeKey)) {
                    val textSizeTypeKey = TextCue.KEY_TEXT_SIZE_TYPE
                    if (o.containsKey(textSizeTypeKey)) {
                        val textSize = o.getFloat(textSizeKey)
                        val textSizeType = o.getInt(textSizeTypeKey)
                        builder.textSize = textSize
                        builder.textSizeType = textSizeType
                    }
                }
                val sizeKey = TextCue.KEY_SIZE
                if (o.containsKey(sizeKey)) {
                    builder.size = o.getFloat(sizeKey)
                }
                val bitmapHeightKey = TextCue.KEY_BITMAP_HEIGHT
                if (o.containsKey(bitmapHeightKey)) {
                    builder.bitmapHeight = o.getFloat(bitmapHeightKey)
                }
                val windowColorKey = TextCue.KEY_WINDOW_COLOR
                // Order matters: the colour sets the flag true, then the flag check below resets
                // it to false unless KEY_WINDOW_COLOR_SET is true, so a colour without that flag
                // ends up flagged unset.
                if (o.containsKey(windowColorKey)) {
                    builder.windowColor = o.getInt(windowColorKey)
                    builder.windowColorSet = true
                }
                if (!o.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false)) {
                    builder.windowColorSet = false
                }
                val verticalTypeKey = TextCue.KEY_VERTICAL_TYPE
                if (o.containsKey(verticalTypeKey)) {
                    builder.verticalType = o.getInt(verticalTypeKey)
                }
                val shearDegreesKey = TextCue.KEY_SHEAR_DEGREES
                if (o.containsKey(shearDegreesKey)) {
                    builder.shearDegrees = o.getFloat(shearDegreesKey)
                }
                builder.build()
            }

            // Reverses kind 9: spans are bundled by class, and every scalar field is written
            // without condition, so kind 9's containsKey checks all succeed on the result.
            10 -> {
                val cue: TextCue = o as TextCue
                val bundle3 = Bundle()
                val charSequence2: CharSequence? = cue.text
                if (charSequence2 != null) {
                    bundle3.putCharSequence(TextCue.KEY_TEXT, charSequence2)
                    if (charSequence2 is Spanned) {
                        val spanned: Spanned = charSequence2
                        val startKey = SpanBundler.KEY_START
                        val arrayList = ArrayList<Parcelable?>()
                        // Spans are gathered in the order ruby, emphasis, vertical, each over the
                        // full text range, so the list's order depends on class and not on
                        // position in the text.
                        val spans: Array<out RubySpan> = spanned.getSpans(
                            0, spanned.length,
                            RubySpan::class.java
                        )
                        for (rubySpan in spans) {
                            val bundle4 = Bundle()
                            bundle4.putString(RubySpan.KEY_TEXT, rubySpan.rubyText)
                            bundle4.putInt(RubySpan.KEY_POSITION, rubySpan.position)
                            arrayList.add(
                                SpanBundler.bundleSpan(
                                    spanned,
                                    rubySpan,
                                    1,
                                    bundle4
                                )
                            )
                        }
                        val spans2: Array<out EmphasisSpan> =
                            spanned.getSpans(0, spanned.length, EmphasisSpan::class.java)


                        for (emphasisSpan in spans2) {
                            val bundle5 = Bundle()
                            bundle5.putInt(EmphasisSpan.KEY_MARK_SHAPE, emphasisSpan.markShape)
                            bundle5.putInt(EmphasisSpan.KEY_MARK_FILL, emphasisSpan.markFill)
                            bundle5.putInt(EmphasisSpan.KEY_POSITION, emphasisSpan.position)
                            arrayList.add(
                                SpanBundler.bundleSpan(
                                    spanned,
                                    emphasisSpan,
                                    2,
                                    bundle5
                                )
                            )
                        }
                        val spans3: Array<out VerticalTextSpan> =
                            spanned.getSpans(0, spanned.length, VerticalTextSpan::class.java)


                        for (verticalSpan in spans3) {
                            arrayList.add(
                                SpanBundler.bundleSpan(
                                    spanned,
                                    verticalSpan, 3, null
                                )
                            )
                        }
                        // KEY_SPANS is written only when a span was found, so kind 9 then falls
                        // back to the plain text.
                        if (!arrayList.isEmpty()) {
                            bundle3.putParcelableArrayList(TextCue.KEY_SPANS, arrayList)
                        }
                    }
                }
                bundle3.putSerializable(TextCue.KEY_TEXT_ALIGNMENT, cue.textAlignment)
                bundle3.putSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                bundle3.putFloat(TextCue.KEY_LINE, cue.line)
                bundle3.putInt(TextCue.KEY_LINE_TYPE, cue.lineType)
                bundle3.putInt(TextCue.KEY_LINE_ANCHOR, cue.lineAnchor)
                bundle3.putFloat(TextCue.KEY_POSITION, cue.position)
                bundle3.putInt(TextCue.KEY_POSITION_ANCHOR, cue.positionAnchor)
                bundle3.putInt(TextCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
                bundle3.putFloat(TextCue.KEY_TEXT_SIZE, cue.textSize)
                bundle3.putFloat(TextCue.KEY_SIZE, cue.size)
                bundle3.putFloat(TextCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
                // The flag is written explicitly, so kind 9 restores windowColorSet exactly, true
                // or false.
                bundle3.putBoolean(TextCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
                bundle3.putInt(TextCue.KEY_WINDOW_COLOR, cue.windowColor)
                bundle3.putInt(TextCue.KEY_VERTICAL_TYPE, cue.verticalType)
                bundle3.putFloat(TextCue.KEY_SHEAR_DEGREES, cue.shearDegrees)
                val bitmap2: Bitmap? = cue.bitmap
                if (bitmap2 != null) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // checkState fails if compress reports failure, so a Bitmap that cannot be
                    // encoded never yields a Bundle without its image.
                    Assertions.checkState(
                        bitmap2
                            .compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                    )
                    bundle3.putByteArray(
                        TextCue.KEY_BITMAP_BYTES,
                        byteArrayOutputStream.toByteArray()
                    )
                }
                bundle3
            }

            // Only the sentinel -9223372036854775807 is mapped to 0; every other time, negatives
            // included, passes through unchanged.
            11 -> {
                val timeUs = (o as TimedCue).timeUs
                if (timeUs == -9223372036854775807L) 0L else timeUs
            }

            // Walks the cursor from its current position to the end and builds one item per row,
            // using column 1 as a required string, column 2 as an int mapped through
            // PriorityMapping.toPriority and column 3 as optional Base64 text. An empty cursor
            // gives an empty list.
            13 -> {
                o as Cursor
                SQLiteEventStore.p0
                val arrayList2 = ArrayList<Any?>()
                while (o.moveToNext()) {
                    val builder = l()
                    builder.c = Priority.DEFAULT
                    // A null in column 1 aborts the whole read with NullPointerException, dropping
                    // rows already built.
                    val backendName = o.getString(1) ?: throw NullPointerException("Null backendName")
                    builder.a = backendName
                    builder.c = PriorityMapping.toPriority(o.getInt(2))
                    val string = o.getString(3)
                    // Base64 flags 0 is the default decoding mode; a null column stays null
                    // instead of becoming an empty array.
                    builder.b =
                        if (string == null) null else Base64.decode(string, 0)
                    arrayList2.add(builder.a())
                }
                arrayList2
            }

            else -> ResourceWrapper(o as Resource)
        }
    }

    /**
     * Appends one fixed CSS block for an HTML log table: alternating row backgrounds, bold
     * coloured level cells for warn, error and fatal rows, and monospace right-aligned time and
     * date cells. Nothing depends on kind or on the builder's existing contents.
     */
    override fun appendStyles(builder: StringBuilder) {
        val defaultFlag = FileLoggingTree.defaultFlag
        builder.append(
            "<style type=\"text/css\">\n" +
                    "table { margin-left: 2em; margin-right: 2em; border-left: 2px solid #AAA; }\n" +
                    "TR.even { background: #FFFFFF; }\n" +
                    "TR.odd { background: #EAEAEA; }\n" +
                    "TR.warn TD.Level, TR.error TD.Level, TR.fatal TD.Level {" +
                    "font-weight: bold; color: #FF4040 }\n" +
                    "TD { padding-right: 1ex; padding-left: 1ex; border-right: 2px solid #AAA; max-width: 1200px; word-wrap: break-word; }\n" +
                    "TD.Time, TD.Date { text-align: right; font-family: courier, monospace; font-size: smaller; word-wrap: normal; }\n" +
                    "TD.Thread { text-align: left; }\n" +
                    "TD.Level { text-align: right; }\n" +
                    "TD.Logger { text-align: left; }\n" +
                    "TR.header { background: #596ED5; color: #FFF; font-weight: bold; font-size: larger; }\n" +
                    "TD.Exception { background: #A2AEE8; font-family: courier, monospace;}\n" +
                    "</style>"
        )
    }

    /**
     * Returns a new single-element array on every call. Kinds not listed, including the kinds
     * transform uses, all get RawExtractor.
     */
    override fun createExtractors(): Array<Extractor> {
        val parserFactory = SubtitleSupport.DEFAULT_PARSER_FACTORY
        return when (kind) {
            6 -> arrayOf<Extractor>(ContainerExtractor(parserFactory, 16))
            7 -> arrayOf<Extractor>(StreamExtractor())
            18 -> arrayOf<Extractor>(HeaderExtractor())
            19 -> arrayOf<Extractor>(FrameExtractor())
            20 -> arrayOf<Extractor>(PacketExtractor())
            21 -> arrayOf<Extractor>(ProgramExtractor())
            22 -> arrayOf<Extractor>(TransportExtractor(1, parserFactory))
            else -> arrayOf<Extractor>(RawExtractor())
        }
    }

    /**
     * Half the shorter side, so a 40 by 30 rect gives 15 and the circle fits inside it.
     */
    override fun getCircleRadius(rect: RectF): Float {
        val bounds = CircleIconButton.y0
        return min(rect.width(), rect.height()) / 2.0f
    }

    /**
     * For kind 1 nothing matches. For any other kind, the first three ids must match one of two
     * fixed triples, and the fourth id must match that triple's last value unless version is 2, in
     * which case any id3 is accepted.
     */
    override fun matchesMarker(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return if (kind == 1) {
            false
        } else {
            id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)
        }
    }

    override fun onError(e: VideoFrameProcessingException) {
    }

    /**
     * Each call returns a new Dispatcher; no instance is cached.
     */
    override fun get(): Any {
        return Dispatcher()
    }

    /**
     * Kinds 15 and 16 are piecewise curves, linear near zero and a power law above a threshold,
     * and copySign carries the input's sign to the output. Every other kind returns value
     * unchanged.
     */
    override fun applyTransferFunction(value: Double): Double {
        return when (kind) {
            15 -> {
                // Example: 0.001 is below the threshold, so it becomes 0.001 / 0.0774 ≈ 0.0129;
                // 0.214 takes the power branch and gives about 0.5.
                val abs = abs(value)
                Math.copySign(
                    if (abs >= 0.0031308049535603718) (abs.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 else abs / 0.07739938080495357,
                    value
                )
            }

            16 -> {
                // Inverse of kind 15: 0.5 is above 0.04045 and becomes (0.9479 × 0.5 + 0.0521)^2.4
                // ≈ 0.214, while -0.5 gives about -0.214.
                val abs2 = abs(value)
                val pow = if (abs2 >= 0.04045) (0.9478672985781991 * abs2 + 0.05213270142180095).pow(
                    2.4
                ) else 0.07739938080495357 * abs2
                Math.copySign(pow, value)
            }

            else -> {
                RgbColorSpace.Companion
                value
            }
        }
    }

    /**
     * o must be a PlayerListener; each call delivers a newly built ExoPlaybackException that wraps
     * an ExoTimeoutException.
     */
    override fun invoke(o: Any) {
        val listener = o as PlayerListener
        listener.onPlayerError(
            ExoPlaybackException(
                2,
                ExoTimeoutException(1), 1003
            )
        )
    }

}
