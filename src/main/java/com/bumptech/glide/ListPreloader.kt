/*
 * Preloads photo URLs for list rows beyond the visible range as an AbsListView scrolls. onScroll
 * infers the scroll direction and calls preload. preload builds a window of up to maxPreload rows
 * and trims it against the last preloaded range and totalItemCount. It then requests each row's
 * URLs through Glide into targets cycled from preloadTargetPool, and previousStart and previousEnd
 * carry over between calls.
 */
package com.bumptech.glide

import android.app.Activity
import android.widget.AbsListView

import E6.a_2
import N6.g_2
import N6.h_2

import com.privovik.squire.screens.home.locations.HomeLocationsPhotoModelProvider

open class ListPreloader(
    val requestTracker: s_2,
    val preloadModelProvider: i_2 ,
    val preloadDimensionProvider: j_2 ,
    val maxPreload: Int ) : AbsListView.OnScrollListener{

    var previousStart = 0
    var previousEnd = 0
    var totalItemCount = 0
    var previousFirstVisible = -1
    var isPreloadingForward = true

    val preloadTargetPool = a_2(maxPreload + 1)

    fun preload(firstVisible: Int, isIncreasing: Boolean) {
        // On a direction change, sets Y and X of each pooled target to zero and passes it to
        // requestTracker.a before new requests go out.
        if (isPreloadingForward != isIncreasing) {
            isPreloadingForward = isIncreasing
            for (i in 0 until preloadTargetPool.a.size) {
                val queue = preloadTargetPool.a
                val target = queue.poll() as k_2
                queue.offer(target)
                target.Y = 0
                target.X = 0
                requestTracker.a(target)
            }
        }

        // Negative for backward scrolls. For example, firstVisible 20 and maxPreload 5 give start
        // 15; end becomes min(previousStart, 20), say 17, so rows 15 and 16 load.
        val maxPreload = if (!isIncreasing) -maxPreload else maxPreload
        var start = firstVisible
        var end = start + maxPreload

        if (start < end) {
            // Forward scrolls skip rows already covered up to previousEnd. For example,
            // firstVisible 10, maxPreload 5 and previousEnd 12 yield rows 12 to 14.
            start = maxOf(previousEnd, start)
        } else {
            start = end
            end = minOf(previousStart, firstVisible)
        }

        end = minOf(totalItemCount, end)
        // When totalItemCount is zero, both bounds clamp to at most zero, so no row is requested.
        start = minOf(totalItemCount, maxOf(0, start))

        val cast = preloadModelProvider as HomeLocationsPhotoModelProvider

        // This is the same test as the signed maxPreload being positive. Backward windows run in
        // descending order, so rows nearest the viewport are requested first.
        if (firstVisible < firstVisible + maxPreload) {
            for (i in start until end) {
                sendRequests(cast.getPhotoUrlsAt(i),true)
            }
        } else {
            for (i in end - 1 downTo start) {
                sendRequests(cast.getPhotoUrlsAt(i), false)
            }
        }
        previousEnd = end
        previousStart = start
    }

    fun sendRequests(list: ArrayList<*>, forward:Boolean){
        val size = list.size
        if(forward) {
            for (i in 0 until size) {
                sendRequest(list[i])
            }
        }else{
            for(i in size - 1 downTo 0){
                sendRequest(list[i])
            }
        }
    }

    /**
     * Null entries are skipped. The first two values of the dimension array become the target's Y
     * and X.
     */
    fun sendRequest(any: Any?) {
        if (any == null) return
        val size = (preloadDimensionProvider as h_2).a

        val cast = (preloadModelProvider as HomeLocationsPhotoModelProvider)
        val requestBuilder = Glide
            .with(
                (cast.context as Activity).applicationContext
            )
            .load(any as String)
        val width = size[0]
        val height = size[1]

        val queue = preloadTargetPool.a
        val target = queue.poll() as k_2
        queue.offer(target)
        target.Y = width
        target.X = height
        requestBuilder.into(target, null, requestBuilder, g_2.a)
    }

    final override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Ignores callbacks while both the stored count and the new count are zero.
        if (this.totalItemCount == 0 && totalItemCount == 0) return
        this.totalItemCount = totalItemCount
        // Scrolling down preloads from just past the last visible row. If the first visible row is
        // unchanged, nothing is triggered.
        if (firstVisibleItem > previousFirstVisible) {
            preload(firstVisibleItem + visibleItemCount, true)
        } else if (firstVisibleItem < previousFirstVisible) {
            preload(firstVisibleItem, false)
        }
        previousFirstVisible = firstVisibleItem
    }

    final override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
    }
}
