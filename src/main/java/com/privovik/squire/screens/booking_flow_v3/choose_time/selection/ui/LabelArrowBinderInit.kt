/*
 * Wires a binder for label-arrow cells. Each call creates one fresh drawable reference and hands
 * it to both the init block, which fills it, and the bind block, which reads it.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.graphics.drawable.Drawable

import com.privovik.resources.Image
import com.privovik.squireui.widgets.calendar.delegates.SquireDelegateBinder

import kotlin.jvm.internal.Ref

internal class LabelArrowBinderInit(
    private val resImage: Image.ResImage
) : Function1<SquireDelegateBinder, Unit> {

    override fun invoke(binder: SquireDelegateBinder) {
        // Shared holder: filled by the init block, read by the bind block
        val drawableRef = Ref.ObjectRef<Drawable?>()

        // Both blocks must get this same reference object, or the bind block would read an
        // unfilled holder.
        binder.initBlock = LabelArrowInit(drawableRef, resImage)
        binder.bindBlock = LabelArrowBind(drawableRef)
    }
}
