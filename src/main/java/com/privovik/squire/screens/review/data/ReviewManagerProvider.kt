package com.privovik.squire.screens.review.data

import android.app.Application
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import javax.inject.Provider

class ReviewManagerProvider @Inject constructor(
	private val application: Application,
) : Provider<ReviewManager> {

	override fun get(): ReviewManager {
		// Falls back to the application itself when no application context is returned.
		val context = application.applicationContext ?: application
		return ReviewManagerFactory.create(context)
	}
}
