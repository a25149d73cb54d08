/*
 * Draws the bitmap inside a bitmap image model as content that is invoked with a composer and an
 * int flag. When the flag masked with 0x11 equals 16 and composer.B() is true, Q() is called and
 * nothing is drawn. Otherwise the bitmap is wrapped, a painter is reused or built, and the painter
 * goes to ma.a_2.e with 1.0f and fixed modifier, alignment and scale values.
 */
package app.html

class BitmapContent(@JvmField val bitmap: ImageModel.BitmapModel) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as C0.n_2
        val changed = (p3 as Number).toInt()
        // Only bit 4 set with bit 0 clear passes the mask: 0x10 gives 16 and may skip, while 0x11
        // gives 17 and always draws.
        if ((changed and 0x11) == 16 && (composer as C0.p_2).B()) {
            composer.Q()
        } else {
            val image = U0.e_2(bitmap.bitmap)
            val impl = composer as C0.p_2
            impl.X(-1396260732)
            val modifier = O0.j_2.a
            val alignment = O0.a_2.e
            val contentScale = h1.m_2.b
            val filterQuality = W0.e_2.c
            // The painter is kept for as long as the image stays the same
            impl.X(1157296644)
            val imageChanged = impl.g(image)
            var painter = impl.L()
            // A new painter is built when g(image) reports a change or L() returns C0.m_2.a. It is
            // sized from the source bitmap's width and height and stored with g0 so that the next
            // call can reuse it.
            if (imageChanged || painter === C0.m_2.a) {
                val offset = D1.n_2.c
                val source = image.a
                val size = K.g_2.d(source.width, source.height)
                val created = X0.a_2(image, offset, size, null)
                created.i = filterQuality
                impl.g0(created)
                painter = created
            }
            impl.s(false)
            ma.a_2.e(painter as X0.a_2, null, modifier, alignment, contentScale, 1.0f, null, impl, 56, 0)
            impl.s(false)
        }
        return Unit
    }
}
