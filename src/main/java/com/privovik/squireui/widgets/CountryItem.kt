/*
 * One country row: flag drawable resource, phone code, name and ISO code.
 */
package com.privovik.squireui.widgets

data class CountryItem (
    val flag: Int,
    val phoneCode: String,
    val countryName: String,
    val countryIsoCode: String
)
