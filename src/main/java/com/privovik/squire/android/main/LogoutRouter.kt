/*
 * Exposes the router held in Main.Deps as a Function1, delegating to a lambda.
 */
package com.privovik.squire.android.main

import navigation.Router

internal object LogoutRouter : Function1<Main.Deps, Router> by { it.router }
