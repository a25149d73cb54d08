/*
 * Exception whose message is supplied by the caller through the overridden property.
 */
package com.privovik.squire.utils.deeplink

class UnknownDeepLinkException(override val message: String) : Exception()
