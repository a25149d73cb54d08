/*
 * Claims only service methods whose return type is Call<Try<X>> and gives them a TryCallAdapter
 * that decodes the body as X. Any other return type yields null, so Retrofit moves on to its other
 * factories.
 */
package com.privovik.common.trymonad.adapter

import com.privovik.common.trymonad.Try
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class TryAdapterFactory : CallAdapter.Factory() {

	override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
		val enclosingType = getRawType(returnType)
		if (enclosingType == Call::class.java && returnType is ParameterizedType) {
			val returnTypeArg = getParameterUpperBound(0, returnType)
			val returnTypeEnclosingType = getRawType(returnTypeArg)
			if (returnTypeEnclosingType != Try::class.java) {
				return null
			}
			// A Try with no type argument decodes its body as Void; Call<Try<User>> decodes User.
			return when (returnTypeArg) {
				is ParameterizedType -> TryCallAdapter<Any>(getParameterUpperBound(0, returnTypeArg))
				else -> TryCallAdapter<Any>(Void::class.java)
			}
		}
		return null
	}
}
