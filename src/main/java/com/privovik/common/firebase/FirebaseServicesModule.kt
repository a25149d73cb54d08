/*
 * Binds FirebaseServicesHolder to the given object, so Toothpick injections of that type receive
 * that same instance.
 */
package com.privovik.common.firebase

import toothpick.config.Module

class FirebaseServicesModule(firebaseServicesHolder: FirebaseServicesHolder) : Module() {

    init {
        bind(FirebaseServicesHolder::class.java).toInstance(firebaseServicesHolder)
    }
}
