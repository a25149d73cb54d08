/*
 * Shows a campaign's details in a bottom sheet: a cleaned-up subject, an HTML body, optional logo
 * and background images, and an optional promo block. The fragment puts its args into a dependency
 * module so that classes built in its scope can read them. It passes view model state to render,
 * which shows shimmers while loading, a retry delegate on error, or the content otherwise. User
 * taps become Msg dispatches, while the close buttons only dismiss the sheet and leave reporting
 * to the dismiss callback.
 */
package com.privovik.squire.screens.engage_campaign

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.privovik.common.Money
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.insets.applyTopPaddingInsets
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.delegates.createActionErrorDelegate
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.common.trymonad.toText
import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.databinding.FragmentEngageCampaignDetailsBinding
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.Msg
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails.State
import com.privovik.squire.screens.engage_campaign.data.EngageCampaignDetailsArgs
import com.privovik.squireui.glide.SimpleGlideRequestListener
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

internal class EngageCampaignDetailsFragment : BottomSheetFragment<
    EngageCampaignDetails.State, EngageCampaignDetails.Msg, EngageCampaignDetails.Deps
    >(
    layoutId = R.layout.fragment_engage_campaign_details,
) {

    //region [View bindings]____________________________________________________________________________
    private val binding by viewBindingFragment(FragmentEngageCampaignDetailsBinding::bind)
    //endregion

    //region [Args]__________________________________________________________________________
    internal var args: EngageCampaignDetailsArgs by FragmentArgumentDelegate()
//endregion

    //region [VM]__________________________________________________________________________
    override val viewModel: EngageCampaignDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The view model is built through ViewModelFactory with this fragment's scope.
        // LazyThreadSafetyMode.NONE skips locking, so it must only be read from one thread.
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(EngageCampaignDetailsViewModel::class.java)
    }
    //endregion

    //region [Delegates]______________________________________________________________
    private val retryOnErrorDelegate by createActionErrorDelegate({ binding.root }, { onRetryClicked() })
    //endregion

    //region [Lifecycle]____________________________________________________________________________________________
    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        super.initBehavior(behavior, container)
        // The scrim colour is taken from the container context's theme instead of a fixed value.
        behavior.setScrimInfo(ScrimInfo.fromThemeColor(container.context))
    }

    // Both top padding insets and the default bottom insets go on the same container view, so the
    // sheet's content keeps clear of system bars at both edges.
    override fun applyInsets() {
        binding.container.applyTopPaddingInsets()
        binding.container.applyBottomDefaultInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissal by swipe, scrim or the close buttons is reported to the view model.
        onDismissCallback = { onDismissed() }

        binding.apply {
            closeViewFlat.setOnClickListener { onCloseClicked() }
            closeViewElevated.setOnClickListener { onCloseClicked() }
            bookButton.setOnClickListener { onClaimNowClicked() }
            actionButton.setOnClickListener { onCopyPromoCodeClicked() }

            //Default UI configuration
            setShimmerLoading(true)
            // The flat close button shows first; render switches to the elevated one once a
            // background photo URL is known.
            updateCloseButtons(false)

            //Clip images
            loading.apply {
                // clipToOutline makes each view clip its content to its outline, so shimmer
                // placeholders and images keep the shape of their backgrounds.
                shimmerFooter.clipToOutline = true
                clipCard.clipToOutline = true
                shimmerHeader.clipToOutline = true
            }
            bgPhoto.clipToOutline = true
            logo.clipToOutline = true
            promoShopLogo.clipToOutline = true
        }
    }

    // Passing false hides the loading scroll view and stops all three shimmers. Passing true only
    // restarts the animations and does not change any view's visibility.
    private fun setShimmerLoading(isVisible: Boolean) {
        binding.loading.apply {
            if (isVisible) {
                shimmerHeader.startShimmer()
                shimmerFooter.startShimmer()
                shimmerBody.startShimmer()
            } else {
                scroll.visibility = View.GONE
                shimmerHeader.stopShimmer()
                shimmerFooter.stopShimmer()
                shimmerBody.stopShimmer()
            }
        }
    }

    // Exactly one of the two close buttons is visible at any time.
    private fun updateCloseButtons(isElevated: Boolean) {
        binding.apply {
            closeViewElevated.isVisible = isElevated
            closeViewFlat.isVisible = !isElevated
        }
    }

    // The module binds the args instance, so args must already be set, as newInstance does, before
    // the scope asks for modules.
    override fun getModules(): Array<Module> = emptyArray<Module>() + module {
        bind<EngageCampaignDetailsArgs>().toInstance(args)
    }
    //endregion

    //region [State]_________________________________________________________________________
    override fun render(loadedState: EngageCampaignDetails.State) {
        // dismissScreen is a one-off event. Consuming it stops a later render of the same state
        // from dismissing again.
        loadedState.dismissScreen?.consume {
            dismiss()
        }

        val contentState = loadedState.contentState
        val isLoading = contentState is State.ContentState.Loading
        if (!isLoading) setShimmerLoading(false)
        // Content shows only for a content state that is neither Loading nor Error. Loading hides
        // it while the shimmers run.
        binding.contentView.visibility =
            if (!isLoading && contentState !is State.ContentState.Error) View.VISIBLE else View.GONE

        val isError = contentState is State.ContentState.Error
        retryOnErrorDelegate.run {
            setVisible(isError)
            if (isError) {
                // A null error, or one that gives no text, falls back to the generic unknown-error
                // string.
                message = (contentState as? State.ContentState.Error)?.error?.toText()
                    ?: Text.ResText(R.string.common_error_unknown)
            }
        }

        // The elevated close button is used only when there is no error and a background photo URL
        // is present.
        val showsFullHeader = !isError && loadedState.campaignMedias?.bgPhotoPreloadedUrl != null
        updateCloseButtons(showsFullHeader)

        // Without a campaign, rendering stops here and the content views keep whatever they showed
        // before.
        val campaign = loadedState.campaign ?: return
        binding.apply {

            // Tags are removed with a regex rather than parsed, e.g. "<b>Sale</b> today " becomes
            // "Sale today".
            subject.text = campaign.subject?.replace("<[^>]*>".toRegex(), "")?.trim()
            // FROM_HTML_MODE_COMPACT parses the body as HTML and keeps less space between block
            // elements than legacy mode.
            body.text = campaign.body?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }

            logo.visibility = if (loadedState.campaignMedias?.logoPreloadedUrl != null) View.VISIBLE else View.GONE
            bgPhoto.visibility = if (loadedState.campaignMedias?.bgPhotoPreloadedUrl != null) View.VISIBLE else View.GONE

            val logoUrl = loadedState.campaignMedias?.logoPreloadedUrl
            if (logoUrl != null) {
                Glide.with(requireContext()).load(logoUrl).into(logo)
            }

            val imageUrl = loadedState.campaignMedias?.bgPhotoPreloadedUrl
            if (imageUrl != null) {
                Glide.with(requireContext()).load(imageUrl).into(bgPhoto)
            }

            promo.visibility = if (campaign.promo != null) View.VISIBLE else View.GONE

            val promo = campaign.promo

            if (promo != null) {
                // The shop logo shows only in the flagship app and only when the shop has at least
                // one photo. The listener's lambda can hide the view again after the load starts.
                promoShopLogo.visibility =
                    if (loadedState.isFlagshipApp && campaign.shop.photos.firstOrNull() != null) View.VISIBLE else View.GONE
                if (promoShopLogo.visibility == View.VISIBLE) {
                    val shopLogoUrl = campaign.shop.photos.firstOrNull()?.url
                    Glide.with(requireContext()).load(shopLogoUrl)
                        .listener(SimpleGlideRequestListener({ promoShopLogo.isVisible = false }))
                        .into(promoShopLogo)
                }

                // FIXED and PERCENT share one string resource but fill it differently. FIXED
                // formats the value as Money in the campaign currency, while PERCENT gives e.g.
                // "15%" for value 15. REFERRAL and UNKNOWN give empty text.
                val promoValue = when (promo.kind) {
                    PromoResponse.Kind.FIXED -> Text.ResText(
                        R.string.screen_campaign_details_promo_fixed_percent,
                        listOf(Text.PlainText(Money.format2(Money(campaign.currency, promo.value))))
                    )
                    PromoResponse.Kind.PERCENT -> Text.ResText(
                        R.string.screen_campaign_details_promo_fixed_percent,
                        listOf(Text.PlainText("${promo.value}%"))
                    )
                    PromoResponse.Kind.REFERRAL -> Text.PlainText("")
                    PromoResponse.Kind.UNKNOWN -> Text.PlainText("")
                }

                binding.promoValue.text = promoValue.resolve(requireContext())

                // Rules without an endDate are ignored, and the earliest remaining date is shown.
                // With no dates the text is null, and a TextView shows null as empty, so the next
                // line hides validUntil.
                val expiryDates = promo.rules.mapNotNull { it.endDate }
                val nearestExpiryDate = expiryDates.minOrNull()
                val formattedExpiryDate = nearestExpiryDate?.let {
                    Text.ResText(
                        R.string.common_dates_format,
                        listOf(Text.TemporalText(it.zonedDateTime, R.string.screen_campaign_details_promo_valid_until))
                    )
                }
                validUntil.text = formattedExpiryDate?.resolve(requireContext())
                validUntil.visibility = if (validUntil.text.isNotEmpty()) View.VISIBLE else View.GONE

                // A non-blank code picks the with-code title and an empty or blank code picks the
                // in-store title. The code is passed as the format argument either way.
                promoTitle.text = Text.ResText(
                    if (promo.code.isNotBlank()) R.string.screen_campaign_details_promo_title_with_code else R.string.screen_campaign_details_promo_title_in_store,
                    listOf(promo.code)
                ).resolve(requireContext())

                // The copy button appears only when there is a code to copy.
                actionButton.visibility = if (promo.code.isNotBlank()) View.VISIBLE else View.GONE
            }
        }
    }
    //endregion

    //region [User intents]_____________________________________________________________________________________
    private fun onDismissed() = dispatch(Msg.OnDismissed())
    // Retry comes from the error delegate's action, created near the top of the class.
    private fun onRetryClicked() = dispatch(Msg.OnRetryClicked())
    private fun onClaimNowClicked() = dispatch(Msg.OnClaimNowClicked())
    private fun onCopyPromoCodeClicked() = dispatch(Msg.OnCopyPromoCodeClicked())
    // Closing only dismisses the sheet. OnDismissed is then sent through onDismissCallback, the
    // same path used for swipe and scrim dismissal.
    private fun onCloseClicked() = dismiss()
    //endregion

    companion object {
        // Args are assigned here, before the fragment is attached, so they are ready when
        // getModules and the view model need them.
        fun newInstance(args: EngageCampaignDetailsArgs) = EngageCampaignDetailsFragment().apply { this.args = args }
    }
}
