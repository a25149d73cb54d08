/*
 * Provides several comparisons behind one Comparator, chosen by kind, with target holding whatever
 * the chosen comparison needs. Kinds 0, 1, 4 and every unlisted kind call a two-argument function
 * and convert its result to Int. Kind 2 ranks by output class, kind 3 by how close a size is to a
 * Rect's size, and kind 5 by ranker score in descending order.
 */
package app.media

import D.q0_2
import G.C0_2
import android.graphics.Rect
import android.media.MediaCodec
import android.util.Size
import i3.x_2
import k1.w_2
import sorting.SortLambda
import app.ui.compose.WidgetLambda

class SortComparator(@JvmField val target: Any?, @JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val target = target
        when (kind) {
            0 -> return ((target as WidgetLambda).invoke(o1, o2) as Number).toInt()
            1 -> return ((target as SortLambda).invoke(o1, o2) as Number).toInt()
            2 -> {
                val first = o1 as C0_2
                val second = o2 as C0_2
                // MediaCodec outputs sort last, the preview class first, everything else between
                val firstClass = first.e().j
                var secondPriority = 1
                val firstPriority = if (firstClass == MediaCodec::class.java) 2 else if (firstClass == q0_2::class.java) 0 else 1
                val secondClass = second.e().j
                if (secondClass == MediaCodec::class.java) {
                    secondPriority = 2
                } else if (secondClass == q0_2::class.java) {
                    secondPriority = 0
                }
                // A MediaCodec output compared with the preview class gives 2 - 0 = 2, so it sorts
                // after it, while two outputs of the same priority compare as 0.
                return firstPriority - secondPriority
            }
            3 -> {
                val size = o1 as Size
                val other = o2 as Size
                val width = size.width
                val rect = target as Rect
                val abs = Math.abs(width - rect.width())
                val first = Math.abs(size.height - rect.height()) + abs
                val abs1 = Math.abs(other.width - rect.width())
                // The distance is the sum of the absolute width and height differences. Against a
                // 1920x1080 rect, 1280x720 scores 640 + 360 = 1000 and 1920x1088 scores 8, so the
                // latter sorts first.
                return first - (Math.abs(other.height - rect.height()) + abs1)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as Function2<Any?, Any?, Any?>
                return (function.invoke(o1, o2) as Number).toInt()
            }
            5 -> {
                val ranker = target as x_2
                // o2 is scored first, which reverses the order: scores of 3 for o1 and 7 for o2
                // give 4, so the higher score sorts earlier.
                return ranker.d(o2) - ranker.d(o1)
            }
            else -> {
                return ((target as w_2).invoke(o1, o2) as Number).toInt()
            }
        }
    }
}
