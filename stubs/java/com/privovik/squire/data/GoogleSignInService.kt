// Stand-in for the app's Google sign-in service, which needs Google Play services and the app's
// web client id, neither of which a run here has: a sign-in starts play-services-auth's sign-in
// intent for a result on the current activity (no Google account chooser is here to answer it; a
// test answers it as Google would), and the result that comes back is read with play-services-auth.
package com.privovik.squire.data

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.squire.android.main.ActivityResultEvent
import javax.inject.Inject

class GoogleSignInService @Inject constructor(private val currentActivityWatcher: CurrentActivityWatcher) {

    /** Starts Google's sign-in; its answer comes back through the activity's onActivityResult. */
    fun startSignIn() = currentActivityWatcher.callWithActivity { activity ->
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, SIGN_IN_REQUEST_CODE)
    }

    /** The account the sign-in result carries; a failed sign-in throws its ApiException. */
    fun getSignedInAccount(activityResult: ActivityResultEvent): GoogleSignInAccount? =
        GoogleSignIn.getSignedInAccountFromIntent(activityResult.data).getResult(ApiException::class.java)

    companion object {
        const val SIGN_IN_REQUEST_CODE = 9001
    }
}
