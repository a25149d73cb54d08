// Stand-in for Stripe's device info (minified; Stripe's SDK is not linked in this build).
package xc

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import javax.inject.Provider

class d_2(
    val packageManager: PackageManager,
    val packageInfo: PackageInfo?,
    val packageName: String,
    val publishableKey: Provider<String>,
    val reader: Dc.c_2,
)
