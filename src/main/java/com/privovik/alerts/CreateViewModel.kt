package com.privovik.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The [owner]'s view model of [modelClass], made by [factory] the first time it is asked for. */
fun <T : ViewModel> createViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, modelClass: Class<T>): T =
    ViewModelProvider(owner, factory)[modelClass]
