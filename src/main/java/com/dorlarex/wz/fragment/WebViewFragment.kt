/*
 * Shows a web page in a WebView whose url comes from the fragment arguments. JavaScript and DOM
 * storage are on, file and content access are allowed, and the page bypasses the HTTP cache.
 */
package com.dorlarex.wz.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.hlkj.sjsg.R

/**
 * The no-argument constructor lets the fragment manager recreate the fragment from its saved
 * arguments.
 */
class WebViewFragment() : Fragment() {
    // The url is kept in the arguments, so a fragment restored after recreation loads it again.
    constructor(url: String) : this() {
        arguments = Bundle().apply { putString(ARG_URL, url) }
    }

    /**
     * Read on every access; it throws when the fragment has no arguments or no url key.
     */
    val url: String get() = requireArguments().getString(ARG_URL)!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_webview, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView: WebView = view.requireViewById(R.id.webView)
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            // Each load goes to the network instead of a cached copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.loadUrl(url)
    }

    companion object {
        private const val TAG = "WebViewFragment"
        private const val ARG_URL = "url"
    }
}
