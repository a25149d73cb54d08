/*
 * Models an image as either a bitmap or a drawable resource id with a content description id and
 * an optional color filter. Both cases define equals and hashCode over all of their fields, so
 * models built from equal values compare equal and hash alike. toString prints each field by name.
 */
package app.html

import U0.A_2
import android.graphics.Bitmap
import app.ui.d0_2

sealed class ImageModel {

    class BitmapModel(@JvmField val bitmap: Bitmap) : ImageModel() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BitmapModel) {
                return false
            }
            if (bitmap != other.bitmap) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return bitmap.hashCode()
        }

        override fun toString(): String {
            return "Bitmap(bitmap=$bitmap)"
        }
    }

    class DrawableModel(
        @JvmField val id: Int,
        @JvmField val contentDescription: Int,
        @JvmField val colorFilter: A_2? = null
    ) : ImageModel() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DrawableModel) {
                return false
            }
            if (id != other.id) {
                return false
            }
            if (contentDescription != other.contentDescription) {
                return false
            }
            // colorFilter defaults to null, and two null filters compare equal here.
            if (colorFilter != other.colorFilter) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Starts from id times 31, so id 2 gives 62. That value, contentDescription and 31 go
            // to d0_2.a, and then the filter's hash is added, or 0 when there is no filter.
            val result = Integer.hashCode(id) * 31
            val combined = d0_2.a(contentDescription, result, 31)
            val colorFilter = colorFilter
            return combined + (colorFilter?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Drawable(id=$id, contentDescription=$contentDescription, colorFilter=$colorFilter)"
        }
    }
}
