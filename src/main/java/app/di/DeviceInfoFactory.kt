/*
 * Builds a d_2 from the Android context by gathering the package manager, package name and package
 * info. It also wraps the publishable key getter in a provider and adds a c_2 built over an r_2 of
 * the context.
 */
package app.di

import Dc.c_2
import android.content.Context
import javax.inject.Provider
import xc.d_2
import xc.r_2

public class DeviceInfoFactory(
    public val contextProvider: Provider<Context>,
    public val publishableKeyProvider: Provider<() -> String>,
) : Provider<d_2> {
    override public fun get(): d_2 {
        val context = contextProvider.get()
        val keyGetter = publishableKeyProvider.get()
        val packageManager = context.packageManager
        val packageName = context.packageName ?: ""
        // A failed lookup leaves the package info empty.
        val packageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
        // Id 0 makes the wrapper cast every key it returns to String.
        val keySupplier = SwitchingProvider(keyGetter, 0)
        val source = r_2(context)
        return d_2(packageManager, packageInfo, packageName, keySupplier, c_2(source, 0))
    }
}
