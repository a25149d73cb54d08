/*
 * Registers one window-insets animation callback on the view, and only when the config has a
 * bottom part. It turns the callback's prepare, progress and end calls into three open hooks,
 * which do nothing unless a subclass overrides them. The direction found in onPrepare is stored in
 * isImeAppearing and handed to the later progress and end calls. Stop dispatch mode keeps these
 * animation calls from reaching the view's children.
 */
package com.privovik.common.insets.contollers

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig

/**
 * A controller that also follows the keyboard's animation: [prepareAnimation] before it starts,
 * [updateAnimation] on each frame, [onImeAppearingChanged] once it has ended.
 */
internal abstract class InsetsControllerImeBase(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) : InsetsControllerBase(view, insetsConfig, onInsetsUpdated) {

    /**
     * This is null until an animation is prepared. onEnd passes it on as it is, while onProgress
     * reads null as appearing.
     */
    private var isImeAppearing: Boolean? = null

    init {
        // With no bottom config, no callback is set, so none of the hooks is ever called.
        insetsConfig.bottomConfig?.let { bottomConfig ->
            val callback = object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    // If the root insets are missing, the stored direction keeps its previous
                    // value and prepareAnimation is skipped.
                    val windowInsets = ViewCompat.getRootWindowInsets(view) ?: return
                    // The keyboard is appearing when it is not shown yet.
                    val appearing = !windowInsets.isVisible(WindowInsetsCompat.Type.ime())
                    // The direction is stored before the hook runs, so the progress and end calls
                    // of this animation see the same direction.
                    isImeAppearing = appearing
                    prepareAnimation(windowInsets, bottomConfig, appearing)
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // Other inset animations, such as system bars, reach this callback as well.
                    // Progress is forwarded only while an IME animation runs, and the first such
                    // animation is used.
                    val animation = runningAnimations.firstOrNull {
                        it.typeMask and WindowInsetsCompat.Type.ime() != 0
                    } ?: return insets
                    // interpolatedFraction moves from 0 towards 1 as the animation plays.
                    updateAnimation(insets, bottomConfig, animation.interpolatedFraction, isImeAppearing ?: true)
                    // The insets are returned unchanged, so none are consumed here.
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // The hook receives the direction stored by the last onPrepare that found root
                    // insets.
                    onImeAppearingChanged(bottomConfig, isImeAppearing)
                }
            }
            // This replaces any insets animation callback set on the view before.
            ViewCompat.setWindowInsetsAnimationCallback(view, callback)
        }
    }

    open fun prepareAnimation(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig, isImeAppearing: Boolean) = Unit

    open fun updateAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        progress: Float,
        isImeAppearing: Boolean
    ) = Unit

    /**
     * isImeAppearing is null here only if no earlier onPrepare stored a direction.
     */
    open fun onImeAppearingChanged(bottomConfig: BottomInsetConfig, isImeAppearing: Boolean?) = Unit
}
