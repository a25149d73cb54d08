// Stand-in for PopHoodActivity of the Hood debug-panel library (not served): an activity that
// shows the pages its subclass fills in a HoodDebugPageView.
package at.favre.lib.hood.extended

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import at.favre.lib.hood.view.HoodDebugPageView
import com.privovik.squire.R
import pages.DebugPages
import pages.PageConfig

abstract class PopHoodActivity : AppCompatActivity() {
    lateinit var Z: HoodDebugPageView

    /** The page's config. */
    abstract fun p(): PageConfig

    /** Fills the pages shown. */
    abstract fun q(pages: DebugPages): DebugPages

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = p().title
        Z = HoodDebugPageView(this, q(DebugPages())).apply { id = R.id.hoodDebugPageView }
        setContentView(Z)
    }
}
