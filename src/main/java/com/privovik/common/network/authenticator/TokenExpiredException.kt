/*
 * Exception that carries a message and a cause, both passed to Exception.
 */
package com.privovik.common.network.authenticator

class TokenExpiredException(
  override val message: String?,
  override val cause: Throwable?,

  ) : Exception(message, cause)
