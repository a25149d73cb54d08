/*
 * The fragment owns the WebView and forwards its events as messages; the feature's state decides
 * what is loaded. The arguments set by newInstance are bound into the fragment's module, which is
 * how WebViewer.Deps receives them.
 */
package com.privovik.squire.screens.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentWebViewerBinding
import com.privovik.squire.screens.webview.data.WebViewerArgs
import toothpick.config.Module

/**
 * Shows [WebViewer.State.url]; links the page opens go to the feature, which decides whether they
 * load here.
 */
class WebViewerFragment : EffektFragment<WebViewer.State, WebViewer.Msg, WebViewer.Deps>(R.layout.fragment_web_viewer) {

    var args by FragmentArgumentDelegate<WebViewerArgs>()

    private val binding by viewBindingFragment(FragmentWebViewerBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[WebViewerViewModel::class.java]
    }

    /**
     * System back goes through the same message as the on-screen back button, so both exit through
     * the router.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(WebViewer.Msg.BackClicked) }

    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(WebViewerArgs::class.java).toInstance(args)
        }
    })

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener { dispatch(WebViewer.Msg.BackClicked) }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from opening the link itself; it loads only what
            // render later passes to loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                dispatch(WebViewer.Msg.UrlRequested(request.url.toString()))
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                dispatch(WebViewer.Msg.PageLoaded(url))
            }
        }
    }

    override fun render(state: WebViewer.State) {
        // A null title leaves the title empty.
        binding.title.text = state.title?.asText(requireContext())
        binding.progress.isVisible = state.isLoading
        // The page loads only while the state is loading and the view is not already on that url.
        // This keeps the many renders during one load, or after PageLoaded has cleared the flag,
        // from reloading the page.
        if (binding.webView.url != state.url && state.isLoading) binding.webView.loadUrl(state.url)
    }

    companion object {
        fun newInstance(args: WebViewerArgs) = WebViewerFragment().apply { this.args = args }
    }
}
