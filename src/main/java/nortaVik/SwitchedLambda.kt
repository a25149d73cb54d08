/*
 * Holds a zero-argument function that uses two captured values, first and second, with an integer
 * kind choosing the branch. The branches merge qualifiers, build package fragments, supply bounds,
 * sync text values, and handle IME actions and focus. They also place a dragged selection handle,
 * build a preferences file path, create keyed items and snap anchored state to a value. Any kind
 * outside 0 to 11 stores a density on a holder. Each branch casts first and second itself, so
 * wrong types fail only when invoked.
 */
package nortaVik

import android.content.Context
import androidx.compose.ui.focus.f_2
import annotations.Annotations
import datastore.PreferenceStoreSpec
import density.Density
import density.PixelSize
import descriptors.AnnotationHolder
import draggable.AnchorMap
import draggable.AnchoredState
import draggable.DensityHolder
import finders.ReflectClassFinder
import geometry.Bounds
import geometry.Position
import input.ImeAction
import input.ImeOptions
import input.TextValue
import keyed.KeyedItem
import lazyjava.LazyPackageFragment
import lazyjava.LazyPackageScope
import nodes.ModifierNode
import platform.KeyboardControllerImpl
import provider.Provider
import rects.RectUtils
import reflectjava.ReflectPackage
import runtime.MutableValue
import selection.SelectionManager
import shapes.GeometryUtils
import text.TextSpan
import textfield.Handle
import app.ui.TextFieldState
import java.io.File
import kotlin.jvm.internal.Lambda

class SwitchedLambda(val first: Any?, val kind: Int, val second: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val annotations = (second as AnnotationHolder).annotations
            val context = first as ResolverContext
            // Kinds 0 and 1 both merge the context's current qualifiers with annotations. Kind 0
            // takes them from a holder, kind 1 directly.
            context.components.qualifierResolver.mergeQualifiers(context.qualifiers.value, annotations)
        }
        1 -> {
            val context = first as ResolverContext
            val annotations = second as Annotations
            context.components.qualifierResolver.mergeQualifiers(context.qualifiers.value, annotations)
        }
        // A new fragment is built on each call.
        2 -> LazyPackageFragment((first as PackageProvider).context, second as ReflectPackage)
        3 -> {
            val classFinder = (first as ResolverContext).components.classFinder
            (second as LazyPackageScope).owner.fqName
            // The reflection-based finder knows no class names of a package ahead of time
            classFinder as ReflectClassFinder
            // Returns null for every package; the casts above still throw if the types differ.
            null
        }
        4 -> {
            val bounds = first as Bounds?
            if (bounds == null) {
                val coordinates = (second as ModifierNode).coordinates()
                if (coordinates != null) {
                    RectUtils.boundsOf(Position.Zero, GeometryUtils.toSize(coordinates.size()))
                } else {
                    null
                }
            } else {
                bounds
            }
        }
        5 -> {
            val value = first as TextValue
            val state = second as MutableValue
            val selection = (state.value as TextValue).selection
            // The state is written only when selection or composition differs, so an equal value
            // causes no write.
            if (!(TextSpan.areEqual(value.selection, selection) && value.composition == (state.value as TextValue).composition)) {
                state.value = value
            }
            Unit
        }
        6 -> {
            val state = first as TextFieldState
            val imeAction = (second as ImeOptions).imeAction
            // Wraps the raw action before passing it to the state's handler. This branch always
            // returns true.
            state.onImeAction.invoke(ImeAction(imeAction))
            true
        }
        7 -> {
            val state = first as TextFieldState
            // Without focus it calls a() on second; with focus it shows the keyboard if a
            // controller exists.
            if (!state.hasFocus()) {
                (second as f_2).a()
            } else {
                state.keyboardController?.let { (it as KeyboardControllerImpl).show() }
            }
            true
        }
        8 -> {
            // The width of the packed size sits in the upper 32 bits.
            val size = ((second as MutableValue).value as PixelSize).packedValue
            val manager = first as SelectionManager
            val dragPosition = manager.dragPosition()
            // Clamps the drag x into the dragged handle's line; Unspecified once it strays more than half the width away
            val result = if (dragPosition != null) {
                val text = manager.state?.textDelegate?.text
                if (text != null && text.text.length != 0) {
                    val handle = manager.draggingHandle.value as Handle?
                    if (handle != null) {
                        val offset = when (handle) {
                            // Selection packs its start in the upper 32 bits and its end in the
                            // lower 32. The value (3 shl 32) or 7 gives start 3 and end 7.
                            Handle.Cursor, Handle.SelectionStart -> (manager.value().selection shr 32).toInt()
                            Handle.SelectionEnd -> (manager.value().selection and 0xffffffffL).toInt()
                        }
                        val layoutResult = manager.state?.layoutResult()
                        val layoutText = manager.state?.textDelegate?.text
                        if (layoutResult != null && layoutText != null) {
                            // Maps the offset into the transformed text and clamps it to that
                            // text's length.
                            val transformed = manager.offsetMapping.toTransformed(offset).coerceIn(0, layoutText.text.length)
                            val x = Position.x(layoutResult.toInnerPosition(dragPosition.packedValue))
                            val layout = layoutResult.layout
                            val line = layout.lineForOffset(transformed)
                            val left = layout.lineLeft(line)
                            val right = layout.lineRight(line)
                            // min and max keep the range valid when a line's left edge is greater
                            // than its right.
                            val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                            // For a line spanning 10 to 110 and a width of 60, x = 150 clamps to
                            // 110. That is 40 away, more than 30, so the result is Unspecified. x
                            // = 130 is 20 away and yields 110.
                            if (Math.abs(x - clampedX) > (size shr 32).toInt() / 2) {
                                Position.Unspecified
                            } else {
                                val top = layout.lineTop(line)
                                // y is the vertical middle of the handle's line.
                                GeometryUtils.positionOf(clampedX, (layout.lineBottom(line) - top) / 2 + top)
                            }
                        } else {
                            Position.Unspecified
                        }
                    } else {
                        Position.Unspecified
                    }
                } else {
                    Position.Unspecified
                }
            } else {
                Position.Unspecified
            }
            Position(result)
        }
        9 -> {
            val context = first as Context
            val name = (second as PreferenceStoreSpec).name
            // A name of "settings" gives filesDir/datastore/settings.preferences_pb.
            val fileName = name + ".preferences_pb"
            File(context.applicationContext.filesDir, "datastore/" + fileName)
        }
        10 -> {
            // Pairs the string key with the parent's component.
            val component = (second as Provider).parent.component()
            KeyedItem(first as String, component)
        }
        11 -> {
            val state = first as AnchoredState
            val scope = state.dragScope
            val position = (state.anchors() as AnchorMap).positionOf(second)
            // NaN means the value has no anchor; then only the current value changes.
            if (!position.isNaN()) {
                val owner = scope.owner
                // Snaps to the anchor, zeroes the velocity and clears any pending target before
                // the current value is set.
                owner.offset.write(position)
                owner.lastVelocity.write(0.0f)
                state.setDragTarget(null)
            }
            state.setCurrentValue(second)
            Unit
        }
        else -> {
            (first as DensityHolder).density = second as Density
            Unit
        }
    }
}
