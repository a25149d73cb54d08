/*
 * Navigation effect that, when run, resolves the router and environment from Deps through the two
 * provider lambdas. It builds a referral page URL from the "squire-web_url" sub-environment value
 * plus the shop and customer ids, then opens the web viewer with the client_referrals title.
 */
package com.privovik.squire.utils.referral

import navigation.Router
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.data.environment.findSubEnvironment
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.webview.data.WebViewerArgs

class NavigateToReferralOptInWebViewEffect<Deps, Msg: Any>(
    shopId: String,
    customerId: String,
    routerProvider: (Deps) -> Router,
    environmentProviderProvider: (Deps) -> EnvironmentProvider,
    useInsetsPadding: Boolean
) : Effekt<Deps, Msg> {

    private val effect = Effekt.builder().effect<Deps, Msg> { _, deps ->
        val environmentUrl = environmentProviderProvider(deps).get().findSubEnvironment(
            "squire-web_url"
        ).value
        // The base URL is joined without adding a separator, so it must end with "/"; for example,
        // "base/" with shop s1 and customer c2 gives "base/referrals/shop/s1/customer/c2".
        val url = "${environmentUrl}referrals/shop/${shopId}/customer/${customerId}"
        routerProvider(deps).navigateTo(
            Screens.Root.webViewer(
                WebViewerArgs(
                    Text.ResText(R.string.client_referrals),
                    url,
                    useInsetsPadding
                )
            ),
            false
        )
    }

    /**
     * Running this effect runs the block of the effect built above.
     */
    override val block = effect.block
}
