package com.privovik.squireui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import com.google.android.material.textview.MaterialTextView

class CountryCodeViewHolder(
    val view: View,
    val selectedListener: SelectCountryWidget.OnItemSelected
) : RecyclerView.p_2(view) {

    val textView: MaterialTextView = view.findViewById(R.id.countryCode)
    val textColor: Int = W1.b_2.a(a.context, R.color.countryCodeText)
    private val defaultColor: Int = W1.b_2.a(a.context, R.color.accent)

    companion object {
        // The adapter returns this view type for position 0 and 1 for every other row.
        const val defaultValue = 0
    }
}
