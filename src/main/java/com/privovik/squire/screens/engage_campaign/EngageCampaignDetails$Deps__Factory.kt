/*
 * Builds an EngageCampaignDetails.Deps by asking one scope for each of its eight constructor
 * arguments by class, in the constructor's parameter order. getTargetScope returns the scope it is
 * given, so every lookup happens in the caller's scope. Every annotation query answers false, so
 * Toothpick sees Deps as neither scoped, singleton nor releasable.
 */
package com.privovik.squire.screens.engage_campaign

import navigation.Router
import android.content.ClipboardManager
import android.content.Context
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.engage_campaign.EngageCampaignRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.engage_campaign.data.EngageCampaignDetailsArgs
import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory for [EngageCampaignDetails.Deps].
 */
@SuppressWarnings(
      "unused",
      "UNCHECKED_CAST",
      "DEPRECATION",
      "NOT_TAIL_RECURSIVE_CALL",
      "RedundantSuppression"
)
@Suppress("UNUSED_PARAMETER")
public class `EngageCampaignDetails$Deps__Factory` : Factory<EngageCampaignDetails.Deps> {
  public override fun createInstance(scope: Scope): EngageCampaignDetails.Deps {
    val targetScope = getTargetScope(scope)
    // Each lookup is by class, so the scope must supply bindings for all eight types, including
    // the ParentListener interface, the navigation Router and the Android ClipboardManager and
    // Context.
    val param1 = targetScope.getInstance(EngageCampaignDetailsArgs::class.java)
    val param2 = targetScope.getInstance(Router::class.java)
    val param3 = targetScope.getInstance(EngageCampaignDetails.ParentListener::class.java)
    val param4 = targetScope.getInstance(EngageCampaignRepository::class.java)
    val param5 = targetScope.getInstance(AlertShower.Inputs::class.java)
    val param6 = targetScope.getInstance(ErrorDelegate::class.java)
    val param7 = targetScope.getInstance(ClipboardManager::class.java)
    val param8 = targetScope.getInstance(Context::class.java)
    return EngageCampaignDetails.Deps(param1, param2, param3, param4, param5, param6, param7,
            param8)
  }

  public override fun getTargetScope(scope: Scope): Scope = scope

  public override fun hasReleasableAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false

  public override fun hasProvidesReleasableAnnotation(): Boolean = false

  public override fun hasProvidesSingletonAnnotation(): Boolean = false

  public override fun hasSingletonAnnotation(): Boolean = false
}
