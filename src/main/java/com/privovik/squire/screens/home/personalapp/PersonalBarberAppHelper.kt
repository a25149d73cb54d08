package com.privovik.squire.screens.home.personalapp

import android.content.ComponentName
import android.content.pm.PackageManager
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.barbers.api.BarberAssets
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig.FullPersonalAppConfig

/**
 * Switches the personal app's launcher icons: each is an activity alias named [iconPrefix] and
 * the barber's slug or initial, or "PersonalApp" for the generic one.
 */
object PersonalBarberAppHelper {

    const val iconPrefix = "com.privovik.squire.android.main.Icon"

    private const val packageName = "com.privovik.squire"

    fun setComponentState(pm: PackageManager, componentName: ComponentName, enabled: Boolean) {
        pm.setComponentEnabledSetting(
            componentName,
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Enables the icon named [name]; false when the app has no such icon.
     */
    fun enableIcon(pm: PackageManager, name: String): Boolean =
        runCatching { setComponentState(pm, ComponentName(packageName, iconPrefix + name), true) }.isSuccess

    /**
     * The barber of [shopId] with their shop and the personal app's assets (video, portfolio,
     * since-year, blocked access); missing assets leave those empty.
     */
    suspend fun loadPersonalAppConfig(
        barberId: String,
        shopId: String,
        barbersRepository: BarbersRepository,
        shopsRepository: ShopsRepository,
    ): Try<FullPersonalAppConfig> = barbersRepository.getBarberByShopAndBarberId(shopId, barberId).map { barberWithShop ->
        val assets = (barbersRepository.getPersonalAppAssets(barberId) as? Try.Success<*>)?.value as? BarberAssets
        FullPersonalAppConfig(
            barber = barberWithShop.barber,
            shop = barberWithShop.shop,
            barberSinceYear = assets?.barberSinceYear,
            backgroundVideoUrl = assets?.backgroundVideoUrl,
            portfolioImageUrls = assets?.portfolioImageUrls?.filterNotNull(),
            accessBlocked = assets?.blockAccess == true,
        )
    }

    suspend fun fetchPersonalAppConfig(
        barberId: String,
        shopId: String,
        barbersRepository: BarbersRepository,
        shopsRepository: ShopsRepository,
    ): Try<FullPersonalAppConfig> = loadPersonalAppConfig(barberId, shopId, barbersRepository, shopsRepository)

    suspend fun getFullPersonalAppConfig(
        barberId: String,
        shopId: String,
        barbersRepository: BarbersRepository,
        shopsRepository: ShopsRepository,
    ): Try<FullPersonalAppConfig> = loadPersonalAppConfig(barberId, shopId, barbersRepository, shopsRepository)
}
