/*
 * Builds the list adapter delegate for LeftRightTextsLoadingListItem rows. Inflating checks the
 * required child views in a fixed order and throws if one is missing, so binding happens only when
 * all three exist. Attach and detach callbacks start and stop the shimmer while the row is in the
 * window. Each bind writes only the two resolved texts.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsLoadingBinding
import com.privovik.squireui.indicators.SquireShimmerLayout
import androidx.viewbinding.ViewBindings
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

public fun leftRightTextsLoadingItemDelegate(): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<LeftRightTextsLoadingListItem, SquireListItem, ComponentItemLeftRightTextsLoadingBinding>(
        viewBinding = binding@{ inflater, root ->
            val view = inflater.inflate(R.layout.component_item_left_right_texts_loading, root, false)
            // Id of the first required child view that is missing, reported in the exception
            var missingId = R.id.leftText
            // Lookups run in the order leftText, rightText, shimmer, and missingId moves ahead
            // before each one, so it always names the view being checked.
            val leftText: TextView? = ViewBindings.findChildViewById(view, R.id.leftText)
            if (leftText != null) {
                missingId = R.id.rightText
                val rightText: TextView? = ViewBindings.findChildViewById(view, R.id.rightText)
                if (rightText != null) {
                    missingId = R.id.shimmer
                    val shimmer: SquireShimmerLayout? = ViewBindings.findChildViewById(view, R.id.shimmer)
                    if (shimmer != null) {
                        return@binding ComponentItemLeftRightTextsLoadingBinding.bind(view)
                    }
                }
            }
            // For example, if leftText and rightText are found but shimmer is not, missingId is
            // R.id.shimmer and the message shows its full resource name.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        },
        on = { item, _, _ -> item is LeftRightTextsLoadingListItem },
        block = {
            val holder = this
            holder.onViewAttachedToWindow {
                // The shimmer runs only while the view is attached and stops on detach, so rows
                // scrolled off screen do not keep animating.
                holder.binding.shimmer.startShimmer()
            }
            holder.onViewDetachedFromWindow {
                holder.binding.shimmer.stopShimmer()
            }
            holder.bind {
                val binding = holder.binding
                val item = holder.item
                val context = holder.context

                binding.leftText.text = item.left.resolve(context)
                binding.rightText.text = item.right.resolve(context)
            }
        },
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        }
    )
}
