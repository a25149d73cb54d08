/*
 * Builds a DebugPagesProvider for Toothpick. createInstance looks up fourteen dependencies one at
 * a time from the scope it is given and passes them, in that order, to the provider's constructor.
 * getTargetScope returns the incoming scope unchanged, so every lookup and the construction happen
 * in whichever scope asked for the instance. The five has...Annotation methods all answer false:
 * the type carries no scope, singleton or releasable marking. The factory itself keeps nothing, so
 * every createInstance call builds a new provider.
 */
package com.privovik.squire.debugpanel;

import android.content.SharedPreferences;

import com.privovik.common.data.environment.EnvironmentProvider;
import com.privovik.common.remoteconfig.OverridableConfigProvider;
import com.privovik.mvu.v2.DispatchersHolder;
import com.privovik.splash.forceupdate.ForceUpdateStorage;
import com.privovik.squire.data.auth.AuthManager;
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository;
import com.privovik.squire.data.features.search.storage.RecentSearchesCache;
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache;
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage;
import com.privovik.squire.screens.review.data.InAppReviewStore;
import com.privovik.squire.utils.AppRestarter;
import com.privovik.surveys.manager.cache.SurveysCache;

import kotlinx.coroutines.CoroutineScope;

import toothpick.Factory;
import toothpick.Scope;

public final class DebugPagesProvider__Factory implements Factory<DebugPagesProvider> {
  @Override
  public DebugPagesProvider createInstance(Scope scope) {
    // The scope is routed through getTargetScope rather than used directly, so that method is the
    // one place to change if every lookup below should run somewhere else.
    Scope currentScope = getTargetScope(scope);
    // Each getInstance call asks the scope for a binding of exactly the class named. If any lookup
    // throws, the lookups after it are skipped and no provider is built.
    CoroutineScope coroutineScope = currentScope.getInstance(CoroutineScope.class);
    OverridableConfigProvider overridableConfigProvider = currentScope.getInstance(OverridableConfigProvider.class);
    AppRestarter appRestarter = currentScope.getInstance(AppRestarter.class);
    EnvironmentProvider environmentProvider = currentScope.getInstance(EnvironmentProvider.class);
    InAppReviewStore inAppReviewStore = currentScope.getInstance(InAppReviewStore.class);
    RecentSearchesCache recentSearchesCache = currentScope.getInstance(RecentSearchesCache.class);
    CurrentCustomerV3Repository currentCustomerV3Repository = currentScope.getInstance(CurrentCustomerV3Repository.class);
    ForceUpdateStorage forceUpdateStorage = currentScope.getInstance(ForceUpdateStorage.class);
    // SharedPreferences is requested by its plain class with no name qualifier, so this gets
    // whatever single SharedPreferences binding the scope resolves.
    SharedPreferences sharedPreferences = currentScope.getInstance(SharedPreferences.class);
    AuthManager authManager = currentScope.getInstance(AuthManager.class);
    SurveysCache surveysCache = currentScope.getInstance(SurveysCache.class);
    ApptReviewsCache apptReviewsCache = currentScope.getInstance(ApptReviewsCache.class);
    NewFeatureStorage newFeatureStorage = currentScope.getInstance(NewFeatureStorage.class);
    DispatchersHolder dispatchersHolder = currentScope.getInstance(DispatchersHolder.class);
    // Arguments are positional and must match the constructor's parameter order, so a new
    // dependency needs both a lookup above and a matching slot here.
    return new DebugPagesProvider(coroutineScope, overridableConfigProvider, appRestarter, environmentProvider, inAppReviewStore, recentSearchesCache, currentCustomerV3Repository, forceUpdateStorage, sharedPreferences, authManager, surveysCache, apptReviewsCache, newFeatureStorage, dispatchersHolder);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the argument itself keeps creation in the requesting scope instead of moving it to
    // a parent or root scope.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  /**
   * With both singleton flags false, Toothpick is not told to keep the result, so a later request
   * can call createInstance again.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
