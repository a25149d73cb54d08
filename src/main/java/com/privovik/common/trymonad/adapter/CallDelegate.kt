/*
 * Adapts a Retrofit Call with one body type into a Call with another. Subclasses supply copying,
 * synchronous execution and callback enqueueing. Cancellation, the request, state checks and the
 * timeout go straight to the wrapped proxy, so the wrapper and the proxy share one cancelled and
 * executed state.
 */
package com.privovik.common.trymonad.adapter

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CallDelegate<In, Out>(protected val proxy: Call<In>) : Call<Out> {

	protected abstract fun copy(): CallDelegate<In, Out>

	protected abstract fun executeDelegate(): Response<Out>

	protected abstract fun enqueueWithCallback(callback: Callback<Out>)

	/**
	 * Each clone comes from the subclass's copy.
	 */
	override fun clone(): Call<Out> = copy()

	override fun execute(): Response<Out> = executeDelegate()

	override fun enqueue(callback: Callback<Out>) = enqueueWithCallback(callback)

	override fun cancel() = proxy.cancel()

	override fun request(): Request = proxy.request()

	override fun isCanceled(): Boolean = proxy.isCanceled()

	override fun isExecuted(): Boolean = proxy.isExecuted()

	override fun timeout(): Timeout = proxy.timeout()
}
