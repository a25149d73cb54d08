/*
 * Applies home screen state to the top bar and navigation drawer, and wires up their click
 * handlers. updateButtonState chooses which top button shows and whether the drawer may open.
 * bindCustomerInfo fills the drawer footer and avatar. setupDrawerCallBacks attaches listeners
 * that either toggle the drawer or forward messages through the supplied tagger. Actions such as
 * OpenWebViewAction also use the shared context to resolve strings.
 */
package com.privovik.squire.screens.home.main_flow

import listeners.EnabledTouchListener
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import com.privovik.squire.R
import com.privovik.squire.databinding.MainNavigationDrawerBinding
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.State.ButtonState
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.State.CustomerInfo
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.utils.doOnDrawerClosed

class HomeMainFlowConfigurator(
    val scrollView: NestedScrollView?,
    val buttonMenu: View,
    val buttonSignInSignUp: Button,
    val drawerLayout: DrawerLayout,
    val navigationDrawer: MainNavigationDrawerBinding
) {
     /**
      * Taken once at construction from the drawer layout, and shared with actions that resolve
      * string resources through this configurator.
      */
     val context: Context = drawerLayout.context

     /**
      * Menu state unlocks the drawer and shows only the menu button; each sign-in or sign-up state
      * locks the drawer closed and shows only the text button.
      */
     fun updateButtonState(buttonState: ButtonState?) = when (buttonState) {
          ButtonState.Menu -> {
               drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

               buttonSignInSignUp.visibility = View.GONE
               buttonMenu.visibility = View.VISIBLE
          }
          // SignInOrSignUp and SignIn share one branch, so both show the sign-in label.
          ButtonState.SignInOrSignUp, ButtonState.SignIn -> {
               drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

               buttonSignInSignUp.visibility = View.VISIBLE
               buttonSignInSignUp.text = context.getString(R.string.main_top_button_sign_in)
               buttonMenu.visibility = View.GONE
          }
          ButtonState.SignUp -> {
               drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

               buttonSignInSignUp.visibility = View.VISIBLE
               buttonSignInSignUp.text = context.getString(R.string.main_top_button_sign_up)
               buttonMenu.visibility = View.GONE
          }
          else -> {
               buttonSignInSignUp.visibility = View.GONE
               buttonMenu.visibility = View.GONE
          }
     }

     /**
      * A null customer still binds: the footer format gets a null first name, and the avatar loads
      * with no source and with initials replaced via orEmpty.
      */
     fun bindCustomerInfo(customerInfo: CustomerInfo?) {
          navigationDrawer.versionText.text = context.getString(
               R.string.navigation_drawer_footer_text,
               customerInfo?.name?.firstName
          )

          navigationDrawer.avatarView.state =
               SquireAvatarView.State.Load(
                    script = customerInfo?.name?.initials.orEmpty(),
                    source = customerInfo?.avatarUrl
               )
     }

     fun setDrawerCloseCallback(callback: () -> Unit) {
          doOnDrawerClosed(drawerLayout, callback)
     }

     /**
      * Each setOnClickListener call replaces any listener already on that view, so calling this
      * again rebinds the handlers rather than stacking them. The menu and close buttons both get
      * drawer toggle listeners built from this configurator, numbered 0 and 1.
      */
     fun setupDrawerCallBacks(tagger: (HomeMainFlow.Msg) -> Unit) {
          buttonMenu.setOnClickListener(DrawerToggleClickListener(this, 0))
          // Passes the tagger straight to EnabledTouchListener instead of to a numbered drawer
          // item listener.
          buttonSignInSignUp.setOnClickListener(EnabledTouchListener(callback = tagger))
          navigationDrawer.closeButton.setOnClickListener(DrawerToggleClickListener(this, 1))

          // The number selects which drawer item action the listener runs
          navigationDrawer.avatarView.setOnClickListener(MenuItemClickListener(this, tagger, 5))
          navigationDrawer.footerLayout.setOnClickListener(MenuItemClickListener(this, tagger, 6))
          navigationDrawer.footerText.setOnClickListener(MenuItemClickListener(this, tagger, 7))

          navigationDrawer.firstButton.setOnClickListener(MenuItemClickListener(this, tagger, 8))
          navigationDrawer.secondButton.setOnClickListener(MenuItemClickListener(this, tagger, 9))

          navigationDrawer.titleText.setOnClickListener(MenuItemClickListener(this, tagger, 0))
          navigationDrawer.subtitleText.setOnClickListener(MenuItemClickListener(this, tagger, 1))
          navigationDrawer.phoneText.setOnClickListener(MenuItemClickListener(this, tagger, 2))
          navigationDrawer.emailText.setOnClickListener(MenuItemClickListener(this, tagger, 3))
          navigationDrawer.nameText.setOnClickListener(MenuItemClickListener(this, tagger, 4))
          navigationDrawer.navigationView.setOnApplyWindowInsetsListener(DrawerInsetsListener())
     }
}
