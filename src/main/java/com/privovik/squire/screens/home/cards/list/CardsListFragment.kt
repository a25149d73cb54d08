/*
 * Shows the saved cards and turns taps into CardsList messages; every decision is made in the view
 * model's update.
 */
package com.privovik.squire.screens.home.cards.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentCardsListBinding

class CardsListFragment : EffektFragment<CardsList.State, CardsList.Msg, CardsList.Deps>(R.layout.fragment_cards_list) {

    private val binding by viewBindingFragment(FragmentCardsListBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[CardsListViewModel::class.java]
    }

    /**
     * The system back and the on-screen back button send the same Close, so both leave through the
     * view model.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(CardsList.Msg.Close()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener { dispatch(CardsList.Msg.Close()) }
        binding.recycler.setDelegates(
            cardsListCardDelegate({ dispatch(CardsList.Msg.SelectDefaultCard(it)) }, { dispatch(CardsList.Msg.DeleteCard(it)) }),
            cardsListAddNewCardDelegate { dispatch(CardsList.Msg.AddNewCard()) },
        )
    }

    override fun render(state: CardsList.State) {
        // Progress shows while any load, delete or default change has set isLoading.
        binding.progress.isVisible = state.isLoading
        // A card is marked selected when it equals state.selected; the add-card row is always
        // appended last, so an empty list still shows it.
        binding.recycler.setItems(state.cards.map { CardsListCardItem(it, it == state.selected) } + CardsListAddNewCardItem, null)
    }
}
