/*
 * Drives a campaign details sheet. It starts by loading the campaign named in the args, and on
 * restore it loads again only when no campaign is held. A failed load shows an error state and an
 * alert, and retry loads again. Claim Now only sets a flag and a dismiss event; the promo reaches
 * the parent in OnDismissed, after the sheet is gone, while Exit is issued on every dismissal.
 */
package com.privovik.squire.screens.engage_campaign

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.Effects
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.Msg
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.Output
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.State
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.State.ContentState
import javax.inject.Inject

/**
 * Loads the campaign of the args; claiming its promo closes the sheet and, once it is dismissed,
 * hands the promo to the parent.
 */
class EngageCampaignDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EngageCampaignDetails.Deps,
) : EffektViewModel<State, Msg, EngageCampaignDetails.Deps>(
    load(State(deps.args)),
    { if (it.campaign == null) load(it) else Upd(it, emptySet()) },
    { msg, state ->
        when (msg) {
            is Msg.LoadCampaignResult -> when (val result = msg.result) {
                is Try.Success -> Upd(state.copy(contentState = ContentState.Content(result.value.first, result.value.second)), emptySet())
                is Try.Failure -> Upd(
                    state.copy(contentState = ContentState.Error(result.error)),
                    AlertEffects.ShowError(result.error, provider = HandleLoadCampaignResult21),
                )
            }
            is Msg.OnRetryClicked -> load(state)
            is Msg.OnClaimNowClicked -> Upd(state.copy(notifyPromoClaimedOnDismissed = true, dismissScreen = Event(ParcelableUnit)), emptySet())
            is Msg.OnCopyPromoCodeClicked -> state.campaign?.promo
                ?.let { Upd(state, Effects.CopyPromoCode(it.code)) } ?: Upd(state, emptySet())
            is Msg.OnDismissed -> {
                // Kept in a local val so the compiler can treat it as non-null inside let, where
                // its shop id is read.
                val campaign = state.campaign
                // setOfNotNull drops the notify effect when the flag is unset or the campaign has
                // no promo, which leaves only Exit.
                Upd(
                    state,
                    setOfNotNull(
                        NavigationEffects.Exit(HandleOnDismissed4),
                        campaign?.promo?.takeIf { state.notifyPromoClaimedOnDismissed }
                            ?.let { Effects.NotifyParent(Output.OnClaimPromo(it.id, campaign.shop.id)) },
                    ),
                )
            }
        }
    },
    deps,
    savedStateHandle,
)

/**
 * Shared by the first start, a restore without a campaign, and retry: it shows Loading and
 * requests the campaign by the args' id and type.
 */
private fun load(state: State) = Upd<State, Msg, EngageCampaignDetails.Deps>(
    state.copy(contentState = ContentState.Loading),
    Effects.LoadCampaign(state.args.campaignId, state.args.campaignType),
)
