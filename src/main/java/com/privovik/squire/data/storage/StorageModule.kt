package com.privovik.squire.data.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import toothpick.config.Module

/**
 * The app's stores: its default SharedPreferences.
 */
class StorageModule( application: Application ) : Module()
{
    init
    {
        bind( SharedPreferences::class.java ).toInstance(
            application.getSharedPreferences( "${application.packageName}_preferences", Context.MODE_PRIVATE ) )
    }
}
