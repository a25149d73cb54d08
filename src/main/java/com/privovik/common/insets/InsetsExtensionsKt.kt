/*
 * Attaches window-inset handling to views. The shortcut functions build fixed InsetsConfig values
 * for applyInsetsWithConfig, which picks a controller class by the bottom config's IME type and
 * constructs it with the view, the config and the update callback. requestApplyInsetsWhenAttached
 * is a separate helper: it records the view's current padding, installs a listener that hands that
 * padding and each insets value to a block, and requests an inset pass either now or on the next
 * attach.
 */
@file:JvmName("InsetsExtensionsKt")

package com.privovik.common.insets

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig.ImeInsetType
import com.privovik.common.insets.contollers.InsetsControllerBase
import com.privovik.common.insets.contollers.InsetsControllerImeAsPan
import com.privovik.common.insets.contollers.InsetsControllerImeAsPanFull
import com.privovik.common.insets.contollers.InsetsControllerImeImmediate
import com.privovik.common.insets.contollers.InsetsControllerImePadding
import com.privovik.common.insets.contollers.InsetsControllerImeTranslate
import com.privovik.common.insets.contollers.InsetsControllerImeViewHeight

fun View.applyTopPaddingInsets() = applyInsetsWithConfig(InsetsConfig(topConfig = TopInsetConfig.PADDING))

/**
 * The bottom inset goes to margin with IME type None, so this resolves to InsetsControllerBase.
 */
fun View.applyBottomMarginInsets() = applyInsetsWithConfig(InsetsConfig(bottomConfig = BottomInsetConfig(PersistentInsetType.Margin, BottomInsetConfig.ImeInsetType.None)))

fun View.applyBottomDefaultInsets() = applyInsetsWithConfig(InsetsConfig(bottomConfig = BottomInsetConfig.DEFAULT))

fun View.applyTopAndBottomInsets() = applyInsetsWithConfig(InsetsConfig(TopInsetConfig.PADDING, BottomInsetConfig.DEFAULT))

fun View.applyInsetsWithConfig(
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (WindowInsetsCompat) -> Unit = { }
) {
    // A missing bottom config and IME type None both resolve to InsetsControllerBase, so top-only
    // configs such as applyTopPaddingInsets land there.
    when (insetsConfig.bottomConfig?.imeType) {
        null, ImeInsetType.None -> InsetsControllerBase(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
        ImeInsetType.Padding -> InsetsControllerImePadding(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
        ImeInsetType.Translate -> InsetsControllerImeTranslate(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
        ImeInsetType.AsPan -> InsetsControllerImeAsPan(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
        ImeInsetType.AsPanFull -> InsetsControllerImeAsPanFull(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
        ImeInsetType.ViewHeight -> InsetsControllerImeViewHeight(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
        ImeInsetType.Immediate -> InsetsControllerImeImmediate(
            view = this,
            insetsConfig = insetsConfig,
            onInsetsUpdated = onInsetsUpdated
        )
    }
}

/**
 * The block runs on every insets dispatch to this view, not only the first, because the listener
 * stays installed.
 */
fun View.requestApplyInsetsWhenAttached(block: (view: View, initialPadding: Rect, insets: WindowInsetsCompat) -> Unit) {
    // Captured once at call time, so the block can add insets to the original padding instead of
    // to padding it set on an earlier dispatch.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

    val listener = OnApplyWindowInsetsListener { view, insets ->
        block(view, initialPadding, insets)
        // Returns the insets as received, without consuming them, so dispatch continues as normal.
        insets
    }

    // A view holds one such listener, so this replaces any listener set on it before.
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    // A request on a detached view does not lead to a dispatch, so a detached view defers the
    // request until attachment.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        // Requests insets once, as soon as the view gets attached.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                this@requestApplyInsetsWhenAttached.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(this@requestApplyInsetsWhenAttached)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
