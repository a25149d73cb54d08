/*
 * A shared handle that EffektViewModel compares by identity to detect a missing handle.
 */
package com.privovik.common.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle

val noSavedStateHandle = SavedStateHandle()
