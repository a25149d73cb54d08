/*
 * Hosts the app's single-activity UI. onCreate builds a Toothpick scope kept by a
 * ScopeHolderViewModel, injects its fields from that scope, installs the splash screen, inflates
 * the layout and, on a fresh start only, adds the splash fragment, which is told the id of the
 * flow container. Screen navigation runs through a FragmentNavigator bound to flow_container,
 * which applies per-screen animations. MainViewModel is fed messages from fragment lifecycle
 * callbacks, new intents and recreation, and its error stream is shown by
 * SquireGlobalErrorDelegate. Because mainViewModel reads scope, it must not be touched before
 * onCreate assigns scope.
 */
package com.privovik.squire.android.main

import navigation.Command
import navigation.Router
import navigation.FragmentNavigator
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.HeadlessFeaturesHost
import com.privovik.common.presentation.fragments.NestedFragmentsHost
import com.privovik.common.presentation.fragments.ScopeHolderViewModel
import com.privovik.common.presentation.fragments.ScopeProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment
import com.privovik.common.presentation.fragments.bottom_sheet.utils.AutoStatusBarLightStateHelper
import com.privovik.common.presentation.fragments.flow.FlowContainer
import com.privovik.common.presentation.fragments.flow.SquireNavigator
import com.privovik.common.presentation.fragments.flow.activitySquireNavigator
import com.privovik.common.presentation.fragments.setupHeadlessFeatures
import com.privovik.common.presentation.fragments.setupNestedFragments
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.notifications.headless.PushNotificationsHeadlessViewModel
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashController
import com.privovik.squire.R
import com.privovik.squire.databinding.ActivityMainBinding
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadlessModule
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadlessViewModel
import com.privovik.squire.screens.review.InAppReviewHeadlessViewModel
import com.privovik.squire.screens.review.InAppReviewModule
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.globalerror.SquireGlobalErrorDelegate
import com.privovik.surveys.headless.SurveysHeadlessViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import toothpick.Scope
import toothpick.config.Module

class MainActivity : AppCompatActivity(), ScopeProvider, NestedFragmentsHost,
    HeadlessFeaturesHost, FlowContainer {

    @Inject
    lateinit var activityResultProvider: ActivityResultProvider

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    @field:FlowNavigation
    lateinit var ciceroneRouter: Router

    @Inject
    lateinit var configProvider: ConfigProvider

    /**
     * Lists the four headless view model classes that setupHeadlessFeatures, called from init, is
     * given for this host; the scope for them is supplied later through a lambda.
     */
    override fun headlessFeatures(): List<Class<*>> {
        return listOf(
            SurveysHeadlessViewModel::class.java,
            InAppReviewHeadlessViewModel::class.java,
            PushNotificationsHeadlessViewModel::class.java,
            ApptReviewsHeadlessViewModel::class.java
        ) + emptyList()
    }

    /**
     * Assigned at the very start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, so every use before that point must sit inside a
     * lambda.
     */
    lateinit var scope: Scope

    /**
     * Created on first access without synchronisation, which assumes access only from the main
     * thread; the factory resolves MainViewModel's dependencies from scope.
     */
    internal val mainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelFactory(scope, this)
        ).get(MainViewModel::class.java)
    }

    /**
     * The navigator's module is added to the scope in onCreate, and the navigator is returned to
     * callers through getNavigator.
     */
    private val flowNavigator by activitySquireNavigator(this, { scope }) {
        return@activitySquireNavigator object : FragmentNavigator(this, R.id.flow_container) {

            /**
             * Leaving the last screen goes through the activity's back handling rather than
             * calling finish directly.
             */
            override fun finishActivity() {
                onBackPressed()
            }

            override fun applyCommand(command: Command) {
                Timber.d("applyCommand: $command")
                super.applyCommand(command)
            }

            /**
             * Only EffektFragment screens that return a non-null fragmentAnimation get custom
             * enter, exit and pop animations; every other transaction keeps the default ones.
             */
            override fun onFragmentTransaction(
                fragmentTransaction: FragmentTransaction,
                currentFragment: Fragment?,
                nextFragment: Fragment
            ) {
                if (nextFragment !is EffektFragment<*, *, *>) {
                    return
                }
                val animation = nextFragment.fragmentAnimation() ?: return

                with(fragmentTransaction) {
                    setCustomAnimations(
                        animation.enter,
                        animation.exit,
                        animation.popEnter,
                        animation.popExit
                    )
                }
            }

        }
    }

    /**
     * Declared nullable, so onCreate asserts it with !! when attaching it. The lambda reads
     * binding, so the helper can only be built after onCreate has set binding.
     */
    private val alertShowerHelper: AlertShowerHelper? by lifecycleVar {
        AlertShowerHelper(this, binding.alertsContainer)
    }

    private val autoStatusBarLightStateHelper by lifecycleVar {
        AutoStatusBarLightStateHelper(window)
    }

    /**
     * Runs during construction, before onCreate, which is why the scope is passed as a lambda that
     * is read later. No scope lambda is given for nested fragments.
     */
    init {
        setupNestedFragments(this) { null }
        setupHeadlessFeatures(this) { scope }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The scope id comes from the ScopeHolderViewModel, so it stays the same while that view
        // model survives configuration changes. ApptReviewsHeadlessModule gets a lambda for the
        // router because ciceroneRouter is only injected after the scope exists.
        scope = scopeHolderViewModel.openScope(application, getScopeId()) {
            arrayOf<Module>(
                MainModule(this@MainActivity),
                flowNavigator!!.getModule(),
                InAppReviewModule(),
                ApptReviewsHeadlessModule { ciceroneRouter }
            )
        }

        // Must run before any injected field is used, starting with analyticsService on the next
        // line.
        scope.inject(this@MainActivity)

        analyticsService.setProperties(mapOf("generation" to "FS3"))

        // Installed before super.onCreate, as the androidx splash screen API requires. The
        // keep-on-screen condition and the exit listener each get their own SplashScreenHandler
        // instance.
        installSplashScreen().apply {
            setKeepOnScreenCondition(SplashScreenHandler(this@MainActivity))
            setOnExitAnimationListener(SplashScreenHandler(this@MainActivity))
        }

        // Replaces the splash theme before super.onCreate and setContentView, so the inflated
        // views use the app theme.
        setTheme(R.style.Theme_Squire)

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the FragmentManager restores the splash fragment itself, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    binding.splashContainer.id,
                    scope.getInstance(SplashController::class.java)
                        .createFragment(SplashArgs.ContentByContainerId(binding.flowContainer.id))
                )
            }
        }

        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Collection lasts as long as lifecycleScope, which ends when the activity is destroyed;
        // one error delegate serves each activity instance.
        lifecycleScope.launch {
            val errorDelegate = SquireGlobalErrorDelegate(this@MainActivity)
            mainViewModel.errorDialog.collect { errorDelegate.handle(it) }
        }

        alertShowerHelper!!.attach()

        // With recursive set to true, fragments nested inside other fragments are reported as
        // well.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {

                // Each time an EffektFragment starts, its analytics screen name is sent to the
                // view model as a ScreenStarted message.
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    if (f is EffektFragment<*, *, *>) {
                        mainViewModel.dispatch(Main.Msg.ScreenStarted(f.getAnalyticsScreenName()))
                    }
                }

                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
                ) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                    // Bottom sheet wrappers are handed to the status bar helper while their views
                    // exist. The destroy path uses a safe call, so it does nothing if the helper
                    // is null by then.
                    if (f is BottomSheetWrapperFragment<*, *, *>) {
                        autoStatusBarLightStateHelper!!.handle(f)
                    }
                }

                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentViewDestroyed(fm, f)
                    if (f is BottomSheetWrapperFragment<*, *, *>) {
                        autoStatusBarLightStateHelper?.stopHandling(f)
                    }
                }
            },
            true
        )

        mainViewModel.liveState.observe(this) {
        }

        // A non-null bundle means the activity was recreated: the effects started for the old views
        // are dropped and the view model is told so it can resend state to the new views.
        savedInstanceState?.let {
            mainViewModel.cancelRuntimeScope()
            mainViewModel.dispatch(Main.Msg.OnViewReCreated)

        }

    }

    /**
     * Every new intent is passed to the view model as a DeepLinkReceived message, with no
     * filtering here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("New Intent came, data:${intent.data}")
        mainViewModel.dispatch(Main.Msg.DeepLinkReceived(intent))
    }

    override fun getScopeId(): String {
        return scopeHolderViewModel.toString()
    }

    /**
     * An empty map, so no fragments are placed into nested containers.
     */
    override fun getNestedFragments(): Map<Class<out Fragment>, ViewGroup> {
        return emptyMap()
    }

    /**
     * Read first in onCreate, after the activity is attached to its application, which the
     * viewModels delegate needs.
     */
    private val scopeHolderViewModel by viewModels<ScopeHolderViewModel>()
    override fun getNavigator(): SquireNavigator? {
        return flowNavigator
    }

    /**
     * The result is passed on inside a coroutine tied to this activity, so delivery stops if the
     * activity is destroyed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launch {
            activityResultProvider.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Set in onCreate right after super.onCreate; the alert helper and the fragment containers
     * depend on it.
     */
    internal lateinit var binding: ActivityMainBinding
}
