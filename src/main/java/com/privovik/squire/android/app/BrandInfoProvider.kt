package com.privovik.squire.android.app

import android.content.Context
import com.privovik.squire.R
import javax.inject.Inject

/**
 * The brand this build of the app is made for, as the backend names it.
 */
class BrandInfoProvider @Inject constructor(
    private val context: Context,
) {
    fun brandId(): String = context.getString(R.string.brand_id)

    fun brand(): String = brandId()

    /** How many shops this brand has, as set for this build. */
    fun shopCount(): Int = context.resources.getInteger(R.integer.brand_shop_count)
}
