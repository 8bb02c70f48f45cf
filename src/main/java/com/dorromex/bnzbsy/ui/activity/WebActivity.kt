/*
 * Shows a web page whose title and address come from the intent extras "title" and "url", with the
 * toolbar's navigation button closing the screen. A custom WebViewClient reacts to SSL errors by
 * changing the WebView's mixed-content setting on Android 5.0 and above.
 */
package com.dorromex.bnzbsy.ui.activity

import android.net.http.SslError
import android.os.Build
import android.support.v7.widget.Toolbar
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity

class WebActivity : BaseActivity(){
    override fun initView() {
        // getStringExtra returns null when an extra is missing, so the title would be empty and
        // loadUrl would receive null.
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        var webView = findViewById<WebView>(R.id.mWebView)
        // The client is set before loadUrl so its SSL callback covers the first load as well.
        webView.setWebViewClient(MyWebViewClient())
        findViewById<WebView>(R.id.mWebView).loadUrl(url)
    }

    override fun initData() {

    }

    override fun start() {

    }
    override fun layoutId(): Int {
        return R.layout.activity_web
    }
    private inner class MyWebViewClient : WebViewClient(){
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Uses the same mWebView found by id, and on API 21 and above sets it to always
                // allow mixed content.
                val webSettings = findViewById<WebView>(R.id.mWebView).getSettings()
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
