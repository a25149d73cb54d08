/*
 * Describes a screen that shows one engage campaign: its injected dependencies, a parcelable
 * State, the messages it reacts to, and the side effects it can run. LoadCampaign fetches the
 * campaign and preloads its images, then answers with a LoadCampaignResult. CopyPromoCode and
 * NotifyParent act without sending any message back. Each effect receives Deps when it runs and
 * takes its collaborators from it.
 */
package com.privovik.squire.screens.engage_campaign

import navigation.Router
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.os.SystemClock
import com.bumptech.glide.Glide
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.engage_campaign.EngageCampaign
import com.privovik.squire.data.features.engage_campaign.EngageCampaignRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.engage_campaign.data.EngageCampaignDetailsArgs
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

object EngageCampaignDetails {

    interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed class Output {
        /**
         * The NotifyParent effect delivers this output to the parent through
         * ParentListener.onOutput.
         */
        data class OnClaimPromo(
            val promoId: String,
            val shopId: String
        ) : Output()
    }

    class Deps @Inject constructor(
        val args: EngageCampaignDetailsArgs,
        val router: Router,
        val parentListener: ParentListener,
        val engageCampaignRepository: EngageCampaignRepository,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val clipboardManager: ClipboardManager,
        val appContext: Context
    )

    @Parcelize
    data class State(
        val args: EngageCampaignDetailsArgs,
        val contentState: ContentState = ContentState.Loading,
        val dismissScreen: Event<ParcelableUnit>? = null,
        val notifyPromoClaimedOnDismissed: Boolean = false,
        val isFlagshipApp: Boolean = false
    ) : Parcelable {

        sealed class ContentState : Parcelable {
            @Parcelize
            data object Loading : ContentState()

            @Parcelize
            data class Error(
                val error: Throwable
            ) : ContentState()

            @Parcelize
            data class Content(
                val engageCampaign: EngageCampaign,
                val campaignMedias: CampaignMedias
            ) : ContentState()
        }

        @Parcelize
        data class CampaignMedias(
            val logoPreloadedUrl: String?,
            val bgPhotoPreloadedUrl: String?,
        ) : Parcelable

        /**
         * Both derived getters return null unless the campaign has loaded, for example while
         * Loading or after an Error, so callers must handle null.
         */
        val campaignMedias
            get() = (contentState as? ContentState.Content)?.campaignMedias

        val campaign
            get() = (contentState as? ContentState.Content)?.engageCampaign
    }

    sealed interface Msg {

        /**
         * Each user action stamps createdAt with SystemClock.elapsedRealtime(), which counts from
         * boot and does not jump when the wall clock changes. That value overrides the timestamp
         * the throttling base class expects.
         */
        sealed class UserAction : CanBeThrottledByTimestampMsg(), Msg

        data class OnRetryClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : UserAction()

        data class OnClaimNowClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : UserAction()

        data class OnDismissed(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : UserAction()

        data class OnCopyPromoCodeClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : UserAction()

        /**
         * Holds either the campaign paired with the URLs whose images preloaded, or the failure
         * from the repository call.
         */
        data class LoadCampaignResult(
            val result: Try<Pair<EngageCampaign, State.CampaignMedias>>,
        ) : Msg
    }

    object Effects {
        data class LoadCampaign(
            private val campaignId: String,
            private val campaignType: String,
        ) : Effekt<Deps, Msg> by Effekt.invoke({ _, deps ->
            val res = deps.engageCampaignRepository.getCampaign(
                campaignType = campaignType,
                campaignId = campaignId
            ).map {
                val logoUrl = it.logo?.url
                // get() blocks until Glide finishes, so the logo and the background load one after
                // the other. runCatching turns any exception from the load or the cast into a
                // Failure instead of ending the effect.
                val loadLogo = runCatching {
                    Glide.with(deps.appContext)
                        .load(logoUrl)
                        .submit()
                        .get() as Drawable
                }
                // Without a loaded logo, the shop's first photo stands in for a missing background
                val bgPhotoUrl = it.backgroundPhoto?.url
                    ?: if (loadLogo.isFailure) it.shop.photos.firstOrNull()?.url else null
                val loadBgPhoto = runCatching {
                    Glide.with(deps.appContext)
                        .load(bgPhotoUrl)
                        .submit()
                        .get() as Drawable
                }
                // A URL is kept only if its preload succeeded. Example: a logo that loads and no
                // background photo give logoPreloadedUrl as the logo URL and bgPhotoPreloadedUrl
                // null. A failed logo and no background give bgPhotoPreloadedUrl as the shop's
                // first photo URL, but only if that image loads.
                it to State.CampaignMedias(
                    logoPreloadedUrl = logoUrl?.takeIf { loadLogo.isSuccess },
                    bgPhotoPreloadedUrl = bgPhotoUrl?.takeIf { loadBgPhoto.isSuccess },
                )
            }

            /**
             * A failed Try from the repository is not thrown. It reaches the screen inside this
             * same message type.
             */
            Msg.LoadCampaignResult(res)
        })


        data class CopyPromoCode(
            val code: String
        ) : Effekt<Deps, Msg> by Effekt.withoutMsg({ _, deps ->
            deps.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, code))
        })


        data class NotifyParent(
            val output: Output,
            val delayInMillis: Long = 0
        ) : Effekt<Deps, Msg> by Effekt.withoutMsg({ _, deps ->
            delay(delayInMillis)
            deps.parentListener.onOutput(output)
        })
    }
}
