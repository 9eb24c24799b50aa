/*
 * Shows a fixed lottery statistics-by-number page in a WebView, with JavaScript enabled and the
 * app cache disabled, reusing the content_weekly layout.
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

class DailyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.content_weekly , container, false)

        val webView = rootView.findViewById(R.id.webView) as WebView
        val webSettings = webView.getSettings()
        webSettings.setAppCacheEnabled(false)
        webSettings.javaScriptEnabled = true
        webView.loadUrl("https://m.dhlottery.co.kr/gameResult.do?method=statByNumber")
        // A default WebViewClient makes links the page follows load inside this WebView instead of
        // being handed to an outside browser.
        webView.webViewClient = WebViewClient()


        return rootView
    }
}
