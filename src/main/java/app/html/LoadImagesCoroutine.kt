/*
 * Loads every source image at the same time, turns each loaded bitmap into an inline content entry
 * scaled by density, publishes the resulting map to result and then calls onComplete. A source
 * whose load gives no bitmap drops out, so the map can hold fewer entries than there are sources.
 * Each entry pairs a placeholder built from the scaled size and maxLines with an
 * InlineImageContent of the same size.
 */
package app.html

import Af.D_2
import Af.Y_2
import Af.Z_2
import android.graphics.Bitmap
import image.loader.ImageRepository
import jh.z_2
import mh.i0_2
import app.ui.h0_2

class LoadImagesCoroutine(
    @JvmField val sources: ArrayList<*>,
    @JvmField val result: i0_2,
    @JvmField val onComplete: Function0<*>,
    @JvmField val loader: ImageRepository,
    @JvmField val density: D1.c_2,
    @JvmField val maxLines: Int
) : suspend (z_2) -> Unit {

    override suspend fun invoke(scope: z_2) {
        val loader = loader
        // Load every image concurrently, then wait for all of them
        val iterable: Iterable<*> = sources
        val count = D_2.m(iterable, 10)
        val deferreds = ArrayList<Any?>(count)
        for (range in iterable) {
            deferreds.add(jj.k_2.g(scope, null, ImageLoadTask(range as r1.b_2.b_3, loader), 3))
        }
        val loaded = jh.B_2.m(deferreds) as Iterable<*>

        val pairs = ArrayList<Any?>()
        for (item in loaded) {
            val pair = item as Pair<*, *>
            val bitmap = pair.second as Bitmap?
            val entry: Pair<Any?, Bitmap>? = if (bitmap != null) {
                Pair(pair.first, bitmap)
            } else {
                null
            }
            if (entry != null) {
                pairs.add(entry)
            }
        }
        val bitmaps = Z_2.m(pairs) as Map<*, *>
        val contents: MutableMap<Any?, Any?> = LinkedHashMap(Y_2.a(bitmaps.size))
        for (entry in bitmaps.entries) {
            val key = entry.key
            val pixels = com.bumptech.glide.d_2.g(
                (entry.value as Bitmap).width.toFloat(),
                (entry.value as Bitmap).height.toFloat()
            )
            // scale is 1 / density.density, 0.5 at density 2.0, so values of 300 and 150 read from
            // pixels become 150 and 75.
            val scale = 1 / density.density
            val scaled = com.bumptech.glide.d_2.g(T0.i_2.d(pixels) * scale, T0.i_2.b(pixels) * scale)
            val width = ef.a_2.Q(4294967296L, T0.i_2.d(scaled))
            val height = ef.a_2.Q(4294967296L, T0.i_2.b(scaled))
            val placeholder = r1.r_2(width, height, maxLines, null)
            // The same scaled value sizes both the placeholder and the InlineImageContent, which
            // keeps the two in step.
            val content = K0.c_2(858918421, true, InlineImageContent(entry, loader, scaled))
            contents[key] = h0_2(placeholder, content)
        }
        // result is written before onComplete runs, so the callback can read the finished map.
        result.value = contents
        onComplete.invoke()
    }
}
