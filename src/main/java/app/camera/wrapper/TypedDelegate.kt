/*
 * Adapts one object to many callback and builder interfaces: it picks behaviour by the integer
 * kind fixed at construction and casts delegate to whatever that kind expects. Dedicated
 * constructors fix the kind for common cases: two protobuf output stream types, an M2_2 output, a
 * hash set, and camera options that are given a target class and name. The write methods forward
 * field numbers and values to the wrapped stream, using the datastore stream when kind is 12 and
 * the com.google.protobuf stream otherwise. Future callbacks, surface requests, window insets,
 * audio and frame errors and canvas transforms each cast delegate to their own type, so a
 * mismatched kind fails with ClassCastException when the method is called.
 */
package app.camera.wrapper

import android.graphics.Rect
import android.media.MediaCodec
import android.os.Handler
import android.view.View

import androidx.camera.core.CameraControl
import androidx.camera.view.PreviewView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Internal
import androidx.datastore.preferences.protobuf.MessageLite
import androidx.datastore.preferences.protobuf.Schema
import androidx.lifecycle.o_2
import androidx.media3.common.VideoFrameProcessingException

import annotations.AdditionalAnnotations

import audio.AudioEventTask
import audio.AudioListener
import audio.AudioRenderer

import builders.BuiltDescriptor

import camera.FocusResult
import camera.SurfaceRequest
import camera.WriterCallback

import canvas.DrawCanvas

import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.measurement.A2_2
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.android.gms.internal.measurement.zzit
import com.google.android.material.internal.ScrimInsetsFrameLayout

import config.ConfigBuilder
import config.ConfigBundle
import config.Copies
import config.MutableOptions
import config.Options
import config.SurfaceCallback

import content.ContextExecutors

import descriptors.Annotations
import descriptors.BuiltType
import descriptors.DeclarationOwner
import descriptors.PaymentSheetComposables
import descriptors.TypeBuilder
import descriptors.TypeParameters
import descriptors.Visibility

import drawing.DrawContext

import encoder.ImageRecord
import encoder.ImageSink
import encoder.InputBufferHolder

import frames.FrameErrorListener

import futures.FutureCallback
import futures.Futures

import geometry.Offsets
import geometry.Sizes

import graphics.InsetsValue

import insets.InsetsListener

import logging.AppLog

import media.AudioSinkHolder

import names.Name

import preview.CameraFocusController
import preview.DigitClickListener
import preview.SurfaceProvider
import preview.SurfaceViewPreview
import preview.TextureViewPreview

import sources.TypedSource

import targets.TargetConfig

import tasks.FrameErrorTask

import text.CaptureStateMapper

import threads.ExecutorUtil

import transform.TransformTarget

import types.DropDownMenuItemsContent

import util.ExceptionMapper

import java.io.IOException
import java.nio.Buffer
import java.nio.charset.Charset
import java.util.HashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

// Shared adapter: [kind] selects which role is played, [delegate] holds the wrapped object for that role.
class TypedDelegate : ConfigBuilder, FrameErrorListener, FutureCallback, TypeBuilder, TypedSource, InsetsListener, TransformTarget, zaj, o3_2, WriterCallback, AudioListener {
    /**
     * Fixed for the life of the instance and read by every when below. The dedicated constructors
     * assign 0, 7, 12, 20 and 23; any other value, such as 1, 2, 3, 9 or 10, comes from the
     * two-argument constructor.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped target that each method casts to the type its kind implies; the kind-9 future
     * callback holds another TypedDelegate here rather than the final sink.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Rejects a null output with NullPointerException before anything is stored, then sets
     * output.a to this adapter, so the output and the adapter refer to each other.
     */
    constructor(output: M2_2?) {
        kind = 20
        val charset: Charset = a3_2.a
        if (output == null) {
            throw NullPointerException("output")
        }
        delegate = output
        output.a = this
    }

    constructor() {
        kind = 7
        delegate = HashSet<Any?>()
    }

    /**
     * Kind 12 makes every write method's when pick this datastore stream; the stream's a field is
     * pointed back at this adapter, as in the M2_2 constructor.
     */
    constructor(output: CodedOutputStream) {
        kind = 12
        Internal.a(output, "output")
        delegate = output
        output.a = this
    }

    /**
     * Kind 23 is not 12, so every two-way write method falls into its else arm and uses this
     * com.google.protobuf stream.
     */
    constructor(output: com.google.protobuf.CodedOutputStream) {
        kind = 23
        com.google.protobuf.Internal.a(output, "output")
        delegate = output
        output.a = this
    }

    /**
     * Validates and fills the camera target options in place: a preset target class must be
     * TargetUseCase, the class is then written, and a name is added only when none is set.
     */
    constructor(options: MutableOptions) {
        kind = 0
        delegate = options
        val classKey = TargetConfig.TARGET_CLASS
        var targetName: Any? = null
        var configuredClass: Any? = null
        try {
            configuredClass = options.retrieveOption(classKey)
        } catch (e: IllegalArgumentException) {
            // option not set
        }
        // A preset class other than TargetUseCase is rejected with IllegalArgumentException; an
        // unset option leaves c1 null, which passes.
        val c1 = configuredClass as Class<*>?
        if (c1 != null && c1 != TargetUseCase::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $c1")
        }
        val targetClassKey = TargetConfig.TARGET_CLASS
        val stored = delegate as MutableOptions
        // The class is written only after the check, so any later read of TARGET_CLASS from these
        // options returns TargetUseCase.
        stored.insertOption(targetClassKey, TargetUseCase::class.java)
        val nameKey = TargetConfig.TARGET_NAME
        try {
            targetName = stored.retrieveOption(nameKey)
        } catch (e: IllegalArgumentException) {
            // option not set
        }
        // A name set earlier is kept. Otherwise the name is the canonical class name, a dash and a
        // random UUID, so two unnamed configs get different names.
        if (targetName == null) {
            val name = TargetUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
            stored.insertOption(TargetConfig.TARGET_NAME, name)
        }
    }

    companion object {
        // Builds a regex matching any length between the shortest and longest non-empty string.
        @JvmStatic
        fun buildLengthRegex(ss: Array<String>): String {
            // Starting at Int.MAX_VALUE and 0 means an empty array, or one holding only empty
            // strings, leaves the bounds at MAX_VALUE and 0.
            var minLength = Int.MAX_VALUE
            var maxLength = 0

            for (s in ss) {
                val length = s.length
                // Empty strings do not count toward either bound; for example ["ab", "", "abcd"]
                // gives minLength 2 and maxLength 4.
                if (length != 0) {
                    minLength = Math.min(minLength, length)
                    maxLength = Math.max(maxLength, length)
                }
            }

            val bounds = intArrayOf(minLength, maxLength)
            return CaptureStateMapper.join(StringBuilder(".{").append(bounds[0]).append(","), bounds[1], "}")
        }
    }

    override fun onSuccess(o1: Any?) {
        when(kind) {
            2 -> {
                val list = o1 as List<*>?
                ExceptionMapper.logDebug("Recorder", "Encodings end successfully.")
                val state = (delegate as RecordingSession).state
                throw AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.")
            }
            3 -> {
                val record = o1 as ImageRecord?
            }
            9 -> {
                val v = o1 as Void?
            }
            10 -> {
                val buffer = o1 as InputBufferHolder
                val sink = delegate as ImageSink
                // The timestamp comes from System.nanoTime converted to microseconds, so it is a
                // monotonic clock reading, not wall-clock time.
                val toMicros = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
                if (buffer.submitted.get()) throw IllegalStateException("The buffer is submitted or canceled.")
                ExceptionMapper.checkArgument(toMicros >= 0L)
                buffer.presentationTimeUs = toMicros
                // The submitted flag is checked both before the timestamp is stamped and before
                // the end-of-stream mark is set, so neither field is changed on a holder that is
                // already submitted.
                if (buffer.submitted.get()) throw IllegalStateException("The buffer is submitted or canceled.")
                buffer.endOfStream = true
                val completer = buffer.completer
                val c2: Buffer = buffer.byteBuffer
                // getAndSet lets only one caller queue this holder; a caller that finds it already
                // submitted skips the queueing and goes straight to registering the callback.
                if (!buffer.submitted.getAndSet(true)) {
                    try {
                        // Flag 4 is MediaCodec's end-of-stream flag, selected because endOfStream
                        // was set true just above; the buffer's position and limit are passed as
                        // the offset and size arguments.
                        buffer.codec.queueInputBuffer(buffer.index, c2.position(), c2.limit(), buffer.presentationTimeUs, if (buffer.endOfStream) 4 else 0)
                        completer.b(null)
                    } catch (e: IllegalStateException) {
                        completer.d(e)
                    }
                }
                // A kind-9 adapter that wraps this one watches the termination future on the
                // sink's executor; its onFailure reaches the sink through this adapter's delegate.
                Futures.addCallback(
                    Futures.wrap(buffer.terminationFuture),
                    TypedDelegate(this, 9), sink.executor
                )
            }
            else -> {
                // Every kind not listed above is treated as a tap-to-focus result; a null result
                // is ignored.
                val result = o1 as FocusResult?
                if (result != null) {
                    // A successful focus posts 2 to focusState and an unsuccessful one posts 3.
                    val a = result.isFocusSuccessful
                    ExceptionMapper.logDebug("CameraController", "Tap to focus onSuccess: $a")
                    (delegate as CameraFocusController).focusState.postValue(if (a) 2 else 3)
                }
            }
        }
    }

    override fun onFailure(e: Throwable) {
        when(kind) {
            2 -> {
                val recording = delegate as RecordingSession
                ExceptionMapper.checkState(false, "In-progress recording shouldn't be null")
                throw NullPointerException()
            }
            3 -> {
                ExceptionMapper.logWarning("VideoEncoderSession", "VideoEncoder configuration failed.", e)
                (delegate as EncoderSession).terminate()
            }
            9 -> {
                val outer = delegate as TypedDelegate
                // Codec exceptions are reported to the sink with code 1, and every other failure
                // with code 0, each carrying the throwable's message.
                if (e is MediaCodec.CodecException) {
                    val sink = outer.delegate as ImageSink
                    val codecError: Throwable = e
                    sink.handleError(1, codecError.message, codecError)
                } else {
                    (outer.delegate as ImageSink).handleError(0, e.message, e)
                }
            }
            10 -> {
                (delegate as ImageSink).handleError(0, "Unable to acquire InputBuffer.", e)
            }
            else -> {
                // A cancellation caused by a newer focus action is only logged and leaves
                // focusState unchanged; any other failure is logged as an error and posts 4.
                if (e is CameraControl.OperationCanceledException) {
                    ExceptionMapper.logDebug("CameraController", "Tap-to-focus is canceled by new action.")
                } else {
                    ExceptionMapper.logError("CameraController", "Tap to focus failed.", e)
                    (delegate as CameraFocusController).focusState.postValue(4)
                }
            }
        }
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        val z1 = ExecutorUtil.isMainThread()
        val view = delegate as PreviewView
        // Off the main thread, the request is reposted to the view's main executor and this call
        // returns, so all view and provider work below runs on the main thread.
        if (!z1) {
            ContextExecutors.mainExecutor(view.context).execute(o_2(
                this, 13, request)
            )
            return
        }
        ExceptionMapper.logDebug("PreviewView", "Surface requested by Preview.")
        val camera = request.camera
        view.w0 = camera.cameraInfo()
        request.setTransformListener(ContextExecutors.mainExecutor(view.context), SurfaceCallback(
            this, camera, request, 11
        ))
        val o0 = view.o0
        val n0 = view.n0
        // A new provider is built when the current one is not a SurfaceViewPreview or when
        // PreviewView.c returns true. The choice between TextureViewPreview and SurfaceViewPreview
        // then follows a fresh call to PreviewView.c.
        if (!(o0 is SurfaceViewPreview) || PreviewView.c(request, n0)) {
            val c1 = PreviewView.c(request, view.n0)
            val p0 = view.p0
            val o: SurfaceProvider
            if (c1) {
                // A new TextureViewPreview starts marked as not detached, with an empty
                // AtomicReference for its frame completer.
                val b = TextureViewPreview(view, p0)
                o = b
                b.isDetached = false
                b.frameCompleter = AtomicReference()
            } else {
                o = SurfaceViewPreview(view, p0)
            }
            view.o0 = o
        }
        // The listener is stored in view.s0 and also observes the camera state before the request
        // is handed to the provider, so it is already registered when handleSurfaceRequest runs.
        val h: DigitClickListener = DigitClickListener(camera.cameraInfo(), view.r0, view.o0)
        view.s0.set(h)
        camera.cameraState().addObserver(ContextExecutors.mainExecutor(view.context), h)
        view.o0.handleSurfaceRequest(request, SurfaceCallback(
            this, h, camera, 12
        ))
    }

    /**
     * Like the other two-way writers below, the field number and value go to the stream that kind
     * selects: 12 for the datastore stream, anything else for com.google.protobuf.
     */
    fun writeBool(number: Int, value: Boolean) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).B(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).B(number, value)
        }
    }

    fun writeMessage(number: Int, value: ByteString) {
        (delegate as CodedOutputStream).D(number, value)
    }

    @Throws(IOException::class)
    fun writeBytes(number: Int, value: com.google.protobuf.ByteString) {
        (delegate as com.google.protobuf.CodedOutputStream).D(number, value)
    }

    fun writeDouble(number: Int, value: Double) {
        when(kind) {
            // doubleToRawLongBits keeps the exact bit pattern, NaN payloads included, so the value
            // is written as its 64 raw bits.
            12 -> (delegate as CodedOutputStream).H(number, java.lang.Double.doubleToRawLongBits(value))
            else -> (delegate as com.google.protobuf.CodedOutputStream).H(number, java.lang.Double.doubleToRawLongBits(value))
        }
    }

    fun writeInt32(number: Int, value: Int) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).J(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).J(number, value)
        }
    }

    fun writeFixed32(number: Int, value: Int) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).F(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).F(number, value)
        }
    }

    fun writeInt64(number: Int, value: Long) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).H(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).H(number, value)
        }
    }

    fun writeFloat(value: Float, number: Int) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).F(number, java.lang.Float.floatToRawIntBits(value))
            else -> (delegate as com.google.protobuf.CodedOutputStream).F(number, java.lang.Float.floatToRawIntBits(value))
        }
    }

    fun writeGroupField(number: Int, value: Any?, serializer: Schema) {
        val l: MessageLite? = value as MessageLite?

        val t: CodedOutputStream = delegate as CodedOutputStream

        // start-group and end-group tags around the message
        t.R(number, 3)
        serializer.f(l, t.a)
        t.R(number, 4)
    }

    @Throws(IOException::class)
    fun writeGroupValue(number: Int, value: Any?, serializer: com.google.protobuf.Schema) {
        val s: com.google.protobuf.MessageLite? = value as com.google.protobuf.MessageLite?

        val t: com.google.protobuf.CodedOutputStream = delegate as com.google.protobuf.CodedOutputStream

        t.R(number, 3)
        serializer.i(s, t.a)
        t.R(number, 4)
    }

    fun writeUInt32(number: Int, value: Int) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).J(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).J(number, value)
        }
    }

    fun writeUInt64(number: Int, value: Long) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).U(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).U(number, value)
        }
    }

    fun writeMessageField(number: Int, value: Any?, serializer: Schema) {
        (delegate as CodedOutputStream).L(number, value as MessageLite?, serializer)
    }

    @Throws(IOException::class)
    fun writeMessageValue(number: Int, value: Any?, serializer: com.google.protobuf.Schema) {
        (delegate as com.google.protobuf.CodedOutputStream).L(number, value as com.google.protobuf.MessageLite?, serializer)
    }

    @Throws(IOException::class)
    fun writeMessageOrBytes(number: Int, value: Any?) {
        // A ByteString value goes to O; any other value is cast to MessageLite and goes to N, and
        // a value of another type fails that cast.
        val z = value is com.google.protobuf.ByteString

        val t: com.google.protobuf.CodedOutputStream = (delegate as com.google.protobuf.CodedOutputStream)

        if (z) {
            t.O(number, value as com.google.protobuf.ByteString)
        } else {
            t.N(number, value as com.google.protobuf.MessageLite?)
        }
    }

    fun writeSFixed32(number: Int, value: Int) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).F(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).F(number, value)
        }
    }

    fun writeSFixed64(number: Int, value: Long) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).H(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).H(number, value)
        }
    }

    // zigzag encoding
    fun writeSInt32(number: Int, value: Int) {
        when(kind) {
            // Zigzag arithmetic: -1 gives shr -1 and shl -2, which xor to 1; 1 gives 0 xor 2 = 2;
            // -2 gives 3. Small values of either sign stay small.
            12 -> (delegate as CodedOutputStream).S(number, value.shr(31).xor(value.shl(1)))
            else -> (delegate as com.google.protobuf.CodedOutputStream).S(number, value.shr(31).xor(value.shl(1)))
        }
    }

    // zigzag encoding
    fun writeSInt64(number: Int, value: Long) {
        when(kind) {
            // The same mapping with a 63-bit shift for longs: -1L becomes 1L and 1L becomes 2L.
            12 -> (delegate as CodedOutputStream).U(number, value.shr(63).xor(value.shl(1)))
            else -> (delegate as com.google.protobuf.CodedOutputStream).U(number, value.shr(63).xor(value.shl(1)))
        }
    }

    fun writeEnum(number: Int, value: Int) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).S(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).S(number, value)
        }
    }

    fun writeFixed64(number: Int, value: Long) {
        when(kind) {
            12 -> (delegate as CodedOutputStream).U(number, value)
            else -> (delegate as com.google.protobuf.CodedOutputStream).U(number, value)
        }
    }

    /**
     * This and the following M2_2 writers cast delegate to M2_2, so they work only when delegate
     * holds one, as the kind-20 constructor sets up.
     */
    @Throws(zzit.zzb::class)
    fun writeFloatField(value: Float, number: Int) {
        (delegate as M2_2).d(number, java.lang.Float.floatToRawIntBits(value))
    }

    @Throws(zzit.zzb::class)
    fun writeDoubleField(number: Int, value: Double) {
        (delegate as M2_2).e(number, java.lang.Double.doubleToRawLongBits(value))
    }

    @Throws(zzit.zzb::class)
    fun writeSFixedField(number: Int, value: Int) {
        (delegate as M2_2).n(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeInt64Field(number: Int, value: Long) {
        (delegate as M2_2).e(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeByteString(number: Int, value: K2_2) {
        val output: M2_2 = delegate as M2_2
        output.t(number, 2)
        output.s(value.i())
        output.u(value.l(), value.i(), value.Y)
    }

    @Throws(zzit.zzb::class)
    fun writeGroupFactory(number: Int, value: Any?, factory: z3_2) {
        val p3: p3_2? = value as p3_2?

        val m: M2_2 = delegate as M2_2
        m.t(number, 3)
        // Same 3-then-4 bracketing as writeGroupField, with factory.d called between the two t
        // calls.
        factory.d(p3, m.a)
        m.t(number, 4)
    }

    @Throws(zzit.zzb::class)
    fun writeMessageFactory(number: Int, value: Any?, factory: z3_2) {
        val p3: p3_2? = value as p3_2?

        val m: M2_2 = delegate as M2_2
        m.t(number, 2)
        // Unlike the group form, the value A2_2.a(factory) is passed to s before the payload; p3
        // must also be an A2_2, or the cast throws.
        m.s((p3 as A2_2).a(factory))
        factory.d(p3, m.a)
    }

    @Throws(zzit.zzb::class)
    fun writeBoolField(number: Int, value: Boolean) {
        val output: M2_2 = delegate as M2_2
        output.t(number, 0)
        // The boolean is passed as a single byte: 1 for true, 0 for false.
        output.b(if (value) 1.toByte()  else 0.toByte())
    }

    @Throws(zzit.zzb::class)
    fun writeInt32Field(number: Int, value: Int) {
        (delegate as M2_2).d(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeUInt64Field(number: Int, value: Long) {
        (delegate as M2_2).o(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeUInt32Field(number: Int, value: Int) {
        (delegate as M2_2).n(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeSInt64Field(number: Int, value: Long) {
        (delegate as M2_2).o(number, value.shr(63).xor(value.shl(1)))
    }

    @Throws(zzit.zzb::class)
    fun writeSInt32Field(number: Int, value: Int) {
        (delegate as M2_2).w(number, value.shr(31).xor(value.shl(1)))
    }

    @Throws(zzit.zzb::class)
    fun writeFixed64Field(number: Int, value: Long) {
        (delegate as M2_2).e(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeEnumField(number: Int, value: Int) {
        (delegate as M2_2).d(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeInt64Value(number: Int, value: Long) {
        (delegate as M2_2).o(number, value)
    }

    @Throws(zzit.zzb::class)
    fun writeInt32Value(number: Int, value: Int) {
        (delegate as M2_2).w(number, value)
    }

    /**
     * Every TypeBuilder setter here ignores its argument and returns this adapter unchanged; only
     * build returns something else.
     */
    override fun setAdditionalAnnotations(additionalAnnotations: AdditionalAnnotations): TypeBuilder? {
        return this
    }

    override fun setType(type: DropDownMenuItemsContent): TypeBuilder? {
        return this
    }

    override fun setAnnotations(annotations: Annotations?): TypeBuilder {
        return this
    }

    override fun setOwner(owner: DeclarationOwner): TypeBuilder? {
        return this;
    }

    override fun setNullability(nullability: PaymentSheetComposables?): TypeBuilder? {
        return this;
    }

    override fun self(): TypeBuilder? {
        return this;
    }

    override fun setEncodings(list: MutableList<*>?): TypeBuilder? {
        return this;
    }

    override fun setVisibility(visibility: Visibility): TypeBuilder? {
        return this;
    }

    override fun keepSource(): TypeBuilder {
        return this;
    }

    override fun setName(name: Name): TypeBuilder? {
        return this;
    }

    override fun dropOriginal(): TypeBuilder? {
        return this;
    }

    override fun setTypeParameters(typeParameters: TypeParameters?): TypeBuilder? {
        return this;
    }

    override fun hideForClash(): TypeBuilder? {
        return this;
    }

    override fun build(): BuiltType? {
        // Returns delegate cast to BuiltDescriptor, or null when delegate is null; no setter call
        // above changes what it returns.
        return delegate as BuiltDescriptor?
    }

    override fun hideForResolution(): TypeBuilder? {
        return this;
    }

    override fun markSignatureChange(): TypeBuilder? {
        return this;
    }

    override fun keepOverrides(): TypeBuilder? {
        return this;
    }

    /**
     * Walks the delegated factory array in order and returns d from the first factory whose s
     * accepts the class, so array order decides which factory wins. If none accepts it, this
     * throws UnsupportedOperationException naming the class.
     */
    override fun d(c1: Class<*>): y3_2? {
        for (factory in delegate as Array<o3_2>) {
            if (factory.s(c1)) {
                return factory.d(c1)
            }
        }

        throw  UnsupportedOperationException("No factory is available for message type: ".plus(c1.name))
    }

    /**
     * Returns true as soon as any delegated factory accepts the class, and false for an empty
     * array.
     */
    override fun s(c: Class<*>): Boolean {
        val array: Array<o3_2> = delegate as Array<o3_2>

        for (factory in array) {
            if(factory.s(c)) { return true }
        }

        return false
    }

    override fun isConnected(): Boolean {
        return (delegate as zabe).isConnected()
    }

    override fun asMap(): Options? {
        // Returns the same options object that the constructor checked and filled.
        return delegate as MutableOptions?
    }

    override fun toBuilder(): ConfigBundle {
        return CameraBuilder(Copies.from(delegate as MutableOptions))
    }

    override fun onApplyWindowInsets(view: View?, h: WindowInsetsCompat): WindowInsetsCompat {
        var i = 0
        var insets = h

        when(kind) {
            1 -> {
                val layout = delegate as CoordinatorLayout

                // Insets equal to the stored ones skip all work below, including requestLayout.
                if (!Objects.equals(layout.B0, h)) {
                    layout.B0 = h

                    // C0 records whether h.d() is positive; the layout is left to skip drawing
                    // only when that is false and it has no background.
                    val z = h.d() > 0
                    layout.C0 = z
                    layout.setWillNotDraw(!z && layout.background == null)

                    val a = h.a

                    if (!a.o()) {
                        val childCount = layout.childCount

                        while (i < childCount) {
                            val childAt = layout.getChildAt(i)
                            val viewTags = ViewCompat.a
                            // Only children with fitsSystemWindows are asked; for any other child
                            // the behavior is null and the loop moves on.
                            val behavior = if (childAt.fitsSystemWindows) (childAt.layoutParams as CoordinatorLayout.LayoutParams).a else null
                            if (behavior != null) {
                                // The child's behavior takes the insets first; once they are
                                // consumed, no later child gets them.
                                insets = behavior.onApplyWindowInsets(layout, childAt, insets)
                                if (insets.a.o()) {
                                    break
                                }
                            }
                            i++
                        }
                    }
                    // The returned insets are the ones after every behavior ran, or h unchanged
                    // when the insets were equal, no child had a behavior, or a.o() was already
                    // true.
                    layout.requestLayout()
                }
            }
            else -> {
                val layout = delegate as ScrimInsetsFrameLayout
                if (layout.o0 == null) {
                    // The rect is created on first use and then reused; it is set from h.b(),
                    // h.d(), h.c() and h.a() in that order.
                    layout.o0 = Rect()
                }

                layout.o0!!.set(
                    h.b(), h.d(), h.c(), h.a()
                )

                layout.e(h)

                val a = h.a
                // Drawing is skipped when a.l() is EMPTY or n0 is null. Otherwise the argument is
                // i != 0, and since i is still 0 on this path, that gives false.
                layout.setWillNotDraw(if (a.l() == InsetsValue.EMPTY || layout.n0 == null) true else i != 0)
                val viewTags = ViewCompat.a
                layout.postInvalidateOnAnimation()
                // Returns a.c() instead of h, so this branch hands back a different value than the
                // one it received.
                return a.c()
            }
        }

        return insets
    }

    override fun onAudioSinkError(audioSinkError: Exception) {
        AppLog.warn("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)

        val d = (delegate as AudioRenderer).eventDispatcher

        val handler: Handler? = d.handler

        // With no handler the error is only logged. Otherwise an AudioEventTask (kind 4) carrying
        // the error is posted to the dispatcher's handler, off this call's stack.
        handler?.post(
            AudioEventTask(d, audioSinkError, 4)
        )
    }

    override fun onFrameProcessingError(throwable: VideoFrameProcessingException) {
        val s: AudioSinkHolder = delegate as AudioSinkHolder
        val executorService = s.executor

        // The error is not handled inline: a FrameErrorTask of kind 28 holding this adapter and
        // the throwable runs on the holder's executor.
        executorService.execute(
            FrameErrorTask(this, 28, throwable)
        )
    }

    override fun focusAt(f: Float, f1: Float) {
        (delegate as DrawContext).canvas().translate(f, f1)
    }

    override fun adjustBounds(f: Float, f1: Float, f2: Float, f3: Float) {
        val context: DrawContext = delegate as DrawContext
        val canvas: DrawCanvas = context.canvas()

        // New size is the old width minus f and f2, and the old height minus f1 and f3; for
        // example, width 100 with f 10 and f2 20 gives 70.
        val g = com.bumptech.glide.d_2.g(
            Sizes.width(context.size()) - (f2 + f),
            Sizes.height(context.size()) - (f3 + f1)
        )

        // Written as !(x >= 0), so a NaN width or height also fails the check, and nothing has
        // been changed when it throws.
        if (!(Sizes.width(g) >= 0.0f) || !(Sizes.height(g) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }

        // The size is set before the canvas is translated by the leading offsets f and f1.
        context.setSize(g)

        canvas.translate(f, f1)
    }

    override fun rotateAround(f: Float, f1: Float, l1: Long) {
        val canvas: DrawCanvas = (delegate as DrawContext).canvas()

        // scale around the pivot given by the packed offset
        canvas.translate(Offsets.x(l1), Offsets.y(l1))
        // The translate, scale, translate-back order keeps the pivot fixed: with pivot x 50 and
        // scale 2, x 50 stays 50 and x 60 maps to 50 + 2 × 10 = 70.
        canvas.scale(f, f1)
        canvas.translate(-Offsets.x(l1), -Offsets.y(l1))
    }
}
