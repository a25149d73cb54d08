/*
 * Shows country rows through a diffing ListAdapter and filters them by name. The first non-empty
 * list passed to submitList is copied into allItems. CountryCodesAdapterFilter searches that copy
 * and feeds its matches back through submitList, which leaves allItems unchanged once it is
 * filled. Binding sets each row's label, color and flag, and sends clicks to the selected
 * listener.
 */
package com.privovik.squireui.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovik.squireui.R
import com.privovik.squireui.utils.applyText

class CountryCodesAdapter(
    private val selectedListener: SelectCountryWidget.OnItemSelected
) : ListAdapter<CountryItem, CountryCodeViewHolder>(
    DIFF_CALLBACK
), Filterable {

    private var allItems: List<CountryItem> = emptyList()

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CountryItem>() {
            override fun areItemsTheSame(
                oldItem: CountryItem,
                newItem: CountryItem
            ): Boolean {
                // Items are the same only when all four fields match, so a changed field appears
                // as a removal plus an insertion, not an update.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CountryItem,
                newItem: CountryItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTayp: Int): CountryCodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.country_code_item,
            parent,
            false
        )

        // The view type is ignored, so every row inflates the same layout.
        return CountryCodeViewHolder(view!!, selectedListener)
    }

    override fun getItemViewType(position: Int): Int {
        // Both types inflate the same layout, but the recycled pool keeps the first row's holder
        // apart from the others.
        return if (position == 0) CountryCodeViewHolder.defaultValue else 1
    }

    override fun onBindViewHolder(
        holder: CountryCodeViewHolder,
        position: Int
    ) {
        val item: CountryItem = getItem(position)
        // The listener captures this item, so a rebound holder reports the item it now shows.
        holder.itemView.setOnClickListener { holder.selectedListener.onItemSelected(item) }

        // For example "France (+33)".
        val text = "${item.countryName} (+${item.phoneCode})"

        holder.textView.let { view ->
            view.applyText(text)
            view.setTextColor(holder.textColor)
            // Puts the flag on the left at its intrinsic size, and !! throws if the drawable
            // cannot be loaded.
            ContextCompat.getDrawable(holder.itemView.context, item.flag)!!.let {
                view.setCompoundDrawablesWithIntrinsicBounds(
                    it,
                    null,
                    null,
                    null
                )
            }
        }
    }

    override fun getFilter(): Filter {
        return CountryCodesAdapterFilter(this)
    }

    override fun submitList(list: List<CountryItem>?) {
        // The first non-null list is kept as the unfiltered source for filtering
        if (allItems.isEmpty() && list != null) {
            // Copies each item into a new list, so later changes to the caller's list do not alter
            // the filter source.
            allItems = list.map { item ->
                CountryItem(
                    flag = item.flag,
                    phoneCode = item.phoneCode,
                    countryName = item.countryName,
                    countryIsoCode = item.countryIsoCode
                )
            }
        }

        // Passes no commit callback, so the diff runs in the background and the list is applied
        // later.
        super.submitList(list, null)
    }

    fun getAllItems(): List<CountryItem> {
        return allItems
    }
}
