/*
 * Holds one country row for CountryCodesAdapter: the code text view, its resolved text color, and
 * the listener the adapter calls on click.
 */
package com.privovik.squireui.widgets

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import com.google.android.material.textview.MaterialTextView

class CountryCodeViewHolder(
    val view: View,
    val selectedListener: SelectCountryWidget.OnItemSelected
) : RecyclerView.ViewHolder(view) {

    /**
     * The !! throws at construction if the inflated layout lacks countryCode.
     */
    val textView: MaterialTextView = view.findViewById<MaterialTextView>(R.id.countryCode)!!
    val textColor: Int = ContextCompat.getColor(itemView.context, R.color.countryCodeText)
    private val defaultColor: Int = ContextCompat.getColor(itemView.context, R.color.accent)

    companion object {
        // Returned by the adapter as the view type for position 0.
        const val defaultValue = 0
    }
}
