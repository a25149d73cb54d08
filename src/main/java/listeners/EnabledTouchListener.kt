package listeners

import android.view.View
import com.privovik.squire.screens.home.main_flow.HomeMainFlow

/**
 * The home screen's sign-in or sign-up button: each click sends [HomeMainFlow.Msg.OnSignInOrSignUpClicked].
 */
class EnabledTouchListener(private val callback: (HomeMainFlow.Msg) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback(HomeMainFlow.Msg.OnSignInOrSignUpClicked())
    }
}
