package app.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toArgb
import app.systemui.StatusBarController
import app.theme.ColorValue
import kotlinx.coroutines.CoroutineScope

/**
 * Paints the status bar with [color] at the current [alpha] and switches the bar to light content.
 */
class StatusBarColorEffect(
    private val statusBarController: StatusBarController,
    private val color: ColorValue,
    private val alpha: State<Float>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Dark-content flag is cleared before the color is applied, so the bar always shows light
     * icons.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Alpha is read from the state on each invocation, so the bar uses its current value, not
        // the value at construction.
        val color = color.value.copy(alpha = alpha.value).toArgb()
        statusBarController.controller?.isAppearanceLightStatusBars = false
        statusBarController.window?.statusBarColor = color
    }
}
