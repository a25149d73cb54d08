package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsLoadingBinding
import com.privovik.squireui.indicators.SquireShimmerLayout
import jb.c_2
import q9.g_2

public fun leftRightTextsLoadingItemDelegate(): c_2<LeftRightTextsLoadingListItem> {
    return c_2(
        binding@{ inflater, root ->
            val view = inflater.inflate(2131558473, root, false)
            // Id of the first required child view that is missing, reported in the exception
            var missingId = 2131362637
            // Children are looked up in order: left text, right text, shimmer. The first absent
            // one stops the chain.
            val leftText: TextView? = g_2.g(view, 2131362637)
            if (leftText != null) {
                missingId = 2131363013
                val rightText: TextView? = g_2.g(view, 2131363013)
                if (rightText != null) {
                    missingId = 2131363090
                    val shimmer: SquireShimmerLayout? = g_2.g(view, 2131363090)
                    if (shimmer != null) {
                        return@binding ComponentItemLeftRightTextsLoadingBinding(
                            view as LinearLayout,
                            leftText,
                            rightText,
                            shimmer
                        )
                    }
                }
            }
            // Only reached when a required child is absent; the message names the resource so the
            // broken layout can be found.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        },
        { item, _, _ -> item is LeftRightTextsLoadingListItem },
        { holder ->
            holder.v {
                (holder.u as ComponentItemLeftRightTextsLoadingBinding).shimmer.startShimmer()
            }
            // Shimmer runs only while the holder is attached and stops when it detaches, so
            // off-screen rows do not keep animating.
            holder.w {
                (holder.u as ComponentItemLeftRightTextsLoadingBinding).shimmer.stopShimmer()
            }
            holder.t {
                val binding = holder.u as ComponentItemLeftRightTextsLoadingBinding
                val item = holder.u() as LeftRightTextsLoadingListItem
                val context = holder.w

                binding.leftText.text = item.left.resolve(context)
                binding.rightText.text = item.right.resolve(context)
            }
        },
        { parent ->
            LayoutInflater.from(parent.context)
        }
    )
}
