/*
 * Draws the drawable model with the given painter, passing the model's color filter and the
 * description that Da.n_2.Z returns for its contentDescription. Drawing is skipped under the same
 * flag and B() check used by the other content lambdas.
 */
package app.html

import androidx.compose.foundation.layout.c_2

class TextContent(
    @JvmField val model: ImageModel.DrawableModel,
    @JvmField val painter: X0.b_2
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as C0.n_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as C0.p_2).B()) {
            composer.Q()
        } else {
            val modifier = c_2.c(c_2.d(O0.j_2.a, 1.0f), 1.0f)
            val model = model
            val description = Da.n_2.Z(model.contentDescription, composer)
            ma.a_2.e(painter, description, modifier, null, null, 0.0f, model.colorFilter, composer, 384, 56)
        }
        return Unit
    }
}
