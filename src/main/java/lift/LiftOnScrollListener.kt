package lift

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Lifts the app bar while the list is scrolled away from its top.
 */
class LiftOnScrollListener(
    private val appBar: AppBarLayout,
    private val recyclerView: RecyclerView,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        appBar.setLifted(this.recyclerView.canScrollVertically(-1))
    }
}
