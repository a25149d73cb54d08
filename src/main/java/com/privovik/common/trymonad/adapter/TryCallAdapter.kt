/*
 * Reports the decoded body type to Retrofit and wraps each raw call in a TryCall, so the service
 * method gets Call<Try<R>>.
 */
package com.privovik.common.trymonad.adapter

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

internal class TryCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Any?> {

	override fun responseType(): Type = responseType

	override fun adapt(call: Call<R>): Any? = TryCall(proxy = call)
}
