package com.privovik.squire.utils.deeplink

/**
 * Logged when a link of a known kind lacks what it needs.
 */
class DeepLinkMalformedException(link: String) : Exception("Malformed deep link: $link")
