/*
 * Shows the SearchProfessionalDetails feature. Args enter the scope, and the two buttons share one
 * listener type told apart by an index. Each render rebuilds the whole list from
 * state.barberConfig. Without a config the list holds three placeholders and connect is off. With
 * one it holds an info row, an experience row and one showcase row per portfolio photo.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.resources.toPlainText
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSearchProfessionalDetailsBinding
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsExperienceInfoListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsExperienceInfoLoadingListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsInfoListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsInfoLoadingListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsShowcaseListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsShowcaseLoadingListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.professionalDetailsExperienceInfoItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.professionalDetailsExperienceInfoLoadingItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.professionalDetailsInfoItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.professionalDetailsInfoLoadingItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.professionalDetailsShowcaseItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.professionalDetailsShowcaseLoadingItem
import com.privovik.squire.screens.home.personalapp.search.details.data.SearchProfessionalDetailsArgs
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import toothpick.config.Module

/**
 * One professional found by the search: their name and shop, their experience and portfolio, and
 * the button that connects the personal app to them.
 */
class SearchProfessionalDetailsFragment :
    EffektFragment<SearchProfessionalDetails.State, SearchProfessionalDetails.Msg, SearchProfessionalDetails.Deps>(R.layout.fragment_search_professional_details) {

    /**
     * Set only through newInstance, and read when the scope's modules are built.
     */
    var args by FragmentArgumentDelegate<SearchProfessionalDetailsArgs>()

    private val binding by viewBindingFragment(FragmentSearchProfessionalDetailsBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[SearchProfessionalDetailsViewModel::class.java]
    }

    /**
     * Binds the picked professional into the scope for the feature's deps. Args must be set, as
     * newInstance does, before the scope is built.
     */
    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(SearchProfessionalDetailsArgs::class.java).toInstance(args)
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons use SearchProfessionalDetailsClickListener, and the second argument tells
        // them apart, so these numbers must match what that listener expects.
        binding.back.setOnClickListener(SearchProfessionalDetailsClickListener(this, 0))
        binding.connect.setOnClickListener(SearchProfessionalDetailsClickListener(this, 1))
    }

    /** The professional, their experience and their portfolio, or their placeholders while loading. */
    private val adapter = ListDelegationAdapter<List<Any>>(
        professionalDetailsInfoItem(),
        professionalDetailsExperienceInfoItem(),
        professionalDetailsShowcaseItem(),
        professionalDetailsInfoLoadingItem(),
        professionalDetailsExperienceInfoLoadingItem(),
        professionalDetailsShowcaseLoadingItem(),
    )

    override fun render(state: SearchProfessionalDetails.State) {
        val config = state.barberConfig
        // The adapter is attached on the first render only; later renders just swap its items.
        if (binding.list.adapter == null) binding.list.adapter = adapter
        // Each render replaces all items and notifies a full data change, with no diffing, even
        // though the items implement isSameItem.
        adapter.items = if (config == null) loadingItems() else items(config)
        adapter.notifyDataSetChanged()
        binding.connect.isEnabled = config != null
    }

    /**
     * Order matters here. Callers destructure this list by position into since, shop and photos,
     * so reordering it swaps the labels.
     */
    private fun experienceTitles() = listOf(
        R.string.professional_details_barber_since, R.string.professional_details_shop, R.string.professional_details_photos,
    ).map { Text.ResText(it) }

    /**
     * The loading layout uses the same three titles, so the experience placeholder keeps its
     * labels while the values load.
     */
    private fun loadingItems(): List<Any> = experienceTitles().let { (since, shop, photos) ->
        listOf(ProfessionalDetailsInfoLoadingListItem(), ProfessionalDetailsExperienceInfoLoadingListItem(since, shop, photos), ProfessionalDetailsShowcaseLoadingListItem())
    }

    /**
     * Example: a config with two portfolio URLs yields four items, with value3 "2" and showcase
     * ids "0" and "1". With no URLs or a null list, value3 is "0" and no showcase rows follow.
     */
    private fun items(config: PersonalAppConfig.FullPersonalAppConfig): List<Any> = experienceTitles().let { (since, shop, photos) ->
        val portfolio = config.portfolioImageUrls.orEmpty()
        // The info row and the experience row both use the barber id as their id. A missing
        // since-year shows as "-".
        listOf(
            ProfessionalDetailsInfoListItem(
                id = config.barberId,
                title = config.barber.name.fullName.toPlainText(),
                description = config.shop.name.toPlainText(),
                initials = config.barber.name.initials,
                avatarUrl = config.barber.photo?.thumbnailUrl,
            ),
            ProfessionalDetailsExperienceInfoListItem(
                id = config.barberId,
                title1 = since, value1 = (config.barberSinceYear?.toString() ?: "-").toPlainText(),
                title2 = shop, value2 = config.shop.name.toPlainText(),
                title3 = photos, value3 = portfolio.size.toString().toPlainText(),
            ),
        ) + portfolio.mapIndexed { index, url -> ProfessionalDetailsShowcaseListItem(id = "$index", workPhotoUrl = url) }
    }

    companion object {
        fun newInstance(args: SearchProfessionalDetailsArgs) = SearchProfessionalDetailsFragment().apply { this.args = args }
    }
}
