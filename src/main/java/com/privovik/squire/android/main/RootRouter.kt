/*
 * Acts as a Function1 that, given Main.Deps, returns its router unchanged.
 */
package com.privovik.squire.android.main

import navigation.Router

internal object RootRouter : Function1<Main.Deps, Router> by { it.router }
