/*
 * Plugs WebViewer's init and update into EffektViewModel; the second lambda returns the state it
 * is given, with no effects.
 */
package com.privovik.squire.screens.webview

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class WebViewerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: WebViewer.Deps,
) : EffektViewModel<WebViewer.State, WebViewer.Msg, WebViewer.Deps>(
    WebViewer.init(deps.args),
    { Upd(it, emptySet()) },
    WebViewer::update,
    deps,
    savedStateHandle,
)
