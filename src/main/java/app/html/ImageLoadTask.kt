/*
 * Loads the image named by the range's value, which must be a String, and returns that value
 * paired with result.getOrNull().
 */
package app.html

import image.loader.ImageRepository
import jh.z_2
import r1.b_2

class ImageLoadTask(
    @JvmField val range: b_2.b_3,
    @JvmField val repository: ImageRepository
) : suspend (z_2) -> Pair<Any?, Any?> {

    override suspend fun invoke(scope: z_2): Pair<Any?, Any?> {
        val url = range.a
        val result = repository.load(url as String)
        return Pair(url, result.getOrNull())
    }
}
