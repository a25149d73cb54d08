package lift

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Lifts the app bar when the list, laid out again, no longer shows its top.
 */
class LiftOnLayoutChangeListener(
    private val appBar: AppBarLayout,
    private val recyclerView: RecyclerView,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        appBar.setLifted(recyclerView.canScrollVertically(-1))
    }
}
