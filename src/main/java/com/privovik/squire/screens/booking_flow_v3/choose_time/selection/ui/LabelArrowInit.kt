/*
 * Init block that converts the resource image into a drawable with the given context. It stores
 * the result in the shared reference for LabelArrowBind to read.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.content.Context
import android.graphics.drawable.Drawable

import com.privovik.resources.Image

import kotlin.jvm.internal.Ref

internal class LabelArrowInit(
    private val drawableRef: Ref.ObjectRef<Drawable?>,
    private val resImage: Image.ResImage
) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        // Converting here keeps the work out of each bind.
        val drawable = resImage.toDrawable(context)
        drawableRef.element = drawable
    }
}
