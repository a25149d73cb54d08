/*
 * Turns the outcome of a Retrofit call into a Try that always rides inside a successful Response.
 * toTry maps an HTTP response to Try.Success, or to Try.Failure holding an HttpException with a
 * parsed error message. toFailure maps a thrown exception to a classified, logged Try.Failure.
 * Synchronous execute and asynchronous enqueue both go through these two functions. A process-wide
 * predicate map, changed through addErrorPredicate and removeErrorPredicate, decides which HTTP
 * errors are logged as handled.
 */
package com.privovik.common.trymonad.adapter

import com.privovik.common.network.SquireException
import com.privovik.common.network.authenticator.TokenExpiredException
import com.privovik.common.trymonad.Try
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Predicate
import logging.BookingLogger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TryCall<T>(proxy: Call<T>) : CallDelegate<T, Try<T>>(proxy) {

	/**
	 * This bridge only ever calls the caller's onResponse, passing the TryCall rather than the raw
	 * proxy, so transport failures arrive as Failure values.
	 */
	class TryCallback<T>(private val proxy: TryCall<T>, private val callback: Callback<Try<T>>) : Callback<T> {
		override fun onFailure(call: Call<T>, error: Throwable) {
			val failure = toFailure(call, error)
			callback.onResponse(proxy, failure)
		}

		override fun onResponse(call: Call<T>, response: Response<T>) {
			val tryResponse = toTry(call, response)
			callback.onResponse(proxy, tryResponse)
		}
	}

	/**
	 * Passed to each registered predicate; url is a constructor parameter, not a property, so
	 * predicates can read only code and message.
	 */
	class HttpErrorInfo(val code: Int, val message: SquireException.HttpException.ErrorMessage, url: String)

	/**
	 * Clones the proxy too, since a Retrofit call can run only once.
	 */
	override fun copy(): TryCall<T> = TryCall(proxy.clone())

	/**
	 * Exceptions from execute or from toTry become a Failure response; Errors still propagate.
	 */
	override fun executeDelegate(): Response<Try<T>> = try {
		toTry(call = proxy, response = proxy.execute())
	} catch (e: Exception) {
		toFailure(call = proxy, t = e)
	}

	override fun enqueueWithCallback(callback: Callback<Try<T>>) =
		proxy.enqueue(TryCallback(proxy = this, callback = callback))

	companion object {

		private fun <T> toTry(call: Call<T>, response: Response<T>): Response<Try<T>> =
			Response.success(
				if (response.isSuccessful) {
					// body() can be null, for example on a 204, and the unchecked cast lets null
					// through as Success(null).
					@Suppress("UNCHECKED_CAST")
					Try.Success(response.body() as T)
				} else {
					val body = response.errorBody()!!.string()
					Try.Failure(
						SquireException.HttpException(
							call.request().url.toString(),
							response.code(),
							runCatching {
								// Any failure in this block, such as a body that isn't a JSON
								// object or a missing message, falls back to
								// ErrorMessage.Unexpected.
								val maybeObj = JSONObject(body)
								// optString gives "" for a missing code, so an absent or empty
								// code becomes null.
								val code = maybeObj.optString(CODE_KEY).takeIf { c -> c.isNotEmpty() }
								val errorMessage = maybeObj.getString(MESSAGE_KEY)
								// The message can itself be a JSON list:
								// "[{\"key\":\"a\",\"message\":\"m\"}]" gives Multiple(code,
								// {a=m}), while plain text that fails to parse becomes
								// Single(code, text).
								try {
									parseErrorMessages(errorMessage).let { multipleErrors ->
										SquireException.HttpException.ErrorMessage.Multiple(code, multipleErrors)
									}
								} catch (ignored: Throwable) {
									SquireException.HttpException.ErrorMessage.Single(code, errorMessage)
								}
							}.getOrDefault(SquireException.HttpException.ErrorMessage.Unexpected),
							body
						).also { exception ->
							exception.apply {
								// Branches are tested in order, so a 5xx is logged as severe even
								// when a predicate matches. A 401 on a refresh-token URL is
								// recorded as token expiry. Only the remaining errors consult the
								// predicates, so a 404 matched by any predicate is recorded as
								// handled.
								when {
									httpCode >= 500 -> BookingLogger.severe(ApiCallHttp500Exception(code = httpCode, url = url, causeException = this))
									httpCode == 401 && url.contains("refresh-token") -> BookingLogger.record(TokenExpiredException(message, this))
									errorPredicates.any { subscriber ->
										subscriber.value.test(HttpErrorInfo(code = httpCode, message = errorMessage, url = url))
									} -> BookingLogger.recordHandled(this)
									else -> BookingLogger.record(this)
								}
							}
						}
					)
				}
			)

		// Errors matched by any of these predicates are logged as handled.
		private val errorPredicates = ConcurrentHashMap<String, Predicate<HttpErrorInfo>>()

		// Adds a predicate under its key, replacing any earlier one with the same key.
		fun addErrorPredicate(predicate: Pair<String, Predicate<HttpErrorInfo>>) { errorPredicates[predicate.first] = predicate.second }

		// Removing an unknown key does nothing.
		fun removeErrorPredicate(predicate: String) { errorPredicates.remove(predicate) }

		// Keys each entry by its key, or by unknown_key_<index> when the key is null, so
		// [{"message":"a"}] gives {unknown_key_0=a}. When keys repeat, toMap keeps the last
		// message. A null decode fails the cast, and the caller falls back to Single.
		private fun parseErrorMessages(errorMessage: String): Map<String, String> =
			(listErrorsAdapter.fromJson(errorMessage) as List<KeyedErrorMessage>).mapIndexed { index: Int, keyedError: KeyedErrorMessage ->
				(keyedError.key ?: "unknown_key_$index") to keyedError.message
			}.toMap()

		// IO errors become a NetworkException around a specific ApiCall exception, Moshi data
		// mismatches become DataContractError, and anything else becomes UnexpectedException; each
		// is logged first.
		private fun <T> toFailure(call: Call<T>, t: Throwable): Response<Try<T>> {
			val error = when (t) {
				is IOException -> when {
					// Only a plain InterruptedIOException (not a subclass such as a socket timeout) counts as cancellation
					call.isCanceled || t::class.java == InterruptedIOException::class.java -> when {
						// Cancellation is tested first, so it wins over every other IO type; a
						// cancelled GET only warns, while other methods log an error.
						call.request().method.equals("get", ignoreCase = true) -> ApiCallWasCancelledException(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
							BookingLogger.warn("Network call error", error)
						}
						else -> ApiCallWasCancelledException(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
							BookingLogger.error("Network call error", error)
						}
					}
					t is UnknownHostException -> ApiCallDnsUnresolvedException(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
						BookingLogger.warn("Network call error", error)
					}
					// A ConnectException is classed as a timeout but logged as an error, unlike
					// the read timeouts below.
					t is ConnectException -> ApiCallTimeoutException(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
						BookingLogger.error("Network call error", error)
					}
					// The remaining InterruptedIOException subclasses, such as
					// SocketTimeoutException, only warn.
					t is InterruptedIOException -> ApiCallTimeoutException(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
						BookingLogger.warn("Network call error", error)
					}
					else -> ApiCallIOException(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
						BookingLogger.error("Network call error", error)
					}
				}.let { error -> SquireException.NetworkException(error, "${call.request().method} to ${call.request().url}") }
				is JsonDataException -> DataContractError(method = call.request().method, url = call.request().url.toString(), causeException = t).also { error ->
					BookingLogger.critical(error, "!!! Data Contract Error !!!")
				}
				else -> SquireException.UnexpectedException(t).also { error ->
					BookingLogger.error("Unexpected network call error in ${call.request().method} ${call.request().url}", error)
				}
			}
			// The HTTP status is not kept here, so callers must inspect the Try.
			return Response.success(Try.Failure(error))
		}
	}
}
