/*
 * Request tag that opts a request into upload progress counting.
 */
package com.privovik.common.network.interceptors

class UploadTag(val tag: String)
