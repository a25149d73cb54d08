/*
 * Toothpick module holding the main activity scope's bindings. It maps interfaces to concrete
 * singletons, binds single pre-built Inputs objects that every injection point in the scope then
 * shares, and routes two interfaces to the activity's view model through MainActivityProvider. The
 * splash controller is chosen at module creation from AppVariant.isPersonalApp.
 */
package com.privovik.squire.android.main

import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.PermissionsManager
import com.privovik.features.permissions.PermissionsRequestLauncher
import com.privovik.features.referrer.GooglePlayReferrerService
import com.privovik.splash.SplashController
import com.privovik.squire.data.FlagshipGooglePlayReferrerService
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.permissions.FlagshipPermissionRequestLauncher
import com.privovik.squire.screens.root.RootFlow
import com.privovik.squire.screens.splash.branded.BrandedSplashController
import com.privovik.squire.screens.splash.personalapp.PersonalSplashController
import com.privovik.squire.screens.webview.WebViewer
import toothpick.config.Module

class MainModule(activity: MainActivity) : Module() {
    init {
        // singleton() makes the scope create one FlagshipGooglePlayReferrerService and hand that
        // same object to every request for the interface.
        bind(GooglePlayReferrerService::class.java).to(FlagshipGooglePlayReferrerService::class.java).singleton()
        // Binds the class to itself, so CustomerRepository is created once per scope and shared.
        bind(CustomerRepository::class.java).singleton()
        bind(PermissionsManager::class.java).to(AndroidPermissionsManager::class.java).singleton()
        bind(PermissionsRequestLauncher::class.java).to(FlagshipPermissionRequestLauncher::class.java).singleton()

        // The provider reads activity.mainViewModel when a GlobalErrorManager is requested, not
        // when the module is built, so the view model need not exist yet; MainViewModel implements
        // GlobalErrorManager.
        bind(GlobalErrorManager::class.java).toProviderInstance(MainActivityProvider(activity, 0))

        // toInstance binds this one object, so every class in the scope that injects
        // AccountDeletionAction.Inputs gets the same instance and can pass inputs through it.
        bind(AccountDeletionAction.Inputs::class.java).toInstance(AccountDeletionAction.Inputs())

        bind(HomeMainFlow.Inputs::class.java).toInstance(HomeMainFlow.Inputs())

        bind(ApptReviewsHeadless.Inputs::class.java).toInstance(ApptReviewsHeadless.Inputs())

        bind(RootFlow.Inputs::class.java).toInstance(RootFlow.Inputs())

        // WebViewer.ParentListener also resolves to mainViewModel, which implements
        // onWebViewerOutput; the kind value 1 yields the same object as 0.
        bind(WebViewer.ParentListener::class.java).toProviderInstance(MainActivityProvider(activity, 1))

        // The personal app's build shows its own splash.
        bind(SplashController::class.java).to(if (AppVariant.isPersonalApp) PersonalSplashController::class.java else BrandedSplashController::class.java).singleton()
    }
}
