/*
 * Wraps each surveys headless output from deps in a SurveysHeadlessOutput message, one for one and
 * in upstream order, once collected.
 */
package com.privovik.squire.android.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun CoroutineScope.subscribeToSurveysHeadlessOutputs(
    deps: Main.Deps,
): Flow<Main.Msg> = deps.surveysHeadlessOutputs.map {
    Main.Msg.SurveysHeadlessOutput(it)
}
