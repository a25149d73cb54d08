/*
 * Turns one click into an action on a single target object, picking the action by the integer kind
 * given at construction. Each branch casts target to the type that kind expects and then sends it
 * a screen message, opens a dropdown, forwards to a listener, hides a notification, builds crop
 * bounds or toggles password masking. The constructor pairing of target and kind is the only link
 * between them, so a mismatched pair fails only when the view is clicked.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import android.graphics.RectF
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.privovik.squire.screens.webview.WebViewer
import com.privovik.squire.screens.webview.WebViewerFragment
import com.privovik.squireui.inputs.SquireDropdownInput
import com.privovik.squireui.widgets.NumberKeyboard
import com.privovik.squireui.widgets.TopNotificationHideAction
import com.privovik.squireui.widgets.TopNotificationWidget
import com.privovik.take_photo.gallery_flow.gallery.Gallery
import com.privovik.take_photo.gallery_flow.gallery.GalleryFragment
import com.privovik.take_photo.photo_preview.CropInfo
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.b_2
import com.google.android.material.textfield.d_2
import com.google.android.material.textfield.j_2
import lh.l
import lh.w_2

/**
 * Kinds 0 to 9 each have their own branch, and any other value falls through to the last branch; a
 * target that doesn't match its kind throws ClassCastException on click.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val target = target as HomeWelcomeBarberFragment
                target.dispatch(HomeWelcomeBarber.Msg.ConnectToMyBarber())
            }
            1 -> {
                val target = target as WebViewerFragment
                target.dispatch(WebViewer.Msg.BackClicked)
            }
            2 -> {
                val target = target as SquireDropdownInput
                target.binding.autoComplete.showDropDown()
            }
            3 -> {
                // The target must be both w_2 and l, or one of the two casts throws.
                val target = target as w_2
                (target as l).s(Unit)
            }
            4 -> {
                val target = target as NumberKeyboard
                // If no listener is set, the click does nothing.
                target.numberInputListener?.onInput()
            }
            5 -> {
                val target = target as TopNotificationWidget
                // The pending auto-hide is cancelled first so it can't fire again, and then the
                // widget slides up by its own height until it is fully above its top edge.
                target.hideHandler.removeCallbacks(target.hideRunnable)
                target.animate().translationY(-target.height.toFloat())
                    .setInterpolator(target.interpolator)
                    .withEndAction(TopNotificationHideAction(target, 1))
            }
            6 -> {
                val target = target as GalleryFragment
                // The crop box starts at the crop view's scroll offset and is as large as the
                // view; for example, scroll (100, 50) on a 300×300 view gives 100,50,400,350,
                // truncated to ints.
                val corner = target.cropView().scrollPosition
                val cropRect = RectF(
                    corner.x,
                    corner.y,
                    corner.x + target.cropView().width,
                    corner.y + target.cropView().height
                )
                // The drawable's intrinsic size is sent with the box, so the receiver knows what
                // image size the box coordinates refer to.
                val drawable = target.cropView().drawable
                val cropInfo = CropInfo(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    cropRect.left.toInt(),
                    cropRect.top.toInt(),
                    cropRect.right.toInt(),
                    cropRect.bottom.toInt()
                )
                target.dispatch(Gallery.Msg.OnImageCrop(cropInfo))
            }
            7 -> {
                val target = target as MaterialDatePicker<*>
                target.l()
            }
            8 -> {
                val target = target as b_2
                val editText = target.i
                // When there is no edit text, both clearing and the follow-up call are skipped.
                if (editText != null) {
                    editText.text?.clear()
                    target.q()
                }
            }
            9 -> {
                val target = target as d_2
                target.u()
            }
            else -> {
                val target = target as j_2
                val editText = target.f
                if (editText != null) {
                    // Swapping the transformation method moves the cursor, so its end position is
                    // saved here and restored afterwards; a value of -1 (no selection) is not
                    // restored.
                    val selectionEnd = editText.selectionEnd
                    // Masked text becomes plain and plain text becomes masked, so each click flips
                    // between the two.
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    target.q()
                }
            }
        }
    }
}
