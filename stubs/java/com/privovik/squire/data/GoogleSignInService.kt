// Stand-in for the app's Google sign-in service, which needs Google Play services and the app's
// web client id, neither of which a run here has: starting a sign-in opens nothing, and a result
// that does come back is read with play-services-auth.
package com.privovik.squire.data

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.privovik.squire.android.main.ActivityResultEvent
import javax.inject.Inject

class GoogleSignInService @Inject constructor() {

    /** Opens nothing: no Google account chooser is available here. */
    fun startSignIn() = Unit

    /** The account the sign-in result carries; a failed sign-in throws its ApiException. */
    fun getSignedInAccount(activityResult: ActivityResultEvent): GoogleSignInAccount? =
        GoogleSignIn.getSignedInAccountFromIntent(activityResult.data).getResult(ApiException::class.java)
}
