package com.privovik.squire.screens.review.data

import android.app.Application
import android.content.pm.PackageManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import javax.inject.Inject
import javax.inject.Provider

class ReviewManagerProvider @Inject constructor(
	private val application: Application,
) : Provider<ReviewManager> {

	override fun get(): ReviewManager {
		// Falls back to the application itself when no application context is returned.
		val context = application.applicationContext ?: application
		// Where the device has no Google Play (as on a host without it), the review library's own
		// fake stands in for Play's review: it completes at once and shows nothing.
		val hasPlay = try {
			context.packageManager.getPackageInfo(PLAY_STORE, 0) != null
		} catch (e: PackageManager.NameNotFoundException) {
			false
		}
		return if (hasPlay) ReviewManagerFactory.create(context) else FakeReviewManager(context)
	}

	private companion object {
		const val PLAY_STORE = "com.android.vending"
	}
}
