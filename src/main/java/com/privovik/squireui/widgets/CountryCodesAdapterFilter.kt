/*
 * Matches the adapter's full item list against a case-insensitive substring of the country name
 * and submits the matches to the adapter.
 */
package com.privovik.squireui.widgets

import android.widget.Filter
import java.util.Locale

class CountryCodesAdapterFilter(
    val adapter: CountryCodesAdapter
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        // Runs on Filter's worker thread. For example, "an" matches both France and Japan.
        val filteredList = adapter.getAllItems().filter {
            it.countryName.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))
        }

        filterResults.values = filteredList
        filterResults.count = filteredList.size
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // A null result submits null, which empties the list.
        adapter.submitList(results?.values as List<CountryItem>?)
    }
}
