/*
 * Runs as a suspend function of a coroutine scope, which it ignores, and makes the navigation bar
 * transparent with light-appearance turned off.
 */
package app.compose

import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.insets.NavigationBarCompat
import app.systemui.StatusBarController
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the navigation bar transparent with light content.
 */
class NavigationBarColorEffect(
    private val statusBarController: StatusBarController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val color = Color.Transparent
        statusBarController.controller?.isAppearanceLightNavigationBars = false
        // Edge-to-edge setup runs only on API 29 and newer; older versions get just the color. A
        // null window or controller skips that step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            statusBarController.window?.let { NavigationBarCompat.setEdgeToEdge(it) }
        }
        statusBarController.window?.navigationBarColor = color.toArgb()
    }
}
