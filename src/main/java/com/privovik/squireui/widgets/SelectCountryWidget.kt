package com.privovik.squireui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.privovik.squireui.R
import java.util.Locale

/**
 * Country picker of a phone input: a search field over the list of countries the phone library
 * knows, each with its calling code. A picked or detected country goes to the selected listener.
 */
class SelectCountryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnItemSelected {
        fun onItemSelected(item: CountryItem)
    }

    private var listener: OnItemSelected? = null
    private val adapter = CountryCodesAdapter(object : OnItemSelected {
        override fun onItemSelected(item: CountryItem) {
            listener?.onItemSelected(item)
        }
    })
    private val list = ConstrainedHeightRecyclerView(context)
    val search = EditText(context)

    private val countries: List<CountryItem> = PhoneNumberUtil.getInstance().supportedRegions
        .map { region ->
            CountryItem(
                flag = R.drawable.ic_country_flag,
                phoneCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region).toString(),
                countryName = Locale("", region).displayCountry,
                countryIsoCode = region
            )
        }
        .sortedBy { it.countryName }

    /**
     * Every calling code, longest first, so a number is matched against "1264" before "1".
     */
    val allPossiblePrefixes: List<String> = countries.map { it.phoneCode }.distinct().sortedByDescending { it.length }

    init {
        orientation = VERTICAL
        search.hint = context.getString(R.string.select_country_search_hint)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                adapter.filter.filter(s)
            }
        })
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addView(search, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        adapter.submitList(countries)
    }

    fun setSelectedListener(listener: OnItemSelected) {
        this.listener = listener
    }

    fun setMaxHeight(maxHeight: Int) {
        list.maxHeight = maxHeight
    }

    /**
     * Selects the country of [isoCode], or of the device's locale when it is null or unknown.
     */
    fun detectCountry(isoCode: String?) {
        val item = countries.firstOrNull { it.countryIsoCode.equals(isoCode, true) }
            ?: countries.firstOrNull { it.countryIsoCode.equals(Locale.getDefault().country, true) }
            ?: countries.firstOrNull { it.countryIsoCode == "US" }
            ?: return
        listener?.onItemSelected(item)
    }

    fun selectCountryByPhoneCode(phoneCode: String) {
        val item = countries.firstOrNull { it.phoneCode == phoneCode } ?: return
        listener?.onItemSelected(item)
    }

    fun minimize(onEnd: () -> Unit) {
        animateHeight(onEnd, expand = false)
    }

    /**
     * Animates the height from the current one to the measured content height (or to 0), then
     * leaves the height to wrap the content and calls [onEnd].
     */
    fun animateHeight(onEnd: () -> Unit, expand: Boolean) {
        measure(
            View.MeasureSpec.makeMeasureSpec((parent as? View)?.width ?: 0, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val target = if (expand) measuredHeight else 0
        ValueAnimator.ofInt(if (expand) 0 else height, target).apply {
            addUpdateListener {
                layoutParams = layoutParams.apply { height = it.animatedValue as Int }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    layoutParams = layoutParams.apply { height = LayoutParams.WRAP_CONTENT }
                    onEnd()
                }
            })
            start()
        }
    }
}
