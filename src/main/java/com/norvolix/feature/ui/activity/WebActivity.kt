/*
 * Shows the terms or privacy page in a WebView, chosen by the webType extra that start puts on the
 * intent. initViews configures the settings and the Chrome and page clients, then calls
 * loadWebContent. loadWebContent builds signed query parameters, picks a title and address, and
 * calls loadUrl, which shows the loading indicator and makes the WebView visible. The indicator is
 * hidden at progress 100, on page finish, or on a main-frame error. onNewIntent swaps in the new
 * intent and reloads. The remaining lifecycle callbacks forward resume and pause to the WebView
 * and tear it down on destroy.
 */
package com.norvolix.feature.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.norvolix.base.ext.util.showToast
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.ActivityWebBinding
import com.norvolix.feature.network.HeaderInterceptor
import com.norvolix.feature.network.signGet
import com.norvolix.feature.util.UrlQueryEncoder
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import network.NetworkUtils

/**
 * 网页Activity
 */
class WebActivity : BaseActivity() {

    companion object {
        /**
         * Only these two values load a page. A missing extra (-1) or any other value loads
         * nothing.
         */
        const val TYPE_TERMS: Int = 1
        const val TYPE_PRIVACY: Int = 2

        /**
         * A null context returns silently without starting anything.
         */
        fun start(context: Context?, webType: Int, url: String? = null) {
            if (context == null) return

            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("webType", webType)
            intent.putExtra("webAdUrl", url)
            context.startActivity(intent)
        }
    }

    /**
     * 网页 ViewModel
     */
    override val viewModel: BaseViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebBinding.inflate(layoutInflater)
    }
    override val contentBinding: ActivityWebBinding
        get() {
            return binding
        }

    /**
     * Stays -1 until loadWebContent reads the extra. It is re-read on every load.
     */
    private var webType = -1

    override fun initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val webSettings = binding.webView.settings
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        /*********************************  webview ini */
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.javaScriptEnabled = true
        // 表示支持js
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.displayZoomControls = false

        // Cache mode is chosen once, at setup. When offline, cached resources are used even if
        // expired, and the network is used only when nothing is cached.
        if (NetworkUtils.isConnected(activity)) {
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        binding.webView.webChromeClient = object :
            WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // This check and onPageFinished both hide the indicator, whichever fires first.
                if (newProgress == 100) {
                    hideLoading()
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page's own title is applied only while the activity is alive and the title
                // bar is empty. For the two known types, loadWebContent has already set a title.
                if (!isFinishing && !isDestroyed) {
                    if (titleBarLayout.title.isEmpty()) {
                        setTitle(title)
                    }
                }
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                hideLoading()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // This callback also fires for failed subresources; only a failed page hides the
                // whole WebView until loadUrl shows it again.
                if (!request.isForMainFrame) return
                hideLoading()
                // The toast appears only when the device is offline. Other main-frame errors leave
                // an empty screen with no message.
                view.visibility = View.GONE
                view.stopLoading()
                view.clearView()
                if (!NetworkUtils.isConnected(activity)) {
                    showToast(getString(R.string.nonetworker))
                }
            }
        }
        // Consumes the back key only on ACTION_DOWN and only when there is WebView history.
        // Short-circuiting skips goBackIfPossible for ACTION_UP. Returning false lets the
        // activity's default back handling run.
        binding.webView.setOnKeyListener { v, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && goBackIfPossible()
        }
        /*********************************** end */
        loadWebContent()
    }

    private fun loadWebContent() {
        // Read from the current intent, which is why onNewIntent calls setIntent before reloading.
        webType = intent.getIntExtra("webType", -1)
        if (webType == -1) {
            return
        }
        val queryParams = HeaderInterceptor.buildQueryParams()
        // signGet receives the map before gpsn, k, v and gpakt are added, so those four entries
        // are added after the signing call.
        val signature = signGet(queryParams)
        queryParams["gpsn"] = signature.toString()
        queryParams["k"] = app.util2.getDeviceId()
        queryParams["v"] = AppUtils.getAppVersionName()
        queryParams["gpakt"] = getPackageName()
        val url: String?
        val title: String?

        when (webType) {
            // Each branch appends the same parameter map as a query to its own fixed base address.
            TYPE_TERMS -> {
                title = getString(R.string.terms_service)
                url = UrlQueryEncoder.appendParameters(queryParams, "https://www.webapp.example/teams/")
            }

            TYPE_PRIVACY -> {
                title = getString(R.string.privacy_policy)
                url = UrlQueryEncoder.appendParameters(queryParams, "https://www.webapp.example/privacypolicy/")
            }

            else -> {
                title = null
                url = null
            }
        }

        setTitle(title)
        // Unknown types reach this point with a null title, which clears the title bar, and a null
        // address, so nothing is loaded.
        if (url.isNullOrEmpty()) return
        loadUrl(binding.webView, url, HeaderInterceptor.buildDefaultHeaders())
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onDestroy() {
        // The WebView is detached from its parent and emptied before destroy(), and all of this
        // happens before super.onDestroy.
        val parent = binding.webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(binding.webView)
        }
        val webView = binding.webView
        webView.removeJavascriptInterface("mhr")
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the original intent, and the reload
        // would reuse the old webType.
        setIntent(intent)
        loadWebContent()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs the page's mhr_resume script function whenever the activity comes back from the
        // stopped state.
        binding.webView.loadUrl("javascript:mhr_resume()")
    }

    /**
     * 返回上一页
     *
     * @return 是否处理了返回事件（true=页面已回退，false=需执行默认返回行为）
     */
    private fun goBackIfPossible(): Boolean {
        if (binding.webView.canGoBack()) {
            // 页面历史回退（内部页面跳转）
            binding.webView.goBack()
            return true
        }
        return false
    }

    private fun loadUrl(webView: WebView, url: String, httpHead: Map<String, String>?) {
        LogUtils.d("loadUrl $url")
        showLoading()
        // Undoes the GONE set by a failed main-frame load.
        webView.visibility = View.VISIBLE
        // A null header map falls back to the plain overload. The only caller passes the default
        // headers.
        if (httpHead != null) {
            webView.loadUrl(url, httpHead)
        } else {
            webView.loadUrl(url)
        }
    }
}
