package com.privovik.squire.screens.review.data

import android.app.Application
import com.google.android.play.core.review.b_2
import javax.inject.Inject
import javax.inject.Provider
import va.a_2
import va.d_2

class ReviewManagerProvider @Inject constructor(
	private val application: Application,
) : Provider<a_2> {

	override fun get(): a_2 {
		// Falls back to the application itself when no application context is returned.
		val context = application.applicationContext ?: application
		return b_2(d_2(context))
	}
}
