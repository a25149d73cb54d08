/*
 * Computes an approximate scroll position as a float from the state's item index and offset. Kind
 * 0 gives the plain position, and any other kind adds 100 when the data reports canAdvance.
 */
package app.interop

internal class ProgressFractionLambda(
    private val state: ProgressState,
    private val kind: Int
) : () -> Float {
    override fun invoke(): Float {
        var value: Float
        // Approximate position: each index step counts as 500 units on top of the offset.
        when (kind) {
            0 -> {
                val data: ProgressData = state.data
                value = (data.itemOffset() + (data.itemIndex() * 500)).toFloat()
                return value
            }
            else -> {
                val progress: ProgressState = state
                val canAdvance = progress.data.canAdvance()
                val data: ProgressData = progress.data
                // Example: index 2 and offset 30 give 1030, or 1130 for a non-zero kind when
                // canAdvance is true.
                value = if (canAdvance) {
                    (data.itemOffset() + (500 * data.itemIndex())).toFloat() + 100
                } else {
                    (data.itemOffset() + (500 * data.itemIndex())).toFloat()
                }
                return value
            }
        }
    }
}
