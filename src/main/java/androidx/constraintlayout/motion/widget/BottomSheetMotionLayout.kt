package androidx.constraintlayout.motion.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A MotionLayout for bottom sheets: it keeps the height it measured at its start state, which the
 * sheet's wrap-content height is worked out from while the motion runs.
 */
open class BottomSheetMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    var startWrapHeight: Int = 0
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (progress == 0f) {
            startWrapHeight = measuredHeight
        }
    }
}
