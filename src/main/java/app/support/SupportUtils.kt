package app.support

import Af.L_2
import Af.i0_2
import Ug.D0_2
import app.telemetry.LatencyKey
import app.telemetry.LatencySink
import app.telemetry.LatencyTimer
import common.SimpleClassName
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import android.hardware.camera2.CameraCharacteristics
import android.os.SystemClock
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import qg.G_2
import rg.a_2
import ui.dropdown.DropdownController
import ui.dropdown.FieldRenderer
import x0.b2_2
import x1.q_2

/**
 * Renders the dropdown field so that tapping anywhere on it runs the callback; the default
 * callback toggles the controller's expanded state and is remembered per controller instance.
 */
@Composable
fun drawControllerPanel(
    controller: DropdownController,
    callback: () -> Unit = remember(controller) { { controller.toggleExpanded() } }
) {
    // Remembered by callback identity, so the clickable modifier gets the same onClick across
    // recompositions until a different callback is passed.
    val onClick = remember(callback) { { callback() } }

    FieldRenderer.render(
        controller = controller,
        highlightHeaderAsLink = false,
        fontSize = q_2.h,
        behaviorController = Modifier.clickable(onClick = onClick)
    )
}

/**
 * Passes an empty builder block, so the descriptor records no elements, only the kind and the
 * given type parameters.
 */
fun buildPrimitiveDescriptor(name: String, kind: SerialKind, vararg typeParams: SerialDescriptor): SerialDescriptorImpl {
    return buildSerialDescriptor(name, kind, *typeParams) {}
}

fun buildSerialDescriptor(
    serialName: String,
    kind: SerialKind,
    vararg typeParameters: SerialDescriptor,
    builder: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptorImpl {
    // Empty or whitespace-only names fail here with IllegalArgumentException before any builder
    // work runs.
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    // CLASS descriptors are rejected and must go through the class-specific builder named in the
    // message.
    require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }

    val sdBuilder = ClassSerialDescriptorBuilder(serialName)
    // The builder block must run before construction, because the element count passed below is
    // read from the builder's c collection afterwards.
    sdBuilder.builder()

    return SerialDescriptorImpl(
        serialName,
        kind,
        sdBuilder.c.size,
        typeParameters.toList(),
        sdBuilder
    )
}

fun resolveEnumSelection(
    selectionSet: Set<Enum<*>>,
    cameraEnum: Enum<*>,
    nonCameraEnum: Enum<*>,
    hpcEnum: Enum<*>?,
    isFormatType: Boolean
): Any? {
    // In format mode, cameraEnum wins over nonCameraEnum when both are in the set. A non-null
    // hpcEnum then overrides that pick, except in one case.
    if (isFormatType) {
        val first = when {
            selectionSet.contains(cameraEnum) -> cameraEnum
            selectionSet.contains(nonCameraEnum) -> nonCameraEnum
            else -> null
        }
        // Example: set {cameraEnum} with hpcEnum == nonCameraEnum gives null, while set
        // {nonCameraEnum} with the same hpcEnum gives nonCameraEnum. With hpcEnum null, the
        // set-based pick is returned unchanged.
        return when {
            first == cameraEnum && hpcEnum == nonCameraEnum -> null
            hpcEnum == null -> first
            else -> hpcEnum
        }
    }
    // Outside format mode the set is used as is when hpcEnum is null; otherwise it is first
    // combined with hpcEnum through i0_2.f and L_2.p0, and L_2.d0 produces the result.
    val withoutHpc = if (hpcEnum != null) L_2.p0(i0_2.f(hpcEnum, selectionSet)) else selectionSet
    return L_2.d0(withoutHpc)
}

/**
 * Returns null unless type is 0 or 1 and both camera ids "0" and "1" are listed. Characteristic
 * lookups may throw CameraAccessExceptionCompat to the caller.
 */
@Throws(CameraAccessExceptionCompat::class)
fun resolvePhysicalCameraId(protocol: CameraManagerCompat, type: Int?, availableLogicalCameras: List<String>): String? {
    var logicalCamera: String? = null
    if (type == null) return logicalCamera

    if (availableLogicalCameras.contains("0") && availableLogicalCameras.contains("1")) {
        // In Camera2, LENS_FACING 1 is back and 0 is front. Type 1 yields "1" only when camera "0"
        // faces back, and type 0 yields "0" only when camera "1" faces front.
        if (type == 1) {
            val facing = protocol.getCameraCharacteristicsCompat("0")
            val lensFacing = facing.get(CameraCharacteristics.LENS_FACING) as Int
            if (lensFacing == 1) {
                logicalCamera = "1"
            }
        } else if (type == 0) {
            val facing = protocol.getCameraCharacteristicsCompat("1")
            val lensFacing = facing.get(CameraCharacteristics.LENS_FACING) as Int
            if (lensFacing == 0) {
                logicalCamera = "0"
            }
        }
    }
    return logicalCamera
}

@Composable
fun getFlagLabel(flag: Int): String {
    val config = LocalConfiguration.current
    val context = LocalContext.current
    val resources = context.resources

    // Checks run in order and the first match picks the string resource; a flag matching none of
    // the seven values yields an empty string.
    return when {
        b2_2.a(flag, 0) -> resources.getString(2131952270)
        b2_2.a(flag, b2_2.b) -> resources.getString(2131951902)
        b2_2.a(flag, b2_2.c) -> resources.getString(2131951903)
        b2_2.a(flag, b2_2.d) -> resources.getString(2131951961)
        b2_2.a(flag, b2_2.e) -> resources.getString(2131951970)
        b2_2.a(flag, b2_2.f) -> resources.getString(2131952343)
        b2_2.a(flag, b2_2.g) -> resources.getString(2131952342)
        else -> ""
    }
}

fun recordTimestamp(timer: LatencySink, key: LatencyKey) {
    // The sink must be a LatencyTimer, otherwise the cast throws. Any earlier start time stored
    // for the same key is overwritten.
    val startTimes = (timer as LatencyTimer).startTimes
    // uptimeMillis is monotonic and does not count deep sleep, so intervals measured from it are
    // not affected by wall-clock changes.
    startTimes[key] = SystemClock.uptimeMillis()
}

fun wrapSimpleClassName(obj: Any): SimpleClassName {
    return SimpleClassName(obj.javaClass.simpleName)
}

fun createRequestConfig(
    source: D0_2,
    isAnnotated: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: G_2? = null
): a_2 {
    // A given type parameter becomes a one-element visited set; without one, visited stays null
    // rather than becoming an empty set.
    val wrappedState = typeParameter?.let { setOf(it) }
    return a_2(source, isRaw = isRaw, isAnnotated = isAnnotated, visited = wrappedState)
}

fun formatMessage(template: String, vararg args: Any?): String {
    // Arguments are stringified up front: null becomes "null", and a throwing toString is logged
    // and replaced by a class@identity-hash marker.
    val processedArgs = Array(args.size) { i ->
        val arg = args[i]
        if (arg == null) "null" else try { arg.toString() } catch (e: Exception) {
            val errorString = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
            Logger.getLogger("qi.i").logp(
                Level.WARNING, "qi.i", "lenientToString",
                "Exception during lenientFormat for $errorString", e
            )
            "<$errorString threw ${e.javaClass.name}>"
        }
    }

    // Capacity reserves about 16 characters per argument on top of the template length.
    val builder = StringBuilder(template.length + (16 * args.size))
    var templateStart = 0
    var i = 0
    // Each "%s" takes the next argument in order. Example: ("%s and %s", "x") gives "x and %s",
    // because a placeholder left without an argument stays literal.
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) break
        builder.append(template, templateStart, placeholderStart)
        builder.append(processedArgs[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // Arguments left without a placeholder are appended in brackets, so ("a %s", 1, 2) gives "a 1
    // [2]".
    if (i < processedArgs.size) {
        builder.append(" [")
        builder.append(processedArgs[i++])
        while (i < processedArgs.size) {
            builder.append(", ")
            builder.append(processedArgs[i++])
        }
        builder.append(']')
    }

    return builder.toString()
}
