/*
 * Suspends while handing the state's data and the start value to a single helper call.
 */
package app.interop

internal suspend fun awaitLoad(store: ProgressState, startValue: Float) {
    com.bumptech.glide.d_2.l(store.data, startValue)
}
