/*
 * Shows an external lottery results page in a WebView, with JavaScript enabled and the app cache
 * disabled, using the same content_weekly layout as the drawing tab.
 */
package com.dalrevia.toto.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.dalrevia.toto.R

class WeeklyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.content_weekly , container, false)

        val webView = rootView.findViewById(R.id.webView) as WebView
        val webSettings = webView.getSettings()
        webSettings.setAppCacheEnabled(false)
        webSettings.javaScriptEnabled = true
        webView.loadUrl("https://lottery.nestia.com/toto")

        // With a default WebViewClient, pages the site navigates to open inside this WebView, not
        // an outside browser.
        webView.webViewClient = WebViewClient()
        return rootView
    }
}
