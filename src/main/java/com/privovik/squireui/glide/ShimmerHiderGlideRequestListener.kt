/*
 * Hides a shimmer layout when a Glide load fails or succeeds, each case only if its flag is set.
 * Both flags default to false.
 */
package com.privovik.squireui.glide

import com.privovik.squireui.indicators.SquireShimmerLayout

import java.lang.ref.WeakReference

class ShimmerHiderGlideRequestListener(
    shimmer: WeakReference<SquireShimmerLayout>,
    hideOnResourceReady: Boolean,
    hideOnLoadFailed: Boolean
) : SimpleGlideRequestListener({
    /**
     * The first lambda is the failure callback and the second is the success callback, matching
     * the parent's parameter order; a cleared weak reference makes either one do nothing.
     */
    if (hideOnLoadFailed) shimmer.get()?.hideShimmer()
}, {
    if (hideOnResourceReady) shimmer.get()?.hideShimmer()
}) {
    constructor(
        shimmer: SquireShimmerLayout,
        hideOnResourceReady: Boolean = false,
        hideOnLoadFailed: Boolean = false,
    ) : this(WeakReference(shimmer), hideOnResourceReady, hideOnLoadFailed)
}
