package com.privovik.common.network

import com.privovik.common.trymonad.adapter.TryCall
import java.util.function.Predicate

/**
 * Marks a 401 met while refreshing the session token as expected: the session has simply ended.
 */
class RefreshCallback : Predicate<TryCall.HttpErrorInfo> {
    override fun test(info: TryCall.HttpErrorInfo): Boolean = info.code == 401
}
